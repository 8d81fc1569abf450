/*
 * Gson target for getChatRoom: status plus a list of rooms, each with status, topic and chatRoomid
 * strings.
 */
package com.telvotro.railwayscience.WS.Response;

import java.util.List;

public class ResponseGetChatRoom {

    public int code;

    public String message;

    public List<chatRoom> chatroom;

    public class chatRoom {

        public String status;

        public String topic;

        public String chatRoomid;
    }
}
