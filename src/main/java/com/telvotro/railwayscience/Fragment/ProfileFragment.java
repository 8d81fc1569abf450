/*
 * Profile screen that requests the stored user's profile each time its view is created, if the
 * device is online, and fills the name, email, phone and picture from the reply. The picture is
 * loaded by Glide, with one drawable used both while loading and when loading fails. The edit icon
 * opens EditProfileActivity. Changes made there appear only once this view is created again and
 * the profile is fetched again.
 */
package com.telvotro.railwayscience.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.telvotro.railwayscience.Activity.EditProfileActivity;
import com.telvotro.railwayscience.CommonClass.CommonClass;
import com.telvotro.railwayscience.CommonClass.Constant;
import com.telvotro.railwayscience.CommonClass.PreferenceUtils;
import com.telvotro.railwayscience.R;
import com.telvotro.railwayscience.WS.Response.ResponseUserProfile;
import com.telvotro.railwayscience.WS.RestApi;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileFragment extends Fragment {

    /**
     * Filled from a successful reply; offline or on failure they keep whatever the layout sets.
     */
    private TextView tvUserName, tvUserEmail, tvUserContactNo;
    private CircleImageView ivProfileImage;
    private CommonClass cc;
    private PreferenceUtils preferenceUtils;
    private RelativeLayout progressbar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        cc = new CommonClass(getActivity());
        preferenceUtils = new PreferenceUtils(getActivity());
        progressbar = view.findViewById(R.id.progressbar);
        tvUserName = view.findViewById(R.id.edtUserName);
        tvUserEmail = view.findViewById(R.id.edtUserEmail);
        tvUserContactNo = view.findViewById(R.id.edtUserContactNo);
        ivProfileImage = view.findViewById(R.id.ivProfileImage);
        ImageView ivEdit = view.findViewById(R.id.ivEdit);
        // When offline, a toast is shown and no request is made.
        if (!cc.isOnline()) {
            cc.showToast(getString(R.string.msg_no_internet));
        } else {
            getProfile();
        }
        ivEdit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), EditProfileActivity.class));
            }
        });
        return view;
    }

    /**
     * Shows the progress overlay and requests the profile for the stored user id asynchronously.
     * Each reply path hides the overlay, but only while the fragment is still attached.
     */
    public void getProfile() {
        progressbar.setVisibility(View.VISIBLE);
        RestApi.createAPI().getUserProfile(preferenceUtils.getUserId()).enqueue(new Callback<ResponseUserProfile>() {
            public void onResponse(@NonNull Call<ResponseUserProfile> call, @NonNull Response<ResponseUserProfile> response) {
                // A reply that arrives after the user has left the screen has nowhere to show.
                if (!isAdded())
                    return;
                if (response.isSuccessful()) {
                    progressbar.setVisibility(View.GONE);
                    // Only the Response_OK code fills the views. Any other code shows the server's
                    // message as a toast.
                    if (response.body().code == Constant.Response_OK) {
                        tvUserName.setText(response.body().userName);
                        tvUserEmail.setText(response.body().userEmail);
                        tvUserContactNo.setText(response.body().userPhone);
                        // The same drawable serves as placeholder and error image, so a missing or
                        // broken picture shows the default user image.
                        RequestOptions requestOptions = new RequestOptions();
                        requestOptions.placeholder(R.drawable.user);
                        requestOptions.error(R.drawable.user);
                        // requireNonNull does not trip here, because the isAdded() check above
                        // means the fragment still has its activity.
                        Glide.with(Objects.requireNonNull(getActivity())).setDefaultRequestOptions(requestOptions).load(response.body().userImage).into(ivProfileImage);
                    } else {
                        cc.showToast(response.body().message);
                    }
                } else {
                    progressbar.setVisibility(View.GONE);
                    cc.showToast(getString(R.string.msg_something_went_wrong));
                }
            }

            public void onFailure(@NonNull Call<ResponseUserProfile> call, @NonNull Throwable t) {
                // Same attachment check as onResponse, so getString and the views are used only
                // while the fragment has its activity.
                if (!isAdded())
                    return;
                progressbar.setVisibility(View.GONE);
                cc.showToast(getString(R.string.msg_something_went_wrong));
                // The stack trace goes to the log; the user sees only the generic toast.
                t.printStackTrace();
            }
        });
    }
}
