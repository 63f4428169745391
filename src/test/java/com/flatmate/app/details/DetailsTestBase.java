package com.flatmate.app.details;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.flatmate.R;
import com.flatmate.app.AppTestBase;
import com.google.gson.Gson;
import com.obnozo.ui.activity.post_details.PropertyDetailsActivity;

import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import app.search.filter.AlertMessageDialog;

/** Shared steps of the details tests: posts made on the server by another user, screens opened with the extras the app uses. */
abstract class DetailsTestBase extends AppTestBase {

    /** A full flat in Bangalore (the city SignedIn gives its users), callable on 9000000001, with three photos the server holds. */
    String flat(String token) throws Exception {
        return post(token, "post-full-flat", "city", "Bangalore", "address", "MG Road", "total_rent", "15000", "description", "Nice flat",
                "looking_for", "Any", "size", "2 BHK", "property_type", "Apartment", "available_from", "Immediately",
                "contact_no", "9000000001", "is_show_mobile_no", "1", "photos", "flat_placeholder.jpg,flat_placeholder.jpg,flat_placeholder.jpg")
                .getAsJsonObject("data").get("post_id").getAsString();
    }

    /** The details screen as a notification row opens it: bundle {id, read_status}. */
    PropertyDetailsActivity openProperty(String id) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("read_status", "1");
        PropertyDetailsActivity a = open(new Intent(RuntimeEnvironment.getApplication(), PropertyDetailsActivity.class).putExtra("bundle", bundle));
        idleUntil(() -> a.property != null && a.findViewById(R.id.pb_progress).getVisibility() != View.VISIBLE, 10000);
        settle(300);
        return a;
    }

    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static boolean shown(android.app.Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Presses the OK button of the app's confirmation dialog. */
    static void confirmDialog() {
        settle(200);
        AlertMessageDialog.alertDialog.findViewById(R.id.tvOkayText).performClick();
    }

    /** The row view at a position, after letting the list lay out. */
    static View row(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        idleUntil(() -> rv.findViewHolderForAdapterPosition(position) != null, 5000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The view inside a row that the row's click listener is set on. */
    static View clickable(View v) {
        if (v.hasOnClickListeners()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = clickable(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
