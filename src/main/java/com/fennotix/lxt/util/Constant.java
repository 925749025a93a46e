/*
 * Holds the experience table for levels as a shared static array of 15 ascending values.
 */
package com.fennotix.lxt.util;

public class Constant {
    /**
     * 等级v1~v15所需经验，每级是上一级的两倍
     */
    public static final int[] lv = {100, 200, 400, 800, 1600, 3200, 6400, 12800, 25600, 51200,
            102400, 204800, 409600, 819200, 1638400};
}
