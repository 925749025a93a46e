package com.fennotix.lxt.mvp.model;

/**
 * h5调用android返回结果
 */
public class H5ResultModel {

    /**
     * errorCode : 0
     * result :home.html
     */
    public int errorCode;
    /**
     * Used together with errorCode to report a call's outcome back to the page; the sample result
     * is a page name.
     */
    public String result;
}
