// Stand-in for com.google.firebase:firebase-functions (FirebaseFunctions), which is not served here.
// It runs, in process, the three callables of the backup service the app calls:
//   getRestoreTokenWithPass            {user}        -> JSON {"restoreToken", "oneTimePass": {"pass", "expireDate"}}
//   checkRestoreTokenWithPassNotToUsed {token, pass} -> the user key the token was issued for
//                                        (NOT_FOUND for an unknown or used code or a wrong password,
//                                        OUT_OF_RANGE for an expired one)
//   updateRestoreTokenToUsed           {user}        -> the token marked used
// The tokens are kept in <bpnote.firebase.dir>/functions/restore_tokens.json (one token per user key;
// a new issue replaces the old one), beside the storage stand-in's folder, so a second install in the
// same run can restore. A token is valid for bpnote.functions.tokenValidMinutes (default 7 days).
// As with the deployed functions, the caller must be signed in (else UNAUTHENTICATED).
package com.google.firebase.functions;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.functions.FirebaseFunctionsException.Code;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

public class FirebaseFunctions {
    private static final String DIR_PROPERTY = "bpnote.firebase.dir";
    private static final String TOKEN_VALID_MINUTES_PROPERTY = "bpnote.functions.tokenValidMinutes";
    private static final long DEFAULT_TOKEN_VALID_MINUTES = 7 * 24 * 60;
    private static final String TOKEN_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    private static FirebaseFunctions instance;

    public static synchronized FirebaseFunctions getInstance() {
        if (instance == null) {
            instance = new FirebaseFunctions();
        }
        return instance;
    }

    public HttpsCallableReference getHttpsCallable(String name) {
        return new HttpsCallableReference(this, name);
    }

    synchronized Task<HttpsCallableResult> call(String name, Object data) {
        try {
            if (FirebaseAuth.getInstance().getCurrentUser() == null) {
                throw new FirebaseFunctionsException("The function must be called while authenticated.", Code.UNAUTHENTICATED);
            }
            Map<?, ?> args = data instanceof Map ? (Map<?, ?>) data : null;
            Object result;
            switch (name) {
                case "getRestoreTokenWithPass":
                    result = getRestoreTokenWithPass(argument(args, "user"));
                    break;
                case "checkRestoreTokenWithPassNotToUsed":
                    result = checkRestoreTokenWithPassNotToUsed(argument(args, "token"), argument(args, "pass"));
                    break;
                case "updateRestoreTokenToUsed":
                    result = updateRestoreTokenToUsed(argument(args, "user"));
                    break;
                default:
                    throw new FirebaseFunctionsException("NOT_FOUND: no function " + name, Code.NOT_FOUND);
            }
            // The returned Task is already complete when call returns, and calls on the one
            // instance run one at a time under its lock; the library sends each call over HTTPS
            // and completes its Task later.
            return Tasks.forResult(new HttpsCallableResult(result));
        } catch (FirebaseFunctionsException e) {
            return Tasks.forException(e);
        } catch (IOException | JSONException e) {
            return Tasks.forException(new FirebaseFunctionsException("INTERNAL: " + e.getMessage(), Code.INTERNAL));
        }
    }

    private String getRestoreTokenWithPass(String user) throws IOException, JSONException, FirebaseFunctionsException {
        JSONObject store = readStore();
        String token;
        do {
            token = randomString(TOKEN_CHARS, 8);
        } while (findUserByToken(store, token) != null);
        String pass = randomString("0123456789", 6);
        long validMinutes = Long.getLong(TOKEN_VALID_MINUTES_PROPERTY, DEFAULT_TOKEN_VALID_MINUTES);
        long expireAt = System.currentTimeMillis() + validMinutes * 60_000L;
        String expireDate = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.JAPAN).format(new Date(expireAt));

        store.put(user, new JSONObject()
                .put("restoreToken", token)
                .put("pass", pass)
                .put("expireAt", expireAt)
                .put("expireDate", expireDate)
                .put("used", false));
        writeStore(store);

        return new JSONObject()
                .put("restoreToken", token)
                .put("oneTimePass", new JSONObject().put("pass", pass).put("expireDate", expireDate))
                .toString();
    }

    private String checkRestoreTokenWithPassNotToUsed(String token, String pass)
            throws IOException, JSONException, FirebaseFunctionsException {
        JSONObject store = readStore();
        // As the name says, only a code not used yet is looked for: a used one is not found.
        String user = findUserByToken(store, token);
        if (user == null || !store.getJSONObject(user).getString("pass").equals(pass)
                || store.getJSONObject(user).getBoolean("used")) {
            throw new FirebaseFunctionsException("NOT_FOUND: no unused code with this password", Code.NOT_FOUND);
        }
        JSONObject entry = store.getJSONObject(user);
        if (System.currentTimeMillis() >= entry.getLong("expireAt")) {
            throw new FirebaseFunctionsException("OUT_OF_RANGE: the code has expired", Code.OUT_OF_RANGE);
        }
        return user;
    }

    private String updateRestoreTokenToUsed(String user) throws IOException, JSONException, FirebaseFunctionsException {
        JSONObject store = readStore();
        JSONObject entry = store.optJSONObject(user);
        if (entry == null) {
            throw new FirebaseFunctionsException("NOT_FOUND: no code for this user", Code.NOT_FOUND);
        }
        entry.put("used", true);
        writeStore(store);
        return entry.getString("restoreToken");
    }

    private static String argument(Map<?, ?> args, String key) throws FirebaseFunctionsException {
        Object value = args != null ? args.get(key) : null;
        if (!(value instanceof String) || ((String) value).isEmpty()) {
            throw new FirebaseFunctionsException("INVALID_ARGUMENT: " + key + " is missing", Code.INVALID_ARGUMENT);
        }
        return (String) value;
    }

    private static String findUserByToken(JSONObject store, String token) throws JSONException {
        for (Iterator<String> users = store.keys(); users.hasNext(); ) {
            String user = users.next();
            if (store.getJSONObject(user).getString("restoreToken").equals(token)) {
                return user;
            }
        }
        return null;
    }

    private static String randomString(String chars, int length) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < length; i++) {
            builder.append(chars.charAt(RANDOM.nextInt(chars.length())));
        }
        return builder.toString();
    }

    private static File storeFile() {
        String dir = System.getProperty(DIR_PROPERTY);
        File base = dir != null && !dir.isEmpty()
                ? new File(dir)
                : new File(FirebaseApp.getInstance().getApplicationContext().getFilesDir(), "firebase-stub");
        return new File(new File(base, "functions"), "restore_tokens.json");
    }

    private static JSONObject readStore() throws IOException, JSONException {
        File file = storeFile();
        if (!file.isFile()) {
            return new JSONObject();
        }
        return new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    private static void writeStore(JSONObject store) throws IOException, JSONException {
        File file = storeFile();
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), store.toString(2).getBytes(StandardCharsets.UTF_8));
    }
}
