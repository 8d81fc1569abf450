/*
 * Reply body for the current affairs list: code, message and items.
 */
package com.telvotro.railwayscience.WS.Response;

import java.util.List;

public class ResponseCurrentAffairs {

    public int code;
    public String message;
    public List<CurrentAffairList> current_affair_list;
}
