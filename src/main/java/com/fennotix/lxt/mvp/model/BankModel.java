/*
 * Holds one bound bank card and exposes its fields through getters only; nothing here sets or
 * checks them.
 */
package com.fennotix.lxt.mvp.model;

/**
 * 已绑定的银行卡：cardId 卡号，cardBank 开户行，name 持卡人
 */
public class BankModel {
    private String cardId;
    private String cardBank;
    private String name;

    public String getCardId() {
        return cardId;
    }

    public String getCardBank() {
        return cardBank;
    }

    public String getName() {
        return name;
    }
}
