// Stand-in for the interface Realm's annotation processor generates for the QuizCategoryStatus
// model: Realm's tooling and native store are not part of this JVM build; declares the accessors
// QuizCategoryStatus overrides.
package io.realm;

public interface com_telvotro_railwayscience_WS_Response_QuizCategoryStatusRealmProxyInterface {

    String realmGet$qz_id();

    void realmSet$qz_id(String value);

    boolean realmGet$isDownload();

    void realmSet$isDownload(boolean value);

    boolean realmGet$isPlay();

    void realmSet$isPlay(boolean value);

    boolean realmGet$isAns();

    void realmSet$isAns(boolean value);
}
