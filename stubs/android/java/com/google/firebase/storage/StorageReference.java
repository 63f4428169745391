// Stand-in (stubs/) for com.google.firebase.storage.StorageReference (firebase-storage, not served): a path in the local stand-in store.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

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

    public String getPath() {
        return "/" + path;
    }

    public String getName() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public StorageReference getRoot() {
        return new StorageReference(storage, "");
    }

    public FirebaseStorage getStorage() {
        return storage;
    }

    File file() {
        return new File(storage.root(), path);
    }

    public UploadTask putStream(InputStream stream) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = stream.read(buf)) > 0) out.write(buf, 0, n);
            stream.close();
            return putBytes(out.toByteArray());
        } catch (IOException e) {
            return new UploadTask(Tasks.forException(new StorageException(e)));
        }
    }

    public UploadTask putBytes(byte[] bytes) {
        if (path.isEmpty()) throw new IllegalArgumentException("Cannot upload to the root reference");
        File f = file();
        File parent = f.getParentFile();
        if (parent != null) parent.mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(bytes);
        } catch (IOException e) {
            return new UploadTask(Tasks.forException(new StorageException(e)));
        }
        return new UploadTask(Tasks.forResult(new UploadTask.TaskSnapshot(this, bytes.length)));
    }

    public UploadTask putFile(Uri uri) {
        try {
            return putStream(new FileInputStream(new File(uri.getPath())));
        } catch (IOException e) {
            return new UploadTask(Tasks.forException(new StorageException(e)));
        }
    }

    public Task<Uri> getDownloadUrl() {
        File f = file();
        if (!f.isFile()) return Tasks.forException(new StorageException(new IOException("Object does not exist at location " + getPath())));
        return Tasks.forResult(Uri.fromFile(f));
    }

    public Task<byte[]> getBytes(long maxDownloadSizeBytes) {
        try {
            byte[] b = Files.readAllBytes(file().toPath());
            if (b.length > maxDownloadSizeBytes) return Tasks.forException(new StorageException(new IOException("the maximum allowed buffer size was exceeded.")));
            return Tasks.forResult(b);
        } catch (IOException e) {
            return Tasks.forException(new StorageException(e));
        }
    }

    public Task<Void> delete() {
        return file().delete() ? Tasks.forResult(null) : Tasks.forException(new StorageException(new IOException("Object does not exist at location " + getPath())));
    }

    @Override
    public String toString() {
        return "gs://stub" + getPath();
    }
}
