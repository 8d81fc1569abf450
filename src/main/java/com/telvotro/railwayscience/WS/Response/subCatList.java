/*
 * Stores one sub-category as a Realm record holding its own id, its parent category id, its name
 * and its image, with getters and setters that pass values through.
 */
package com.telvotro.railwayscience.WS.Response;

import io.realm.RealmObject;
import io.realm.annotations.RealmClass;

@RealmClass
public class subCatList extends RealmObject {
    public String id;
    public String cid;
    public String category_name;
    public String category_image;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    /**
     * getMid and setMid read and write the field id, so code keyed on field names sees id, not
     * mid.
     */
    public String getMid() {
        return id;
    }

    public void setMid(String mid) {
        this.id = mid;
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
