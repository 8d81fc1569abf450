/*
 * Declares the quiz server's HTTP endpoints for Retrofit, which builds the implementation in
 * RestApi.createAPI. Every endpoint is the same api.php script, with the operation named in the
 * query string, and each returns a Call that Gson turns into the matching Response class once it
 * is executed or enqueued. Plain calls send form-encoded fields, while registration and profile
 * updates use multipart bodies so an image file can travel alongside text parts.
 */
package com.telvotro.railwayscience.WS;

import com.telvotro.railwayscience.WS.Response.ResponseAboutUs;
import com.telvotro.railwayscience.WS.Response.ResponseCatgoryDetails;
import com.telvotro.railwayscience.WS.Response.ResponseCatgoryList;
import com.telvotro.railwayscience.WS.Response.ResponseChangePassword;
import com.telvotro.railwayscience.WS.Response.ResponseCreateChatRoom;
import com.telvotro.railwayscience.WS.Response.ResponseCurrentAffairs;
import com.telvotro.railwayscience.WS.Response.ResponseFbRegister;
import com.telvotro.railwayscience.WS.Response.ResponseForgotPassword;
import com.telvotro.railwayscience.WS.Response.ResponseGetChatRoom;
import com.telvotro.railwayscience.WS.Response.ResponseGetQuestion;
import com.telvotro.railwayscience.WS.Response.ResponseGetScore;
import com.telvotro.railwayscience.WS.Response.ResponseLogin;
import com.telvotro.railwayscience.WS.Response.ResponseMessage;
import com.telvotro.railwayscience.WS.Response.ResponseNews;
import com.telvotro.railwayscience.WS.Response.ResponseNotificationList;
import com.telvotro.railwayscience.WS.Response.ResponseRegister;
import com.telvotro.railwayscience.WS.Response.ResponseSendMessage;
import com.telvotro.railwayscience.WS.Response.ResponseStoreScore;
import com.telvotro.railwayscience.WS.Response.ResponseSubCatgoryDetails;
import com.telvotro.railwayscience.WS.Response.ResponseUpdateProfile;
import com.telvotro.railwayscience.WS.Response.ResponseUserProfile;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface QuizAPI {


    /**
     * Facebook sign-up; the mobile argument is sent under the key phone, and Retrofit leaves out
     * any field whose value is null.
     */
    @POST("api.php?fb_register")
    @FormUrlEncoded
    Call<ResponseFbRegister> getFbRegister(@Field("name") String name,
                                           @Field("email") String email,
                                           @Field("phone") String mobile,
                                           @Field("fb_id") String fb_id,
                                           @Field("image") String image);

    @POST("api.php?forgot_password")
    @FormUrlEncoded
    Call<ResponseForgotPassword> forgotPassword(@Field("email") String email);

    @POST("api.php?login")
    @FormUrlEncoded
    Call<ResponseLogin> getLogin(@Field("email") String email,
                                 @Field("password") String password,
                                 @Field("deviceId") String deviceId);


    /**
     * The single argument is posted under the key sub_cat_list, the same name the response's list
     * field uses.
     */
    @POST("api.php?get_sub_cat_list")
    @FormUrlEncoded
    Call<ResponseSubCatgoryDetails> getSubCategoryDetails(@Field("sub_cat_list") String sub_cat_list);

    @GET("api.php?cat_list")
    Call<ResponseCatgoryList> getCategoryList();

    /**
     * Both keys are sent together; a null second argument drops that field from the form.
     */
    @FormUrlEncoded
    @POST("api.php?quiz_detail_list")
    Call<ResponseCatgoryDetails> getCategoryDetails(@Field("quiz_detail_list") String quiz_detail_list, @Field("sub_quiz_detail_list") String sub_quiz_detail_list);

    /**
     * Text parts are RequestBody values named by their annotation, while the image part carries
     * its own name and file name inside MultipartBody.Part, so its annotation has no name.
     */
    @Multipart
    @POST("api.php?registerUser")
    Call<ResponseRegister> getRegister(@Part("name") RequestBody name,
                                       @Part("email") RequestBody email,
                                       @Part("password") RequestBody password,
                                       @Part("phone") RequestBody phone,
                                       @Part("deviceId") RequestBody deviceId,
                                       @Part MultipartBody.Part image);


    @FormUrlEncoded
    @POST("api.php?getQuestion")
    Call<ResponseGetQuestion> getQuestion(@Field("sub_quiz_list") String sub_quiz_list);

    /**
     * All numbers, scores and times included, go over the wire as strings, so callers format them
     * before the call.
     */
    @FormUrlEncoded
    @POST("api.php?score_store")
    Call<ResponseStoreScore> storeScore(@Field("qz_id") String qz_id,
                                        @Field("user_id") String user_id,
                                        @Field("quiz_time") String quiz_time,
                                        @Field("score") String score,
                                        @Field("total_score") String total_score,
                                        @Field("total_time") String total_time);

    @FormUrlEncoded
    @POST("api.php?get_score_detail")
    Call<ResponseGetScore> getscore(@Field("user_id") String user_id, @Field("qz_id") String qz_id);

    /**
     * The four GET endpoints from here on take no arguments and send only the query-string
     * operation.
     */
    @GET("api.php?notification_list")
    Call<ResponseNotificationList> getNotification();

    @GET("api.php?aboutus_detail")
    Call<ResponseAboutUs> getAboutUs();

    @GET("api.php?news_list")
    Call<ResponseNews> getNews();

    @GET("api.php?current_affair_list")
    Call<ResponseCurrentAffairs> getCurrentAffairs();

    /**
     * The argument is sent under the key user_profile rather than a user_id key.
     */
    @FormUrlEncoded
    @POST("api.php?user_profile")
    Call<ResponseUserProfile> getUserProfile(@Field("user_profile") String user_profile);

    /**
     * Same multipart layout as registration, with user_id added as a text part and no password.
     */
    @Multipart
    @POST("api.php?update_profile")
    Call<ResponseUpdateProfile> getUpdateProfile(@Part("user_id") RequestBody user_id,
                                                 @Part("name") RequestBody name,
                                                 @Part("email") RequestBody email,
                                                 @Part("phone") RequestBody phone,
                                                 @Part MultipartBody.Part image);

    /**
     * The account is identified by the id field, sent after both passwords.
     */
    @FormUrlEncoded
    @POST("api.php?change_password")
    Call<ResponseChangePassword> changePassword(@Field("old_password") String old_password, @Field("new_password") String new_password, @Field("id") String id);


    /**
     * chatroomMessage and status are posted together; the response's messageList holds the
     * returned messages.
     */
    @FormUrlEncoded
    @POST("api.php?chatroomMessage")
    Call<ResponseMessage> getMessage(@Field("chatroomMessage") String chatroomMessage, @Field("status") String status);


    /**
     * POST with no parameters and no form encoding, so no fields are sent.
     */
    @POST("api.php?chatRoom")
    Call<ResponseGetChatRoom> getChatRoom();


    @FormUrlEncoded
    @POST("api.php?chatroomCreate")
    Call<ResponseCreateChatRoom> createChatRoom(@Field("userId") String userId, @Field("chatRoomtitle") String chatRoomtitle);


    /**
     * Key casing matters: chatRoomid here, chatRoomtitle for creation and userId in both; the
     * server matches these exactly.
     */
    @FormUrlEncoded
    @POST("api.php?message")
    Call<ResponseSendMessage> SendMessage(@Field("userId") String userId, @Field("message") String message, @Field("chatRoomid") String chatRoomid);

}
