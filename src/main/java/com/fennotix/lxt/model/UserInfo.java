/*
 * A plain holder for a user's account data, returned inside LxtObjectResult by getUserLogin and
 * getUserInfo. Every field is a String, including the balance, bank card number and birthday, so
 * any arithmetic or date handling needs a parse first. The setters and getters store and return
 * values as given, with no checks.
 */
package com.fennotix.lxt.model;

public class UserInfo {
    private String bankCardNum;
    private String sessionID;
    private String phone;
    private String inviterID;
    /**
     * The balance is kept as text exactly as received, so no rounding or number formatting happens
     * in this class.
     */
    private String leBalance;
    private String nickName;// 昵称
    private String birthday;//生日
    private String mail;//邮箱
    private String sex;//性别


    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setInviterID(String inviterID) {
        this.inviterID = inviterID;
    }

    public void setBankCardNum(String bankCardNum) {
        this.bankCardNum = bankCardNum;
    }

    public void setLeBalance(String leBalance) {
        this.leBalance = leBalance;
    }


    public String getSessionID() {
        return sessionID;
    }

    public String getPhone() {
        return phone;
    }

    public String getInviterID() {
        return inviterID;
    }

    public String getBankCardNum() {
        return bankCardNum;
    }

    public String getLeBalance() {
        return leBalance;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getMail() {
        return mail;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    /**
     * Prints the bank card number, session, phone, inviter and balance. The nickname, birthday,
     * mail and sex fields are left out of the output.
     */
    @Override
    public String toString() {
        return "UserInfo{" +
                "bankCardNum='" + bankCardNum + '\'' +
                ", sessionID='" + sessionID + '\'' +
                ", phone='" + phone + '\'' +
                ", inviterID='" + inviterID + '\'' +
                ", leBalance='" + leBalance + '\'' +
                '}';
    }
}
