/*
 * Lists chat rooms from the server and lets the user create a new one through a dialog, with an
 * IronSource banner and interstitial on the screen. onCreate first sets up the ads, then binds a
 * single-column RecyclerView, the back icon and the floating create button, and loads the list
 * only when isOnline reports a connection. Creating a room runs createChatRoomDialog, which reads
 * the topic, then CreateChatRoom, which posts it with the stored user id and, on success, calls
 * getChatList again so the new room shows up. Every load replaces chatRooms and builds a fresh
 * ChatListAdapter rather than updating the previous one.
 */
package com.telvotro.railwayscience.Activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telvotro.railwayscience.Adapter.ChatListAdapter;
import com.telvotro.railwayscience.CommonClass.CommonClass;
import com.telvotro.railwayscience.CommonClass.Constant;
import com.telvotro.railwayscience.CommonClass.PreferenceUtils;
import com.telvotro.railwayscience.CommonClass.Validate;
import com.telvotro.railwayscience.CommonClass.ScreenAds;
import com.telvotro.railwayscience.R;
import com.telvotro.railwayscience.WS.Response.ResponseCreateChatRoom;
import com.telvotro.railwayscience.WS.Response.ResponseGetChatRoom;
import com.telvotro.railwayscience.WS.RestApi;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChatListActivity extends AppCompatActivity implements View.OnClickListener {

    private CommonClass cc;
    private PreferenceUtils preferenceUtils;
    private final String TAG = ChatListActivity.class.getSimpleName();
    private RelativeLayout progressbar;
    private RecyclerView rvChatList;
    /**
     * Starts empty and is replaced wholesale by the server's list on each successful load; the
     * adapter built afterwards is handed this same list.
     */
    private List<ResponseGetChatRoom.chatRoom> chatRooms = new ArrayList<>();
    /**
     * Rebuilt on every successful load and never reused across loads.
     */
    private ChatListAdapter chatListAdapter;
    private FloatingActionButton createChatRoom;
    private AdView adView;
    private NativeAd nativeAd;
    private InterstitialAd interstitialAd;
    IronSourceBannerLayout banner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_chat_list);
        cc = new CommonClass(this);
        preferenceUtils = new PreferenceUtils(this);

        AudienceNetworkAds.initialize(this);
        // The SDK is initialised before the banner and interstitial calls below, which depend on
        // it.
        IronSource.init(this, "YOUR_IRONSOURCE_APP_KEY");

        IronSource.setMetaData("Facebook_IS_CacheFlag", "IMAGE");

        FrameLayout frameLayout = findViewById(R.id.banner_container);

        banner = IronSource.createBanner(this, ISBannerSize.BANNER);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Index 0 places the banner first in banner_container, stretched to the container's width.
        frameLayout.addView(banner, 0, layoutParams);
        // The banner is requested under the placement "DefaultBanner".
        IronSource.loadBanner(banner,"DefaultBanner");

        IronSource.loadInterstitial();

        // Only onInterstitialAdReady acts: once the interstitial requested above is ready, it is
        // shown under "DefaultInterstitial". Every other callback is empty, so a failed ad leaves
        // the screen as it is.
        ScreenAds.hold(this, banner, new InterstitialListener() {
                                               @Override
                                               public void onInterstitialAdReady() {
                                                   IronSource.showInterstitial("DefaultInterstitial");
                                               }

                                               @Override
                                               public void onInterstitialAdLoadFailed(IronSourceError error) {
                                               }

                                               @Override
                                               public void onInterstitialAdOpened() {
                                               }

                                               @Override
                                               public void onInterstitialAdClosed() {
                                               }

                                               @Override
                                               public void onInterstitialAdShowFailed(IronSourceError error) {
                                               }

                                               @Override
                                               public void onInterstitialAdClicked() {
                                               }

                                               @Override
                                               public void onInterstitialAdShowSucceeded() {
                                               }
                                           }
        );

        progressbar = findViewById(R.id.progressbar);

        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.Chat_room));

        ImageView ivBack = findViewById(R.id.ivBack);

        createChatRoom = findViewById(R.id.createChatRoom);

        rvChatList = findViewById(R.id.rvChatList);
        // Nested scrolling is turned off, and the size is not fixed because the item count changes
        // with each reload.
        rvChatList.setNestedScrollingEnabled(false);
        rvChatList.setHasFixedSize(false);
        // A span count of 1 makes the grid a plain one-column vertical list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        rvChatList.setLayoutManager(gridLayoutManager);

        ivBack.setOnClickListener(this);
        createChatRoom.setOnClickListener(this);

        // Offline, only an alert appears; the list and the tvNoData text keep their layout
        // defaults, because the code below never runs.
        if (cc.isOnline()) {
            getChatList();
        } else {
            cc.showAlert(getString(R.string.msg_no_internet));
        }
    }

    public void getChatList() {
        progressbar.setVisibility(View.VISIBLE);
        RestApi.createAPI().getChatRoom().enqueue(new Callback<ResponseGetChatRoom>() {
            @Override
            public void onResponse(Call<ResponseGetChatRoom> call, Response<ResponseGetChatRoom> response) {
                if (response.isSuccessful()) {
                    progressbar.setVisibility(View.GONE);
                    // The body's own status code decides the outcome, not just the HTTP status.
                    if (response.body().code == Constant.Response_OK) {
                        chatRooms = response.body().chatroom;
                        // An empty list hides the RecyclerView and shows tvNoData instead. For
                        // example, if the server returns zero rooms, the user sees the no-data
                        // text; a later load with rooms switches the visibilities back.
                        if (chatRooms.size() != 0) {
                            rvChatList.setVisibility(View.VISIBLE);
                            findViewById(R.id.tvNoData).setVisibility(View.GONE);
                        } else {
                            rvChatList.setVisibility(View.GONE);
                            findViewById(R.id.tvNoData).setVisibility(View.VISIBLE);
                        }

                        // The adapter is set even for an empty list, so the RecyclerView never
                        // keeps rows from an older load.
                        chatListAdapter = new ChatListAdapter(ChatListActivity.this, chatRooms);
                        rvChatList.setAdapter(chatListAdapter);
                    } else {
                        // With a non-OK code, the server's message is shown and the list already
                        // on screen is left unchanged.
                        cc.showAlert(response.body().message);
                    }
                } else {
                    // A non-2xx reply gets a toast; a transport failure in onFailure gets an alert
                    // instead.
                    progressbar.setVisibility(View.GONE);
                    cc.showToast(getString(R.string.msg_something_went_wrong));
                }
            }

            @Override
            public void onFailure(Call<ResponseGetChatRoom> call, Throwable t) {
                progressbar.setVisibility(View.GONE);
                cc.showAlert(getString(R.string.msg_something_went_wrong));
            }
        });
    }

    /**
     * Posts a new room for the current user, then reloads the list on success. The overlay is
     * hidden when this response arrives and shown again by the getChatList call it triggers, so
     * two requests run one after the other.
     */
    public void CreateChatRoom(String topic) {
        progressbar.setVisibility(View.VISIBLE);
        // The user id comes from PreferenceUtils, and topic is the trimmed text from the dialog.
        RestApi.createAPI().createChatRoom(preferenceUtils.getUserId(), topic).enqueue(new Callback<ResponseCreateChatRoom>() {
            @Override
            public void onResponse(Call<ResponseCreateChatRoom> call, Response<ResponseCreateChatRoom> response) {
                if (response.isSuccessful()) {
                    progressbar.setVisibility(View.GONE);
                    if (response.body().code == Constant.Response_OK) {
                        // The server's success message is shown as a toast, not an alert, so it
                        // does not block the reload that follows.
                        cc.showToast(response.body().message);
                        // Reloading fetches the whole list again, which is how the new room
                        // reaches the adapter; nothing is added locally.
                        getChatList();
                    } else {
                        // With a non-OK code, nothing is reloaded and the server's message
                        // explains why.
                        cc.showAlert(response.body().message);
                    }
                } else {
                    progressbar.setVisibility(View.GONE);
                    cc.showToast(getString(R.string.msg_something_went_wrong));
                }
            }

            @Override
            public void onFailure(Call<ResponseCreateChatRoom> call, Throwable t) {
                progressbar.setVisibility(View.GONE);
                cc.showAlert(getString(R.string.msg_something_went_wrong));
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The create button only opens the dialog; the request itself starts from the dialog's
            // submit button.
            case R.id.createChatRoom:
                createChatRoomDialog();
                break;
            case R.id.ivBack:
                onBackPressed();
                break;
        }
    }

    /**
     * Builds a new dialog on each tap; it closes only after a topic passes validation, so an
     * invalid entry keeps it open with an error on the field.
     */
    public void createChatRoomDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_create_chat_room);
        // The width is set after setContentView so the dialog spans the screen's width and wraps
        // its height.
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        final EditText edtTopic = dialog.findViewById(R.id.edtTopic);
        Button btnSubmit = dialog.findViewById(R.id.btnSubmit);

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leading and trailing spaces are removed before validation and before the topic
                // is sent.
                String topic = edtTopic.getText().toString().trim();
                if (Validate.isNotNull(topic)) {
                    // The request starts before the dialog is dismissed; its result arrives later
                    // through CreateChatRoom's callback, not in the dialog.
                    CreateChatRoom(topic);
                    dialog.dismiss();
                } else {
                    // If Validate.isNotNull rejects the topic, the field shows an error and no
                    // request is made.
                    edtTopic.setError(getString(R.string.enter_topic));
                }
            }
        });

        dialog.show();
    }
}
