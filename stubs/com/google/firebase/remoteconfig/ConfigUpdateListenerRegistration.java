// Stand-in for com.google.firebase:firebase-config (ConfigUpdateListenerRegistration), which is not served here.
package com.google.firebase.remoteconfig;

public interface ConfigUpdateListenerRegistration {
    void remove();
}
