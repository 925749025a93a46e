/*
 * Holds one spin outcome: the prize text, its slot index counted from zero, and the remaining
 * count.
 */
package com.fennotix.lxt.mvp.model;

public class WheelResultModel {
    /**
     * result : 5元红包
     * index : 第一个奖品索引0
     * leftCount : 未转动的次数
     */

    private String result;//转盘结果
    /**
     * Stored as given; nothing here checks it against a wheel's item count.
     */
    private int index;//转盘位置
    private int leftCount;//剩余次数

    public void setResult(String result) {
        this.result = result;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setLeftCount(int leftCount) {
        this.leftCount = leftCount;
    }

    public String getResult() {
        return result;
    }

    public int getIndex() {
        return index;
    }

    public int getLeftCount() {
        return leftCount;
    }
}
