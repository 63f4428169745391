package com.obnozo.ui.activity.submit_post.sharing_flat;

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

import com.flatmate.R;
import com.obnozo.ui.activity.home.HomeActivity;
import com.obnozo.ui.activity.submit_post.SubmitMyPostViewModel;
import com.obnozo.ui.activity.submit_post.full_flat.ViewModelFactoryProvider;
import com.obnozo.ui.activity.submit_post.full_flat.ViewModelStoreProvider;
import com.obnozo.ui.pojo.ImageUploadResponse;

import java.io.File;

import app.api.Result;
import app.common.DynamicLinkHelper;
import app.common.RemoteConfigManager;
import app.flat.listing.sharing.RoomDetailsFragment;
import app.flat.listing.sharing.SharingFlatStepFourFragment;
import app.flat.listing.sharing.SharingFlatStepOneFragment;
import app.flat.listing.sharing.SharingFlatStepThreeFragment;
import app.search.filter.AlertMessageDialog;
import app.search.filter.LoadingDialog;
import app.ui.listener2.StateListener;
import app.ui.submit.sharingflat.SharingFlatBaseActivity;
import app.util.NetworkUtils;
import es.dmoral.toasty.Toasty;
import kotlin.Lazy;
import kotlin.jvm.internal.Reflection;
import app.common.AppConstants;
import android.widget.Toast;

/**
 * Hosts the sharing-flat posting steps (details, rooms, tenants, extras), draws the step indicator
 * above them, and chains step one's image uploads from the shared view model's upload state.
 */
public final class PostSharingFlatActivity extends SharingFlatBaseActivity implements StateListener {
    /**
     * Scoped to this activity's ViewModelStore with its default factory; step one uploads through it.
     */
    public final Lazy<SubmitMyPostViewModel> viewModel = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(SubmitMyPostViewModel.class),
            new ViewModelStoreProvider(this), new ViewModelFactoryProvider(this));
    /**
     * Updated through onStateChanged. While true, every exit path asks before discarding.
     */
    public boolean hasUnsavedProgress;
    // "first", "last" or "firstlast", set by step one: decides when the loading dialog is shown and dismissed
    public String sharingStep = "";

    @Override
    public void createActivityObject() {
        setMActivity(this);
    }

    @Override
    public void initializeObject() {
        // Step one gets the launch bundle (the property when editing); onValueChanged reads it for skip.
        Fragment fragment = new SharingFlatStepOneFragment();
        if (getIntent().hasExtra("bundle")) {
            fragment.setArguments(getIntent().getBundleExtra("bundle"));
        }
        changeFragment(fragment, true);
        onValueChanged(1);
    }

    @Override
    public void setBinding() {
        setContentView(R.layout.activity_post_sharing_flat);
    }

    @Override
    public void setListeners() {
        ((ImageView) findViewById(R.id.ibBack)).setOnClickListener(view -> confirmExit());
        viewModel.getValue().getUploadImageResult().observe(this, this::handleUploadState);
        ((AppCompatTextView) findViewById(R.id.tv_skip)).setOnClickListener(view -> HomeActivity.Companion.start(this, null, true, null));
    }

    /**
     * Failure always closes the loading dialog. Loading opens it only for a "first" or "firstlast"
     * upload, and Success closes it for a "last" or "firstlast" one or when the server code is not 200,
     * so one dialog spans the chain.
     */
    private void handleUploadState(Result state) {
        if (state instanceof Result.Failure) {
            LoadingDialog.instance.dismiss();
            Toasty.error(getMActivity(), ((Result.Failure) state).errorMessage, Toast.LENGTH_LONG, true).show();
        } else if (state instanceof Result.Loading) {
            if ("first".equals(sharingStep) || "firstlast".equals(sharingStep)) {
                LoadingDialog.instance.show(getMActivity(), null);
            }
        } else if (state instanceof Result.Success) {
            if ("last".equals(sharingStep) || "firstlast".equals(sharingStep)) {
                LoadingDialog.instance.dismiss();
            }
            ImageUploadResponse response = (ImageUploadResponse) ((Result.Success) state).value;
            if (response.getCode() == AppConstants.statusOk) {
                Fragment fragment = topFragment();
                if (fragment instanceof SharingFlatStepOneFragment) {
                    SharingFlatStepOneFragment stepOne = (SharingFlatStepOneFragment) fragment;
                    // mark the current image as uploaded, then continue with the next one
                    stepOne.getPropertyImageList().get(stepOne.getUploadImageIndex()).setNameOnServer(response.getData().getName());
                    stepOne.getPropertyImageList().get(stepOne.getUploadImageIndex()).setSaveOnServer(true);
                    File nextFile = stepOne.findPendingImageFile(false);
                    if (nextFile != null) {
                        // Offline, a snackbar is shown and the chain halts; Next resumes it.
                        if (!NetworkUtils.isNetworkAvailable(stepOne.getMActivity())) {
                            DynamicLinkHelper.showSnackbar(stepOne.requireView().findViewById(R.id.rootView),
                                    getString(R.string.error_network_connection), getString(R.string.okay));
                            LoadingDialog.instance.dismiss();
                            return;
                        }
                        stepOne.uploadImage(nextFile);
                        return;
                    }
                    stepOne.goToNextStep();
                }
            } else {
                LoadingDialog.instance.dismiss();
                if (response.getMessage() != null) {
                    Toasty.error(getMActivity(), response.getMessage(), Toast.LENGTH_LONG, true).show();
                }
            }
        }
    }

    /**
     * The fragment of the top back-stack entry, looked up by its name used as the fragment tag.
     */
    private Fragment topFragment() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            int index = getSupportFragmentManager().getBackStackEntryCount() - 1;
            FragmentManager.BackStackEntry backEntry = getSupportFragmentManager().getBackStackEntryAt(index);
            return getSupportFragmentManager().findFragmentByTag(backEntry.getName());
        }
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only step one receives activity results.
        if (getFragment() instanceof SharingFlatStepOneFragment) {
            getFragment().onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Back from steps two to four pops one entry and repaints the indicator for the step below.
        Fragment fragment = topFragment();
        int previousStep = fragment instanceof RoomDetailsFragment ? 1
                : fragment instanceof SharingFlatStepThreeFragment ? 2
                : fragment instanceof SharingFlatStepFourFragment ? 3 : 0;
        if (previousStep > 0) {
            super.onBackPressed();
            onValueChanged(previousStep);
            return;
        }
        confirmExit();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (getFragment() != null) {
            getFragment().onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onStateChanged(boolean isEnteredData) {
        this.hasUnsavedProgress = isEnteredData;
    }

    /**
     * Bars 2 up to the step are highlighted and the step text set. Skip is offered only on step one,
     * "optional" only on step four.
     */
    @Override
    public void onValueChanged(int progress) {
        int[] bars = {R.id.rlStep2, R.id.rlStep3, R.id.rlStep4};
        int[] steps = {R.string.sharing_step_1, R.string.sharing_step_2, R.string.sharing_step_3, R.string.sharing_step_4};
        for (int i = 0; i < bars.length; i++) {
            ((RelativeLayout) findViewById(bars[i])).setBackgroundColor(ContextCompat.getColor(getMActivity(),
                    i + 2 <= progress ? R.color.yellow_color : R.color.white));
        }
        if (progress >= 1 && progress <= 4) {
            ((AppCompatTextView) findViewById(R.id.tvSteps)).setText(getString(steps[progress - 1]));
        }
        boolean showSkip = false;
        if (progress <= 1 && getIntent().hasExtra("bundle")) {
            Bundle bundle = getIntent().getBundleExtra("bundle");
            if (bundle.containsKey("userRole") && !"".equals(bundle.getString("userRole"))) {
                // A reopened app and a first-time entry are governed by separate remote flags.
                if (bundle.getBoolean("is_app_reopen", false)) {
                    showSkip = new RemoteConfigManager().isShowSkipOnPplReopenApp();
                } else {
                    showSkip = !new RemoteConfigManager().isPropertyPostComp();
                }
            }
        }
        ((AppCompatTextView) findViewById(R.id.tv_skip)).setVisibility(showSkip ? View.VISIBLE : View.GONE);
        ((AppCompatTextView) findViewById(R.id.tv_optional)).setVisibility(progress == 4 ? View.VISIBLE : View.GONE);
    }

    /**
     * Discard finishes the activity, and Cancel keeps the user on the form. With no unsaved
     * progress, the activity finishes without asking.
     */
    public final void confirmExit() {
        if (hasUnsavedProgress) {
            AlertMessageDialog.instance.show(getMActivity(), getString(R.string.quit_without), getString(R.string.your_progress_on), getString(R.string.discard), getString(R.string.cancel), new AlertMessageDialog.AlertCallback() {
                @Override
                public void onCancelClick() {}

                @Override
                public void onSuccessClick() {
                    PostSharingFlatActivity.this.finish();
                }
            }, true);
        } else {
            finish();
        }
    }
}
