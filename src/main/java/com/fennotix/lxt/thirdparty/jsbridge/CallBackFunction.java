package com.fennotix.lxt.thirdparty.jsbridge;

/**
 * 回传给H5页面的回调（网页页面只声明了这个类型的字段，没有调用它）
 */
public interface CallBackFunction {
}
