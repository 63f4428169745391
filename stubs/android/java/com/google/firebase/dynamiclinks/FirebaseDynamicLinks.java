// Stand-in (stubs/) for com.google.firebase.dynamiclinks.FirebaseDynamicLinks (firebase-dynamic-links, not served): builds links locally
// (see DynamicLink) and resolves the short links it made, or a long link's "link" parameter, from an Intent.
package com.google.firebase.dynamiclinks;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FirebaseDynamicLinks {
    private static final FirebaseDynamicLinks INSTANCE = new FirebaseDynamicLinks();
    private static final Map<String, Object[]> shortLinks = new ConcurrentHashMap<>();

    public static synchronized FirebaseDynamicLinks getInstance() {
        return INSTANCE;
    }

    static void remember(Uri shortLink, Uri target, int minimumVersion) {
        shortLinks.put(shortLink.toString(), new Object[]{target, minimumVersion});
    }

    public DynamicLink.Builder createDynamicLink() {
        return new DynamicLink.Builder();
    }

    public Task<PendingDynamicLinkData> getDynamicLink(Intent intent) {
        return getDynamicLink(intent == null ? null : intent.getData());
    }

    public Task<PendingDynamicLinkData> getDynamicLink(Uri uri) {
        if (uri == null) return Tasks.forResult(null);
        Object[] known = shortLinks.get(uri.toString());
        if (known != null) return Tasks.forResult(new PendingDynamicLinkData((Uri) known[0], (Integer) known[1]));
        String link = uri.isHierarchical() ? uri.getQueryParameter("link") : null;
        if (link != null) {
            String amv = uri.getQueryParameter("amv");
            return Tasks.forResult(new PendingDynamicLinkData(Uri.parse(link), amv == null ? 0 : Integer.parseInt(amv)));
        }
        return Tasks.forResult(null);
    }
}
