/*
 * Gson target for createChatRoom; only status code and message come back.
 */
package com.telvotro.railwayscience.WS.Response;

public class ResponseCreateChatRoom {

    public int code;

    public String message;
}
