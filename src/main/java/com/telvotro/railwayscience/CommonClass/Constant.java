package com.telvotro.railwayscience.CommonClass;

/**
 * <h1>Constant</h1>
 * The Constant.java it is used for store Webservice APIs Method with webservice url
 */
public class Constant {

    /**
     * WEBSERVICE_PATH
     * This is server path for API call.
     */
    public static final String WEBSERVICE_PATH = "https://backend.example/quizzing/";

    /**
     * WEBSERVICE_API_PATH
     * This is API access Path.
     */
    public static final String WEBSERVICE_API_PATH = "api.php?";

    /**
     * Here all webservice method i declared in the METHODS class.
     */
    public static class METHODS {
        /**
         * Each entry is relative and starts with "api.php?", so the method name becomes the query
         * string. The full URL is WEBSERVICE_PATH followed by the entry, for example
         * WEBSERVICE_PATH + "api.php?login".
         */
        public static final String LOGIN = WEBSERVICE_API_PATH + "login";
        public static final String REGISTER = WEBSERVICE_API_PATH + "registerUser";
        public static final String USERPROFILE = WEBSERVICE_API_PATH + "user_profile";
        public static final String UPDATEPROFILE = WEBSERVICE_API_PATH + "update_profile";
        public static final String CHANGEPASSWORD = WEBSERVICE_API_PATH + "change_password";
        public static final String FORGOTPASSWORD = WEBSERVICE_API_PATH + "forgot_password";
        public static final String NEWS = WEBSERVICE_API_PATH + "news_list";
        public static final String CURRENTAFFAIRS = WEBSERVICE_API_PATH + "current_affair_list";
        public static final String GETSCORE = WEBSERVICE_API_PATH + "get_score_detail";
        public static final String ABOUTUS = WEBSERVICE_API_PATH + "aboutus_detail";
        public static final String NOTIFICATIONLIST = WEBSERVICE_API_PATH + "notification_list";
        public static final String CHATROOM = WEBSERVICE_API_PATH + "chatRoom";
        public static final String CHATROOMMESSAGE = WEBSERVICE_API_PATH + "chatroomMessage";
        public static final String MESSAGE = WEBSERVICE_API_PATH + "message";
        public static final String CREATECHATROOM = WEBSERVICE_API_PATH + "chatroomCreate";
        public static final String SCORESTORE = WEBSERVICE_API_PATH + "score_store";
        public static final String QUESTION = WEBSERVICE_API_PATH + "getQuestion";
        public static final String CATEGORYLIST = WEBSERVICE_API_PATH + "cat_list";
        public static final String SUBCATEGORYDETAILS = WEBSERVICE_API_PATH + "get_sub_cat_list";
        public static final String CATEGORYDETAILS = WEBSERVICE_API_PATH + "quiz_detail_list";
        public static final String FBREGISTER = WEBSERVICE_API_PATH + "fb_register";
    }

    /**
     * The last response code of server it can be 200-OK.
     */
    public static final int Response_OK = 200;

    /**
     * Here define request alertType for Result
     */
    public static class ActivityForResult {
        /**
         * These are request codes for activity results. They must stay distinct so the result
         * handler can tell camera from gallery.
         */
        public static final int CAMERA = 1010;
        public static final int GALLERY = 1011;
    }

    /**
     * Here define requestAlertType for Permissions
     */
    public static class RequestPermissions {
        /**
         * These are permission request codes. They are a separate set from ActivityForResult, so
         * CAMERA is 1010 there and 1112 here.
         */
        public static final int READ_EXTERNAL_STORAGE = 1111;
        public static final int CAMERA = 1112;
    }


}
