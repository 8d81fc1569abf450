package com.telvotro.railwayscience.WS.Response;

import io.realm.RealmObject;
import io.realm.com_telvotro_railwayscience_WS_Response_QuizCategoryStatusRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class QuizCategoryStatus extends RealmObject
        implements com_telvotro_railwayscience_WS_Response_QuizCategoryStatusRealmProxyInterface {

    public String qz_id;

    public boolean isDownload;

    public boolean isPlay;

    public boolean isAns;

    public QuizCategoryStatus(String qz_id, boolean isDownload, boolean isPlay, boolean isAns) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$qz_id(qz_id);
        realmSet$isDownload(isDownload);
        realmSet$isPlay(isPlay);
        realmSet$isAns(isAns);
    }

    public QuizCategoryStatus() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getQz_id() {
        return realmGet$qz_id();
    }

    public void setQz_id(String qz_id) {
        realmSet$qz_id(qz_id);
    }

    public boolean isDownload() {
        return realmGet$isDownload();
    }

    public void setDownload(boolean download) {
        realmSet$isDownload(download);
    }

    public boolean isPlay() {
        return realmGet$isPlay();
    }

    public void setPlay(boolean play) {
        realmSet$isPlay(play);
    }

    public boolean isAns() {
        return realmGet$isAns();
    }

    public void setAns(boolean ans) {
        realmSet$isAns(ans);
    }

    @Override
    public String realmGet$qz_id() {
        return qz_id;
    }

    @Override
    public void realmSet$qz_id(String qz_id) {
        this.qz_id = qz_id;
    }

    @Override
    public boolean realmGet$isDownload() {
        return isDownload;
    }

    @Override
    public void realmSet$isDownload(boolean isDownload) {
        this.isDownload = isDownload;
    }

    @Override
    public boolean realmGet$isPlay() {
        return isPlay;
    }

    @Override
    public void realmSet$isPlay(boolean isPlay) {
        this.isPlay = isPlay;
    }

    @Override
    public boolean realmGet$isAns() {
        return isAns;
    }

    @Override
    public void realmSet$isAns(boolean isAns) {
        this.isAns = isAns;
    }
}
