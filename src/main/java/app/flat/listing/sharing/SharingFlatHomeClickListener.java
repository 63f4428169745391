package app.flat.listing.sharing;

import android.app.Activity;
import android.os.Bundle;

import com.obnozo.ui.activity.home.HomeActivity;

import app.search.filter.AlertMessageDialog;

import kotlin.jvm.internal.Ref;

/**
 * This Listener is invoked on the success call back of [AlertMessageDialog]
 *
 * @property fragment  [SharingFlatStepFourFragment] fragment from which it was called.
 * @property arguments [Ref.ObjectRef<Bundle>] data passed from where it was called.
 * @see HomeActivity
 */
public final class SharingFlatHomeClickListener implements AlertMessageDialog.AlertCallback {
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

    public SharingFlatHomeClickListener(SharingFlatStepFourFragment fragment, Ref.ObjectRef<Bundle> bundle) {
        this.fragment = fragment;
        this.arguments = bundle;

    }

    /**
     * The listener keeps a reference to the fragment for as long as the listener exists, which is
     * longer than the click itself.
     */
    public final SharingFlatStepFourFragment fragment;
    public final Ref.ObjectRef<Bundle> arguments;
}
