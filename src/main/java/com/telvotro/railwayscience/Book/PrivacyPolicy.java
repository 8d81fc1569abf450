/*
 * Shows a privacy policy page bundled as HTML in a WebView, under a fixed "Privacy Policy"
 * heading, with a back icon that leads to MainActivity.
 */
package com.telvotro.railwayscience.Book;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.telvotro.railwayscience.Activity.MainActivity;
import com.telvotro.railwayscience.R;

public class PrivacyPolicy extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);

        TextView mTextView = findViewById(R.id.tvTitle);
        mTextView.setText("Privacy Policy");

        ImageView ivBack = findViewById(R.id.ivBack);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a new MainActivity and finishes this screen, so pressing back from there
                // does not come back here.
                Intent intent = new Intent(PrivacyPolicy.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });

        WebView webView = findViewById(R.id.webView);
        webView.loadUrl("file:///android_asset/privacy_policy.html");


    }
}
