/*
 * Edits the signed-in user's profile. onCreate fills name and email from PreferenceUtils and shows
 * the stored image. Tapping the image asks for storage read permission if needed and opens a
 * gallery picker, and onActivityResult turns the picked URI into a file held in requestBody.
 * Update runs the connectivity check, then validate, which copies the trimmed field texts into the
 * str fields, then updateProfile, which sends those fields with the user id and, if set, the
 * image. A success reply overwrites the stored name, email and image and closes the screen.
 */
package com.telvotro.railwayscience.Activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.telvotro.railwayscience.CommonClass.CommonClass;
import com.telvotro.railwayscience.CommonClass.Constant;
import com.telvotro.railwayscience.CommonClass.PreferenceUtils;
import com.telvotro.railwayscience.CommonClass.Validate;
import com.telvotro.railwayscience.R;
import com.telvotro.railwayscience.WS.Response.ResponseUpdateProfile;
import com.telvotro.railwayscience.WS.RestApi;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Changes the user's name, email, contact number and, optionally, the profile image picked from
 * the gallery. On a 200 code the stored user fields take the new values and the screen closes.
 */
public class EditProfileActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Both helpers are created in onCreate and every other method uses them, so none of those
     * methods may run before it.
     */
    private PreferenceUtils preferenceUtils;
    private CommonClass cc;
    private EditText edtUserName, edtUserEmail, edtUserContactNo;
    private CircleImageView ivProfileImage;
    private RelativeLayout progressbar;
    /**
     * Set by validate and onActivityResult and read by updateProfile, so they hold the last
     * validated texts rather than the live field contents.
     */
    private String strUserName, strUserEmail, strUserContactNo, strFileName;
    /**
     * The picked image file; null keeps the current image.
     */
    private RequestBody requestBody;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        cc = new CommonClass(this);
        preferenceUtils = new PreferenceUtils(this);
        ((TextView) findViewById(R.id.tvTitle)).setText(getString(R.string.edit_profile));
        progressbar = findViewById(R.id.progressbar);
        edtUserName = findViewById(R.id.edtUserName);
        edtUserEmail = findViewById(R.id.edtUserEmail);
        edtUserContactNo = findViewById(R.id.edtUserContactNo);
        ivProfileImage = findViewById(R.id.ivProfileImage);
        // The contact field is not filled here, so Update stops at the contact check until the
        // user types a number.
        edtUserName.setText(preferenceUtils.getUserName());
        edtUserEmail.setText(preferenceUtils.getUserEmail());
        // Glide shows the user drawable until the stored image URL loads.
        Glide.with(this).load(preferenceUtils.getUserImage()).placeholder(R.drawable.user).into(ivProfileImage);
        findViewById(R.id.ivBack).setOnClickListener(this);
        findViewById(R.id.btnUpdate).setOnClickListener(this);
        ivProfileImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.btnUpdate:
                // Connectivity is checked before validate, so a tap while offline shows the alert
                // and sets no field errors.
                if (!cc.isOnline()) {
                    cc.showAlert(getString(R.string.msg_no_internet));
                } else if (validate()) {
                    updateProfile();
                }
                break;
            case R.id.ivProfileImage:
                // Without the permission, the gallery opens later from onRequestPermissionsResult,
                // and only if the user grants it.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, Constant.RequestPermissions.READ_EXTERNAL_STORAGE);
                else openGallery();
                break;
        }
    }

    /**
     * The same checks, in the same order, as registration.
     */
    public boolean validate() {
        // The texts are trimmed before the checks and before sending, so a name made only of
        // spaces counts as empty and outer spaces never reach the server.
        strUserName = edtUserName.getText().toString().trim();
        strUserEmail = edtUserEmail.getText().toString().trim();
        strUserContactNo = edtUserContactNo.getText().toString().trim();
        // Checks stop at the first failure, which gets the error and the focus. For example, a
        // filled name with the email "x@example" fails the pattern because the pattern needs a dot
        // in the domain, and the contact field is not checked yet.
        if (Validate.isNull(strUserName)) {
            edtUserName.setError("Please enter name.");
            edtUserName.requestFocus();
            return false;
        } else if (Validate.isNull(strUserEmail)) {
            edtUserEmail.setError("Please enter email.");
            edtUserEmail.requestFocus();
            return false;
        } else if (!Patterns.EMAIL_ADDRESS.matcher(strUserEmail).matches()) {
            edtUserEmail.setError("Please enter valid email.");
            edtUserEmail.requestFocus();
            return false;
        } else if (Validate.isNull(strUserContactNo)) {
            edtUserContactNo.setError("Please enter contact no.");
            edtUserContactNo.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Reads the str fields, so it must run after validate returns true.
     */
    public void updateProfile() {
        progressbar.setVisibility(View.VISIBLE);
        MediaType text = MediaType.parse("text/plain");
        // The part uses the file name that onActivityResult took from the picked file.
        MultipartBody.Part image = requestBody == null ? null
                : MultipartBody.Part.createFormData("image", strFileName, requestBody);
        RestApi.createAPI().getUpdateProfile(RequestBody.create(text, preferenceUtils.getUserId()),
                RequestBody.create(text, strUserName), RequestBody.create(text, strUserEmail),
                RequestBody.create(text, strUserContactNo), image).enqueue(new Callback<ResponseUpdateProfile>() {
            @Override
            public void onResponse(Call<ResponseUpdateProfile> call, Response<ResponseUpdateProfile> response) {
                // The progress overlay is hidden first in both callbacks, so it clears on every
                // outcome.
                progressbar.setVisibility(View.GONE);
                if (!response.isSuccessful()) {
                    cc.showToast(getString(R.string.msg_something_went_wrong));
                } else if (response.body().code == Constant.Response_OK) {
                    // The stored values come from the reply, not from the fields. The contact
                    // number has no stored copy.
                    preferenceUtils.setUserName(response.body().userName);
                    preferenceUtils.setUserEmail(response.body().userEmail);
                    preferenceUtils.setUserImage(response.body().userImage);
                    cc.showToast(response.body().message);
                    finish();
                } else {
                    cc.showAlert(response.body().message);
                }
            }

            @Override
            public void onFailure(Call<ResponseUpdateProfile> call, Throwable t) {
                progressbar.setVisibility(View.GONE);
                cc.showAlert(getString(R.string.msg_something_went_wrong));
            }
        });
    }

    private void openGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, getString(R.string.profile_pic_open_gallary_title)), Constant.ActivityForResult.GALLERY);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first result is read, because just one permission is requested. A refusal opens
        // nothing.
        if (requestCode == Constant.RequestPermissions.READ_EXTERNAL_STORAGE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            openGallery();
        else
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a missing intent leaves the earlier preview and requestBody as they
        // were.
        if (requestCode == Constant.ActivityForResult.GALLERY && resultCode == RESULT_OK && data != null) {
            Uri imageUri = data.getData();
            // The preview loads from the URI itself, so it shows even when no file path is found.
            Glide.with(this).load(imageUri).into(ivProfileImage);
            File file = new File(getRealPathFromURI(imageUri));
            strFileName = file.getName();
            // Objects.requireNonNull throws when the resolver reports no MIME type for the URI.
            requestBody = RequestBody.create(MediaType.parse(Objects.requireNonNull(getContentResolver().getType(imageUri))), file);
        }
    }

    /**
     * The file path in the DATA column of the picked image, or the URI's own path when the
     * resolver has no row or no DATA column for it.
     */
    private String getRealPathFromURI(Uri contentURI) {
        try (Cursor cursor = getContentResolver().query(contentURI, null, null, null, null)) {
            int idx = cursor == null ? -1 : cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
            if (idx == -1 || !cursor.moveToFirst()) {
                return contentURI.getPath();
            }
            return cursor.getString(idx);
        }
    }
}
