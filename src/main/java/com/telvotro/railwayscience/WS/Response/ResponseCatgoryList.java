/*
 * Gson target for the category list; a missing code key leaves code at 0.
 */
package com.telvotro.railwayscience.WS.Response;

import java.util.List;

public class ResponseCatgoryList {

    public int code;
    public String message;
    public List<quizcategoryList> quizcategory_list;
}
