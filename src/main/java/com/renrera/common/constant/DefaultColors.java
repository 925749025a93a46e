/*
 * Opaque ARGB color constants used as shared defaults; TEXT and GERY hold the same value.
 */
package com.renrera.common.constant;

public class DefaultColors {

    public static final int TEXT = 0xFF696969;// 文字默认颜色

    public static final int RED = 0xFFFF0A0A;// 常用红色

    public static final int GREEN = 0xFF0CC8A8;// 常用绿色

    public static final int BLUE = 0xFF10A4E8;// 常用蓝色

    public static final int GERY = 0xFF696969;// 常用灰色

    public static final int GERY_DARK = 0xFF333333;// 常用灰色

}
