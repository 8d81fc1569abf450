package com.telvotro.railwayscience.Fragment;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telvotro.railwayscience.Activity.AboutUsActivity;
import com.telvotro.railwayscience.Activity.CurrentAffairsActivity;
import com.telvotro.railwayscience.Activity.QuizCategoryActivity;
import com.telvotro.railwayscience.Activity.QuizSubCategoryActivity;
import com.telvotro.railwayscience.Book.CustomItemClickListner;
import com.telvotro.railwayscience.Book.PDFBooks;
import com.telvotro.railwayscience.Book.TitleAdapter;
import com.telvotro.railwayscience.CommonClass.CommonClass;
import com.telvotro.railwayscience.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;

import java.util.ArrayList;
import java.util.List;

public class DashboardFragment extends Fragment implements View.OnClickListener {

    /**
     * Set from getActivity() in onCreateView; the adapter and the book click intent both use it.
     */
    private Context mContext;
    private CommonClass cc;
    private final String TAG = DashboardFragment.class.getSimpleName();
    /**
     * The ad requested for the current view. It is null after onDestroyView, which is how
     * onAdLoaded tells that a result arrived too late.
     */
    private NativeAd nativeAd;
    /**
     * Both are assigned in inflateAd when an ad arrives and stay null until then.
     */
    private NativeAdLayout nativeAdLayout;
    private LinearLayout adView;
    private RecyclerView mRecyclerView;
    /**
     * Book titles in grid order. The adapter shows this list, and the click handler indexes the
     * same list by position, so the two must stay the same object.
     */
    ArrayList<String> titleArrayList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dashboard, container, false);
        cc = new CommonClass(getActivity());
        // The ad SDK is initialised before any ad request is made in loadNativeAd.
        AudienceNetworkAds.initialize(getActivity());
        LinearLayout llQuiz = view.findViewById(R.id.llQuiz);
        LinearLayout llCurrentAffairs = view.findViewById(R.id.llCurrentAffairs);
        LinearLayout Quizpage = view.findViewById(R.id.llQuizpage);
        LinearLayout MoreAppsid = view.findViewById(R.id.MoreAppsid);
        LinearLayout AboutApp = view.findViewById(R.id.AboutApp);
        LinearLayout llSettings = view.findViewById(R.id.llSettings);
        LinearLayout JeevVigyan = view.findViewById(R.id.JeevVigyan);
        LinearLayout RasayanVigyan = view.findViewById(R.id.RasayanVigyan);
        LinearLayout BhautikVigyan = view.findViewById(R.id.BhautikVigyan);
        llQuiz.setOnClickListener(this);
        llCurrentAffairs.setOnClickListener(this);
        Quizpage.setOnClickListener(this);
        MoreAppsid.setOnClickListener(this);
        AboutApp.setOnClickListener(this);
        llSettings.setOnClickListener(this);
        JeevVigyan.setOnClickListener(this);
        RasayanVigyan.setOnClickListener(this);
        BhautikVigyan.setOnClickListener(this);


        AudienceNetworkAds.initialize(getActivity());
        // Only starts the request; the listener renders the ad later through getView(), once this
        // method has returned the view.
        loadNativeAd();

        mContext = getActivity();

        // Twenty-five titles in three groups of 9, 8 and 8, with the title string as the only
        // thing passed to the book screen.
        titleArrayList = new ArrayList<>();
        titleArrayList.add("जीव विज्ञान भाग 1");
        titleArrayList.add("जीव विज्ञान भाग 2");
        titleArrayList.add("जीव विज्ञान भाग 3");
        titleArrayList.add("जीव विज्ञान भाग 4");
        titleArrayList.add("जीव विज्ञान भाग 5");
        titleArrayList.add("जीव विज्ञान भाग 6");
        titleArrayList.add("जीव विज्ञान भाग 7");
        titleArrayList.add("जीव विज्ञान भाग 8");
        titleArrayList.add("जीव विज्ञान भाग 9");
        titleArrayList.add("रसायन विज्ञान भाग 1");
        titleArrayList.add("रसायन विज्ञान भाग 2");
        titleArrayList.add("रसायन विज्ञान भाग 3");
        titleArrayList.add("रसायन विज्ञान भाग 4");
        titleArrayList.add("रसायन विज्ञान भाग 5");
        titleArrayList.add("रसायन विज्ञान भाग 6");
        titleArrayList.add("रसायन विज्ञान भाग 7");
        titleArrayList.add("रसायन विज्ञान भाग 8");
        titleArrayList.add("भौतिक विज्ञान भाग 1");
        titleArrayList.add("भौतिक विज्ञान भाग 2");
        titleArrayList.add("भौतिक विज्ञान भाग 3");
        titleArrayList.add("भौतिक विज्ञान भाग 4");
        titleArrayList.add("भौतिक विज्ञान भाग 5");
        titleArrayList.add("भौतिक विज्ञान भाग 6");
        titleArrayList.add("भौतिक विज्ञान भाग 7");
        titleArrayList.add("भौतिक विज्ञान भाग 8");

        mRecyclerView = view.findViewById(R.id.bookName);
        // The list is not changed after creation, so item changes never resize the grid.
        mRecyclerView.setHasFixedSize(true);

        // Three columns: the 25 titles fill 9 rows, and the last row holds a single item.
        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 3);
        mRecyclerView.setLayoutManager(mLayoutManager);

        TitleAdapter mAdapter = new TitleAdapter(mContext, titleArrayList, new CustomItemClickListner() {
            @Override
            public void onItemClick(View v, int position) {
                // The position indexes titleArrayList directly; for example, position 9 is the
                // first title of the second group.
                Intent intent = new Intent(mContext, PDFBooks.class);
                intent.putExtra("booktitle", titleArrayList.get(position));
                startActivity(intent);
            }
        });

        mRecyclerView.setAdapter(mAdapter);

        return view;
    }

    /**
     * Ids without a case fall through the switch and do nothing.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llQuiz:
                startActivity(new Intent(getActivity(), QuizCategoryActivity.class));
                break;
            case R.id.llCurrentAffairs:
                startActivity(new Intent(getActivity(), CurrentAffairsActivity.class));
                break;
            case R.id.llQuizpage:
                // The category id is passed as a string, along with the title for the next screen.
                Intent intent3 = new Intent(getActivity(), QuizSubCategoryActivity.class);
                intent3.putExtra("cid", "25");
                intent3.putExtra("title", "सामान्य विज्ञान");
                startActivity(intent3);
                break;
            case R.id.MoreAppsid:
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Sample+Publisher")));
                } catch (ActivityNotFoundException a) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Publisher")));
                }
                break;
            case R.id.AboutApp:
                startActivity(new Intent(getActivity(), AboutUsActivity.class));
                break;
            case R.id.llSettings:
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.telvotro.railwayscience")));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.telvotro.railwayscience")));
                }
                break;
            case R.id.JeevVigyan:
                Intent intent4 = new Intent(getActivity(), QuizSubCategoryActivity.class);
                intent4.putExtra("cid", "38");
                intent4.putExtra("title", "जीव विज्ञान");
                startActivity(intent4);
                break;
            case R.id.RasayanVigyan:
                Intent intent5 = new Intent(getActivity(), QuizSubCategoryActivity.class);
                intent5.putExtra("cid", "40");
                intent5.putExtra("title", "रसायन विज्ञान");
                startActivity(intent5);
                break;
            case R.id.BhautikVigyan:
                Intent intent6 = new Intent(getActivity(), QuizSubCategoryActivity.class);
                intent6.putExtra("cid", "39");
                intent6.putExtra("title", "भौतिक विज्ञान");
                startActivity(intent6);
                break;
        }
    }
    /**
     * Builds the ad for this fragment's activity, attaches the listener and starts an asynchronous
     * load. Only onAdLoaded changes the screen; the other callbacks just log.
     */
    private void loadNativeAd() {
        nativeAd = new NativeAd(getActivity(), "YOUR_PLACEMENT_ID");
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                Log.e(TAG, "Native ad finished downloading all assets.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e(TAG, "Native ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Drops the result if the view is gone (field cleared) or if it belongs to an ad
                // object other than the current one.
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }
                inflateAd(nativeAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d(TAG, "Native ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d(TAG, "Native ad impression logged!");
            }
        };
        nativeAd.loadAd(
                nativeAd.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .build());
    }

    /**
     * Called from the ad callback and reads getView(); the ad is destroyed with the view, so the
     * view exists when the ad arrives. Each call inflates another ad view and adds it to the
     * container.
     */
    private void inflateAd(NativeAd nativeAd) {
        // Clears any earlier view binding before the new views are registered at the end of this
        // method.
        nativeAd.unregisterView();
        nativeAdLayout = getView().findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // The inflated view is not attached yet, so it is added to the container explicitly on the
        // next line.
        adView = (LinearLayout) inflater.inflate(R.layout.fb_native_ad, nativeAdLayout, false);
        nativeAdLayout.addView(adView);
        LinearLayout adChoicesContainer = getView().findViewById(R.id.ad_choices_container);
        // removeAllViews keeps a single options view in its container; adding at index 0 places it
        // first.
        AdOptionsView adOptionsView = new AdOptionsView(getActivity(), nativeAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);
        MediaView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // there is no call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
        // Only the title and the call-to-action button are listed as clickable; the media and icon
        // views are passed separately as rendering targets.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
    }

    /**
     * The view creation loaded this ad, so it goes with the view; onAdLoaded then ignores a late
     * answer.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        nativeAd.destroy();
        nativeAd = null;
    }
}
