// Stand-in (stubs/) for com.google.firebase.storage.StorageReference (firebase-storage, not served): a path in the local stand-in store.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StorageReference {
    private final FirebaseStorage storage;
    private final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    public StorageReference child(String pathString) {
        StringBuilder sb = new StringBuilder(path);
        for (String part : pathString.split("/")) {
            if (part.isEmpty()) continue;
            if (sb.length() > 0) sb.append('/');
            sb.append(part);
        }
        return new StorageReference(storage, sb.toString());
    }

    private File file() {
        return new File(storage.root(), path);
    }

    /**
     * The whole stream is copied on the calling thread before this returns, while a Firebase
     * upload runs in the background and its task completes later.
     */
    public UploadTask putStream(InputStream stream) {
        File f = file();
        f.getParentFile().mkdirs();
        try (InputStream in = stream; FileOutputStream out = new FileOutputStream(f)) {
            in.transferTo(out);
        } catch (IOException e) {
            return new UploadTask(Tasks.forException(e));
        }
        return new UploadTask(Tasks.forResult(new UploadTask.TaskSnapshot()));
    }

    public Task<Uri> getDownloadUrl() {
        File f = file();
        if (!f.isFile()) return Tasks.forException(new IOException("No file at " + path));
        return Tasks.forResult(Uri.fromFile(f));
    }
}
