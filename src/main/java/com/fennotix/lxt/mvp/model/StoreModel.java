/*
 * Store detail data as getter-only holders. The top level has store fields as strings,
 * commodityList holds the store's discounted goods and dataList its latest comments. The list
 * getters return the stored lists themselves, so callers share one instance.
 */
package com.fennotix.lxt.mvp.model;

import java.util.List;

/**
 * 商家详情；favorite "0" 表示已收藏，isFirstOrder "0" 表示按首单价，time 为营业时间，
 * coordinate 为 "经度,纬度"，imageURL 为用 '|' 连接的多张图片
 */
public class StoreModel {
    private String storeId;
    private String storeName;
    /**
     * Same longitude-then-latitude form as HomePopularModel: "116.4,39.9" splits into 116.4 and
     * 39.9.
     */
    private String coordinate;
    private String address;
    private String price;
    private String phone;
    private String isFirstOrder;
    private String time;
    private String favorite;
    /**
     * Splitting on '|' needs an escaped pattern, because String.split("|") reads the bar as regex
     * alternation and splits between every character.
     */
    private String imageURL;
    private List<CommodityListEntity> commodityList;
    private List<DataListEntity> dataList;

    public String getStoreId() {
        return storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getCoordinate() {
        return coordinate;
    }

    public String getAddress() {
        return address;
    }

    public String getPrice() {
        return price;
    }

    public String getPhone() {
        return phone;
    }

    public String getIsFirstOrder() {
        return isFirstOrder;
    }

    public String getTime() {
        return time;
    }

    public String getFavorite() {
        return favorite;
    }

    public String getImageURL() {
        return imageURL;
    }

    public List<CommodityListEntity> getCommodityList() {
        return commodityList;
    }

    public List<DataListEntity> getDataList() {
        return dataList;
    }

    /**
     * 商家的优惠商品，也是商品收藏列表的一项
     */
    public static class CommodityListEntity {
        /**
         * Prices stay strings, so a caller comparing price and nowPrice must parse them first; as
         * text, "9.9" sorts above "10".
         */
        private String commodityId;
        private String name;
        private String imageURL;
        private String price;
        private String nowPrice;
        private String firstOrderPrice;
        private String num;

        public String getCommodityId() {
            return commodityId;
        }

        public String getName() {
            return name;
        }

        public String getImageURL() {
            return imageURL;
        }

        public String getPrice() {
            return price;
        }

        public String getNowPrice() {
            return nowPrice;
        }

        public String getFirstOrderPrice() {
            return firstOrderPrice;
        }

        public String getNum() {
            return num;
        }
    }

    /**
     * 最新评论；star 为 0-5 的整数字符串，time 为 "yyyy-MM-dd HH:mm:ss"，imgURL 为头像
     */
    public static class DataListEntity {
        private String nickName;
        private String content;
        /**
         * Integer.parseInt turns it into a 0-5 rating; a null or empty value makes parseInt throw
         * NumberFormatException.
         */
        private String star;
        /**
         * The fixed layout lets a caller take just the date part with substring(0, 10).
         */
        private String time;
        private String imgURL;

        public String getNickName() {
            return nickName;
        }

        public String getContent() {
            return content;
        }

        public String getStar() {
            return star;
        }

        public String getTime() {
            return time;
        }

        public String getImgURL() {
            return imgURL;
        }
    }
}
