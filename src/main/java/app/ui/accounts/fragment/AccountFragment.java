/*
 * Runs the account screen. It shows the signed-in user's name, phone number and photo from the
 * session store, and it links each menu row to another screen or to a system intent. setListeners
 * attaches the click handlers and subscribes to the view model's two LiveData results. When the
 * device is online, it also starts a profile refresh whose result reaches handleUserLoginResult.
 * Logout is a chain: onLogoutClick shows a confirmation dialog with this fragment as its callback.
 * Then onSuccessClick starts the logout coroutine, and handleLogoutResult drives the loading
 * dialog, clears the session and opens login.
 */
package app.ui.accounts.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import com.obnozo.ui.App;
import com.obnozo.ui.activity.accounts.CustomerSupportActivity;
import com.obnozo.ui.activity.accounts.EditProfileActivity;
import com.obnozo.ui.activity.accounts.view_models.UserAccountViewModel;
import com.obnozo.ui.activity.blocked_list.BlockUserListActivity;
import com.obnozo.ui.activity.login_signup.LoginActivity;
import com.obnozo.ui.activity.my_post_listing.MyPostListActivity;
import com.obnozo.ui.activity.report.ReportSendActivity;
import com.obnozo.ui.activity.subscribe_plan.SubscriptionPlanListActivity;
import com.obnozo.ui.pojo.GenericResponse;
import com.obnozo.ui.pojo.UserDetails;
import com.obnozo.ui.pojo.UserLoginResponse;
import com.flatmate.R;
import com.google.firebase.auth.FirebaseAuth;

import app.databinding.ViewIds;
import app.common.FirebaseAuthHelper;
import app.common.RemoteConfigManager;
import app.api.Result;
import app.search.filter.AlertMessageDialog;
import app.search.filter.LoadingDialog;
import app.accounts.coroutines.UserLogoutCoroutine;
import app.accounts.coroutines.UserProfileCoroutine;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;
import app.util.NetworkUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import es.dmoral.toasty.Toasty;

import kotlin.Lazy;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import app.common.AppConstants;

public final class AccountFragment extends BaseAccountFragment implements AlertMessageDialog.AlertCallback {
    /**
     * Built on first getViewModel call and kept in this fragment's own ViewModelStore, so the view
     * model survives configuration changes and is not shared with the host activity.
     */
    public final Lazy viewModel;

    public AccountFragment() {
        // Both the store and the factory are taken from this producer, and it returns the fragment
        // itself, which scopes the view model to the fragment.
        final Function0<Fragment> ownerProducer = new Function0<Fragment>() {

            @Override
            public Fragment invoke() {
                return AccountFragment.this;
            }
        };
        viewModel = FragmentViewModelLazyKt.createViewModelLazy(this,
                Reflection.getOrCreateKotlinClass(UserAccountViewModel.class),
                new Function0<ViewModelStore>() {

                    @Override
                    public ViewModelStore invoke() {
                        ViewModelStore viewModelStore = ((ViewModelStoreOwner) ownerProducer.invoke())
                                .getViewModelStore();
                        Intrinsics.checkNotNullExpressionValue(viewModelStore, "ownerProducer().viewModelStore");
                        return viewModelStore;
                    }
                },
                new Function0<ViewModelProvider.Factory>() {

                    @Override
                    public ViewModelProvider.Factory invoke() {
                        Object owner = ownerProducer.invoke();
                        // A Fragment always provides a default factory, so this resolves to the
                        // override in BaseAccountFragment that wraps the framework factory with
                        // the injection factory.
                        HasDefaultViewModelProviderFactory hiltViewModelOwner = (owner instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) owner : null);
                        ViewModelProvider.Factory factory = (hiltViewModelOwner != null
                                ? hiltViewModelOwner.getDefaultViewModelProviderFactory() : null);
                        if (factory == null) {
                            // Reached only if the owner returned no factory; it falls back to this
                            // fragment's own default factory, which is the same override.
                            factory = AccountFragment.this.getDefaultViewModelProviderFactory();
                        }
                        Intrinsics.checkNotNullExpressionValue(factory, "(ownerProducer() as? Has\u2026tViewModelProviderFactory");
                        return factory;
                    }
                });
    }

    public final UserAccountViewModel getViewModel() {
        return (UserAccountViewModel) viewModel.getValue();
    }

    @Override
    public void createActivityObject() {
        // Caches the host activity; the handlers below read it back through getMActivity and
        // assert that it is non-null.
        setMActivity(getActivity());
    }

    @Override
    public void initializeObject() {
        String[] delete_messages = getResources().getStringArray(R.array.delete_account_message);
        Intrinsics.checkNotNullExpressionValue(delete_messages, "resources.getStringArray\u2026y.delete_account_message)");
    }

    /**
     * Each lookup casts and dereferences the found view, so this must run while the fragment's
     * view exists.
     */
    @Override
    public void setListeners() {
        ((RelativeLayout) (getView() == null ? null : getView().findViewById(ViewIds.rlRateApp)))
                .setOnClickListener(view -> rateApp(AccountFragment.this, view));
        ((RelativeLayout) (getView() == null ? null : getView().findViewById(ViewIds.rlSupportChat)))
                .setOnClickListener(view -> openCustomerSupport(AccountFragment.this, view));
        ((RelativeLayout) (getView() == null ? null : getView().findViewById(ViewIds.rlSubscriptionPlan)))
                .setOnClickListener(view -> openSubscriptionPlans(AccountFragment.this, view));
        ((RelativeLayout) (getView() == null ? null : getView().findViewById(ViewIds.rlShare)))
                .setOnClickListener(view -> shareApp(AccountFragment.this, view));
        ((RelativeLayout) (getView() == null ? null : getView().findViewById(ViewIds.rlMyPostListing)))
                .setOnClickListener(view -> openMyPostListing(AccountFragment.this, view));
        ((RelativeLayout) (getView() == null ? null : getView().findViewById(ViewIds.rlBlockedUsers)))
                .setOnClickListener(view -> openBlockedUsers(AccountFragment.this, view));
        ((ImageView) (getView() == null ? null : getView().findViewById(ViewIds.ibEditProfile)))
                .setOnClickListener(view -> openEditProfile(AccountFragment.this, view));

        // Both observers use the fragment itself as lifecycle owner, so they receive results until
        // the fragment is destroyed.
        getViewModel().genericResult.observe(this, result -> handleLogoutResult(AccountFragment.this, result));
        getViewModel().profileResult.observe(this, result -> handleUserLoginResult(AccountFragment.this, result));
        ((AppCompatButton) (getView() == null ? null : getView().findViewById(ViewIds.rlLogout)))
                .setOnClickListener(view -> onLogoutClick(AccountFragment.this, view));
        ((RelativeLayout) (getView() == null ? null : getView().findViewById(ViewIds.btDeleteAccount)))
                .setOnClickListener(view -> onDeleteAccountClick(AccountFragment.this, view));

        Activity activity = getMActivity();
        Intrinsics.checkNotNull(activity);
        // When offline, the refresh is skipped without a message, and the screen keeps whatever
        // the session already holds.
        if (NetworkUtils.isNetworkAvailable(activity)) {
            UserAccountViewModel viewModel = getViewModel();
            viewModel.getClass();
            // The coroutine runs in the view model's scope, so it is cancelled when the view model
            // is cleared, not when this view goes away.
            BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new UserProfileCoroutine(viewModel, null));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws from the session on every resume, so data saved while another screen was on top
        // shows when the user returns.
        updateUserDetails();
    }

    @Override
    public void showViews() {
        ((RelativeLayout) (getView() == null ? null : getView().findViewById(ViewIds.rlSubscriptionPlan)))
                .setVisibility(new RemoteConfigManager().remoteConfig
                        .getBoolean(RemoteConfigManager.RemoteConfigKey.IS_SHOW_SUBSCRIPTION_PLAN_LIST.value)
                        ? View.VISIBLE : View.GONE);

        ((AppCompatTextView) (getView() == null ? null : getView().findViewById(ViewIds.tv_app_version)))
                .setText(getString(R.string.version) + "2.1.76");
    }

    /**
     * Passes this fragment as the AlertCallback, so "yes" reaches onSuccessClick and "cancel"
     * reaches onCancelClick.
     */
    public static final void onLogoutClick(AccountFragment this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        AlertMessageDialog dialog = AlertMessageDialog.instance;
        Activity activity = this$0.getMActivity();
        Intrinsics.checkNotNull(activity);
        String string = this$0.getString(R.string.logout);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.logout)");
        String string2 = this$0.getString(R.string.do_you_want_logout);
        Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.do_you_want_logout)");
        String string3 = this$0.getString(R.string.yes);
        Intrinsics.checkNotNullExpressionValue(string3, "getString(R.string.yes)");
        String string4 = this$0.getString(R.string.cancel);
        Intrinsics.checkNotNullExpressionValue(string4, "getString(R.string.cancel)");
        dialog.show(activity, string, string2, string3, string4, this$0, true);
    }

    @Override
    public void onSuccessClick() {
        // Logout needs the network; when offline, only an error toast is shown and the session is
        // left as it was.
        Activity activity = getMActivity();
        Intrinsics.checkNotNull(activity);
        if (NetworkUtils.isNetworkAvailable(activity)) {
            UserAccountViewModel viewModel = getViewModel();
            viewModel.getClass();
            BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new UserLogoutCoroutine(viewModel, null));
        } else {
            Activity errorActivity = getMActivity();
            Intrinsics.checkNotNull(errorActivity);
            String message = getString(R.string.error_network_connection);
            Intrinsics.checkNotNullParameter(errorActivity, "context");
            if (message != null) {
                Toasty.error(errorActivity, message, Toast.LENGTH_LONG, true).show();
            }
        }
    }

    /**
     * Cancelling the logout prompt takes no action here.
     */
    @Override
    public void onCancelClick() {

    }

    @Override
    public View setBinding(LayoutInflater inflater, ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_account, viewGroup, false);
        Intrinsics.checkNotNull(view);
        return view;
    }

    public void _$_clearFindViewByIdCache() {}

    public static final void onDeleteAccountClick(AccountFragment this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Bundle bundle = new Bundle();
        // Deleting an account goes through the report screen, tagged with source_type
        // "delete_account", rather than through a request made here.
        bundle.putString("source_type", "delete_account");
        ReportSendActivity.launch(this$0.getMActivity(), bundle);
    }

    public static final void openSubscriptionPlans(AccountFragment this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Bundle bundle = new Bundle();
        // Opens the plan list as non-compulsory and marks the account screen as its source through
        // these bundle keys.
        bundle.putBoolean("is_compulsary", false);
        bundle.putString("open_from", "account");
        SubscriptionPlanListActivity.Companion.launch(this$0.getMActivity(), bundle);
    }

    public static final void shareApp(AccountFragment this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // The share text embeds the app's display name, and it is sent as a plain-text ACTION_SEND
        // for the system to route.
        String message = "Hi! I use the " + this$0.getString(R.string.app_name)
                + " app, check it out: https://homes.example/  \n\nNot Installed? DOWNLOAD IT NOW\nhttps://play.google.com/store/apps/details?id=com.flatmate";
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, message);
        sendIntent.setType("text/plain");
        this$0.startActivity(sendIntent);
    }

    // Opens the store app, falling back to the store web page
    public static final void rateApp(AccountFragment this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        try {
            this$0.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + this$0.requireActivity().getPackageName())));
        } catch (Exception exception) {
            // If the store app cannot handle the market scheme, startActivity throws and the web
            // page is tried; if that also fails, the exception is swallowed and the tap does
            // nothing.
            try {
                this$0.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id="
                                + this$0.requireActivity().getPackageName())));
            } catch (Exception e2) {

            }
        }
    }

    /**
     * This and the next three handlers start a screen with an explicit intent from the cached
     * activity, so no extra task flags are needed.
     */
    public static final void openEditProfile(AccountFragment this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Activity activity = this$0.getMActivity();
        Intrinsics.checkNotNull(activity);
        activity.startActivity(new Intent(activity, EditProfileActivity.class));
    }

    public static final void openBlockedUsers(AccountFragment this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Activity activity = this$0.getMActivity();
        Intrinsics.checkNotNull(activity);
        activity.startActivity(new Intent(activity, BlockUserListActivity.class));
    }

    public static final void openMyPostListing(AccountFragment this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Activity activity = this$0.getMActivity();
        Intrinsics.checkNotNull(activity);
        activity.startActivity(new Intent(activity, MyPostListActivity.class));
    }

    public static final void openCustomerSupport(AccountFragment this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Activity activity = this$0.getMActivity();
        Intrinsics.checkNotNull(activity);
        activity.startActivity(new Intent(activity, CustomerSupportActivity.class));
    }

    /**
     * Reads everything from the session store, not from the network, so it shows the last saved
     * profile.
     */
    public final void updateUserDetails() {
        UserDetails userDetails = getSessionManager().getUserDetails();
        ((AppCompatTextView) (getView() == null ? null : getView().findViewById(ViewIds.tvUserName)))
                .setText(userDetails.fetchUserFullName());
        ((AppCompatTextView)(getView() == null ? null : getView().findViewById(ViewIds.tvMobileNumber)))
                .setText("+91-" + userDetails.getMobile());

        App app = App.instance;
        Intrinsics.checkNotNull(app);
        // Glide is bound to the application context, so the load is not tied to this fragment's
        // lifecycle; a missing or failed image shows the same user_pic drawable as the
        // placeholder.
        RequestBuilder request = (RequestBuilder) ((RequestBuilder) Glide.with(app).load(userDetails.getImage())
                .placeholder(R.drawable.user_pic))
                .error(R.drawable.user_pic);
        request.into((ImageView)
                        (getView() == null ? null : getView().findViewById(ViewIds.ivUserImage)));
    }

    /**
     * Only Success is handled; Loading and Failure from the profile refresh are ignored, so the
     * refresh never shows progress or errors.
     */
    public static final void handleUserLoginResult(AccountFragment this$0, Result result) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        if (result instanceof Result.Success) {
            UserLoginResponse profileResponse = (UserLoginResponse) ((Result.Success) result).value;
            // A statusPaymentRequired code hands the server message to logoutUser; statusOk stores
            // the returned data and redraws. Any other code changes nothing.
            if (profileResponse.getCode() == AppConstants.statusPaymentRequired) {
                this$0.logoutUser(profileResponse.getMessage());
            } else if (profileResponse.getCode() == AppConstants.statusOk) {
                this$0.getSessionManager().setUserDetails(profileResponse.getData());
                this$0.updateUserDetails();
            }
        }
    }

    /**
     * Every Success or Failure dismisses the loading dialog that Loading opened, so each request
     * shows one dialog and closes it.
     */
    public static final void handleLogoutResult(AccountFragment this$0, Result result) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        if (result instanceof Result.Loading) {
            LoadingDialog loadingDialog = LoadingDialog.instance;
            Activity activity = this$0.getMActivity();
            Intrinsics.checkNotNull(activity);
            loadingDialog.show(activity, null);
        } else if (result instanceof Result.Success) {
            LoadingDialog.instance.dismiss();
            GenericResponse response = (GenericResponse) ((Result.Success) result).value;
            // statusPaymentRequired counts as a completed logout just like statusOk: both sign out
            // of Firebase if a user is signed in, clear the session and open login.
            if (response.getCode() == AppConstants.statusPaymentRequired
                    || response.getCode() == AppConstants.statusOk) {
                FirebaseAuth firebaseAuth = FirebaseAuthHelper.auth;
                if (firebaseAuth.getCurrentUser() != null) {
                    firebaseAuth.signOut();
                }
                Activity activity = this$0.getMActivity();
                Intrinsics.checkNotNull(activity);
                Toasty.success(activity, response.getMessage(), Toast.LENGTH_LONG, true).show();
                // The session is cleared before LoginActivity is launched, so the login screen
                // starts with no stored user.
                this$0.getSessionManager().clearSession();
                LoginActivity.Companion.launch(this$0.getMActivity(), null, true);
            } else {
                Activity activity = this$0.getMActivity();
                Intrinsics.checkNotNull(activity);
                String message = response.getMessage();
                if (message != null) {
                    Toasty.error(activity, message, Toast.LENGTH_LONG, true).show();
                }
            }
        } else if (result instanceof Result.Failure) {
            LoadingDialog.instance.dismiss();
            Activity activity = this$0.getMActivity();
            Intrinsics.checkNotNull(activity);
            // A Failure with no message only dismisses the dialog and shows nothing.
            String message = ((Result.Failure) result).errorMessage;
            if (message != null) {
                Toasty.error(activity, message, Toast.LENGTH_LONG, true)
                        .show();
            }
        }
    }
}
