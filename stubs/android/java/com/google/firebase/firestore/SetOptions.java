// Stand-in (stubs/) for com.google.firebase.firestore.SetOptions (firebase-firestore, not served): the merge option, the only one the app uses.
package com.google.firebase.firestore;

public final class SetOptions {
    private static final SetOptions MERGE = new SetOptions();

    private SetOptions() {
    }

    public static SetOptions merge() {
        return MERGE;
    }
}
