/*
 * Screen that lets the stored user change their password. A button tap checks connectivity, then
 * validate() reads and checks the three fields, then changePassword() posts the old and new values
 * with the user id from preferences. validate() saves the trimmed inputs into fields that
 * changePassword() sends, so a request must follow a successful validate(). A progress overlay
 * covers the asynchronous call and is hidden on each outcome, and a success reply clears all three
 * fields.
 */
package com.telvotro.railwayscience.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.telvotro.railwayscience.CommonClass.CommonClass;
import com.telvotro.railwayscience.CommonClass.Constant;
import com.telvotro.railwayscience.CommonClass.PreferenceUtils;
import com.telvotro.railwayscience.CommonClass.Validate;
import com.telvotro.railwayscience.R;
import com.telvotro.railwayscience.WS.Response.ResponseChangePassword;
import com.telvotro.railwayscience.WS.RestApi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangePasswordFragment extends Fragment {

    private EditText edtOldPassword, edtNewPassword, edtConfirmPassword;
    private PreferenceUtils preferenceUtils;
    private CommonClass cc;
    /**
     * Filled by validate() and read by changePassword(); until validate() has run, both are null.
     */
    private String strOldPassword, strNewPassword;
    private RelativeLayout progressbar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_change_password, container, false);
        cc = new CommonClass(getActivity());
        preferenceUtils = new PreferenceUtils(getActivity());
        progressbar = view.findViewById(R.id.progressbar);
        edtOldPassword = view.findViewById(R.id.edtOldPassword);
        edtNewPassword = view.findViewById(R.id.edtNewPassword);
        edtConfirmPassword = view.findViewById(R.id.edtConfirmPassword);
        Button btnChangePassword = view.findViewById(R.id.btnChangePassword);
        btnChangePassword.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Connectivity is checked first, so when offline an alert appears and no field is
                // marked with an error.
                if (!cc.isOnline()) {
                    cc.showAlert(getString(R.string.msg_no_internet));
                } else if (validate()) {
                    changePassword();
                }
            }
        });
        return view;
    }

    /**
     * Runs the checks in a fixed order and stops at the first failure, marking and focusing that
     * field and returning false. Example: old "abc123" and new "abc123" fail on "different" before
     * the confirm field is looked at. New "12345" with confirm "12345" passes the match check and
     * then fails on length.
     */
    public boolean validate() {
        // Trimmed values are what get compared and sent, so leading and trailing spaces are never
        // part of a password.
        strOldPassword = edtOldPassword.getText().toString().trim();
        strNewPassword = edtNewPassword.getText().toString().trim();
        String strConfirmPassword = edtConfirmPassword.getText().toString().trim();

        if (Validate.isNull(strOldPassword)) {
            edtOldPassword.setError("Please enter old password.");
            edtOldPassword.requestFocus();
            return false;
        } else if (Validate.isNull(strNewPassword)) {
            edtNewPassword.setError("Please enter new password.");
            edtNewPassword.requestFocus();
            return false;
        } else if (strNewPassword.equals(strOldPassword)) {
            edtNewPassword.setError("New password should be different than old password.");
            edtNewPassword.requestFocus();
            return false;
        } else if (Validate.isNull(strConfirmPassword)) {
            edtConfirmPassword.setError("Please enter confirm password.");
            edtConfirmPassword.requestFocus();
            return false;
        } else if (!strNewPassword.equals(strConfirmPassword)) {
            edtConfirmPassword.setError("New password and confirm password must be same.");
            edtConfirmPassword.requestFocus();
            return false;
        } else if (strNewPassword.length() < 6) {
            edtNewPassword.setError("Password must have at least 6 characters.");
            edtNewPassword.requestFocus();
            return false;
        } else if (strConfirmPassword.length() < 6) {
            edtConfirmPassword.setError("Password must have at least 6 characters.");
            edtConfirmPassword.requestFocus();
            return false;
        }
        return true;
    }

    public void changePassword() {
        progressbar.setVisibility(View.VISIBLE);
        // The request runs asynchronously, and Retrofit delivers its callbacks later on the main
        // thread, after onClick has returned.
        RestApi.createAPI().changePassword(strOldPassword, strNewPassword, preferenceUtils.getUserId()).enqueue(new Callback<ResponseChangePassword>() {
            public void onResponse(@NonNull Call<ResponseChangePassword> call, @NonNull Response<ResponseChangePassword> response) {
                if (response.isSuccessful()) {
                    progressbar.setVisibility(View.GONE);
                    // Only the Response_OK code counts as success. Any other code shows the
                    // server's message in an alert and leaves the fields as typed.
                    if (response.body().code == Constant.Response_OK) {
                        cc.showToast(response.body().message);
                        // Clearing the fields means a second tap fails validation instead of
                        // sending the same change again.
                        edtConfirmPassword.setText("");
                        edtNewPassword.setText("");
                        edtOldPassword.setText("");
                    } else {
                        cc.showAlert(response.body().message);
                    }
                } else {
                    progressbar.setVisibility(View.GONE);
                    // The activity's toast, as the user may have left this screen by now.
                    cc.showToast(R.string.msg_something_went_wrong);
                }
            }

            public void onFailure(@NonNull Call<ResponseChangePassword> call, @NonNull Throwable t) {
                // Once the user has left the screen, the fragment has no text to show.
                if (!isAdded())
                    return;
                progressbar.setVisibility(View.GONE);
                cc.showAlert(getString(R.string.msg_something_went_wrong));
            }
        });
    }
}
