/*
 * Getter-only temporary upload credentials. The three values work only together, since an STS
 * token pairs its access key id and secret with the security token.
 */
package com.fennotix.lxt.mvp.model;

/**
 * 阿里云 OSS 上传头像用的 STS 临时凭证
 */
public class OssTokenModel {
    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }
}
