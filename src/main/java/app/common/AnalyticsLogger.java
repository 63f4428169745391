package app.common;

import android.content.Context;
import android.os.Bundle;

import com.obnozo.ui.pojo.UserDetails;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.jvm.internal.Intrinsics;

public final class AnalyticsLogger {

    public static FirebaseAnalytics analytics = null;
    public static Context appContext = null;

    public static final void logEvent(String eventName, Bundle bundle) {
        if (analytics == null) {
            return;
        }

        String pattern = "[^\\da-zA-Z]";

        Intrinsics.checkNotNullParameter(pattern, "pattern");
        Pattern compiledPattern = Pattern.compile(pattern);
        Intrinsics.checkNotNullExpressionValue(compiledPattern, "Pattern.compile(pattern)");
        Pattern nativePattern = compiledPattern;

        Intrinsics.checkNotNullParameter(nativePattern, "nativePattern");
        Intrinsics.checkNotNullParameter(eventName, "input");
        String replacement = "_";
        Intrinsics.checkNotNullParameter(replacement, "replacement");
        Matcher nativeMatcher = nativePattern.matcher(eventName);
        eventName = nativeMatcher.replaceAll(replacement);
        Intrinsics.checkNotNullExpressionValue(eventName, "nativePattern.matcher(in\u2026).replaceAll(replacement)");

        UserDetails userDetails = UserSession.getInstance().getUserDetails();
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
