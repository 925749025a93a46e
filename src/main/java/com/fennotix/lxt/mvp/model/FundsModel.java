/*
 * Getter-only line of the funds or rebate history. price is a signed string in cents, so "-150"
 * becomes -1.50 yuan once the caller parses it and divides by 100.
 */
package com.fennotix.lxt.mvp.model;

/**
 * 资金明细/返利记录；price 以分为单位，可为负数
 */
public class FundsModel {
    private String time;
    private String price;
    private String status;
    private String comment;
    private String nickName;

    public String getTime() {
        return time;
    }

    public String getPrice() {
        return price;
    }

    public String getStatus() {
        return status;
    }

    public String getComment() {
        return comment;
    }

    public String getNickName() {
        return nickName;
    }
}
