/*
 * Declares the server calls for Retrofit; each method returns a Call that the caller must enqueue
 * or execute. Query parameters go into the URL, while withdrawPayTM sends its params as the
 * request body.
 */
package com.prinevia.masterapp.server;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The app's server. Every call but login carries the signed-in user's token (see MasterApp).
 */
public interface Api {
    @POST("login")
    Call<LoginResponse> login(@Query("email") String email, @Query("code") String code);

    @GET("getDailyTask")
    Call<GetDailyTaskResponse> getDailyTask();

    /**
     * impression and completeTask reply in the same daily-task shape as getDailyTask.
     */
    @POST("impression")
    Call<GetDailyTaskResponse> impression();

    /**
     * Retrofit sends a List query as one packages parameter per element.
     */
    @POST("completeTask")
    Call<GetDailyTaskResponse> completeTask(@Query("seconds") int seconds, @Query("packages") List<String> packages);

    @GET("withdraw")
    Call<WithdrawResponse> withdraw();

    @POST("withdrawPayTM")
    Call<PaytmResponse> withdrawPayTM(@Body PayTMParams params);

    @GET("getWalletHistory")
    Call<WalletResponse> getWalletHistory();

    @GET("getNotifications")
    Call<GetNotificationResponse> getNotifications();

    @GET("getTeamCount")
    Call<GetTeamCount> getTeamCount();
}
