package app.ixberix.ui;

import android.os.Bundle;

import com.obnozo.ui.activity.home.HomeActivity;

import app.search.filter.AlertMessageDialog;

import k.p.c.o_2;

/**
 * Handle the success response of the alert dialog button action
 */
public final class HomeNavigationClickListener implements AlertMessageDialog.AlertCallback {

    public final SharingFlatStepFourFragment fragment;
    public final o_2<Bundle> bundleHolder;

    public HomeNavigationClickListener(SharingFlatStepFourFragment fragment, o_2<Bundle> bundleHolder) {
        this.fragment = fragment;
        this.bundleHolder = bundleHolder;
    }

    @Override
    public void onCancelClick() {
        // nothing
    }

    @Override
    public void onSuccessClick() {
        // The bundle is read from the holder when the button is clicked, so a value stored after
        // this listener was built is still passed.
        HomeActivity.COMPANION.launch(SharingFlatStepFourFragment.getActivitySafe(fragment), bundleHolder.a, true, null);
    }
}
