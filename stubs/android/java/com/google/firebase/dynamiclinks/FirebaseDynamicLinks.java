// Stand-in (stubs/) for com.google.firebase.dynamiclinks.FirebaseDynamicLinks (firebase-dynamic-links, not served): hands out the
// link builder of DynamicLink, which makes short links locally.
package com.google.firebase.dynamiclinks;

public class FirebaseDynamicLinks {
    private static final FirebaseDynamicLinks INSTANCE = new FirebaseDynamicLinks();

    public static FirebaseDynamicLinks getInstance() {
        return INSTANCE;
    }

    public DynamicLink.Builder createDynamicLink() {
        return new DynamicLink.Builder();
    }
}
