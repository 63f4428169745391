// Stand-in (stubs/) for com.google.firebase.storage.FirebaseStorage (firebase-storage, not served; its servers can't be had): files are
// kept in the app's files dir under firebase-storage/ and handed back as file:// download URLs.
package com.google.firebase.storage;

import android.content.Context;

import com.google.firebase.StubContext;

import java.io.File;

public class FirebaseStorage {
    private static final FirebaseStorage INSTANCE = new FirebaseStorage();

    private FirebaseStorage() {
    }

    public static FirebaseStorage getInstance() {
        return INSTANCE;
    }

    /** The store's folder, under the current application's files dir. */
    File root() {
        Context c = StubContext.get();
        File base = c != null ? c.getFilesDir() : new File(System.getProperty("java.io.tmpdir"));
        return new File(base, "firebase-storage");
    }

    public StorageReference getReference() {
        return new StorageReference(this, "");
    }
}
