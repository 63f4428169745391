package app.flow.action;

import android.app.Activity;
import android.os.Bundle;

import com.obnozo.ui.activity.home.HomeActivity;

import app.search.filter.AlertMessageDialog;

import k.p.c.h_2;
import k.p.c.o_2;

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
    public final o_2<Bundle> arguments;

    @Override
    public void onSuccessClick() {
        Activity activity = PeopleStepTwoFragment.activityOf(fragment);
        h_2.c(activity);
        // arguments.a is read at click time, not at construction. A bundle set on the holder after
        // this listener is built is the one passed on.
        HomeActivity.Companion.launch(
                activity,
                arguments.a,
                true,
                null
        );
    }

    @Override
    public void onCancelClick() {
    }

    public GoHomeClickListener(PeopleStepTwoFragment fragment, o_2<Bundle> arguments) {
        this.fragment = fragment;
        this.arguments = arguments;
    }

}
