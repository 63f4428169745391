/*
 * Runs the launch screen: it starts a three-second timer, a settings fetch through
 * `UserAccountViewModel`, and an install-referrer connection, then routes the user. The timer
 * callback and the settings observer share two flags, `settingsLoaded` and `delayFinished`.
 * `navigateNext` proceeds only when both are true, so whichever of the two finishes last triggers
 * routing. `navigateNext` copies cities and server settings into `UserSession` preferences and
 * updates the plan-upgrade popup counter. It then picks the maintenance screen, the update dialog,
 * the plan list, the post-type screen, home or login. With no network, or on a failed fetch, a
 * retry dialog restarts the whole sequence through `checkInstallReferrer`.
 */
package com.obnozo.ui.activity.splash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelLazy;

import app.databinding.ViewIds;
import app.common.UserSession;
import app.api.Result;
import app.search.filter.AlertMessageDialog;
import app.accounts.coroutines.FetchSettingsCoroutine;
import app.referrer.ReferrerStateListener;
import app.referrer.SplashBaseActivity;
import app.referrer.SplashClickListener;
import app.util.NetworkUtils;

import com.android.installreferrer.api.InstallReferrerClient;
import com.obnozo.ui.App;
import com.obnozo.ui.activity.accounts.view_models.UserAccountViewModel;
import com.obnozo.ui.activity.home.HomeActivity;
import com.obnozo.ui.activity.login_signup.LoginActivity;
import com.obnozo.ui.activity.submit_post.submit_post_selection.SubmitPostTypeActivity;
import com.obnozo.ui.activity.subscribe_plan.SubscriptionPlanListActivity;
import com.obnozo.ui.pojo.AppSettings;
import com.obnozo.ui.pojo.AppSettingsData;
import com.obnozo.ui.pojo.AppSettingsResponse;
import com.obnozo.ui.pojo.City;
import com.obnozo.ui.pojo.GenericResponse;
import com.obnozo.ui.pojo.UserPlan;
import com.flatmate.R;
import com.wang.avi.AVLoadingIndicatorView;

import es.dmoral.toasty.Toasty;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import kotlin.coroutines.EmptyCoroutineContext;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import app.common.AppConstants;
import android.widget.Toast;

public final class SplashActivity extends SplashBaseActivity {
    /**
     * Set only from a successful settings response whose code equals `statusOk`; `navigateNext`
     * returns early while it is still null.
     */
    public AppSettingsResponse appSettingsResponse;
    public UserPlan userPlan;
    /**
     * Both flags are reset at the start of `checkInstallReferrer`, so a retry waits for a fresh
     * timer and a fresh settings result before routing.
     */
    public boolean settingsLoaded = false;
    public boolean delayFinished = false;
    /**
     * Bound to the main looper, so the delayed callback runs on the UI thread and may touch views
     * directly.
     */
    private final Handler delayHandler = new Handler(Looper.getMainLooper());

    /**
     * The view model is built on the first `getValue` call, using this activity's `ViewModelStore`
     * and default factory. It is therefore the same instance across configuration changes of this
     * activity.
     */
    public final Lazy viewModelDelegate = new ViewModelLazy(Reflection.getOrCreateKotlinClass(UserAccountViewModel.class), new ViewModelStoreProvider(this), new DefaultFactoryProvider(this));

    public final UserAccountViewModel getViewModel() {
        return (UserAccountViewModel) viewModelDelegate.getValue();
    }

    @Override
    public void createActivityObject() {
        // Handlers below read `activity` through `checkNotNull`, which throws if this assignment
        // has not happened.
        activity = this;
    }

    @Override
    public void initializeObject() {
    }

    @Override
    public void setBinding() {
        setContentView(R.layout.activity_splash);
        // Connectivity is checked only here; the Retry button later calls `checkInstallReferrer`
        // directly without checking the network again.
        if (NetworkUtils.isNetworkAvailable(this)) {
            checkInstallReferrer();
        } else {
            String errorMessage = getString(R.string.error_network_connection);
            Intrinsics.checkNotNullExpressionValue(errorMessage, "getString(R.string.error_network_connection)");
            showNetworkError(errorMessage);
        }
    }

    public final void checkInstallReferrer() {
        settingsLoaded = false;
        delayFinished = false;

        // 3 second splash delay
        delayHandler.removeCallbacksAndMessages(null);
        // Pending callbacks are cleared just above, so a retry runs a single timer and
        // `onDelayFinished` is not reached twice from older posts.
        delayHandler.postDelayed(() -> {
            onDelayFinished(this);
        }, 3000L);

        // Call settings API
        UserAccountViewModel viewModel = getViewModel();
        // Launched in the view model's scope, so the fetch is cancelled if that view model is
        // cleared.
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new FetchSettingsCoroutine(viewModel, null));

        // Install referrer logic
        InstallReferrerClient referrerClient = InstallReferrerClient.newBuilder(this).build();
        // The referrer connection runs asynchronously; the listener receives both the client and
        // this activity and handles the outcome outside this method.
        ReferrerStateListener listener = new ReferrerStateListener(referrerClient, this);
        referrerClient.startConnection(listener);
    }

    @Override
    public void setListeners() {
        // Observing with this activity as lifecycle owner delivers results only while it is at
        // least started and drops the observers when it is destroyed.
        getViewModel().appSettingsResult.observe(this, result -> handleSettingsResult(this, result));
        getViewModel().linkTrackingResult.observe(this, result -> handleNewInstallResult(this, result));
    }

    /**
     * Static helper that receives the activity explicitly; it marks the timer as done and then
     * tries to route.
     */
    public static final void onDelayFinished(SplashActivity this$0) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.delayFinished = true;

        // The progress bar appears once the delay ends, covering the time until settings arrive.
        // If settings are already loaded, `navigateNext` routes immediately and the bar is seen
        // only briefly.
        AVLoadingIndicatorView progressBar = this$0.findViewById(ViewIds.pb_progress_sp);
        progressBar.setVisibility(View.VISIBLE);

        this$0.navigateNext();
    }

    public static final void handleSettingsResult(SplashActivity this$0, Result result) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");

        // A failure passes the message to Toasty.error and to the network-error dialog; a null message
        // throws at checkNotNull first.
        if (result instanceof Result.Failure) {
            AppCompatActivity currentActivity = this$0.activity;
            Intrinsics.checkNotNull(currentActivity);
            Context cxt = currentActivity;
            String msg = ((Result.Failure) result).errorMessage;
            Intrinsics.checkNotNull(msg);
            Toasty.error(cxt, msg, Toast.LENGTH_LONG, true).show();
            Intrinsics.checkNotNull(msg);
            this$0.showNetworkError(msg);
        } else if (result instanceof Result.Loading) {
            AVLoadingIndicatorView progressBar = this$0.findViewById(ViewIds.pb_progress_sp);
            progressBar.setVisibility(View.GONE);

        } else if (result instanceof Result.Success) {
            AppSettingsResponse response = (AppSettingsResponse) ((Result.Success) result).value;
            // Only a `statusOk` code sets `settingsLoaded`. Any other code shows the server
            // message as a toast when there is one, but leaves the flag false. The splash screen
            // then stays put, with no routing and no retry dialog.
            if (response.getCode() == AppConstants.statusOk) {
                this$0.appSettingsResponse = response;
                this$0.settingsLoaded = true;

                this$0.navigateNext();
            } else {
                AppCompatActivity currentActivity = this$0.activity;
                Intrinsics.checkNotNull(currentActivity);
                String message = response.getMessage();
                if (message != null) {
                    Toasty.error(currentActivity, message, Toast.LENGTH_LONG, true).show();
                }
            }
        }
    }

    public static final void handleNewInstallResult(SplashActivity this$0, Result result) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        if (result instanceof Result.Success) {
            // The preference "is_new_installed_saved" is written only for a success carrying
            // `statusOk`; failures and loading states leave it unchanged.
            if (((GenericResponse) ((Result.Success) result).value).getCode() == AppConstants.statusOk) {
                this$0.getSessionManager();
                UserSession.editor.putBoolean("is_new_installed_saved", true);
                UserSession.editor.commit();
            }
        }
    }

    /**
     * Example: if the timer fires first, `delayFinished` is true but `settingsLoaded` is false, so
     * this returns. The later settings success sets its flag and calls in again, and routing then
     * proceeds.
     */
    public final void navigateNext() {
        if (!settingsLoaded || !delayFinished)
            return;


        if (appSettingsResponse == null)
            return;

        AppSettings appSettings = appSettingsResponse.getData();
        // `getData` is read twice; the check on the second read throws when it returns null, which
        // is what lets the code below use `appSettings` without null checks.
        AppSettings data = this.appSettingsResponse.getData();
        Intrinsics.checkNotNull(data);
        this.userPlan = data.getUser_plan();


        String updateMsg = "";
        boolean isMaintainance = false;
        String isInAppAdsStr;

        Integer showPlanUpgradeAfter = 0;
        String maints_msg_txt = "";
        int requiredAppVersion = 0;

        // A null city list leaves any previously stored "city_data" as it was.
        Iterable cities = appSettings == null ? null : appSettings.getCity();
        if (cities != null) {
            JSONArray citiesArray = new JSONArray();
            for (Iterator citiesIterator = cities.iterator(); citiesIterator.hasNext(); ) {
                City city = (City) citiesIterator.next();
                JSONObject citiesObj = new JSONObject();
                // A `JSONException` on any field skips adding that one city, because the array put
                // sits inside the same try block. An empty list still stores "[]".
                try {
                    citiesObj.put("name", city.getName());
                    citiesObj.put("area", city.getArea());
                    citiesObj.put("latitude", city.getLatitude());
                    citiesObj.put("longitude", city.getLongitude());
                    citiesArray.put(citiesObj);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            String citiesStr = citiesArray.toString();
            Intrinsics.checkNotNullExpressionValue(citiesStr, "cityArray.toString()");
            this.getSessionManager();
            UserSession.editor.putString("city_data", citiesStr);
            UserSession.editor.commit();
        }


        // setting apis
        if (appSettings.getSettings() != null) {

            Iterator settingsIterator = appSettings.getSettings().iterator();
            while (settingsIterator.hasNext()) {
                AppSettingsData setting = (AppSettingsData) settingsIterator.next();
                if (setting.getKey().equals("app_update_message")) {
                    updateMsg = setting.getValue();
                    this.getSessionManager();
                    UserSession.editor.putString("app_update_message", updateMsg);
                    UserSession.editor.commit();
                } else if (setting.getKey().equals("required_app_version")) {
                    String requiredVersionStr = setting.getValue();
                    // A non-numeric value throws `NumberFormatException` out of `navigateNext`;
                    // the same holds for "show_plan_upgrade_after" and "show_listing_ads_after".
                    requiredAppVersion = Integer.parseInt(requiredVersionStr);
                    this.getSessionManager();
                    UserSession.editor.putInt("app_compulsory_version_code", requiredAppVersion);
                    UserSession.editor.commit();
                } else if (setting.getKey().equals("show_plan_upgrade_after")) {
                    showPlanUpgradeAfter = Integer.parseInt(setting.getValue());
                } else if (setting.getKey().equals("server_key")) {
                    this.getSessionManager();
                    String serverKey = setting.getValue();
                    UserSession.editor.putString("server_api_key", serverKey);
                    UserSession.editor.commit();
                } else if (setting.getKey().equals("server_key_nonce")) {
                    this.getSessionManager();
                    String serverKeyNonce = setting.getValue();
                    UserSession.editor.putString("server_key_nonce", serverKeyNonce);
                    UserSession.editor.commit();
                } else if (setting.getKey().equals("fcm_server_key")) {
                    this.getSessionManager();
                    String fcmServerKey = setting.getValue();
                    UserSession.editor.putString("fcm_server_key", fcmServerKey);
                    UserSession.editor.commit();
                } else if (setting.getKey().equals("support_email")) {
                    this.getSessionManager();
                    String supportEmail = setting.getValue();
                    UserSession.editor.putString("support_email", supportEmail);
                    UserSession.editor.commit();
                } else if (setting.getKey().equals("support_website")) {
                    this.getSessionManager();
                    String supportWebsite = setting.getValue();
                    UserSession.editor.putString("support_website", supportWebsite);
                    UserSession.editor.commit();
                } else if (setting.getKey().equals("support_facebook")) {
                    this.getSessionManager();
                    String supportFacebook = setting.getValue();
                    UserSession.editor.putString("support_facebook", supportFacebook);
                    UserSession.editor.commit();
                } else if (setting.getKey().equals("support_phone")) {
                    this.getSessionManager();
                    String supportPhone = setting.getValue();
                    UserSession.editor.putString("support_phone", supportPhone);
                    UserSession.editor.commit();
                } else if (setting.getKey().equals("support_twitter")) {
                    this.getSessionManager();
                    String supportTwitter = setting.getValue();
                    UserSession.editor.putString("support_twitter", supportTwitter);
                    UserSession.editor.commit();
                } else if (setting.getKey().equals("support_instagram")) {
                    this.getSessionManager();
                    String supportIns = setting.getValue();
                    UserSession.editor.putString("support_instagram", supportIns);
                    UserSession.editor.commit();
                } else if (setting.getKey().equals("is_maintainance")) {
                    // `isInAppAdsStr` holds the "is_maintainance" value here. Only the exact
                    // string "1" turns maintenance on; "true" or "0" leave it off.
                    isInAppAdsStr = setting.getValue();
                    isMaintainance = isInAppAdsStr.equals("1");
                } else if (setting.getKey().equals("maintainance_msg")) {
                    maints_msg_txt = setting.getValue();
                } else if (setting.getKey().equals("is_show_google_ads")) {
                    // `areEqual` returns false for a null value instead of throwing, so a missing
                    // value stores false.
                    boolean isShowGoogleAds = Intrinsics.areEqual(setting.getValue(), "1");
                    this.getSessionManager();
                    UserSession.editor.putBoolean("is_show_google_ads", isShowGoogleAds);
                    UserSession.editor.commit();
                } else if (setting.getKey().equals("is_show_custom_ads")) {
                    boolean isShowCustomAds = Intrinsics.areEqual(setting.getValue(), "1");
                    this.getSessionManager();
                    UserSession.editor.putBoolean("is_show_custom_ads", isShowCustomAds);
                    UserSession.editor.commit();
                } else if (setting.getKey().equals("ads_type_on_listing")) {
                    this.getSessionManager();
                    String adsTypeOnListing = setting.getValue();
                    UserSession.editor.putString("ads_type_on_listing", adsTypeOnListing);
                    UserSession.editor.commit();
                } else if (setting.getKey().equals("show_listing_ads_after")) {
                    this.getSessionManager();
                    String showListingAdsAfterStr = setting.getValue();
                    int showListingAdsAfter = Integer.parseInt(showListingAdsAfterStr);
                    // The server key "show_listing_ads_after" is saved under a different
                    // preference name, "show_custom_ads_after", which readers of that preference
                    // must use.
                    UserSession.editor.putInt("show_custom_ads_after", showListingAdsAfter);
                    UserSession.editor.commit();
                }
            }
        }

        UserPlan userplan = appSettings.getUser_plan();

        boolean isShowUpgradePlanPopup = false;
        // A null plan or a null popup flag counts as false, which sends control to the branch that
        // sets `App.isReady` to false.
        if (userplan != null && userplan.getIsshow_upgradeplan_popup() != null) {
            isShowUpgradePlanPopup = userplan.getIsshow_upgradeplan_popup();
        }
        // Example: threshold 3, stored count 1, last open 2 hours ago. The count is incremented
        // and read back as 2, which is below 3, so `App.isReady` keeps its previous value. On the
        // next open within the window, the count read back is 3, so it resets to 1 and `isReady`
        // becomes true.
        if (isShowUpgradePlanPopup && showPlanUpgradeAfter > 0) {
            this.getSessionManager();
            // 86400000 ms is 24 hours. A stored time of 0, meaning never recorded, or an older
            // time takes the else branch, which shows the popup at once and restarts the count at
            // 1.
            if (UserSession.preferences.getLong("app_last_open_in_millis", 0L) != 0L
                    && UserSession.preferences.getLong("app_last_open_in_millis", 0L) >= System.currentTimeMillis() - 86400000L) {
                this.getSessionManager().setPlanUpgradePopupCount(UserSession.preferences.getInt("plan_upgrade_popup_count", 0) + 1);
                this.getSessionManager();
                if (showPlanUpgradeAfter <= UserSession.preferences.getInt("plan_upgrade_popup_count", 0)) {
                    this.getSessionManager().setPlanUpgradePopupCount(1);
                    App.isReady = true;
                }

                // The last-open time is refreshed in both branches, so the 24-hour window is
                // always measured from the previous launch.
                this.getSessionManager().setLastOpenMillis(System.currentTimeMillis());
            } else {
                App.isReady = true;
                this.getSessionManager().setLastOpenMillis(System.currentTimeMillis());
                this.getSessionManager().setPlanUpgradePopupCount(1);
            }
        } else {
            // With the popup flag off, or a threshold of 0 or less, the popup is disabled for this
            // launch.
            App.isReady = false;
        }

        // Maintenance takes priority over the version check, and both take priority over
        // login-based routing.
        if (isMaintainance) {
            Bundle bundle = new Bundle();
            bundle.putString("maintainance_msg", maints_msg_txt);
            Activity currentActivity = this.activity;
            Intrinsics.checkNotNull(currentActivity);
            MaintainanceActivity.launch(currentActivity, bundle, false);
            this.finish();
        } else if (76 < requiredAppVersion) {
            AlertMessageDialog dialog = AlertMessageDialog.instance;
            AppCompatActivity currentActivity = this.activity;
            Intrinsics.checkNotNull(currentActivity);
            String updateText = this.getString(R.string.update_app);
            Intrinsics.checkNotNullExpressionValue(updateText, "getString(R.string.update_app)");
            String cancelText = this.getString(R.string.cancel);
            Intrinsics.checkNotNullExpressionValue(cancelText, "getString(R.string.cancel)");
            dialog.show(currentActivity, "", updateMsg, updateText, cancelText, new SplashClickListener(this), false);
        } else {
            boolean isLoggedIn = UserSession.getInstance().isLoggedIn();
            if (isLoggedIn) {
                UserPlan plan = this.userPlan;
                if (plan != null) {
                    // An active plan id of "0" opens the plan list as compulsory, with "open_from"
                    // set to "plan_expire". The splash screen is then finished by the call at the
                    // end of this branch.
                    if (Intrinsics.areEqual(plan.getActive_plan_id(), "0")) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("is_compulsary", true);
                        bundle.putString("open_from", "plan_expire");

                        Activity currentActivity = this.activity;
                        Intrinsics.checkNotNull(currentActivity);

                        Intent intent = new Intent(currentActivity, SubscriptionPlanListActivity.class);
                        intent.putExtra("bundle", bundle);
                        currentActivity.startActivity(intent);
                    } else {
                        // Ad flags from the plan details are copied only when details exist;
                        // otherwise earlier stored values remain.
                        if (plan.getPlan_details() != null) {
                            this.getSessionManager();
                            UserSession.editor.putString("user_plan_is_google_ads", plan.getPlan_details().getGoogle_ads());
                            UserSession.editor.commit();

                            this.getSessionManager();
                            UserSession.editor.putString("user_plan_is_inapp_ads", plan.getPlan_details().getInapp_ads());
                            UserSession.editor.commit();
                        }

                        // A deep-link URI takes precedence over intent extras. Both paths go
                        // through `openHome`, which finishes the activity itself, so the early
                        // return skips the `finish` below.
                        Intent launchIntent = this.getIntent();
                        Uri uri = launchIntent == null ? null : launchIntent.getData();
                        if (uri != null) {
                            this.openHome((Bundle) null, uri);
                            return;
                        } else if (this.getIntent().getExtras() != null) {
                            this.openHome(this.getIntent().getExtras(), (Uri) null);
                            return;
                        } else {
                            this.getSessionManager();
                            // The default is true when the preference was never written, which
                            // leads to home. Only a stored false opens the post-type screen with
                            // the user's role, clearing the task.
                            boolean isNewUserSavePost = UserSession.preferences.getBoolean("is_new_user_save_post", true);
                            if (!isNewUserSavePost) {
                                Bundle bundle = new Bundle();
                                bundle.putString("userRole", this.getSessionManager().getUserDetails().getRole());
                                bundle.putBoolean("is_app_reopen", true);
                                Activity currentActivity = this.activity;
                                Intrinsics.checkNotNull(currentActivity);
                                Intent intent = new Intent(currentActivity, SubmitPostTypeActivity.class);
                                intent.putExtra("bundle", bundle);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                currentActivity.startActivity(intent);
                            } else {
                                HomeActivity.Companion.launch(this, null, true, (Uri) null);
                            }
                        }
                    }
                } else {
                    // A logged-in user whose settings carry no plan goes straight to home.
                    HomeActivity.Companion.launch(this, null, true, (Uri) null);
                }
            } else {
                Intrinsics.checkNotNullParameter(this, "mActivity");
                // Login is started with NEW_TASK and CLEAR_TASK, so Back cannot return to the
                // splash screen.
                Intent it = new Intent(this, LoginActivity.class);
                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(it);
            }

            // Runs for every path of this branch except the two early returns, whose `openHome`
            // call has already finished the activity.
            this.finish();
        }
    }

    /**
     * Hides the progress bar and shows a dialog with the given message. Retry reruns
     * `checkInstallReferrer`, which resets both flags and restarts the timer, the fetch and the
     * referrer connection. Cancel closes the splash screen.
     */
    public final void showNetworkError(String error) {
        AVLoadingIndicatorView progressBar = this.findViewById(ViewIds.pb_progress_sp);
        progressBar.setVisibility(View.GONE);
        AlertMessageDialog dialog = AlertMessageDialog.instance;
        AppCompatActivity currentActivity = this.activity;
        Intrinsics.checkNotNull(currentActivity);
        String titleText = this.getString(R.string.network_error);
        Intrinsics.checkNotNullExpressionValue(titleText, "getString(R.string.network_error)");
        String retryText = this.getString(R.string.retry);
        Intrinsics.checkNotNullExpressionValue(retryText, "getString(R.string.retry)");
        String cancelText = this.getString(R.string.cancel);
        Intrinsics.checkNotNullExpressionValue(cancelText, "getString(R.string.cancel)");
        dialog.show(currentActivity, titleText, error, retryText, cancelText, new AlertMessageDialog.AlertCallback() {
            @Override
            public void onCancelClick() {
                SplashActivity.this.finish();
            }

            @Override
            public void onSuccessClick() {
                SplashActivity.this.checkInstallReferrer();
            }
        }, false);
    }

    /** Creates the session (from this activity) before static preferences are read. */
    public static final void initUserSession(SplashActivity activity) {
        UserSession.init(activity);
    }

    /**
     * Login state is checked again here. When logged out, the bundle and deep link are dropped in
     * favour of login; when logged in, both are passed on to home. Either way the splash screen
     * finishes.
     */
    public final void openHome(Bundle bundle, Uri deepLink) {
        boolean isLoggedIn = UserSession.getInstance().isLoggedIn();
        if (!isLoggedIn) {
            Intrinsics.checkNotNullParameter(this, "mActivity");
            Intent it = new Intent(this, LoginActivity.class);
            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(it);
            this.finish();
        } else {
            HomeActivity.Companion.launch(this, bundle, true, deepLink);
            this.finish();
        }
    }
}
