/*
 * Holds one quiz's listing details as a Realm-persisted record: category and sub-category ids,
 * quiz id, date, title, question count, time, price and category name. Each value is a String
 * behind a getter and setter that pass it through unchanged. Nothing here validates or converts
 * values, so whoever reads counts, times and prices must parse them.
 */
package com.telvotro.railwayscience.WS.Response;

import io.realm.RealmObject;
import io.realm.annotations.RealmClass;

@RealmClass
public class quizDetailList extends RealmObject {
    /**
     * Every field is a public String, so a question count of 10 is stored as the text "10" and
     * needs parsing before any arithmetic. No field carries a serialized-name annotation, so a
     * name-based mapper matches these exact field names.
     */
    public String cat_id;
    public String sub_cat_id;
    public String qz_id;
    public String quiz_date;
    public String quiz_title;
    public String no_of_question;
    public String quiz_time;
    public String paid_price;
    public String category_name;

    /**
     * Setting null stores null, and the getter returns it as is.
     */
    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getCat_id() {
        return cat_id;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public String getSub_cat_id() {
        return sub_cat_id;
    }

    public void setSub_cat_id(String sub_cat_id) {
        this.sub_cat_id = sub_cat_id;
    }

    public String getQz_id() {
        return qz_id;
    }

    public void setQz_id(String qz_id) {
        this.qz_id = qz_id;
    }

    public String getQuiz_date() {
        return quiz_date;
    }

    public void setQuiz_date(String quiz_date) {
        this.quiz_date = quiz_date;
    }

    public String getQuiz_title() {
        return quiz_title;
    }

    public void setQuiz_title(String quiz_title) {
        this.quiz_title = quiz_title;
    }

    public String getNo_of_question() {
        return no_of_question;
    }

    public void setNo_of_question(String no_of_question) {
        this.no_of_question = no_of_question;
    }

    public String getQuiz_time() {
        return quiz_time;
    }

    public void setQuiz_time(String quiz_time) {
        this.quiz_time = quiz_time;
    }

    public String getPaid_price() {
        return paid_price;
    }

    public void setPaid_price(String paid_price) {
        this.paid_price = paid_price;
    }
}
