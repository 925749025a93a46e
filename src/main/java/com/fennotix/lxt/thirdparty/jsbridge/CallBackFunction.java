package com.fennotix.lxt.thirdparty.jsbridge;

/**
 * 回传给H5页面的回调
 */
public interface CallBackFunction {

    void onCallBack(String data);
}
