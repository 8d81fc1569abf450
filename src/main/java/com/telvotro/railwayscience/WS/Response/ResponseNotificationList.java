/*
 * Gson target for getNotification, whose items are the Realm NotificationList model.
 */
package com.telvotro.railwayscience.WS.Response;

import java.util.List;

public class ResponseNotificationList {

    public int code;
    public String message;
    public List<NotificationList> notification_list;
}
