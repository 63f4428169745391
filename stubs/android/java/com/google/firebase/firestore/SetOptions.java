// Stand-in (stubs/) for com.google.firebase.firestore.SetOptions (firebase-firestore, not served): plain set or merge.
package com.google.firebase.firestore;

public final class SetOptions {
    final boolean merge;

    private SetOptions(boolean merge) {
        this.merge = merge;
    }

    private static final SetOptions MERGE = new SetOptions(true);
    static final SetOptions OVERWRITE = new SetOptions(false);

    public static SetOptions merge() {
        return MERGE;
    }
}
