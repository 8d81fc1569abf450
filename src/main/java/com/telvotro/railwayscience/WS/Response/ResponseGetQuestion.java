/*
 * Gson target for getQuestion; questions arrive under the sub_quiz_list key.
 */
package com.telvotro.railwayscience.WS.Response;

import java.util.List;

public class ResponseGetQuestion {


    public int code;
    public String message;
    public List<subQuizList> sub_quiz_list;
}
