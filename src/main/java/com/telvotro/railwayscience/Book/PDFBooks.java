/*
 * Shows one bundled PDF, chosen by the "booktitle" string extra of the launching intent, under a
 * matching heading, with an IronSource banner and interstitial on the same screen. onCreate sets
 * up both ad SDKs, puts the banner into the banner container and asks for an interstitial. It then
 * wires the back icon and compares the title against 25 fixed strings to pick the asset file and
 * the heading text. The banner field is shared by onCreate and both exit paths. The back icon and
 * the system back key each destroy the banner before the screen goes away.
 */
package com.telvotro.railwayscience.Book;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.telvotro.railwayscience.Activity.MainActivity;
import com.telvotro.railwayscience.CommonClass.ScreenAds;
import com.telvotro.railwayscience.R;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

public class PDFBooks extends AppCompatActivity {

    private PDFView pdfView;
    private Context mContext;
    private Bundle extras;
    private static final String TAG = "PDFBooks";
    private InterstitialAd interstitialAd;
    private AdView adView;
    /**
     * Assigned in onCreate before any click or back handler can run, then destroyed by whichever
     * exit path runs first.
     */
    IronSourceBannerLayout banner;
    /**
     * Heading view, set only when the title matches one of the known strings.
     */
    TextView mTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain ivBack, banner_container, pdfview and tvTitle, because each is
        // looked up below and used without a null check.
        setContentView(R.layout.activity_pdfbooks);

        ImageView ivBack = findViewById(R.id.ivBack);

        // Initialize the Audience Network SDK
        AudienceNetworkAds.initialize(this);

        // Initialize the SDK before loading ads
        IronSource.init(this, "YOUR_IRONSOURCE_APP_KEY");
        // Set after init and before the banner and interstitial loads below, so it is already in
        // place when those requests go out.
        IronSource.setMetaData("Facebook_IS_CacheFlag", "IMAGE");

        FrameLayout frameLayout = findViewById(R.id.banner_container);
        // Banner views come from IronSource.createBanner, which needs the activity, so the banner
        // cannot be built before this point in onCreate.
        banner = IronSource.createBanner(this, ISBannerSize.BANNER);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        // Index 0 makes the banner the first child of the container; it fills the width and is
        // only as tall as its content.
        frameLayout.addView(banner, 0, layoutParams);
        // "PDFBanner" is the placement name sent with the banner request.
        IronSource.loadBanner(banner, "PDFBanner");


        // Show the interstitial as soon as it has loaded
        IronSource.loadInterstitial();
        // The listener shows the ad from the ready callback, so every launch of this screen shows
        // an interstitial once loading finishes while it is open; load failures are ignored.
        ScreenAds.hold(this, banner, new InterstitialListener() {
            @Override
            public void onInterstitialAdReady() {
                // The ready callback shows the ad under the "DefaultInterstitial" placement.
                IronSource.showInterstitial("DefaultInterstitial");
            }

            @Override
            public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
            }

            // The remaining callbacks are required by InterstitialListener and are left empty, so
            // opening, closing, clicking or a failed show changes nothing on this screen.
            @Override
            public void onInterstitialAdOpened() {
            }

            @Override
            public void onInterstitialAdClosed() {
            }

            @Override
            public void onInterstitialAdShowSucceeded() {
            }

            @Override
            public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
            }

            @Override
            public void onInterstitialAdClicked() {
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Destroying the banner first releases it before the activity finishes, the same
                // as onBackPressed does.
                IronSource.destroyBanner(banner);
                // Starts a fresh MainActivity rather than returning to the previous one, then
                // finishes this screen so it does not stay on the back stack.
                Intent intent = new Intent(PDFBooks.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });

        pdfView = findViewById(R.id.pdfview);

        // The launching intent must carry a "booktitle" extra, because equals is called on it
        // below without a null check.
        String title = getIntent().getStringExtra("booktitle");
        mTextView = findViewById(R.id.tvTitle);

        // The checks are separate ifs, not else-ifs, but all 25 strings differ, so at most one
        // branch runs. For the first nine titles, part n opens n.pdf; for example, part 4 opens
        // 4.pdf.
        if (title.equals("जीव विज्ञान भाग 1")){
            mTextView.setText("जीव विज्ञान भाग 1");
            // fromAsset reads from the app's assets folder, and the scroll handle lets the reader
            // drag through pages. load() starts rendering into pdfView.
            pdfView.fromAsset("1.pdf")
                    .scrollHandle(new DefaultScrollHandle(this))
                    .load();
        }

        if (title.equals("जीव विज्ञान भाग 2")){
            mTextView.setText("जीव विज्ञान भाग 2");
            pdfView.fromAsset("2.pdf")
                    .scrollHandle(new DefaultScrollHandle(this))
                    .load();
        }

        if (title.equals("जीव विज्ञान भाग 3")){
            mTextView.setText("जीव विज्ञान भाग 3");
            pdfView.fromAsset("3.pdf")
                    .scrollHandle(new DefaultScrollHandle(this))
                    .load();
        }

        if (title.equals("जीव विज्ञान भाग 4")){
            mTextView.setText("जीव विज्ञान भाग 4");
            pdfView.fromAsset("4.pdf")
                    .scrollHandle(new DefaultScrollHandle(this))
                    .load();
        }

        if (title.equals("जीव विज्ञान भाग 5")){
            mTextView.setText("जीव विज्ञान भाग 5");
            pdfView.fromAsset("5.pdf")
                    .scrollHandle(new DefaultScrollHandle(this))
                    .load();
        }

        if (title.equals("जीव विज्ञान भाग 6")){
            mTextView.setText("जीव विज्ञान भाग 6");
            pdfView.fromAsset("6.pdf")
                    .scrollHandle(new DefaultScrollHandle(this))
                    .load();
        }

        if (title.equals("जीव विज्ञान भाग 7")){
            mTextView.setText("जीव विज्ञान भाग 7");
            pdfView.fromAsset("7.pdf")
                    .scrollHandle(new DefaultScrollHandle(this))
                    .load();
        }

        if (title.equals("जीव विज्ञान भाग 8")){
            mTextView.setText("जीव विज्ञान भाग 8");
            pdfView.fromAsset("8.pdf")
                    .scrollHandle(new DefaultScrollHandle(this))
                    .load();
        }

        if (title.equals("जीव विज्ञान भाग 9")){
            mTextView.setText("जीव विज्ञान भाग 9");
            pdfView.fromAsset("9.pdf")
                    .scrollHandle(new DefaultScrollHandle(this))
                    .load();
        }

        // For the second group of eight titles, part n opens (n + 9).pdf; for example, part 3
        // opens 12.pdf and part 8 opens 17.pdf.
        if (title.equals("रसायन विज्ञान भाग 1")){
            mTextView.setText("रसायन विज्ञान भाग 1");
            pdfView.fromAsset("10.pdf")
                    .scrollHandle(new DefaultScrollHandle(this))
                    .load();
        }

        if (title.equals("रसायन विज्ञान भाग 2")){
            mTextView.setText("रसायन विज्ञान भाग 2");
            pdfView.fromAsset("11.pdf")
                    .scrollHandle(new DefaultScrollHandle(this))
                    .load();
        }

        if (title.equals("रसायन विज्ञान भाग 3")){
            mTextView.setText("रसायन विज्ञान भाग 3");
            pdfView.fromAsset("12.pdf")
                    .scrollHandle(new DefaultScrollHandle(this))
                    .load();
        }

        if (title.equals("रसायन विज्ञान भाग 4")){
            mTextView.setText("रसायन विज्ञान भाग 4");
            pdfView.fromAsset("13.pdf")
                    .scrollHandle(new DefaultScrollHandle(this))
                    .load();
        }

        if (title.equals("रसायन विज्ञान भाग 5")){
            mTextView.setText("रसायन विज्ञान भाग 5");
            pdfView.fromAsset("14.pdf")
                    .scrollHandle(new DefaultScrollHandle(this))
                    .load();
        }

        if (title.equals("रसायन विज्ञान भाग 6")){
            mTextView.setText("रसायन विज्ञान भाग 6");
            pdfView.fromAsset("15.pdf")
                    .scrollHandle(new DefaultScrollHandle(this))
                    .load();
        }

        if (title.equals("रसायन विज्ञान भाग 7")){
            mTextView.setText("रसायन विज्ञान भाग 7");
            pdfView.fromAsset("16.pdf")
                    .scrollHandle(new DefaultScrollHandle(this))
                    .load();
        }

        if (title.equals("रसायन विज्ञान भाग 8")){
            mTextView.setText("रसायन विज्ञान भाग 8");
            pdfView.fromAsset("17.pdf")
                    .scrollHandle(new DefaultScrollHandle(this))
                    .load();
        }

        // For the third group of eight titles, part n opens (n + 17).pdf; for example, part 1
        // opens 18.pdf and part 8 opens 25.pdf.
        if (title.equals("भौतिक विज्ञान भाग 1")){
            mTextView.setText("भौतिक विज्ञान भाग 1");
            pdfView.fromAsset("18.pdf")
                    .scrollHandle(new DefaultScrollHandle(this))
                    .load();
        }

        if (title.equals("भौतिक विज्ञान भाग 2")){
            mTextView.setText("भौतिक विज्ञान भाग 2");
            pdfView.fromAsset("19.pdf")
                    .scrollHandle(new DefaultScrollHandle(this))
                    .load();
        }

        if (title.equals("भौतिक विज्ञान भाग 3")){
            mTextView.setText("भौतिक विज्ञान भाग 3");
            pdfView.fromAsset("20.pdf")
                    .scrollHandle(new DefaultScrollHandle(this))
                    .load();
        }

        if (title.equals("भौतिक विज्ञान भाग 4")){
            mTextView.setText("भौतिक विज्ञान भाग 4");
            pdfView.fromAsset("21.pdf")
                    .scrollHandle(new DefaultScrollHandle(this))
                    .load();
        }

        if (title.equals("भौतिक विज्ञान भाग 5")){
            mTextView.setText("भौतिक विज्ञान भाग 5");
            pdfView.fromAsset("22.pdf")
                    .scrollHandle(new DefaultScrollHandle(this))
                    .load();
        }

        if (title.equals("भौतिक विज्ञान भाग 6")){
            mTextView.setText("भौतिक विज्ञान भाग 6");
            pdfView.fromAsset("23.pdf")
                    .scrollHandle(new DefaultScrollHandle(this))
                    .load();
        }

        if (title.equals("भौतिक विज्ञान भाग 7")){
            mTextView.setText("भौतिक विज्ञान भाग 7");
            pdfView.fromAsset("24.pdf")
                    .scrollHandle(new DefaultScrollHandle(this))
                    .load();
        }

        // If the title matches none of the strings, no PDF is loaded and the heading keeps
        // whatever text the layout gives it.
        if (title.equals("भौतिक विज्ञान भाग 8")){
            mTextView.setText("भौतिक विज्ञान भाग 8");
            pdfView.fromAsset("25.pdf")
                    .scrollHandle(new DefaultScrollHandle(this))
                    .load();
        }
    }

    @Override
    public void onBackPressed() {
        // The banner is destroyed before the default back handling finishes the activity, which
        // matches the back icon's cleanup.
        IronSource.destroyBanner(banner);
        super.onBackPressed();
    }
}
