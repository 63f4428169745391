/*
 * Alert dialog callback that, on confirm, launches HomeActivity from the fragment's activity with
 * a bundle held in a Kotlin ObjectRef; cancel does nothing.
 */
package app.fullflat.ui;

import android.os.Bundle;

import com.obnozo.ui.activity.home.HomeActivity;

import app.search.filter.AlertMessageDialog;

import kotlin.jvm.internal.Ref;

/**
 * Handle the success response of the alert dialog button action
 */
public final class HomeNavigationClickListener implements AlertMessageDialog.AlertCallback {

    public final SharingFlatStepFourFragment fragment;
    public final Ref.ObjectRef<Bundle> bundleHolder;

    public HomeNavigationClickListener(SharingFlatStepFourFragment fragment, Ref.ObjectRef<Bundle> bundleHolder) {
        this.fragment = fragment;
        this.bundleHolder = bundleHolder;
    }

    @Override
    public void onCancelClick() {
        // nothing
    }

    @Override
    public void onSuccessClick() {
        // bundleHolder.element is read when the button is clicked, not at construction. The caller
        // can therefore fill or replace the shared ObjectRef after creating this listener.
        HomeActivity.Companion.launch(fragment.getMActivity(), bundleHolder.element, true, null);
    }
}
