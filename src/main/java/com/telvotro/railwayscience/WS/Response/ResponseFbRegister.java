/*
 * Gson target for Facebook sign-up, returning status plus the account's ID, name, email, phone and
 * image as strings.
 */
package com.telvotro.railwayscience.WS.Response;

public class ResponseFbRegister {

    public int code;

    public String message;

    public String userId;

    public String userName;

    public String userEmail;

    public String userPhone;

    public String userImage;
}
