/*
 * Stores one quiz category as a Realm record with its id, name and image, each behind a getter and
 * setter that pass the value through unchanged.
 */
package com.telvotro.railwayscience.WS.Response;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.RealmClass;

@RealmClass
public class quizcategoryList extends RealmObject {
    @SerializedName("cid")
    public String cid;
    @SerializedName("category_name")
    public String category_name;
    @SerializedName("category_image")
    public String category_image;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getCategory_image() {
        return category_image;
    }

    public void setCategory_image(String category_image) {
        this.category_image = category_image;
    }
}
