// Stand-in (stubs/) for com.google.firebase.dynamiclinks.DynamicLink (firebase-dynamic-links, not served; the link service can't be had):
// buildShortDynamicLink makes {prefix}/{code} locally, the code from a hash of the link.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public final class DynamicLink {
    private DynamicLink() {
    }

    public static final class Builder {
        private Uri link;
        private String domainUriPrefix;

        Builder() {
        }

        public Builder setLink(Uri link) { this.link = link; return this; }
        public Builder setDomainUriPrefix(String prefix) { this.domainUriPrefix = prefix; return this; }

        public Task<ShortDynamicLink> buildShortDynamicLink() {
            // Builds the short link locally from the prefix (trailing slashes removed), a slash
            // and a 17-character code taken from the link's SHA-256 hash. The real builder asks
            // the link service for the short link.
            final Uri shortUri = Uri.parse(domainUriPrefix.replaceAll("/+$", "") + "/" + code(link.toString()));
            return Tasks.forResult(() -> shortUri);
        }

        private static String code(String s) {
            String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
            try {
                byte[] h = MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8));
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < 17; i++) sb.append(chars.charAt((h[i] & 0xff) % chars.length()));
                return sb.toString();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
