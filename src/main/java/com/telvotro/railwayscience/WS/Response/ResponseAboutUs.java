/*
 * Gson target for the about-us call: status code, message and a nested description.
 */
package com.telvotro.railwayscience.WS.Response;

public class ResponseAboutUs {

    public int code;
    public String message;
    public AboutusDetail aboutus_detail;

    public class AboutusDetail {

        public String description;
    }
}
