/*
 * Registers a new user: the form fields and a required profile photo, picked from the gallery or
 * taken with the camera, are sent in one multipart request. On success the returned user details
 * are stored in preferences before the main screen opens. The register button runs validate, which
 * copies the trimmed field values into the string fields, and only then getRegistered, which reads
 * those fields, so the two must run in that order. The image path is separate: chooseFile checks
 * or requests permissions, the picker result arrives in onActivityResult, and that sets
 * requestBody and strFileName, which validate and getRegistered later read.
 */
package com.telvotro.railwayscience.Activity;

import android.Manifest;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.telvotro.railwayscience.CommonClass.CommonClass;
import com.telvotro.railwayscience.CommonClass.Constant;
import com.telvotro.railwayscience.CommonClass.DateTimeUtils;
import com.telvotro.railwayscience.CommonClass.PreferenceUtils;
import com.telvotro.railwayscience.CommonClass.Validate;
import com.telvotro.railwayscience.R;
import com.telvotro.railwayscience.WS.Response.ResponseRegister;
import com.telvotro.railwayscience.WS.RestApi;
import com.google.firebase.iid.FirebaseInstanceId;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegisterActivity extends AppCompatActivity implements View.OnClickListener {
    private PreferenceUtils preferenceUtils;
    private CommonClass cc;
    private EditText edtUserName, edtUserEmail, edtUserContactNo, edtUserPassword, edtUserRePassword;
    private CircleImageView ivProfileImage;
    private String strUserName, strUserEmail, strUserContactNo, strUserPassword;
    private RelativeLayout progressbar;
    /**
     * Image part of the upload, built in onActivityResult from the picked file. It stays null
     * until an image is chosen, and validate blocks registration while it is null; a later pick
     * replaces it.
     */
    private RequestBody requestBody;
    /**
     * Set before the camera starts, because the camera result reads the image from this URI and
     * ignores the returned intent.
     */
    private Uri mImageUri;
    /**
     * Name of the picked file, sent as the filename of the "image" form part.
     */
    private String strFileName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        cc = new CommonClass(this);
        preferenceUtils = new PreferenceUtils(this);
        progressbar = findViewById(R.id.progressbar);
        edtUserName = findViewById(R.id.edtUserName);
        edtUserEmail = findViewById(R.id.edtUserEmail);
        edtUserContactNo = findViewById(R.id.edtUserContactNo);
        edtUserPassword = findViewById(R.id.edtUserPassword);
        edtUserRePassword = findViewById(R.id.edtUserRePassword);
        Button btnRegister = findViewById(R.id.btnRegister);
        ivProfileImage = findViewById(R.id.ivProfileImage);
        btnRegister.setOnClickListener(this);
        ivProfileImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnRegister:
                // The online check comes before validation, so a tap while offline shows only the
                // no-internet alert and marks no fields.
                if (cc.isOnline()) {
                    if (validate())
                        getRegistered();
                } else
                    cc.showAlert(getString(R.string.msg_no_internet));
                break;


            case R.id.ivProfileImage:
                chooseFile();
                break;
        }
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure, putting the error and
     * focus on that field, so at most one field is marked per tap; returns true only when every
     * check passes. It also stores the trimmed name, email, contact and password in the fields
     * that getRegistered reads. Passwords are trimmed too, so "  secret1 " is sent as "secret1".
     */
    public boolean validate() {
        boolean flag = true;
        strUserName = edtUserName.getText().toString().trim();
        strUserEmail = edtUserEmail.getText().toString().trim();
        strUserContactNo = edtUserContactNo.getText().toString().trim();
        strUserPassword = edtUserPassword.getText().toString().trim();
        String strUserRePassword = edtUserRePassword.getText().toString().trim();


        if (Validate.isNull(strUserName)) {
            edtUserName.setError("Please enter name.");
            edtUserName.requestFocus();
            flag = false;
        } else if (Validate.isNull(strUserEmail)) {
            edtUserEmail.setError("Please enter email.");
            edtUserEmail.requestFocus();
            flag = false;
        } else if (!Patterns.EMAIL_ADDRESS.matcher(strUserEmail).matches()) {
            edtUserEmail.setError("Please enter valid email.");
            edtUserEmail.requestFocus();
            flag = false;
        } else if (Validate.isNull(strUserContactNo)) {
            edtUserContactNo.setError("Please enter contact no.");
            edtUserContactNo.requestFocus();
            flag = false;
        } else if (Validate.isNull(strUserPassword)) {
            edtUserPassword.setError("Please enter password.");
            edtUserPassword.requestFocus();

            flag = false;
        } else if (Validate.isNull(strUserRePassword)) {
            edtUserRePassword.setError("please enter confirm password.");
            edtUserRePassword.requestFocus();
            flag = false;
        } else if (strUserPassword.length() < 6) {
            edtUserPassword.setError("Password must have at least 6 characters.");
            edtUserPassword.requestFocus();
            flag = false;
        } else if (!strUserPassword.equals(strUserRePassword)) {
            edtUserRePassword.setError("Password and confirm password must be same");
            edtUserRePassword.requestFocus();
            flag = false;
        } else if (requestBody == null) {
            cc.showAlert("Please select your profile image.");
            flag = false;
        }
        return flag;
    }

    /**
     * Wraps each text value as a text/plain part, adds the image part and shows the progress view;
     * the reply is handled asynchronously in the Retrofit callback.
     */
    public void getRegistered() {
        progressbar.setVisibility(View.VISIBLE);
        RequestBody user_name = RequestBody.create(MediaType.parse("text/plain"), strUserName);
        RequestBody user_email = RequestBody.create(MediaType.parse("text/plain"), strUserEmail);
        RequestBody user_pass = RequestBody.create(MediaType.parse("text/plain"), strUserPassword);
        RequestBody user_contact = RequestBody.create(MediaType.parse("text/plain"), strUserContactNo);
        // Sends the current Firebase instance token as the device token with the registration,
        // empty while the token has not been generated yet.
        RequestBody device_token = RequestBody.create(okhttp3.MediaType.parse("text/plain"), Objects.toString(FirebaseInstanceId.getInstance().getToken(), ""));

        // From the register button this runs only after validate has confirmed an image, so the
        // "image" part is built there.
        MultipartBody.Part body = null;
        if (requestBody != null)
            body = MultipartBody.Part.createFormData("image", strFileName, requestBody);

        RestApi.createAPI().getRegister(user_name,user_email,user_pass,user_contact,device_token,body).enqueue(new Callback<ResponseRegister>() {
            @Override
            public void onResponse(Call<ResponseRegister> call, Response<ResponseRegister> response) {
                // The progress view is hidden on every outcome: success, server refusal, HTTP
                // error or failure.
                if (response.isSuccessful()) {
                    progressbar.setVisibility(View.GONE);
                    // A successful HTTP reply can still carry a refusal; any code other than
                    // Constant.Response_OK shows the server's message and leaves the form as
                    // filled.
                    if (response.body().code == Constant.Response_OK) {
                        // The user id, name, email and image are saved before MainActivity starts,
                        // so the next screen can read them from preferences.
                        preferenceUtils.setUserId(response.body().userId);
                        preferenceUtils.setUserName(response.body().userName);
                        preferenceUtils.setUserEmail(response.body().userEmail);
                        preferenceUtils.setUserImage(response.body().userImage);

                        startActivity(new Intent(RegisterActivity.this, MainActivity.class));
                        // Finishing removes the registration screen, so going back from the main
                        // screen does not return here.
                        finish();
                    } else {
                        cc.showAlert(response.body().message);
                    }
                } else {
                    progressbar.setVisibility(View.GONE);
                    cc.showToast(getString(R.string.msg_something_went_wrong));
                }
            }

            @Override
            public void onFailure(Call<ResponseRegister> call, Throwable t) {
                progressbar.setVisibility(View.GONE);
                cc.showAlert(getString(R.string.msg_something_went_wrong));
            }
        });
    }

    /**
     * Option 0 opens the gallery and option 1 the camera. Each checks its own permissions first
     * and otherwise requests them under its RequestPermissions code, which onRequestPermissionsResult
     * matches.
     */
    private void chooseFile() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.profile_pic_upload_title).setItems(R.array.profile_pic_upload_option, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        if (ContextCompat.checkSelfPermission(RegisterActivity.this, android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, Constant.RequestPermissions.READ_EXTERNAL_STORAGE);
                        else openGallery();
                        break;
                    case 1:
                        // The camera path needs all three permissions at once; if any one is
                        // missing, all three are requested together under the CAMERA code.
                        if (ContextCompat.checkSelfPermission(RegisterActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                                && ContextCompat.checkSelfPermission(RegisterActivity.this, android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                                && ContextCompat.checkSelfPermission(RegisterActivity.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                            openCamera();
                        else
                            requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, Constant.RequestPermissions.CAMERA);
                        break;
                }
            }
        });
        builder.show();
    }

    private void openGallery() {
        // Picks from the shared external image collection, limited to images and shown through a
        // chooser; the result comes back under the GALLERY code.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, getString(R.string.profile_pic_open_gallary_title)), Constant.ActivityForResult.GALLERY);
    }

    private void openCamera() {
        // The name is the app name followed by the current date-time string and ".jpg", so each
        // capture gets its own title.
        String fileName = getString(R.string.app_name) + DateTimeUtils.getCurrentDateTimeMix() + ".jpg";
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, fileName);
        values.put(MediaStore.Images.Media.DESCRIPTION, "Image captured by Camera on" + getString(R.string.app_name));
        // Creates an empty MediaStore image entry first; the camera writes the photo into it
        // through EXTRA_OUTPUT, and onActivityResult reads it back from mImageUri.
        mImageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri);
        startActivityForResult(intent, Constant.ActivityForResult.CAMERA);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The camera reopens when the first two results, CAMERA and READ_EXTERNAL_STORAGE, are
        // granted. Any other outcome goes to the superclass.
        // A cancelled request comes back with no results.
        if (requestCode == Constant.RequestPermissions.READ_EXTERNAL_STORAGE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            openGallery();
        else if (requestCode == Constant.RequestPermissions.CAMERA && grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED)
            openCamera();
        else
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick falls through, keeping any earlier image and request body.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case Constant.ActivityForResult.CAMERA:
                    // While offline the captured image is neither shown nor stored as the upload,
                    // and only a toast appears.
                    if (cc.isOnline()) {

                        Glide.with(this).load(mImageUri).into(ivProfileImage);
                        // The URI is turned into a file path so the upload can stream the file;
                        // the MIME type comes from the content resolver, and requireNonNull throws
                        // if the resolver reports no type.
                        final File file = new File(getRealPathFromURI(mImageUri));
                        strFileName = file.getName();
                        requestBody = RequestBody.create(MediaType.parse(Objects.requireNonNull(getContentResolver().getType(mImageUri))), file);
                    } else
                        cc.showToast(R.string.msg_no_internet);
                    break;
                case Constant.ActivityForResult.GALLERY:
                    if (cc.isOnline()) {
                        // A gallery result without data leaves the earlier selection unchanged.
                        if (data != null) {
                            // Unlike the camera case, the URI comes from the returned intent and
                            // overwrites any URI left from an earlier capture.
                            mImageUri = data.getData();
                            Glide.with(this).load(mImageUri).into(ivProfileImage);
                            final File file = new File(getRealPathFromURI(mImageUri));
                            strFileName = file.getName();
                            requestBody = RequestBody.create(MediaType.parse(Objects.requireNonNull(getContentResolver().getType(mImageUri))), file);
                        }
                    } else
                        cc.showToast(R.string.msg_no_internet);
                    break;
            }
        }
    }

    /**
     * Resolves a content URI to a file path using the DATA column of the first row. When the query
     * returns no cursor, or the provider has no DATA column, it falls back to the URI's own path.
     */
    private String getRealPathFromURI(Uri contentURI) {
        Cursor cursor = getContentResolver().query(contentURI, null, null, null, null);
        if (cursor == null) {
            return contentURI.getPath();
        } else {
            cursor.moveToFirst();
            int idx = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
            String path = idx == -1 ? contentURI.getPath() : cursor.getString(idx);
            // The cursor is closed before the path is returned.
            cursor.close();
            return path;
        }
    }
}
