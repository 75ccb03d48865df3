// Stand-in for com.google.firebase:firebase-perf (FirebasePerfUrlConnection), which is not served here.
// No performance traces are recorded: the connection is handed back as it is.
package com.google.firebase.perf.network;

import java.net.URLConnection;

public class FirebasePerfUrlConnection {
    private FirebasePerfUrlConnection() {}

    public static Object instrument(URLConnection connection) {
        return connection;
    }
}
