/*
 * Gson target for changePassword, carrying only the status code and message.
 */
package com.telvotro.railwayscience.WS.Response;

public class ResponseChangePassword {

    public int code;

    public String message;

}
