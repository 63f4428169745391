package app.post.pghostel.stepone;

import android.app.Activity;
import android.os.Bundle;

import com.obnozo.ui.activity.home.HomeActivity;

import app.search.filter.AlertMessageDialog;

import kotlin.jvm.internal.Ref;

/**
 * This Listener is invoked on the success call back of [AlertMessageDialog]
 *
 * @see HomeActivity
 */
public final class PgHostelHomeClickListener implements AlertMessageDialog.AlertCallback {
    @Override
    public void onSuccessClick() {
        Activity activity = fragment.getMActivity();
        // arguments.element is read at click time, not at construction. A bundle set on the holder after
        // this listener is built is the one passed on.
        HomeActivity.Companion.launch(
                activity,
                arguments.element,
                true,
                null);
    }

    @Override
    public void onCancelClick() {
    }

    public PgHostelHomeClickListener(SharingStepThreeFragment fragment, Ref.ObjectRef<Bundle> bundle) {
        this.fragment = fragment;
        this.arguments = bundle;

    }

    /**
     * The listener keeps a reference to the fragment for as long as the listener exists.
     */
    public final SharingStepThreeFragment fragment;
    public final Ref.ObjectRef<Bundle> arguments;
}
