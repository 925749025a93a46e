/*
 * Getter-only result of the contacts query. The two counts are strings, so adding first-level and
 * second-level contacts needs parsing first.
 */
package com.fennotix.lxt.mvp.model;

import java.io.Serializable;
import java.util.List;

/**
 * 我的人脉：dataList 为直接邀请的人，oneContact/twoContact 为一级、二级人脉人数
 */
public class ConnectionModel {
    private List<DataListEntity> dataList;
    private String oneContact;
    private String twoContact;

    public List<DataListEntity> getDataList() {
        return dataList;
    }

    public String getOneContact() {
        return oneContact;
    }

    public String getTwoContact() {
        return twoContact;
    }

    /**
     * Serializable: passed to IndirectConnectionActivity as the "OLC" extra. num = how many this
     * contact invited.
     */
    public static class DataListEntity implements Serializable {
        /**
         * Every field is a String, which is Serializable, so the entity serialises as it stands;
         * adding a field of a non-Serializable type would make putting it in an Intent fail at
         * runtime.
         */
        private String name;
        private String phone;
        private String time;
        private String imgUrl;
        private String num;

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getTime() {
            return time;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getNum() {
            return num;
        }
    }
}
