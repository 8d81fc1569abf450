// Stand-in for the interface Realm's annotation processor generates for the News model: Realm's
// tooling and native store are not part of this JVM build; declares the accessors News overrides.
package io.realm;

public interface com_telvotro_railwayscience_WS_Response_NewsRealmProxyInterface {

    String realmGet$news_title();

    void realmSet$news_title(String value);

    String realmGet$news_desc();

    void realmSet$news_desc(String value);

    String realmGet$news_image();

    void realmSet$news_image(String value);

    String realmGet$news_date();

    void realmSet$news_date(String value);
}
