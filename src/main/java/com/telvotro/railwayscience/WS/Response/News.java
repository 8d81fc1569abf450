package com.telvotro.railwayscience.WS.Response;

import io.realm.RealmObject;
import io.realm.annotations.RealmClass;
import io.realm.com_telvotro_railwayscience_WS_Response_NewsRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

@RealmClass
public class News extends RealmObject implements com_telvotro_railwayscience_WS_Response_NewsRealmProxyInterface {

    public String news_title;
    public String news_desc;
    public String news_image;
    public String news_date;

    public News() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getNews_title() {
        return realmGet$news_title();
    }

    public void setNews_title(String news_title) {
        realmSet$news_title(news_title);
    }

    public String getNews_desc() {
        return realmGet$news_desc();
    }

    public void setNews_desc(String news_desc) {
        realmSet$news_desc(news_desc);
    }

    public String getNews_image() {
        return realmGet$news_image();
    }

    public void setNews_image(String news_image) {
        realmSet$news_image(news_image);
    }

    public String getNews_date() {
        return realmGet$news_date();
    }

    public void setNews_date(String news_date) {
        realmSet$news_date(news_date);
    }

    @Override
    public String realmGet$news_title() {
        return news_title;
    }

    @Override
    public void realmSet$news_title(String news_title) {
        this.news_title = news_title;
    }

    @Override
    public String realmGet$news_desc() {
        return news_desc;
    }

    @Override
    public void realmSet$news_desc(String news_desc) {
        this.news_desc = news_desc;
    }

    @Override
    public String realmGet$news_image() {
        return news_image;
    }

    @Override
    public void realmSet$news_image(String news_image) {
        this.news_image = news_image;
    }

    @Override
    public String realmGet$news_date() {
        return news_date;
    }

    @Override
    public void realmSet$news_date(String news_date) {
        this.news_date = news_date;
    }
}
