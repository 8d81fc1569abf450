/*
 * Gson target for getscore: one rank_list object, not a list, whose score, time, count and rank
 * values all arrive as strings.
 */
package com.telvotro.railwayscience.WS.Response;

public class ResponseGetScore {

    public int code;

    public String message;

    public rankList rank_list;

    public class rankList {

        public String qz_id;

        public String score;

        public String quiz_time;

        public String total_score;

        public String total_time;

        public String count;

        public String rank;

        public String user_id;
    }
}
