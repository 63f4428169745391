/*
 * Runs a posting flow that starts with PgHostelStepOneFragment and uploads that fragment's images
 * one by one. Each successful upload result observed from SubmitMyPostViewModel stores the server
 * name on the current image. It then either uploads the next file from prepareImageUpload or calls
 * goToNextStep. uploadPosition decides which upload result shows or dismisses the shared loading
 * dialog, and hasUnsavedProgress, set through onStateChanged, decides whether leaving asks for
 * confirmation. onValueChanged drives the step indicator and the skip button.
 */
package com.obnozo.ui.activity.submit_post.pg_hostel;

import android.app.Activity;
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
import app.ui.submit.pghostel.PgHostelBaseActivity;
import app.post.pghostel.stepone.PgHostelStepOneFragment;
import app.post.pghostel.stepone.SharingStepThreeFragment;
import app.common.RemoteConfigManager;
import app.common.DynamicLinkHelper;

import com.obnozo.ui.activity.home.HomeActivity;
import com.obnozo.ui.activity.submit_post.SubmitMyPostViewModel;
import com.obnozo.ui.pojo.ImageUploadResponse;
import com.flatmate.R;

import app.util.NetworkUtils;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.util.Objects;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import app.common.AppConstants;
import android.widget.Toast;

public final class PostPgHostelActivity extends PgHostelBaseActivity implements StateListener {
    /**
     * Only "first", "last" and "firstlast" are tested. With "first" the loader appears on that
     * upload's Loading, with "last" it goes away on that upload's Success, and "firstlast" does
     * both for a single upload. The empty default or any other value leaves the loader as it is on
     * Loading and Success.
     */
    public String uploadPosition = "";
    /**
     * Built on first getValue() from this package's store and factory providers, so it is scoped
     * to this activity.
     */
    public final Lazy<SubmitMyPostViewModel>  submitPostViewModel = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(SubmitMyPostViewModel.class), new ViewModelStoreProvider(this), new ViewModelFactoryProvider(this));
    public boolean hasUnsavedProgress=false;

    @Override
    public void createActivityObject() {
        setMActivity(this);
    }

    @Override
    public void initializeObject() {
        ((RelativeLayout)findViewById(R.id.rlStep3)).setVisibility(View.GONE);
        ((RelativeLayout)findViewById(R.id.rlStep4)).setVisibility(View.GONE);
        PgHostelStepOneFragment fragment = new PgHostelStepOneFragment();
        if(getIntent().hasExtra("bundle"))
            fragment.setArguments(getIntent().getBundleExtra("bundle"));
        changeFragment(fragment,true);
        ((AppCompatTextView)findViewById(R.id.tvSteps)).setText(getString(R.string.step_1_people));
        // Highlights no step, since position 1 only sets the text, and decides whether skip shows
        // on the first screen.
        onValueChanged(1);
    }

    @Override
    public void setListeners() {
        ((ImageView)findViewById(R.id.ibBack)).setOnClickListener(view -> { onBackClick(this,view);});
        // Every upload in a chain reports through this one observer, so handleUploadResult runs
        // once per upload.
        submitPostViewModel.getValue().getUploadImageResult().observe(this, result->{
            handleUploadResult(this,result);
        });
        ((AppCompatTextView)findViewById(R.id.tv_skip)).setOnClickListener(view -> { openHome(this,view);});
    }

    public static final void openHome(PostPgHostelActivity activity, View view) {
        HomeActivity.Companion.start(activity,null,true,null);
    }

    public static final void handleUploadResult(PostPgHostelActivity activity, Result result) {
        // Failure dismisses the loader whatever uploadPosition is, so a failed middle upload still
        // clears it. The chain stops there.
        if(result instanceof Result.Failure){
            LoadingDialog.instance.dismiss();
            Toasty.error(activity.getMActivity(),((Result.Failure) result).errorMessage, Toast.LENGTH_LONG, true).show();
        }else if(result instanceof Result.Loading){
            if (Intrinsics.areEqual(activity.uploadPosition, "first") || Intrinsics.areEqual(activity.uploadPosition, "firstlast"))
                LoadingDialog.instance.show(activity.getMActivity(),null);
        }else if(result instanceof Result.Success){
            if (Intrinsics.areEqual(activity.uploadPosition, "last") || Intrinsics.areEqual(activity.uploadPosition, "firstlast"))
                LoadingDialog.instance.dismiss();
            // Only a success code moves the chain. The image's name on the server comes from the
            // response data.
            if(((ImageUploadResponse)((Result.Success) result).value).getCode()== AppConstants.statusOk){
                String image = ((ImageUploadResponse)((Result.Success) result).value).getData().getName();
                if(activity.getSupportFragmentManager().getBackStackEntryCount()>0) {
                    int index = activity.getSupportFragmentManager().getBackStackEntryCount() - 1;
                    FragmentManager.BackStackEntry backEntry = activity.getSupportFragmentManager().getBackStackEntryAt(index);
                    String tag = backEntry.getName();
                    Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
                    // Mark the current image as uploaded, then send the next pending one or finish
                    if(fragment instanceof PgHostelStepOneFragment){
                        PgHostelStepOneFragment stepOne = (PgHostelStepOneFragment)fragment;
                        // These writes use the index as it stands before prepareImageUpload(false)
                        // is called, so they mark the image whose upload just returned.
                        stepOne.getPropertyImageList().get(stepOne.getUploadImageIndex()).setNameOnServer(image);
                        stepOne.getPropertyImageList().get(stepOne.getUploadImageIndex()).setSaveOnServer(true);
                        File file = stepOne.prepareImageUpload(false);
                        // A null file means nothing is left to send, and only then does the flow
                        // move to the next step.
                        if(file != null){
                            Activity fragmentActivity = stepOne.getMActivity();
                            // When NetworkUtils.isNetworkAvailable returns false, the chain stops with a network-error
                            // snackbar. Images uploaded so far keep their server names.
                            if(!NetworkUtils.isNetworkAvailable(fragmentActivity)){
                                View rootView = null;
                                View fragmentView = stepOne.getView();
                                if(fragmentView != null)
                                    rootView = fragmentView.findViewById(R.id.rootView);
                                DynamicLinkHelper.showSnackbar(rootView, stepOne.getString(R.string.error_network_connection), stepOne.getString(R.string.okay));
                                LoadingDialog.instance.dismiss();
                                return;
                            }
                            stepOne.uploadImageFile(file);
                            // Returning here skips goToNextStep, so the step advances only after
                            // the last upload succeeds.
                            return;
                        }
                        stepOne.goToNextStep();
                    }
                }
            }else{
                // A non-OK code dismisses the loader regardless of uploadPosition and stops the
                // chain. A null message shows no toast.
                LoadingDialog.instance.dismiss();
                String message = ((ImageUploadResponse)((Result.Success) result).value).getMessage();
                if(message != null)
                    Toasty.error(activity.getMActivity(),message, Toast.LENGTH_LONG, true).show();
            }
        }
    }

    public static final void onBackClick(PostPgHostelActivity activity,View view) {
        // The toolbar back button skips the back stack check in onBackPressed and always goes
        // through confirmExit.
        activity.confirmExit();
    }

    public final void confirmExit() {
        // With unsaved progress, discard finishes the activity and cancel leaves it open.
        // Otherwise it finishes at once.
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
        // Activity results go only to PgHostelStepOneFragment. Other current fragments get nothing
        // from here.
        if(getFragment()!=null && getFragment() instanceof PgHostelStepOneFragment){
            Fragment fragment = getFragment();
            if(fragment!=null)
                fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        if(getSupportFragmentManager().getBackStackEntryCount()>0) {
            int index = getSupportFragmentManager().getBackStackEntryCount() - 1;
            FragmentManager.BackStackEntry backEntry = getSupportFragmentManager().getBackStackEntryAt(index);
            String tag = backEntry.getName();
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
            // Back from SharingStepThreeFragment pops it and shows step 1 again. Any other top
            // fragment, or an empty back stack, leads to confirmExit.
            if(fragment instanceof SharingStepThreeFragment) {
                super.onBackPressed();
                onValueChanged(1);
                return;
            }
        }
        confirmExit();
    }

    /**
     * Resets every step background to white, then sets the text for position 1, or the text and a
     * highlight for position 2.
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
        // Skip shows only on step 1 with a non-empty userRole in the "bundle" extra. On reopen,
        // isShowSkipOnPplReopenApp decides; otherwise skip shows when isPropertyPostComp is false.
        // All other cases hide it.
        if(position<=1){
            if(!getIntent().hasExtra("bundle"))
                return;
            Bundle diff_bundle = getIntent().getBundleExtra("bundle");
            if(diff_bundle.containsKey("userRole") && !Objects.equals(diff_bundle.getString("userRole"), "")) {
                boolean showSkip;
                if(diff_bundle.getBoolean("is_app_reopen", false))
                    showSkip = new RemoteConfigManager().isShowSkipOnPplReopenApp();
                else
                    showSkip = !new RemoteConfigManager().isPropertyPostComp();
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
        setContentView(R.layout.activity_post_sharing_flat);
    }
    @Override
    public void onStateChanged(boolean state) {
        // The flag is read only by confirmExit.
        this.hasUnsavedProgress = state;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards permission results to any current fragment, not just step one.
        if(getFragment() !=null) {
            Fragment fragment = getFragment();
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
