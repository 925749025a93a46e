/*
 * A recommended store row. ORMLite stores it in table lxt_recommendStore, and getRecommendStore
 * responses are parsed into it. storeId is the primary key, so saving a store whose id already
 * exists targets that same row.
 */
package com.fennotix.lxt.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "lxt_recommendStore")
public class RecommendStore implements Serializable {
    @DatabaseField(id = true)
    String storeId; //商家信息
    @DatabaseField
    String imageURL; //推荐图片

    public String getStoreId() {
        return storeId;
    }

    public void setStoreID(String storeId) {
        this.storeId = storeId;
    }

    public String getImageURL() {
        return imageURL;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    @Override
    public String toString() {
        return "RecommendStore{" +
                "storeId='" + storeId + '\'' +
                ", imageURL='" + imageURL + '\'' +
                '}';
    }
}
