/*
 * Gson target for getSubCategoryDetails; the list is read from sub_cat_list.
 */
package com.telvotro.railwayscience.WS.Response;

import java.util.List;

public class ResponseSubCatgoryDetails {

    public int code;
    public String message;
    public List<subCatList> sub_cat_list;
}
