// Stand-in for com.google.firebase:firebase-storage (StorageReference), which is not served here.
// An object is the file <bucket folder>/<path>. Like the service's rules, only a signed-in user
// may write or read (otherwise ERROR_NOT_AUTHORIZED).
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class StorageReference {
    private final FirebaseStorage storage;
    private final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    public StorageReference child(String pathString) {
        String child = pathString.replaceAll("^/+|/+$", "");
        return new StorageReference(storage, path.isEmpty() ? child : path + "/" + child);
    }

    /** The metadata (content type) is not kept. */
    public UploadTask putBytes(byte[] bytes, StorageMetadata metadata) {
        if (FirebaseAuth.getInstance().getCurrentUser() == null) {
            return new UploadTask(Tasks.forException(notAuthorized()));
        }
        // The bytes are written to the file before the task is returned, so the task is already
        // complete; a real UploadTask runs the upload in the background.
        File file = getFile();
        try {
            File parent = file.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            Files.write(file.toPath(), bytes);
        } catch (IOException e) {
            return new UploadTask(Tasks.forException(
                    new StorageException(StorageException.ERROR_UNKNOWN, "upload failed: " + path, e)));
        }
        return new UploadTask(Tasks.forResult(new UploadTask.TaskSnapshot(this)));
    }

    /** The object's bytes; maxDownloadSizeBytes is not enforced. */
    public Task<byte[]> getBytes(long maxDownloadSizeBytes) {
        if (FirebaseAuth.getInstance().getCurrentUser() == null) {
            return Tasks.forException(notAuthorized());
        }
        File file = getFile();
        if (!file.isFile()) {
            return Tasks.forException(notFound());
        }
        try {
            return Tasks.forResult(Files.readAllBytes(file.toPath()));
        } catch (IOException e) {
            return Tasks.forException(
                    new StorageException(StorageException.ERROR_UNKNOWN, "download failed: " + path, e));
        }
    }

    /**
     * Unlike putBytes and getBytes, this call does not check for a signed-in user. It gives a file
     * Uri for the local object, not the https download link the real service issues.
     */
    public Task<Uri> getDownloadUrl() {
        File file = getFile();
        if (!file.isFile()) {
            return Tasks.forException(notFound());
        }
        return Tasks.forResult(Uri.fromFile(file));
    }

    private File getFile() {
        return new File(storage.getBucketDir(), path);
    }

    private StorageException notAuthorized() {
        return new StorageException(StorageException.ERROR_NOT_AUTHORIZED,
                "User does not have permission to access this object: " + path, null);
    }

    private StorageException notFound() {
        return new StorageException(StorageException.ERROR_OBJECT_NOT_FOUND,
                "Object does not exist at location: " + path, null);
    }
}
