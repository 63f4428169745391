/*
 * Sends a named event to Firebase Analytics, first cleaning the event name and, when the session
 * has a user id, setting that user's id and profile properties before each event.
 */
package app.common;

import android.content.Context;
import android.os.Bundle;

import com.obnozo.ui.pojo.UserDetails;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.regex.Pattern;

import kotlin.jvm.internal.Intrinsics;

public final class AnalyticsLogger {

    public static FirebaseAnalytics analytics = null;
    public static Context appContext = null;

    public static final void logEvent(String eventName, Bundle bundle) {
        // Events are dropped silently while analytics has not been assigned.
        if (analytics == null) {
            return;
        }

        // Each character that is not a digit or ASCII letter becomes an underscore, so "view
        // item-1" is sent as "view_item_1".
        eventName = Pattern.compile("[^\\da-zA-Z]").matcher(eventName).replaceAll("_");

        UserDetails userDetails = UserSession.getInstance().getUserDetails();
        // User properties are refreshed before every event, but only when the session id is not
        // the empty string.
        if (!Intrinsics.areEqual(userDetails.getId(), "")) {
            analytics.setUserId(userDetails.getId());
            analytics.setUserProperty("userId", userDetails.getId());
            analytics.setUserProperty("userName", userDetails.getFull_name());
            analytics.setUserProperty("mobile", userDetails.getMobile());
            analytics.setUserProperty("EMAIL_ID", userDetails.getEmail_id());
        }

        analytics.logEvent(eventName, bundle);
    }
}
