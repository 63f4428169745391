/*
 * Screen that lists the support contact channels whose values are stored in UserSession
 * preferences. setContentView sets the layout, and the base class hooks then wire listeners and
 * fill the views. initializeObject shows each channel row only when its preference holds a
 * non-empty value, and fills in that value. Clicking the email, website or Facebook text installs
 * LinkMovementMethod so link spans in that text respond to touch. An ad is loaded into the AdView
 * only when the session allows Google ads.
 */
package com.obnozo.ui.activity.accounts;

import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import app.common.UserSession;
import app.ui.accounts.injection.CustomerSupportBaseActivity;
import com.flatmate.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public final class CustomerSupportActivity extends CustomerSupportBaseActivity {

    @Override
    public void createActivityObject() {
        // Registers this instance with the base class as its current activity.
        setMActivity(this);
    }

    @Override
    public void setBinding() {
        setContentView(R.layout.activity_customer_support);
    }


    @Override
    public void setListeners() {
        ((ImageView) findViewById(R.id.ibBack)).setOnClickListener(view -> onBackClicked(CustomerSupportActivity.this, view));

        ((AppCompatTextView) findViewById(R.id.tvSupportEmail)).setOnClickListener(view -> onSupportEmailClicked(CustomerSupportActivity.this, view));
        ((AppCompatTextView) findViewById(R.id.tvWebsite)).setOnClickListener(view -> onWebsiteClicked(CustomerSupportActivity.this, view));
        ((AppCompatTextView) findViewById(R.id.tvFacebook)).setOnClickListener(view -> onFacebookClicked(CustomerSupportActivity.this, view));

    }

    /**
     * Closes the screen and returns to the one below it.
     */
    public static final void onBackClicked(CustomerSupportActivity activity, View view) {
        activity.finish();
    }

    /**
     * The movement method is set on the click rather than in advance, so links inside the text
     * only respond to touches after the view has been clicked once.
     */
    public static final void onSupportEmailClicked(CustomerSupportActivity activity, View view) {
        ((AppCompatTextView) activity.findViewById(R.id.tvSupportEmail)).setMovementMethod(LinkMovementMethod.getInstance());
    }

    public static final void onWebsiteClicked(CustomerSupportActivity activity, View view) {
        ((AppCompatTextView) activity.findViewById(R.id.tvWebsite)).setMovementMethod(LinkMovementMethod.getInstance());
    }

    public static final void onFacebookClicked(CustomerSupportActivity activity, View view) {
        ((AppCompatTextView) activity.findViewById(R.id.tvFacebook)).setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void initializeObject() {
        ((AppCompatTextView) findViewById(R.id.tvToolbarTitle)).setText(getString(R.string.customer_support));

        // Each preference is read with "" as default, so a missing key and an empty value both
        // hide the row.
        if (TextUtils.isEmpty(UserSession.preferences.getString("support_email", ""))) {
            ((LinearLayout) findViewById(R.id.llEmail)).setVisibility(View.GONE);
        } else {
            ((LinearLayout) findViewById(R.id.llEmail)).setVisibility(View.VISIBLE);
            ((AppCompatTextView) findViewById(R.id.tvSupportEmail)).setText(UserSession.preferences.getString("support_email", ""));
        }

        // The website, Facebook, Twitter and Instagram rows follow the same rule: hidden when
        // empty, otherwise shown with the stored text.
        if (TextUtils.isEmpty(UserSession.preferences.getString("support_website", ""))) {
            ((LinearLayout) findViewById(R.id.llWebLink)).setVisibility(View.GONE);
        } else {
            ((LinearLayout) findViewById(R.id.llWebLink)).setVisibility(View.VISIBLE);
            ((AppCompatTextView) findViewById(R.id.tvWebsite)).setText(UserSession.preferences.getString("support_website", ""));
        }

        if (TextUtils.isEmpty(UserSession.preferences.getString("support_facebook", ""))) {
            ((LinearLayout) findViewById(R.id.llFacebookLink)).setVisibility(View.GONE);
        } else {
            ((LinearLayout) findViewById(R.id.llFacebookLink)).setVisibility(View.VISIBLE);
            ((AppCompatTextView) findViewById(R.id.tvFacebook)).setText(UserSession.preferences.getString("support_facebook", ""));
        }

        if (TextUtils.isEmpty(UserSession.preferences.getString("support_phone", ""))) {
            ((LinearLayout) findViewById(R.id.llPhone)).setVisibility(View.GONE);
        } else {
            ((LinearLayout) findViewById(R.id.llPhone)).setVisibility(View.VISIBLE);
            ((AppCompatTextView) findViewById(R.id.tvMobileNumber)).setText("+91 - " + UserSession.preferences.getString("support_phone", ""));
        }

        if (TextUtils.isEmpty(UserSession.preferences.getString("support_twitter", ""))) {
            ((LinearLayout) findViewById(R.id.llTwitter)).setVisibility(View.GONE);
        } else {
            ((LinearLayout) findViewById(R.id.llTwitter)).setVisibility(View.VISIBLE);
            ((AppCompatTextView) findViewById(R.id.tvTwitter)).setText(UserSession.preferences.getString("support_twitter", ""));
        }

        if (TextUtils.isEmpty(UserSession.preferences.getString("support_instagram", ""))) {
            ((LinearLayout) findViewById(R.id.llInstagramLink)).setVisibility(View.GONE);
        } else {
            ((LinearLayout) findViewById(R.id.llInstagramLink)).setVisibility(View.VISIBLE);
            ((AppCompatTextView) findViewById(R.id.tvInstagram)).setText(UserSession.preferences.getString("support_instagram", ""));
        }

        // When the session flag is false no request is made and the AdView stays empty.
        Boolean isShowGoogleAds = getSessionManager().isShowGoogleAds();
        if (isShowGoogleAds) {
            AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
            AdRequest adRequest = adRequestBuilder.build();
            ((AdView) findViewById(R.id.adView)).loadAd(adRequest);
        }
    }

}
