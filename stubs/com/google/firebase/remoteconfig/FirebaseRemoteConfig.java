// Stand-in for com.google.firebase:firebase-config (FirebaseRemoteConfig), which is not served here.
// The "server" is a local JSON file (a flat object key -> string value) named by the system property
// bpnote.remoteconfig.file; if it is unset or the file is missing, there are no remote values and
// getString answers "" like the real SDK does for unknown keys.
package com.google.firebase.remoteconfig;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class FirebaseRemoteConfig {
    private static final String FILE_PROPERTY = "bpnote.remoteconfig.file";
    public static final String DEFAULT_VALUE_FOR_STRING = "";

    private static FirebaseRemoteConfig instance;

    private Map<String, String> activated = new HashMap<>();
    private Map<String, String> fetched;
    private final List<ConfigUpdateListener> listeners = new CopyOnWriteArrayList<>();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public synchronized String getString(String key) {
        String value = activated.get(key);
        return value != null ? value : DEFAULT_VALUE_FOR_STRING;
    }

    /** Activates the last fetched values; true when that changed the active ones. */
    public synchronized Task<Boolean> activate() {
        if (fetched == null) {
            return Tasks.forResult(false);
        }
        boolean changed = !fetched.equals(activated);
        activated = fetched;
        fetched = null;
        return Tasks.forResult(changed);
    }

    public Task<Boolean> fetchAndActivate() {
        try {
            Map<String, String> values = readFile();
            synchronized (this) {
                fetched = values;
            }
            return activate();
        } catch (IOException | JSONException e) {
            return Tasks.forException(new FirebaseRemoteConfigException("fetch failed: " + e.getMessage(), e));
        }
    }

    /**
     * Like the real-time listener, it compares the "server" values with the active ones once the
     * listener is registered and, if keys differ, reports them; the caller then calls activate().
     */
    public ConfigUpdateListenerRegistration addOnConfigUpdateListener(ConfigUpdateListener listener) {
        listeners.add(listener);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!listeners.contains(listener)) {
                return;
            }
            Map<String, String> values;
            try {
                values = readFile();
            } catch (IOException | JSONException e) {
                listener.onError(new FirebaseRemoteConfigException("config update failed: " + e.getMessage(), e));
                return;
            }
            Set<String> updatedKeys = new HashSet<>();
            synchronized (this) {
                for (Map.Entry<String, String> entry : values.entrySet()) {
                    if (!entry.getValue().equals(activated.get(entry.getKey()))) {
                        updatedKeys.add(entry.getKey());
                    }
                }
                for (String key : activated.keySet()) {
                    if (!values.containsKey(key)) {
                        updatedKeys.add(key);
                    }
                }
                if (updatedKeys.isEmpty()) {
                    return;
                }
                fetched = values;
            }
            listener.onUpdate(new ConfigUpdate(updatedKeys));
        });
        return () -> listeners.remove(listener);
    }

    private static Map<String, String> readFile() throws IOException, JSONException {
        Map<String, String> values = new HashMap<>();
        String path = System.getProperty(FILE_PROPERTY);
        if (path == null || path.isEmpty() || !new File(path).isFile()) {
            return values;
        }
        String text = new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
        JSONObject json = new JSONObject(text);
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            values.put(key, json.getString(key));
        }
        return values;
    }
}
