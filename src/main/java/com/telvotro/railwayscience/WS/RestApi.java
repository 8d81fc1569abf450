/*
 * Builds the QuizAPI client: createAPI assembles a Retrofit instance with a Gson converter and the
 * OkHttp client from getRetrofitClient.
 */
package com.telvotro.railwayscience.WS;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RestApi {

    private static final String TAG = "RestApi";

    public static QuizAPI createAPI() {
        // Paths such as api.php?login resolve against this base, which Retrofit requires to end
        // with a slash.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://api.example/quizzing/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(RestApi.getRetrofitClient())
                .build();

        return retrofit.create(QuizAPI.class);
    }

    private static OkHttpClient getRetrofitClient() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();

        logging.setLevel(HttpLoggingInterceptor.Level.HEADERS);
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

        // Reads and connects may each wait 60 s; writes keep OkHttp's 10 s default.
        httpClient.readTimeout(60, TimeUnit.SECONDS);
        httpClient.connectTimeout(60, TimeUnit.SECONDS);
        return httpClient.build();
    }
}
