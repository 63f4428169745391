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

import d.a.b.a.a;

import e.q.e0;
import e.q.f0;
import e.q.g0;
import e.z.u;

import h.a.a.d_2;

import k.c;
import k.l.l_2;
import k.p.c.h_2;
import k.p.c.p_2;

/**
 * Account screen. It is also the callback for its own logout dialog, so confirming logout reaches
 * onSuccessClick.
 */
public final class AccountFragment extends BaseAccountFragment implements AlertMessageDialog.AlertCallback {
    public final c viewModel;

    public AccountFragment() {
        final k.p.b.a<Fragment> ownerProducer = new k.p.b.a<Fragment>() {

            @Override
            public Fragment invoke() {
                return AccountFragment.this;
            }
        };
        // The view model is created on first getValue, from this fragment's own store.
        viewModel = a.t(this,
                p_2.a(UserAccountViewModel.class),
                new k.p.b.a<f0>() {

                    @Override
                    public f0 invoke() {
                        f0 viewModelStore = ((g0) ownerProducer.invoke())
                                .getViewModelStore();
                        h_2.d(viewModelStore, "ownerProducer().viewModelStore");
                        return viewModelStore;
                    }
                },
                new k.p.b.a<e0.b>() {

                    @Override
                    public e0.b invoke() {
                        Object owner = ownerProducer.invoke();
                        // Uses the owner's default factory when it supplies one, and otherwise
                        // this fragment's factory from the base class.
                        e.q.h_2 hiltViewModelOwner = (owner instanceof e.q.h_2 ? (e.q.h_2) owner : null);
                        e0.b factory = (hiltViewModelOwner != null
                                ? hiltViewModelOwner.getDefaultViewModelProviderFactory() : null);
                        if (factory == null) {
                            factory = AccountFragment.this.getDefaultViewModelProviderFactory();
                        }
                        h_2.d(factory, "(ownerProducer() as? Has\u2026tViewModelProviderFactory");
                        return factory;
                    }
                });
    }

    public final UserAccountViewModel getViewModel() {
        return (UserAccountViewModel) viewModel.getValue();
    }

    @Override
    public void createActivityObject() {
        setMActivity(getActivity());
    }

    @Override
    public void initializeObject() {
        String[] delete_messages = getResources().getStringArray(R.array.delete_account_message);
        h_2.d(delete_messages, "resources.getStringArray\u2026y.delete_account_message)");
    }

    @Override
    public void setListeners() {
        ((RelativeLayout) (getView() == null ? null : getView().findViewById(ViewIds.rlRateApp)))
                .setOnClickListener(view -> rateApp(AccountFragment.this, view));
        ((RelativeLayout) (getView() == null ? null : getView().findViewById(ViewIds.rlSupportChat)))
                .setOnClickListener(view -> openCustomerSupport(AccountFragment.this, view));
        ((RelativeLayout) (getView() == null ? null : getView().findViewById(ViewIds.rlLorviVel)))
                .setOnClickListener(view -> openSubscriptionPlans(AccountFragment.this, view));
        ((RelativeLayout) (getView() == null ? null : getView().findViewById(ViewIds.rlShare)))
                .setOnClickListener(view -> shareApp(AccountFragment.this, view));
        ((RelativeLayout) (getView() == null ? null : getView().findViewById(ViewIds.rlMyPostListing)))
                .setOnClickListener(view -> openMyPostListing(AccountFragment.this, view));
        ((RelativeLayout) (getView() == null ? null : getView().findViewById(ViewIds.rlBlockedUsers)))
                .setOnClickListener(view -> openBlockedUsers(AccountFragment.this, view));
        ((ImageView) (getView() == null ? null : getView().findViewById(ViewIds.ibEditProfile)))
                .setOnClickListener(view -> openEditProfile(AccountFragment.this, view));

        // Logout and profile results arrive through these two handlers. Each handler receives the
        // fragment explicitly.
        getViewModel().genericResult.e(this, result -> handleLogoutResult(AccountFragment.this, result));
        getViewModel().profileResult.e(this, result -> handleUserLoginResult(AccountFragment.this, result));
        ((AppCompatButton) (getView() == null ? null : getView().findViewById(ViewIds.rlLogout)))
                .setOnClickListener(view -> onLogoutClick(AccountFragment.this, view));
        ((RelativeLayout) (getView() == null ? null : getView().findViewById(ViewIds.btDeleteAccount)))
                .setOnClickListener(view -> onDeleteAccountClick(AccountFragment.this, view));

        Activity activity = getMActivity();
        h_2.c(activity);
        // The profile refresh starts only when this check passes. Otherwise no request is sent and
        // the session's stored details stay on screen.
        if (u.R(activity)) {
            UserAccountViewModel viewModel = getViewModel();
            viewModel.getClass();
            l_2.y(a.N(viewModel), null, null, new UserProfileCoroutine(viewModel, null), 3, null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so details changed elsewhere in the session show when the screen
        // returns.
        updateUserDetails();
    }

    @Override
    public void showViews() {
        ((RelativeLayout) (getView() == null ? null : getView().findViewById(ViewIds.rlLorviVel)))
                .setVisibility(new RemoteConfigManager().remoteConfig
                        .d(RemoteConfigManager.ConfigKey.IS_SHOW_SUBSCRIPTION_PLAN_LIST.key)
                        ? View.VISIBLE : View.GONE);

        ((AppCompatTextView) (getView() == null ? null : getView().findViewById(ViewIds.tv_app_version)))
                .setText(h_2.j(getString(R.string.version), "2.1.76"));
    }

    public static final void onLogoutClick(AccountFragment this$0, View view) {
        h_2.e(this$0, "this$0");
        AlertMessageDialog dialog = AlertMessageDialog.instance;
        Activity activity = this$0.getMActivity();
        h_2.c(activity);
        String string = this$0.getString(R.string.logout);
        h_2.d(string, "getString(R.string.logout)");
        String string2 = this$0.getString(R.string.do_you_want_logout);
        h_2.d(string2, "getString(R.string.do_you_want_logout)");
        String string3 = this$0.getString(R.string.yes);
        h_2.d(string3, "getString(R.string.yes)");
        String string4 = this$0.getString(R.string.cancel);
        h_2.d(string4, "getString(R.string.cancel)");
        // This fragment is the callback. Confirming leads to onSuccessClick, and cancelling does
        // nothing.
        dialog.show(activity, string, string2, string3, string4, this$0, true);
    }

    @Override
    public void onSuccessClick() {
        Activity activity = getMActivity();
        h_2.c(activity);
        if (u.R(activity)) {
            UserAccountViewModel viewModel = getViewModel();
            viewModel.getClass();
            l_2.y(a.N(viewModel), null, null, new UserLogoutCoroutine(viewModel, null), 3, null);
        } else {
            Activity errorActivity = getMActivity();
            h_2.c(errorActivity);
            String message = getString(R.string.error_network_connection);
            h_2.e(errorActivity, "context");
            // A null message shows no toast at all.
            if (message != null) {
                d_2.b(errorActivity, message, Toast.LENGTH_LONG, true).show();
            }
        }
    }

    @Override
    public void onCancelClick() {

    }

    @Override
    public View setBinding(LayoutInflater inflater, ViewGroup viewGroup) {
        h_2.e(inflater, "inflater");
        View view = inflater.inflate(R.layout.fragment_account, viewGroup, false);
        h_2.c(view);
        return view;
    }

    @Override
    public void _$_clearFindViewByIdCache() {}

    public static final void onDeleteAccountClick(AccountFragment this$0, View view) {
        h_2.e(this$0, "this$0");
        Bundle bundle = new Bundle();
        // Account deletion goes through the report screen, marked by source_type.
        bundle.putString("source_type", "delete_account");
        ReportSendActivity.launch(this$0.getMActivity(), bundle);
    }

    public static final void openSubscriptionPlans(AccountFragment this$0, View view) {
        h_2.e(this$0, "this$0");
        Bundle bundle = new Bundle();
        // The plan list opens as optional here, with "account" recorded as its origin.
        bundle.putBoolean("is_compulsary", false);
        bundle.putString("open_from", "account");
        SubscriptionPlanListActivity.launch(this$0.getMActivity(), bundle);
    }

    public static final void shareApp(AccountFragment this$0, View view) {
        h_2.e(this$0, "this$0");
        // Plain-text share message built from the localized app name.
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
        h_2.e(this$0, "this$0");
        try {
            this$0.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(h_2.j("market://details?id=", this$0.requireActivity().getPackageName()))));
        } catch (Exception exception) {
            try {
                this$0.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(h_2.j("http://play.google.com/store/apps/details?id=",
                                this$0.requireActivity().getPackageName()))));
            } catch (Exception e2) {

            }
        }
    }

    public static final void openEditProfile(AccountFragment this$0, View view) {
        h_2.e(this$0, "this$0");
        Activity activity = this$0.getMActivity();
        h_2.c(activity);
        activity.startActivity(new Intent(activity, EditProfileActivity.class));
    }

    public static final void openBlockedUsers(AccountFragment this$0, View view) {
        h_2.e(this$0, "this$0");
        Activity activity = this$0.getMActivity();
        h_2.c(activity);
        activity.startActivity(new Intent(activity, BlockUserListActivity.class));
    }

    public static final void openMyPostListing(AccountFragment this$0, View view) {
        h_2.e(this$0, "this$0");
        Activity activity = this$0.getMActivity();
        h_2.c(activity);
        activity.startActivity(new Intent(activity, MyPostListActivity.class));
    }

    public static final void openCustomerSupport(AccountFragment this$0, View view) {
        h_2.e(this$0, "this$0");
        Activity activity = this$0.getMActivity();
        h_2.c(activity);
        activity.startActivity(new Intent(activity, CustomerSupportActivity.class));
    }

    public final void updateUserDetails() {
        // Reads from the stored session, not the server. Fresh data arrives only through
        // handleUserLoginResult.
        UserDetails userDetails = getSessionManager().getUserDetails();
        ((AppCompatTextView) (getView() == null ? null : getView().findViewById(ViewIds.tvUserName)))
                .setText(userDetails.fetchUserFullName());
        ((AppCompatTextView)(getView() == null ? null : getView().findViewById(ViewIds.tvMobileNumber)))
                .setText(h_2.j("+91-", userDetails.getMobile()));

        App app = App.instance;
        h_2.c(app);
        // Loads with the App instance rather than the fragment, using user_pic as the drawable set
        // on the request.
        f.b.a.h_2 request = (f.b.a.h_2) ((f.b.a.h_2) f.b.a.b.e(app).n(userDetails.getImage())
                .k(R.drawable.user_pic))
                .e(R.drawable.user_pic);
        request.y((ImageView)
                        (getView() == null ? null : getView().findViewById(ViewIds.ivUserImage)));
    }

    /**
     * Only Success results are handled. Loading and Failure from the profile request are ignored.
     */
    public static final void handleUserLoginResult(AccountFragment this$0, Result result) {
        h_2.e(this$0, "this$0");
        if (result instanceof Result.Success) {
            UserLoginResponse profileResponse = (UserLoginResponse) ((Result.Success) result).value;
            // Code 402 logs the user out with the server's message. Code 200 stores the returned
            // details and redraws them. Any other code changes nothing.
            if (profileResponse.getCode() == 402) {
                this$0.logoutUser(profileResponse.getMessage());
            } else if (profileResponse.getCode() == 200) {
                this$0.getSessionManager().setUserDetails(profileResponse.getData());
                this$0.updateUserDetails();
            }
        }
    }

    public static final void handleLogoutResult(AccountFragment this$0, Result result) {
        h_2.e(this$0, "this$0");
        if (result instanceof Result.Loading) {
            // The loading dialog opens on Loading and is dismissed on Success and on Failure.
            LoadingDialog loadingDialog = LoadingDialog.instance;
            Activity activity = this$0.getMActivity();
            h_2.c(activity);
            loadingDialog.show(activity, null);
        } else if (result instanceof Result.Success) {
            LoadingDialog.instance.dismiss();
            GenericResponse response = (GenericResponse) ((Result.Success) result).value;
            // Codes 402 and 200 both end the local session. The session is cleared before
            // launching the login screen.
            if (response.getCode() == 402
                    || response.getCode() == 200) {
                FirebaseAuth firebaseAuth = FirebaseAuthHelper.firebaseAuth;
                // Firebase sign-out runs only when this field is set.
                if (firebaseAuth.f_3 != null) {
                    firebaseAuth.f();
                }
                Activity activity = this$0.getMActivity();
                h_2.c(activity);
                d_2.c(activity, response.getMessage(), Toast.LENGTH_LONG, true).show();
                this$0.getSessionManager().clearSession();
                LoginActivity.launch(this$0.getMActivity(), null, true);
            } else {
                Activity activity = this$0.getMActivity();
                h_2.c(activity);
                String message = response.getMessage();
                if (message != null) {
                    d_2.b(activity, message, Toast.LENGTH_LONG, true).show();
                }
            }
        } else if (result instanceof Result.Failure) {
            LoadingDialog.instance.dismiss();
            Activity activity = this$0.getMActivity();
            h_2.c(activity);
            // A Failure with a null message just closes the loading dialog.
            String message = ((Result.Failure) result).errorMessage;
            if (message != null) {
                d_2.b(activity, message, Toast.LENGTH_LONG, true)
                        .show();
            }
        }
    }
}
