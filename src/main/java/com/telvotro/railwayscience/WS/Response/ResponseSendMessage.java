/*
 * Gson target for SendMessage; message and Message are separate JSON keys, told apart by case.
 */
package com.telvotro.railwayscience.WS.Response;

public class ResponseSendMessage {

    public int code;

    public String message;

    public String Message;

    public String userId;

    public String chatroomId;

}
