// Stand-in for com.google.firebase:firebase-storage (FirebaseStorage), which is not served here.
// The bucket is a local folder: <bpnote.firebase.dir>/storage, where the system property
// bpnote.firebase.dir defaults to <default FirebaseApp's context>.getFilesDir()/firebase-stub.
package com.google.firebase.storage;

import com.google.firebase.FirebaseApp;

import java.io.File;

public class FirebaseStorage {
    private static final String DIR_PROPERTY = "bpnote.firebase.dir";

    private static FirebaseStorage instance;

    public static synchronized FirebaseStorage getInstance() {
        if (instance == null) {
            instance = new FirebaseStorage();
        }
        return instance;
    }

    public StorageReference getReference() {
        return new StorageReference(this, "");
    }

    File getBucketDir() {
        // Read on each call: setting it later moves the bucket.
        String dir = System.getProperty(DIR_PROPERTY);
        File base = dir != null && !dir.isEmpty()
                ? new File(dir)
                : new File(FirebaseApp.getInstance().getApplicationContext().getFilesDir(), "firebase-stub");
        return new File(base, "storage");
    }
}
