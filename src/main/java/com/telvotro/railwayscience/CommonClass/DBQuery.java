/*
 * Wraps the default Realm database to cache quiz data: category statuses, subcategory lists, quiz
 * details and per-question rows. Every write opens a transaction, applies insertOrUpdate, a delete
 * or setter calls, then commits. Reads query the same instance and return Realm results, not
 * copies. realmUpdateAnswer sets the isAns flag that realmAnsCheck later filters on.
 */
package com.telvotro.railwayscience.CommonClass;

import android.app.Activity;
import android.app.Application;

import com.telvotro.railwayscience.WS.Response.QuizCategoryStatus;
import com.telvotro.railwayscience.WS.Response.quizDetailList;
import com.telvotro.railwayscience.WS.Response.subCatList;
import com.telvotro.railwayscience.WS.Response.subQuizList;

import io.realm.Realm;
import io.realm.RealmModel;

import java.util.Collection;
import java.util.List;

public class DBQuery {

    private Realm realm;

    /**
     * The Realm comes from the default configuration whatever application is passed, so that
     * configuration must be set before the first call.
     */
    private DBQuery(Application application) {
        this.realm = Realm.getDefaultInstance();
    }

    public static DBQuery with(Application application) {
        return new DBQuery(application);
    }

    /**
     * Hands the activity's Application to the same constructor, so both factories build identical
     * wrappers.
     */
    public static DBQuery with(Activity activity) {
        return new DBQuery(activity.getApplication());
    }

    /**
     * The whole collection is written inside one transaction, so a single commit covers every
     * element.
     */
    public final void realmInsertList(Collection list) {
        realm.beginTransaction();
        realm.insertOrUpdate(list);
        realm.commitTransaction();
    }

    public final void realmInsertSubQuizList(RealmModel obj) {
        realm.beginTransaction();
        realm.insertOrUpdate(obj);
        realm.commitTransaction();
    }

    public final void realmInsert(QuizCategoryStatus data) {
        realm.beginTransaction();
        realm.insertOrUpdate(data);
        realm.commitTransaction();
    }

    /**
     * Removes every subCatList row whose cid equals the argument; when none match, nothing
     * changes.
     */
    public final void realmDeleteCategoryId(String cid) {
        realm.beginTransaction();
        realm.where(subCatList.class).equalTo("cid", cid).findAll().deleteAllFromRealm();
        realm.commitTransaction();

    }

    /**
     * Both cat_id and sub_cat_id must match for a quizDetailList row to be deleted.
     */
    public final void realmDeleteCategoryDetailsId(String catId, String subCatId) {
        realm.beginTransaction();
        realm.where(quizDetailList.class).equalTo("cat_id", catId)
                .equalTo("sub_cat_id", subCatId).findAll()
                .deleteAllFromRealm();
        realm.commitTransaction();
    }

    /**
     * Clears all stored objects of the given model class.
     */
    public final void realmDeleteTable(Class cls) {
        realm.beginTransaction();
        realm.delete(cls);
        realm.commitTransaction();

    }

    /**
     * The returned list is tied to this Realm instance and shows later commits made through it.
     */
    public final List realmList(Class cls) {
        return realm.where(cls).findAll();
    }

    public final List realmSubCatList(Class cls, String cid) {
        return realm.where(cls).equalTo("cid", cid).findAll();
    }

    public final List realmcatDetailsList(Class cls, String catId, String subCatId) {
        return realm.where(cls).equalTo("cat_id", catId)
                .equalTo("sub_cat_id", subCatId)
                .findAll();
    }

    public final List realmDownloadCheck(Class cls, String qz_id) {
        return realm.where(cls).equalTo("qz_id", qz_id).findAll();
    }

    public final List realmAnsCheck(Class cls, String qz_id) {
        // Only rows whose isAns is true are returned.
        return realm.where(cls).equalTo("qz_id", qz_id).equalTo("isAns", true).findAll();
    }

    public final List realmListQuestion(Class cls, String qz_id) {
        return realm.where(cls).equalTo("qz_id", qz_id).findAll();
    }

    /**
     * A subQuizList row with this qz_id must already exist, because findFirst yields null when
     * none matches.
     */
    public final void realmUpdateTime(String qz_id, String remainTime) {
        realm.beginTransaction();
        subQuizList details = realm.where(subQuizList.class).equalTo("qz_id", qz_id).findFirst();
        details.setRemainTime(remainTime);
        realm.insertOrUpdate(details);
        realm.commitTransaction();
    }

    /**
     * Looks the question up by id and stores the chosen option, the selection flag and the correct
     * answer together in one commit.
     */
    public final void realmUpdateQuestion(String id, int selectId, int isSelect, String correctAns) {
        realm.beginTransaction();
        subQuizList details = realm.where(subQuizList.class).equalTo("id", id).findFirst();
        details.setSelectOption(selectId);
        details.setIsSelected(isSelect);
        details.setCorrectAnswer(correctAns);
        realm.insertOrUpdate(details);
        realm.commitTransaction();
    }

    public final void realmUpdateAnswer(String qz_id, boolean isAns) {
        realm.beginTransaction();
        QuizCategoryStatus details = realm.where(QuizCategoryStatus.class).equalTo("qz_id", qz_id).findFirst();
        details.setAns(isAns);
        realm.insertOrUpdate(details);
        realm.commitTransaction();
    }
}
