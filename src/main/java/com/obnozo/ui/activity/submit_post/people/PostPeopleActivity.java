/*
 * Runs a two-step posting flow inside one activity. initializeObject opens
 * PostPeopleStepOneFragment with the intent's "bundle" extra, and onValueChanged keeps the step
 * indicator and the skip button in line with the current step. A profile result observed from
 * UserAccountViewModel is saved to the session and merged into a Firestore "Users" document, and
 * then moves step one forward if that fragment is on top of the back stack. hasUnsavedProgress is
 * the only state shared across methods: onStateChanged sets it and confirmExit reads it before
 * leaving.
 */
package com.obnozo.ui.activity.submit_post.people;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelLazy;

import app.api.Result;
import app.search.filter.AlertMessageDialog;
import app.search.filter.LoadingDialog;
import app.ui.listener2.StateListener;
import app.people.inject.PostPeopleBaseActivity;
import app.flow.action.PeopleStepTwoFragment;
import app.flow.action.PostPeopleStepOneFragment;
import app.common.RemoteConfigManager;

import com.obnozo.ui.activity.accounts.view_models.UserAccountViewModel;
import com.obnozo.ui.activity.home.HomeActivity;
import com.obnozo.ui.pojo.UserDetails;
import com.obnozo.ui.pojo.UserLoginResponse;
import com.flatmate.R;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.SetOptions;

import es.dmoral.toasty.Toasty;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import kotlin.Lazy;
import kotlin.jvm.internal.Reflection;
import app.common.AppConstants;
import android.widget.Toast;

public final class PostPeopleActivity extends PostPeopleBaseActivity implements StateListener {
    /**
     * Starts false and changes only through onStateChanged; while true, every exit path shows a
     * discard dialog instead of finishing straight away.
     */
    public boolean hasUnsavedProgress=false;
    /**
     * Used only by handleProfileResult, to write the signed-in user's record.
     */
    public final FirebaseFirestore firestore = FirebaseFirestore.getInstance();
    /**
     * ViewModelLazy creates the view model on the first getValue(), in this activity's
     * ViewModelStore and with its default factory, so the instance lasts across configuration
     * changes of this activity.
     */
    public final Lazy<UserAccountViewModel> userAccountViewModel = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(UserAccountViewModel.class), new ViewModelStoreProvider(this), new ViewModelFactoryProvider(this));

    @Override
    public void createActivityObject() {
        // The getMActivity calls below use this as the context for dialogs, toasts and colour
        // lookups.
        setMActivity(this);
    }

    @Override
    public void initializeObject() {
        ((RelativeLayout)findViewById(R.id.rlStep3)).setVisibility(View.GONE);
        ((RelativeLayout)findViewById(R.id.rlStep4)).setVisibility(View.GONE);
        ((AppCompatTextView)findViewById(R.id.tvToolbarTitle)).setText(getString(R.string.post_your_requirment));
        // Intent extras under "bundle" are passed on unchanged as the fragment's arguments;
        // without them the fragment has no arguments.
        PostPeopleStepOneFragment fragment = new PostPeopleStepOneFragment();
        if(getIntent().hasExtra("bundle"))
            fragment.setArguments(getIntent().getBundleExtra("bundle"));
        changeFragment(fragment,true);
        // Puts the indicator on step 1 and decides the skip button's visibility for the first
        // screen.
        onValueChanged(1);
    }

    @Override
    public void setListeners() {
        ((ImageView)findViewById(R.id.ibBack)).setOnClickListener(view -> { onBackClick(this,view);});
        ((AppCompatTextView)findViewById(R.id.tv_skip)).setOnClickListener(view -> { openHome(this,view);});
        // With the activity as lifecycle owner, results arrive only while it is active, and the
        // observer is dropped when it is destroyed.
        userAccountViewModel.getValue().profileResult.observe(this, result->{
            handleProfileResult(this,result);
        });
    }

    /**
     * Static and handed the activity explicitly. Failure dismisses the loader and toasts the
     * error, Loading shows the loader, and Success dismisses it and then branches on the response
     * code. Any other Result type is ignored.
     */
    public static final void handleProfileResult(PostPeopleActivity activity, Result result) {
        if(result instanceof Result.Failure){
            LoadingDialog.instance.dismiss();
            Toasty.error(activity.getMActivity(),((Result.Failure) result).errorMessage, Toast.LENGTH_LONG, true).show();
        }else if(result instanceof Result.Loading){
            LoadingDialog.instance.show(activity.getMActivity(),null);
        }else if(result instanceof Result.Success){
            LoadingDialog.instance.dismiss();
            UserLoginResponse userLoginResponse = (UserLoginResponse)((Result.Success) result).value;
            // A payment-required code only logs the user out with the server message. The session
            // and Firestore are left untouched and the step does not advance.
            if(userLoginResponse.getCode()== AppConstants.statusPaymentRequired){
                activity.logoutUser(userLoginResponse.getMessage());
            }else if(userLoginResponse.getCode()== AppConstants.statusOk){
                // The session is updated before the remote write, so local data stays current even
                // if the write later fails.
                activity.getSessionManager().setUserDetails(userLoginResponse.getData());
                UserDetails data = userLoginResponse.getData();
                // The keys written here are the field names stored in the Firestore document.
                Map<String, Object> user = new HashMap<String, Object>();
                user.put("name", data.getFull_name());
                user.put("email", data.getEmail_id());
                user.put("image", data.getImage());
                user.put("phone", data.getMobile());
                user.put("city", data.getCity());
                user.put("user_id", data.getId());
                user.put("gender", data.getGender());
                user.put("user_role", data.getRole());
                // Device clock time in milliseconds since the epoch, not a server timestamp.
                user.put("timestamp", System.currentTimeMillis());
                // The document id is the user id. SetOptions.merge overwrites only these fields
                // and keeps any others already in the document. No completion listener is
                // attached, so the flow goes on without waiting for the write.
                activity.firestore.collection("Users")
                        .document(data.getId())
                        .set(user, SetOptions.merge());
                // The newest back stack entry's name is used as a fragment tag, which only works
                // when entries are named with their fragment's tag. With an empty back stack
                // nothing moves forward.
                if(activity.getSupportFragmentManager().getBackStackEntryCount()>0) {
                    int index = activity.getSupportFragmentManager().getBackStackEntryCount() - 1;
                    FragmentManager.BackStackEntry backEntry = activity.getSupportFragmentManager().getBackStackEntryAt(index);
                    String tag = backEntry.getName();
                    Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
                    // Profile image is stored, so the first step can move on
                    if(fragment instanceof PostPeopleStepOneFragment){
                        PostPeopleStepOneFragment fragmentobj = (PostPeopleStepOneFragment)fragment;
                        fragmentobj.setHasCustomImage(true);
                        fragmentobj.openNextStep();
                    }
                }
            }else{
                // For any other code the loader is already dismissed. A null message shows
                // nothing, so the user stays on the same step.
                String message = userLoginResponse.getMessage();
                if(message != null)
                    Toasty.error(activity.getMActivity(),message, Toast.LENGTH_LONG, true).show();
            }
        }
    }

    /**
     * Only starts HomeActivity and does not finish this activity itself.
     */
    public static final void openHome(PostPeopleActivity activity, View view) {
        HomeActivity.Companion.start(activity,null,true,null);
    }

    public static final void onBackClick(PostPeopleActivity activity,View view) {
        activity.confirmExit();
    }

    /**
     * Both the toolbar back button and the system back button (outside step two) end up here.
     */
    public final void confirmExit() {
        if(hasUnsavedProgress){
            AlertMessageDialog.instance.show(getMActivity(),getString(R.string.quit_without), getString(R.string.your_progress_on),getString(R.string.discard),getString(R.string.cancel), new AlertMessageDialog.AlertCallback() {
                @Override
                public void onSuccessClick() {
                    finish();
                }
                @Override
                public void onCancelClick() {
                }
            },true);
        }else{
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only step one gets activity results from here. Any other current fragment gets nothing.
        if(getFragment()!=null && getFragment() instanceof PostPeopleStepOneFragment){
            Fragment fragment = getFragment();
            if(fragment!=null)
                fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Back from step two pops the fragment and resets the indicator to step 1. From step one,
        // or with an empty back stack, it goes through confirmExit instead of popping.
        if(getSupportFragmentManager().getBackStackEntryCount()>0) {
            int index = getSupportFragmentManager().getBackStackEntryCount() - 1;
            FragmentManager.BackStackEntry backEntry = getSupportFragmentManager().getBackStackEntryAt(index);
            String tag = backEntry.getName();
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
            if(fragment instanceof PeopleStepTwoFragment) {
                super.onBackPressed();
                onValueChanged(1);
                return;
            }
        }
        confirmExit();
    }

    /**
     * All step backgrounds are reset to white first, so only the step matching position is
     * highlighted. Any position other than 1 or 2 leaves the text unchanged and nothing
     * highlighted.
     */
    @Override
    public void onValueChanged(int position) {
        ((RelativeLayout)findViewById(R.id.rlStep2)).setBackgroundColor(ContextCompat.getColor(getMActivity(),R.color.white));
        ((RelativeLayout)findViewById(R.id.rlStep3)).setBackgroundColor(ContextCompat.getColor(getMActivity(),R.color.white));
        ((RelativeLayout)findViewById(R.id.rlStep4)).setBackgroundColor(ContextCompat.getColor(getMActivity(),R.color.white));
        switch (position){
            case 1:
                ((AppCompatTextView)findViewById(R.id.tvSteps)).setText(getString(R.string.step_1_people));
                break;
            case 2:
                ((AppCompatTextView)findViewById(R.id.tvSteps)).setText(getString(R.string.step_2_people));
                ((RelativeLayout)findViewById(R.id.rlStep2)).setBackgroundColor(ContextCompat.getColor(getMActivity(),R.color.yellow_color));
                break;
        }
        // Skip is shown only on step 1, with a "bundle" extra whose userRole is non-empty, and
        // when the chosen remote flag allows it. Every other path falls through and hides it.
        // Example: position 2 always hides it.
        if(position<=1){
            if(!getIntent().hasExtra("bundle"))
                return;
            Bundle diff_bundle = getIntent().getBundleExtra("bundle");
            if(diff_bundle.containsKey("userRole") && !Objects.equals(diff_bundle.getString("userRole"), "")) {
                boolean showSkip;
                // A missing is_app_reopen counts as false. In that case skip shows when the
                // IS_PEOPLE_POST_COMP remote value is false.
                if(diff_bundle.getBoolean("is_app_reopen", false))
                    showSkip = new RemoteConfigManager().isShowSkipOnPplReopenApp();
                else
                    showSkip = !new RemoteConfigManager().remoteConfig.getBoolean(RemoteConfigManager.RemoteConfigKey.IS_PEOPLE_POST_COMP.value);
                if(showSkip){
                    ((AppCompatTextView)findViewById(R.id.tv_skip)).setVisibility(View.VISIBLE);
                    return;
                }
            }
        }
        ((AppCompatTextView)findViewById(R.id.tv_skip)).setVisibility(View.GONE);
    }

    @Override
    public void setBinding() {
        // initializeObject and onValueChanged look up views in this layout, so it must be set
        // before they run.
        setContentView(R.layout.activity_post_sharing_flat);
    }

    @Override
    public void onStateChanged(boolean hasState) {
        // Whatever calls this listener decides whether leaving needs the discard dialog.
        this.hasUnsavedProgress = hasState;
    }

    /**
     * Permission results go to whichever fragment is current, as in the other post flows.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Unlike onActivityResult, this forwards to any current fragment, not just step one.
        if(getFragment() !=null) {
            getFragment().onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
