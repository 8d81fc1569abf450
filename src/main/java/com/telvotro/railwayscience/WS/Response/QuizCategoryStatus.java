/*
 * Realm record of per-quiz progress: for one qz_id it keeps three flags, set through the
 * four-argument constructor or the setters.
 */
package com.telvotro.railwayscience.WS.Response;

import io.realm.RealmObject;

public class QuizCategoryStatus extends RealmObject {

    /**
     * No primary-key annotation, so Realm does not itself keep qz_id unique.
     */
    public String qz_id;

    public boolean isDownload;

    public boolean isPlay;

    public boolean isAns;

    public QuizCategoryStatus(String qz_id, boolean isDownload, boolean isPlay, boolean isAns) {
        this.qz_id = qz_id;
        this.isDownload = isDownload;
        this.isPlay = isPlay;
        this.isAns = isAns;
    }

    /**
     * Realm needs this no-argument constructor; it leaves all three flags false.
     */
    public QuizCategoryStatus() {
    }

    public String getQz_id() {
        return qz_id;
    }

    public void setQz_id(String qz_id) {
        this.qz_id = qz_id;
    }

    public boolean isDownload() {
        return isDownload;
    }

    public void setDownload(boolean download) {
        this.isDownload = download;
    }

    public boolean isPlay() {
        return isPlay;
    }

    public void setPlay(boolean play) {
        this.isPlay = play;
    }

    public boolean isAns() {
        return isAns;
    }

    public void setAns(boolean ans) {
        this.isAns = ans;
    }
}
