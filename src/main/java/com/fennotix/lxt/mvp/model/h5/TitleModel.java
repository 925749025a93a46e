/*
 * Single public field carrying the title text a page asks to show.
 */
package com.fennotix.lxt.mvp.model.h5;

/**
 * 设置title的参数
 */
public class TitleModel {
    public String title;
}
