package com.telvotro.railwayscience.WS.Response;

import io.realm.RealmObject;
import io.realm.annotations.RealmClass;
import io.realm.com_telvotro_railwayscience_WS_Response_CurrentAffairListRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

@RealmClass
public class CurrentAffairList extends RealmObject
        implements com_telvotro_railwayscience_WS_Response_CurrentAffairListRealmProxyInterface {

    public String current_affair_name;
    public String current_affair_desc;
    public String current_affair_image;
    public String current_affair_date;

    public CurrentAffairList() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getCurrent_affair_name() {
        return realmGet$current_affair_name();
    }

    public void setCurrent_affair_name(String current_affair_name) {
        realmSet$current_affair_name(current_affair_name);
    }

    public String getCurrent_affair_desc() {
        return realmGet$current_affair_desc();
    }

    public void setCurrent_affair_desc(String current_affair_desc) {
        realmSet$current_affair_desc(current_affair_desc);
    }

    public String getCurrent_affair_image() {
        return realmGet$current_affair_image();
    }

    public void setCurrent_affair_image(String current_affair_image) {
        realmSet$current_affair_image(current_affair_image);
    }

    public String getCurrent_affair_date() {
        return realmGet$current_affair_date();
    }

    public void setCurrent_affair_date(String current_affair_date) {
        realmSet$current_affair_date(current_affair_date);
    }

    @Override
    public String realmGet$current_affair_name() {
        return current_affair_name;
    }

    @Override
    public void realmSet$current_affair_name(String current_affair_name) {
        this.current_affair_name = current_affair_name;
    }

    @Override
    public String realmGet$current_affair_desc() {
        return current_affair_desc;
    }

    @Override
    public void realmSet$current_affair_desc(String current_affair_desc) {
        this.current_affair_desc = current_affair_desc;
    }

    @Override
    public String realmGet$current_affair_image() {
        return current_affair_image;
    }

    @Override
    public void realmSet$current_affair_image(String current_affair_image) {
        this.current_affair_image = current_affair_image;
    }

    @Override
    public String realmGet$current_affair_date() {
        return current_affair_date;
    }

    @Override
    public void realmSet$current_affair_date(String current_affair_date) {
        this.current_affair_date = current_affair_date;
    }
}
