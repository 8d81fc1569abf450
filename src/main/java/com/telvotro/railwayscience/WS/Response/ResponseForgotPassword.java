/*
 * Gson target for forgotPassword, holding just a status code and message.
 */
package com.telvotro.railwayscience.WS.Response;

public class ResponseForgotPassword {

    public int code;

    public String message;
}
