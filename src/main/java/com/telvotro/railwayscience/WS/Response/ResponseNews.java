/*
 * Reply body for the news list: code, message and news items.
 */
package com.telvotro.railwayscience.WS.Response;

import java.util.List;

public class ResponseNews {

    public int code;
    public String message;
    public List<News> news_list;
}
