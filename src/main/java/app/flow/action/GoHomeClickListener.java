package app.flow.action;

import android.app.Activity;
import android.os.Bundle;

import com.obnozo.ui.activity.home.HomeActivity;

import app.search.filter.AlertMessageDialog;

import kotlin.jvm.internal.Ref;

/**
 * This Listener is invoked on the success call back of [AlertMessageDialog]
 * This returns to [HomeActivity]
 *
 */
public final class GoHomeClickListener implements AlertMessageDialog.AlertCallback {

    /**
     * The listener keeps a reference to the fragment for as long as the listener exists.
     */
    public final PeopleStepTwoFragment fragment;
    public final Ref.ObjectRef<Bundle> arguments;

    @Override
    public void onSuccessClick() {
        Activity activity = fragment.getMActivity();
        // arguments.element is read at click time, not at construction. A bundle set on the holder after
        // this listener is built is the one passed on.
        HomeActivity.Companion.launch(
                activity,
                arguments.element,
                true,
                null
        );
    }

    @Override
    public void onCancelClick() {
    }

    public GoHomeClickListener(PeopleStepTwoFragment fragment, Ref.ObjectRef<Bundle> arguments) {
        this.fragment = fragment;
        this.arguments = arguments;
    }

}
