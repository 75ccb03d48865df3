// Stand-in for com.google.firebase:firebase-auth (FirebaseUser), which is not served here.
package com.google.firebase.auth;

/**
 * Concrete here; abstract in Firebase Auth.
 */
public class FirebaseUser {
    private final String uid;

    FirebaseUser(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }
}
