/*
 * Fixes the banner's page data type to String and supplies the constructor used for XML inflation.
 */
package com.fennotix.lxt.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.bigkoo.convenientbanner.ConvenientBanner;

/**
 * 首页轮播图，页面数据是图片地址
 */
public class CusConvenientBanner extends ConvenientBanner<String> {

    public CusConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
