/*
 * Describes a commodity as a tree of getter-only holders. The top level carries store and price
 * fields as strings, and three lists hold package contents, remarks and usage rules. Each package
 * (taocan) owns its own list of content rows, so an item with two packages of three rows each is
 * two taocan objects holding three content objects apiece. The list getters return the stored
 * lists themselves, so every caller sees the same instances.
 */
package com.fennotix.lxt.mvp.model;

import java.util.List;

/**
 * 商品详情；favorite "0" 表示已收藏，hasImage "0" 表示显示说明图片 descImage，isFirstOrder "0" 表示按首单价。
 * taocanList 为套餐内容，remarkList 为备注，ruleList 为使用规则；taocanList 非空时另两项也不能为 null。
 */
public class CommodityModel {
    /**
     * A string flag, not a boolean, so a value that was never filled is null, which is different
     * from both "0" and any other string.
     */
    private String favorite;
    private String hasImage;
    private String descImage;
    private String storePhone;
    private String imageURL;
    /**
     * The three prices are kept as separate strings; which one applies is picked from
     * isFirstOrder, and none of them is parsed here.
     */
    private String nowPrice;
    private String storeName;
    private String storeAddress;
    private String name;
    private String storeId;
    private String price;
    private String firstOrderPrice;
    private String isFirstOrder;
    private String num;
    private String content;
    private String date;
    private String time;
    /**
     * Holds only the package headers; each package's rows are in its own contentList, not in this
     * class.
     */
    private List<taocan> taocanList;
    private List<beizhu> remarkList;
    private List<guize> ruleList;

    public String getFavorite() {
        return favorite;
    }

    public String getHasImage() {
        return hasImage;
    }

    public String getDescImage() {
        return descImage;
    }

    public String getStorePhone() {
        return storePhone;
    }

    public String getImageURL() {
        return imageURL;
    }

    public String getNowPrice() {
        return nowPrice;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getStoreAddress() {
        return storeAddress;
    }

    public String getName() {
        return name;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getPrice() {
        return price;
    }

    public String getFirstOrderPrice() {
        return firstOrderPrice;
    }

    public String getIsFirstOrder() {
        return isFirstOrder;
    }

    public String getNum() {
        return num;
    }

    public String getContent() {
        return content;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    /**
     * Returns the stored list itself, not a copy, so a change made by one caller is seen by every
     * other holder of this model.
     */
    public List<taocan> getTaocanList() {
        return taocanList;
    }

    public List<beizhu> getRemarkList() {
        return remarkList;
    }

    public List<guize> getRuleList() {
        return ruleList;
    }

    /**
     * 套餐：标题和若干内容行
     */
    public static class taocan {
        private String title;
        /**
         * Left null if it was never filled, so callers that loop over the rows should check it
         * first.
         */
        private List<content> contentList;

        public String getTitle() {
            return title;
        }

        public List<content> getContentList() {
            return contentList;
        }

        /**
         * 套餐内容行：商品、数量、价格
         */
        public static class content {
            private String commodity;
            /**
             * Amount and price are strings as received; any package total must be worked out by
             * the caller after parsing.
             */
            private String amount;
            private String price;

            public String getCommodity() {
                return commodity;
            }

            public String getAmount() {
                return amount;
            }

            public String getPrice() {
                return price;
            }
        }
    }

    /**
     * 备注
     */
    public static class beizhu {
        private String remark;

        public String getRemark() {
            return remark;
        }
    }

    /**
     * 使用规则
     */
    public static class guize {
        private String rule;

        public String getRule() {
            return rule;
        }
    }
}
