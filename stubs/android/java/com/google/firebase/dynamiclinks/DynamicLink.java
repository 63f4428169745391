// Stand-in (stubs/) for com.google.firebase.dynamiclinks.DynamicLink (firebase-dynamic-links, not served; the link service can't be had): the
// long link is built locally in the service's format ({prefix}/?link=...&apn=...); buildShortDynamicLink makes
// {prefix}/{suffix} from a hash of it and remembers the pair so FirebaseDynamicLinks.getDynamicLink resolves it.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.List;

public final class DynamicLink {
    private final Uri uri;

    DynamicLink(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }

    public static final class Builder {
        private Uri link;
        private Uri longLink;
        private String domainUriPrefix;
        private AndroidParameters android;
        private IosParameters ios;
        private SocialMetaTagParameters social;

        Builder() {
        }

        public Builder setLink(Uri link) { this.link = link; return this; }
        public Builder setLongLink(Uri longLink) { this.longLink = longLink; return this; }
        public Builder setDomainUriPrefix(String prefix) {
            this.domainUriPrefix = prefix.matches("(https?://).*") ? prefix : "https://" + prefix;
            return this;
        }
        public Builder setDynamicLinkDomain(String domain) { return setDomainUriPrefix(domain); }
        public Builder setAndroidParameters(AndroidParameters p) { this.android = p; return this; }
        public Builder setIosParameters(IosParameters p) { this.ios = p; return this; }
        public Builder setSocialMetaTagParameters(SocialMetaTagParameters p) { this.social = p; return this; }
        public Uri getLink() { return link; }
        public String getDomainUriPrefix() { return domainUriPrefix; }

        public DynamicLink buildDynamicLink() {
            if (longLink != null) return new DynamicLink(longLink);
            if (domainUriPrefix == null) throw new IllegalArgumentException("FDL domain is missing. Set with setDomainUriPrefix() or setDynamicLinkDomain().");
            Uri.Builder b = Uri.parse(domainUriPrefix).buildUpon();
            if (b.build().getPath() == null || b.build().getPath().isEmpty()) b.path("/");
            if (link != null) b.appendQueryParameter("link", link.toString());
            if (android != null) {
                if (android.packageName != null) b.appendQueryParameter("apn", android.packageName);
                if (android.minimumVersion > 0) b.appendQueryParameter("amv", String.valueOf(android.minimumVersion));
                if (android.fallbackUrl != null) b.appendQueryParameter("afl", android.fallbackUrl.toString());
            }
            if (ios != null) {
                b.appendQueryParameter("ibi", ios.bundleId);
                if (ios.appStoreId != null) b.appendQueryParameter("isi", ios.appStoreId);
                if (ios.minimumVersion != null) b.appendQueryParameter("imv", ios.minimumVersion);
            }
            if (social != null) {
                if (social.title != null) b.appendQueryParameter("st", social.title);
                if (social.description != null) b.appendQueryParameter("sd", social.description);
                if (social.imageUrl != null) b.appendQueryParameter("si", social.imageUrl.toString());
            }
            return new DynamicLink(b.build());
        }

        public Task<ShortDynamicLink> buildShortDynamicLink() {
            return buildShortDynamicLink(ShortDynamicLink.Suffix.UNGUESSABLE);
        }

        public Task<ShortDynamicLink> buildShortDynamicLink(int suffix) {
            final Uri longUri;
            try {
                longUri = buildDynamicLink().getUri();
            } catch (IllegalArgumentException e) {
                return Tasks.forException(e);
            }
            if (link == null && longLink == null) return Tasks.forException(new IllegalArgumentException("Dynamic link (setLink) is missing."));
            String prefix = domainUriPrefix != null ? domainUriPrefix : longUri.getScheme() + "://" + longUri.getAuthority();
            String code = suffixFor(longUri.toString(), suffix == ShortDynamicLink.Suffix.SHORT ? 4 : 17);
            final Uri shortUri = Uri.parse(prefix.replaceAll("/+$", "") + "/" + code);
            final Uri target = link != null ? link : Uri.parse(longUri.getQueryParameter("link"));
            FirebaseDynamicLinks.remember(shortUri, target, android == null ? 0 : android.minimumVersion);
            final Uri preview = longUri.buildUpon().appendQueryParameter("d", "1").build();
            return Tasks.forResult(new ShortDynamicLink() {
                public Uri getShortLink() { return shortUri; }
                public Uri getPreviewLink() { return preview; }
                public List<? extends Warning> getWarnings() { return Collections.emptyList(); }
            });
        }

        private static String suffixFor(String s, int len) {
            String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
            try {
                byte[] h = MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8));
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < len; i++) sb.append(chars.charAt((h[i] & 0xff) % chars.length()));
                return sb.toString();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static final class AndroidParameters {
        final String packageName;
        final int minimumVersion;
        final Uri fallbackUrl;

        AndroidParameters(Builder b) {
            packageName = b.packageName;
            minimumVersion = b.minimumVersion;
            fallbackUrl = b.fallbackUrl;
        }

        public static final class Builder {
            private String packageName;
            private int minimumVersion;
            private Uri fallbackUrl;

            public Builder() {
                android.content.Context c = com.google.firebase.StubContext.get();
                packageName = c == null ? null : c.getPackageName();
            }

            public Builder(String packageName) { this.packageName = packageName; }
            public Builder setMinimumVersion(int v) { minimumVersion = v; return this; }
            public Builder setFallbackUrl(Uri u) { fallbackUrl = u; return this; }
            public AndroidParameters build() { return new AndroidParameters(this); }
        }
    }

    public static final class IosParameters {
        final String bundleId;
        final String appStoreId;
        final String minimumVersion;

        IosParameters(Builder b) {
            bundleId = b.bundleId;
            appStoreId = b.appStoreId;
            minimumVersion = b.minimumVersion;
        }

        public static final class Builder {
            private final String bundleId;
            private String appStoreId;
            private String minimumVersion;

            public Builder(String bundleId) { this.bundleId = bundleId; }
            public Builder setAppStoreId(String id) { appStoreId = id; return this; }
            public Builder setMinimumVersion(String v) { minimumVersion = v; return this; }
            public IosParameters build() { return new IosParameters(this); }
        }
    }

    public static final class SocialMetaTagParameters {
        final String title;
        final String description;
        final Uri imageUrl;

        SocialMetaTagParameters(Builder b) {
            title = b.title;
            description = b.description;
            imageUrl = b.imageUrl;
        }

        public static final class Builder {
            private String title;
            private String description;
            private Uri imageUrl;

            public Builder() { }
            public Builder setTitle(String t) { title = t; return this; }
            public Builder setDescription(String d) { description = d; return this; }
            public Builder setImageUrl(Uri u) { imageUrl = u; return this; }
            public SocialMetaTagParameters build() { return new SocialMetaTagParameters(this); }
        }
    }
}
