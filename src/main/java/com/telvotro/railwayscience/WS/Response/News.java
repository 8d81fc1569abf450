/*
 * Realm model for one news item: title, description, image and date as strings, each with a getter
 * and setter.
 */
package com.telvotro.railwayscience.WS.Response;

import io.realm.RealmObject;
import io.realm.annotations.RealmClass;

@RealmClass
public class News extends RealmObject {

    /**
     * All four are plain strings, so the date is kept as given and never parsed here.
     */
    public String news_title;
    public String news_desc;
    public String news_image;
    public String news_date;

    /**
     * Realm needs this public no-argument constructor; field names also serve as stored column
     * names.
     */
    public News() {
    }

    public String getNews_title() {
        return news_title;
    }

    public void setNews_title(String news_title) {
        this.news_title = news_title;
    }

    public String getNews_desc() {
        return news_desc;
    }

    public void setNews_desc(String news_desc) {
        this.news_desc = news_desc;
    }

    public String getNews_image() {
        return news_image;
    }

    public void setNews_image(String news_image) {
        this.news_image = news_image;
    }

    public String getNews_date() {
        return news_date;
    }

    public void setNews_date(String news_date) {
        this.news_date = news_date;
    }
}
