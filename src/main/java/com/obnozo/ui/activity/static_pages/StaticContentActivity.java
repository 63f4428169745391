/*
 * Shows a web page inside the app, with a toolbar title and a back button. launch packs the
 * caller's Bundle under the "bundle" extra, and initializeObject reads that Bundle back to get the
 * title and base URL. The signed-in user's id and mobile number are appended to the URL as query
 * parameters before the WebView loads it.
 */
package com.obnozo.ui.activity.static_pages;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import com.obnozo.ui.pojo.UserDetails;
import com.flatmate.R;

import app.databinding.ViewIds;
import app.common.UserSession;
import app.base.BaseActivity;

public final class StaticContentActivity extends BaseActivity {

    /**
     * The Bundle is nested under the "bundle" key, so the caller's own keys ("title", "web_url")
     * are read back as a unit by initializeObject.
     */
    public static final void launch(Activity mActivity, Bundle bundle) {
        Intent intent = new Intent(mActivity, StaticContentActivity.class);
        intent.putExtra("bundle", bundle);
        mActivity.startActivity(intent);
    }

    @Override
    public void createActivityObject() {
        setMActivity(this);
    }

    @Override
    public void setBinding() {
        setContentView(R.layout.activity_content);
    }

    @Override
    public void initializeObject() {
        UserDetails userDetails = UserSession.getInstance().getUserDetails();
        // The "bundle" extra must be present, because it is dereferenced with no null check;
        // UserSession must also hold user details.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        String title = bundle.getString("title");
        // A missing "web_url" becomes an empty prefix, so the URL then starts with "?user_id=".
        // For example, base W with id 5 and mobile M gives "W?user_id=5&phone=M".
        String url = bundle.getString("web_url", "") + "?user_id=" + userDetails.getId() + "&phone="
                + userDetails.getMobile();
        ((AppCompatTextView) findViewById(ViewIds.tvToolbarTitle)).setText(title);
        ((WebView) findViewById(ViewIds.wvContent)).loadUrl(url);
    }

    @Override
    public void setListeners() {
        ((ImageView) findViewById(ViewIds.ibBack)).setOnClickListener(view -> finish());
    }
}
