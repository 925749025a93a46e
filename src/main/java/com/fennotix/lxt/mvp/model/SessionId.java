/*
 * Getter-only wrapper around the session id string from the verification-code request.
 */
package com.fennotix.lxt.mvp.model;

/**
 * 获取验证码返回的会话 id，校验验证码和注册时带回
 */
public class SessionId {
    private String sessionId;

    public String getSessionId() {
        return sessionId;
    }
}
