/*
 * Realm model for one notification entry, used as the item type of ResponseNotificationList's
 * list.
 */
package com.telvotro.railwayscience.WS.Response;

import io.realm.RealmObject;
import io.realm.annotations.RealmClass;

@RealmClass
public class NotificationList extends RealmObject {

    public String description;
    public String notification_title;

    public NotificationList() {
    }
}
