/*
 * Getter-only profile record. It holds identity and session, account values, personal details and
 * a mailing address (address_name, address_phone, address, postcode), all as strings.
 */
package com.fennotix.lxt.mvp.model;

/**
 * 登录和用户信息返回的数据；balance 以分为单位，inviterId 为本人的邀请码
 */
public class UserInfo {
    private String userName;
    private String sessionId;
    private String inviterId;
    private String bankCardNum;
    /**
     * Cents as a string: "12345" is 123.45 yuan once parsed and divided by 100.
     */
    private String balance;
    private String phone;
    private String nickName;
    /**
     * Birthday and sex are kept as raw strings; this class fixes no format for them.
     */
    private String birthday;
    private String sex;
    private String imgUrl;
    private String email;
    private String address_name;
    private String address_phone;
    private String address;
    private String postcode;
    private String nowExp;

    public String getUserName() {
        return userName;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getInviterId() {
        return inviterId;
    }

    public String getBankCardNum() {
        return bankCardNum;
    }

    public String getBalance() {
        return balance;
    }

    public String getPhone() {
        return phone;
    }

    public String getNickName() {
        return nickName;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getSex() {
        return sex;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getEmail() {
        return email;
    }

    public String getAddress_name() {
        return address_name;
    }

    public String getAddress_phone() {
        return address_phone;
    }

    public String getAddress() {
        return address;
    }

    public String getPostcode() {
        return postcode;
    }

    public String getNowExp() {
        return nowExp;
    }
}
