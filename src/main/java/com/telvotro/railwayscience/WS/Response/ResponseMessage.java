/*
 * Gson target for getMessage; outer message is status text, while each messageList item carries
 * its own message, name, IDs and time.
 */
package com.telvotro.railwayscience.WS.Response;

import java.util.List;

public class ResponseMessage {

    public int code;

    public String message;

    public List<messageList> messageList;


    public class messageList {

        public String message;

        public String name;

        public String messageId;

        public String userId;

        public String time;

    }
}
