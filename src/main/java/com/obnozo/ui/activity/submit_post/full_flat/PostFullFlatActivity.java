/*
 * Hosts a multi-step flow for posting a full flat and keeps a progress header in step with
 * whichever fragment is shown. The step one fragment uploads images one at a time, and
 * handleUploadState, observing the shared view model's result, chains each next upload until none
 * remain and then advances the flow. Fragments report entered data through onStateChanged, and
 * confirmExit reads that flag to decide whether leaving needs a confirmation. Back navigation pops
 * later steps and calls onValueChanged to restore the header.
 */
package com.obnozo.ui.activity.submit_post.full_flat;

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

import com.obnozo.ui.activity.home.HomeActivity;
import com.obnozo.ui.activity.submit_post.SubmitMyPostViewModel;
import com.obnozo.ui.pojo.ImageUploadResponse;
import com.flatmate.R;

import app.databinding.ViewIds;
import app.common.RemoteConfigManager;
import app.common.DynamicLinkHelper;
import app.util.NetworkUtils;
import es.dmoral.toasty.Toasty;
import app.api.Result;
import app.search.filter.AlertMessageDialog;
import app.search.filter.LoadingDialog;
import app.ui.listener2.StateListener;
import app.fullflat.inject.PostFullFlatBaseActivity;
import app.fullflat.ui.FullFlatStepOneFragment;
import app.fullflat.ui.ShareStepThreeFragment;
import app.fullflat.ui.SharingFlatStepFourFragment;

import java.io.File;

import kotlin.Lazy;
import kotlin.jvm.internal.Reflection;
import app.common.AppConstants;
import android.widget.Toast;

public final class PostFullFlatActivity extends PostFullFlatBaseActivity implements StateListener {
    /**
     * Created on first getValue from the activity's ViewModelStore and default factory, so the
     * same instance survives configuration changes.
     */
    public final Lazy viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(SubmitMyPostViewModel.class),
            new ViewModelStoreProvider(this), new ViewModelFactoryProvider(this));
    /**
     * Written only by onStateChanged and read by confirmExit; while true, leaving goes through a
     * discard confirmation.
     */
    public boolean hasUnsavedProgress;
    // "first", "last" or "firstlast": decides when the loading dialog is shown and dismissed
    public String uploadStep = "";

    @Override
    public void createActivityObject() {
        setMActivity(this);
    }

    @Override
    public void initializeObject() {
        ((RelativeLayout) findViewById(ViewIds.rlStep4)).setVisibility(View.GONE);
        Fragment fragment = new FullFlatStepOneFragment();
        // Arguments passed in by the launcher are forwarded unchanged to the first step.
        if (getIntent().hasExtra("bundle")) {
            fragment.setArguments(getIntent().getBundleExtra("bundle"));
        }
        changeFragment(fragment, true);

        ((AppCompatTextView) findViewById(ViewIds.tvSteps)).setText(getString(R.string.full_step_1));
        // Also decides the skip link's visibility from the launch bundle, since that logic lives
        // only in onValueChanged.
        onValueChanged(1);
    }

    @Override
    public void setBinding() {
        setContentView(R.layout.activity_post_sharing_flat);
    }

    @Override
    public void setListeners() {
        ((ImageView) findViewById(ViewIds.ibBack)).setOnClickListener(view -> confirmExit());
        ((SubmitMyPostViewModel) viewModel.getValue()).getUploadImageResult().observe(this, this::handleUploadState);
        ((AppCompatTextView) findViewById(ViewIds.tv_skip)).setOnClickListener(view -> onSkipClicked());
    }

    private void onSkipClicked() {
        // Opens the home screen without finishing this activity.
        HomeActivity.Companion.start(this, null, true, null);
    }

    /**
     * Failure always closes the loading dialog. Loading opens it only for a "first" or "firstlast"
     * step, and Success closes it for a "last" or "firstlast" step or when the chain halts, so one
     * dialog spans a multi-image chain.
     */
    private void handleUploadState(Result state) {
        if (state instanceof Result.Failure) {
            LoadingDialog.instance.dismiss();
            Toasty.error(getMActivity(), ((Result.Failure) state).errorMessage, Toast.LENGTH_LONG, true).show();
        } else if (state instanceof Result.Loading) {
            if ("first".equals(uploadStep) || "firstlast".equals(uploadStep)) {
                LoadingDialog.instance.show(getMActivity(), null);
            }
        } else if (state instanceof Result.Success) {
            // Example: for three uploads whose steps are "first", "" and "last", the dialog opens
            // on the first Loading, stays open through the middle upload and closes on the last
            // Success. A single upload uses "firstlast" to both open and close it.
            if ("last".equals(uploadStep) || "firstlast".equals(uploadStep)) {
                LoadingDialog.instance.dismiss();
            }
            ImageUploadResponse response = (ImageUploadResponse) ((Result.Success) state).value;
            // Any code other than statusOk ends the chain and closes the dialog, whatever the
            // step.
            if (response.getCode() == AppConstants.statusOk) {
                String filename = response.getData().getName();
                // The top fragment is found by using its back-stack entry name as a tag, which
                // requires fragments to be added with a tag equal to that name.
                if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                    int index = getSupportFragmentManager().getBackStackEntryCount() - 1;
                    FragmentManager.BackStackEntry backEntry = getSupportFragmentManager().getBackStackEntryAt(index);
                    Fragment fragment = getSupportFragmentManager().findFragmentByTag(backEntry.getName());
                    // A success that arrives while another step is on top is dropped, and the
                    // dialog stays as the step rules left it.
                    if (fragment instanceof FullFlatStepOneFragment) {
                        FullFlatStepOneFragment stepOneFragment = (FullFlatStepOneFragment) fragment;
                        // mark the current image as uploaded, then continue with the next one
                        stepOneFragment.getPropertyImageList().get(stepOneFragment.getSelectedImagePosition()).setNameOnServer(filename);
                        stepOneFragment.getPropertyImageList().get(stepOneFragment.getSelectedImagePosition()).setSaveOnServer(true);
                        // A null result means no images are left to upload, which is the signal to
                        // move to the next step.
                        File nextFile = stepOneFragment.getImageFileToUpload(false);
                        if (nextFile != null) {
                            // Stopping here with no network is the "halts" case: the dialog is
                            // closed because no further Success will arrive to close it.
                            if (!NetworkUtils.isNetworkAvailable(stepOneFragment.getMActivity())) {
                                View rootView = null;
                                View fragmentView = stepOneFragment.getView();
                                if (fragmentView != null) {
                                    rootView = fragmentView.findViewById(ViewIds.rootView);
                                }
                                DynamicLinkHelper.showSnackbar(rootView,
                                        stepOneFragment.getString(R.string.error_network_connection),
                                        stepOneFragment.getString(R.string.okay));
                                LoadingDialog.instance.dismiss();
                                return;
                            }
                            stepOneFragment.uploadImage(nextFile);
                            // Returning keeps proceedToNextStep from running until the final
                            // upload in the chain has succeeded.
                            return;
                        }
                        stepOneFragment.proceedToNextStep();
                    }
                }
            } else {
                LoadingDialog.instance.dismiss();
                String message = response.getMessage();
                if (message != null) {
                    Toasty.error(getMActivity(), message, Toast.LENGTH_LONG, true).show();
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results go only to the first step, where the image picking and uploading
        // happen.
        if (getFragment() != null && getFragment() instanceof FullFlatStepOneFragment) {
            Fragment fragment = getFragment();
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Only steps three and four pop the back stack and rewind the header (to 1 and 2
        // respectively). Any other top fragment, or an empty stack, falls through to confirmExit,
        // so back from the first step never pops silently.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            int index = getSupportFragmentManager().getBackStackEntryCount() - 1;
            FragmentManager.BackStackEntry backEntry = getSupportFragmentManager().getBackStackEntryAt(index);
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(backEntry.getName());
            if (fragment instanceof ShareStepThreeFragment) {
                super.onBackPressed();
                onValueChanged(1);
                return;
            }
            if (fragment instanceof SharingFlatStepFourFragment) {
                super.onBackPressed();
                onValueChanged(2);
                return;
            }
        }
        confirmExit();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results go to whichever fragment is current, with no step filter.
        if (getFragment() != null) {
            getFragment().onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onStateChanged(boolean isEnteredData) {
        this.hasUnsavedProgress = isEnteredData;
    }

    /**
     * All three bars are reset to white first, so moving back clears the highlights of later
     * steps. Progress 2 colours bar two, and 3 colours bars two and three. Values outside 1 to 3
     * leave the step label unchanged.
     */
    @Override
    public void onValueChanged(int progress) {
        ((RelativeLayout) findViewById(ViewIds.rlStep2)).setBackgroundColor(ContextCompat.getColor(getMActivity(), R.color.white));
        ((RelativeLayout) findViewById(ViewIds.rlStep3)).setBackgroundColor(ContextCompat.getColor(getMActivity(), R.color.white));
        ((RelativeLayout) findViewById(ViewIds.rlStep4)).setBackgroundColor(ContextCompat.getColor(getMActivity(), R.color.white));
        if (progress == 1) {
            ((AppCompatTextView) findViewById(ViewIds.tvSteps)).setText(getString(R.string.full_step_1));
        } else if (progress == 2) {
            ((AppCompatTextView) findViewById(ViewIds.tvSteps)).setText(getString(R.string.full_step_2));
            ((RelativeLayout) findViewById(ViewIds.rlStep2)).setBackgroundColor(ContextCompat.getColor(getMActivity(), R.color.yellow_color));
        } else if (progress == 3) {
            ((AppCompatTextView) findViewById(ViewIds.tvSteps)).setText(getString(R.string.full_step_3));
            ((RelativeLayout) findViewById(ViewIds.rlStep2)).setBackgroundColor(ContextCompat.getColor(getMActivity(), R.color.yellow_color));
            ((RelativeLayout) findViewById(ViewIds.rlStep3)).setBackgroundColor(ContextCompat.getColor(getMActivity(), R.color.yellow_color));
        }
        // The skip link can only appear on the first step. If there is no launch bundle at that
        // step, its visibility is left as it was.
        if (progress <= 1) {

            if (getIntent().hasExtra("bundle")) {

                Bundle bundle = getIntent().getBundleExtra("bundle");

                // A missing or empty "userRole" hides skip. Otherwise the "is_app_reopen" flag
                // chooses which remote-config switch decides.
                if (bundle.containsKey("userRole") && !"".equals(bundle.getString("userRole"))) {

                    boolean isOpenTime = bundle.getBoolean("is_app_reopen", false);

                    if (isOpenTime) {
                        // On a reopen, skip is shown only when remote config enables it.
                        if (new RemoteConfigManager().isShowSkipOnPplReopenApp()) {
                            ((AppCompatTextView) findViewById(ViewIds.tv_skip)).setVisibility(View.VISIBLE);
                        } else {
                            ((AppCompatTextView) findViewById(ViewIds.tv_skip)).setVisibility(View.GONE);
                        }
                    } else {
                        // On a normal launch, this flag works the other way round: skip is hidden
                        // when it is set.
                        if (new RemoteConfigManager().isPropertyPostComp()) {
                            ((AppCompatTextView) findViewById(ViewIds.tv_skip)).setVisibility(View.GONE);
                        } else {
                            ((AppCompatTextView) findViewById(ViewIds.tv_skip)).setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    ((AppCompatTextView) findViewById(ViewIds.tv_skip)).setVisibility(View.GONE);
                }
            }
        } else {
            ((AppCompatTextView) findViewById(ViewIds.tv_skip)).setVisibility(View.GONE);
        }
        // The optional label belongs only to step three.
        if (progress == 3)
            ((AppCompatTextView) findViewById(ViewIds.tv_optional)).setVisibility(View.VISIBLE);
        else
            ((AppCompatTextView) findViewById(ViewIds.tv_optional)).setVisibility(View.GONE);
    }

    public final void confirmExit() {
        // Cancel leaves the user in the flow; discard finishes the activity, as it does directly
        // when there is no unsaved progress.
        if (hasUnsavedProgress) {
            AlertMessageDialog.instance.show(getMActivity(), getString(R.string.quit_without), getString(R.string.your_progress_on), getString(R.string.discard), getString(R.string.cancel), new AlertMessageDialog.AlertCallback() {
                @Override
                public void onCancelClick() {}

                @Override
                public void onSuccessClick() {
                    PostFullFlatActivity.this.finish();
                }
            }, true);
        } else {
            finish();
        }
    }
}
