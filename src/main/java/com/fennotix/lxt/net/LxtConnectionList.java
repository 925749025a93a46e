/*
 * The response payload of getMyContacts. It carries one page of first-level connections in
 * dataList together with two contact strings, oneContact and twoContact, exactly as the server
 * sends them. toString prints all three, and dataList is rendered through the list's own toString.
 */
package com.fennotix.lxt.net;

import com.fennotix.lxt.model.OneLevelConnection;

import java.util.List;

public class LxtConnectionList {
    private List<OneLevelConnection> dataList;
    private String twoContact;
    private String oneContact;

    public List<OneLevelConnection> getDataList() {
        return dataList;
    }

    public void setDataList(List<OneLevelConnection> dataList) {
        this.dataList = dataList;
    }

    public String getOneContact() {
        return oneContact;
    }

    public void setOneContact(String oneContact) {
        this.oneContact = oneContact;
    }

    public String getTwoContact() {
        return twoContact;
    }

    public void setTwoContact(String twoContact) {
        this.twoContact = twoContact;
    }

    @Override
    public String toString() {
        return "LxtConnectionList{" +
                "dataList=" + dataList +
                ", oneContact='" + oneContact + '\'' +
                ", twoContact='" + twoContact + '\'' +
                '}';
    }
}
