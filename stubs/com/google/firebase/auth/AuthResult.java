// Stand-in for com.google.firebase:firebase-auth (AuthResult), which is not served here.
package com.google.firebase.auth;

/**
 * A class here; an interface in Firebase Auth.
 */
public class AuthResult {
    private final FirebaseUser user;

    AuthResult(FirebaseUser user) {
        this.user = user;
    }

    public FirebaseUser getUser() {
        return user;
    }
}
