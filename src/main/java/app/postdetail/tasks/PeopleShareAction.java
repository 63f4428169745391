/*
 * Kotlin callback that builds a plain-text share message for the person shown in
 * PeopleDetailsActivity and opens the system share chooser with it.
 */
package app.postdetail.tasks;

import android.content.Intent;

import com.obnozo.ui.activity.post_details.PeopleDetailsActivity;
import com.flatmate.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PeopleShareAction extends Lambda<Unit> implements Function1<String, Unit> {
    public final PeopleDetailsActivity activity;

    public PeopleShareAction(PeopleDetailsActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public Unit invoke(String address) {
        Intrinsics.checkNotNullParameter(address, "it");
        // Each field is read through a null guard on activity.people, so a missing person puts the
        // text "null" in every slot instead of throwing.
        String addressText = "Hey, " + (this.activity.people == null ? null : this.activity.people.getFull_name()) +
                " is looking for room/flat on rent in " + (this.activity.people == null ? null : this.activity.people.getCity()) +
                " is available from " + (this.activity.people == null ? null : this.activity.people.getAvailable_from()) +
                " and expected budget is " + (this.activity.people == null ? null : this.activity.people.getRent());

        // The message is the app name, a newline, the person sentence, a blank line, then the
        // passed-in string followed by a space and two newlines.
        String msgToShare = this.activity.getString(R.string.app_name) + '\n' +
                addressText + "\n\n" + address + " \n\n";
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, msgToShare);
        // Wrapping the intent in a chooser titled "Share via" lets the user pick the target app
        // each time.
        this.activity.startActivity(Intent.createChooser(shareIntent, "Share via"));
        return Unit.INSTANCE;
    }
}
