// Stand-in for the interface Realm's annotation processor generates for the CurrentAffairList
// model: Realm's tooling and native store are not part of this JVM build; declares the accessors
// CurrentAffairList overrides.
package io.realm;

public interface com_telvotro_railwayscience_WS_Response_CurrentAffairListRealmProxyInterface {

    String realmGet$current_affair_name();

    void realmSet$current_affair_name(String value);

    String realmGet$current_affair_desc();

    void realmSet$current_affair_desc(String value);

    String realmGet$current_affair_image();

    void realmSet$current_affair_image(String value);

    String realmGet$current_affair_date();

    void realmSet$current_affair_date(String value);
}
