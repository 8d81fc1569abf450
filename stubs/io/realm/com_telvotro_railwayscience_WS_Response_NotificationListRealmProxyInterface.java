// Stand-in for the interface Realm's annotation processor generates for the NotificationList model:
// Realm's tooling and native store are not part of this JVM build; declares the accessors
// NotificationList overrides.
package io.realm;

public interface com_telvotro_railwayscience_WS_Response_NotificationListRealmProxyInterface {

    String realmGet$description();

    void realmSet$description(String value);

    String realmGet$notification_title();

    void realmSet$notification_title(String value);
}
