package com.telvotro.railwayscience.WS.Response;

import io.realm.RealmObject;
import io.realm.annotations.RealmClass;
import io.realm.com_telvotro_railwayscience_WS_Response_NotificationListRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

@RealmClass
public class NotificationList extends RealmObject
        implements com_telvotro_railwayscience_WS_Response_NotificationListRealmProxyInterface {

    public String description;
    public String notification_title;

    public NotificationList() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public String realmGet$description() {
        return description;
    }

    @Override
    public void realmSet$description(String description) {
        this.description = description;
    }

    @Override
    public String realmGet$notification_title() {
        return notification_title;
    }

    @Override
    public void realmSet$notification_title(String notification_title) {
        this.notification_title = notification_title;
    }
}
