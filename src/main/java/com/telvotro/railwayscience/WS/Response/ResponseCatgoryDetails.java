/*
 * Gson target for quiz_detail_list; field names must match the JSON keys exactly.
 */
package com.telvotro.railwayscience.WS.Response;

import java.util.List;

public class ResponseCatgoryDetails {

    public int code;
    public String message;
    public List<quizDetailList> quiz_detail_list;
}
