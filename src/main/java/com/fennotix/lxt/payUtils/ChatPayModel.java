/*
 * Name/value pair set once in the constructor and exposed only through getters.
 */
package com.fennotix.lxt.payUtils;

/**
 * 微信支付签名的一个参数（名称和值）
 */
public class ChatPayModel {

    private String theName;
    private String theValue;

    public ChatPayModel(String theName, String theValue) {
        this.theName = theName;
        this.theValue = theValue;
    }

    public String getTheName() {
        return theName;
    }

    public String getTheValue() {
        return theValue;
    }
}
