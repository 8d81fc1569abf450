/*
 * Realm model for one current-affairs entry, holding four strings with plain getters and setters;
 * CurrentAffairsGroupByDate collects instances of it under a shared date.
 */
package com.telvotro.railwayscience.WS.Response;

import io.realm.RealmObject;
import io.realm.annotations.RealmClass;

@RealmClass
public class CurrentAffairList extends RealmObject {

    /**
     * Field names are used as stored column names, so renaming one changes the Realm schema and
     * needs a migration.
     */
    public String current_affair_name;
    public String current_affair_desc;
    public String current_affair_image;
    public String current_affair_date;

    /**
     * Realm requires this public no-argument constructor to create instances.
     */
    public CurrentAffairList() {
    }

    public String getCurrent_affair_name() {
        return current_affair_name;
    }

    public void setCurrent_affair_name(String current_affair_name) {
        this.current_affair_name = current_affair_name;
    }

    public String getCurrent_affair_desc() {
        return current_affair_desc;
    }

    public void setCurrent_affair_desc(String current_affair_desc) {
        this.current_affair_desc = current_affair_desc;
    }

    public String getCurrent_affair_image() {
        return current_affair_image;
    }

    public void setCurrent_affair_image(String current_affair_image) {
        this.current_affair_image = current_affair_image;
    }

    public String getCurrent_affair_date() {
        return current_affair_date;
    }

    public void setCurrent_affair_date(String current_affair_date) {
        this.current_affair_date = current_affair_date;
    }
}
