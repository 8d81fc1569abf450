/*
 * Gson target for storeScore, carrying only a status code and message.
 */
package com.telvotro.railwayscience.WS.Response;

public class ResponseStoreScore {

    public int code;
    public String message;

}
