// Stand-in for com.google.firebase:firebase-inappmessaging (FirebaseInAppMessaging), which is not served here.
// No campaign is shown; the triggered event names are kept in order so a test can read them.
package com.google.firebase.inappmessaging;

import java.util.ArrayList;
import java.util.List;

public class FirebaseInAppMessaging {
    private static FirebaseInAppMessaging instance;

    private final List<String> triggeredEvents = new ArrayList<>();

    public static synchronized FirebaseInAppMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseInAppMessaging();
        }
        return instance;
    }

    public synchronized void triggerEvent(String eventName) {
        triggeredEvents.add(eventName);
    }

    public synchronized List<String> getTriggeredEvents() {
        return new ArrayList<>(triggeredEvents);
    }
}
