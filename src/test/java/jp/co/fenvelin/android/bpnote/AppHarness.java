package jp.co.fenvelin.android.bpnote;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import jp.co.fenvelin.android.bpnote.activity.SplashActivity;
import jp.co.fenvelin.android.bpnote.core.AppDatabase2;
import kotlinx.coroutines.JobKt;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import standin.StandInServer;

/**
 * The app as its process starts it, for the start command and the app-level tests: the stand-in
 * server with the settings pointed at it, the manifest's content providers (a device starts them
 * with the process; Robolectric makes only the application), then SplashActivity.
 */
public final class AppHarness implements AutoCloseable {
    public final StandInServer server;
    public final File serverRoot;
    private ActivityController<SplashActivity> controller;

    public AppHarness() throws Exception {
        // A fresh directory for each harness, so files one test places for the server (images,
        // remoteconfig.json) never reach another test.
        serverRoot = Files.createTempDirectory("standin").toFile();
        server = StandInServer.start(serverRoot);
        System.setProperty("bpnote.backend.url", server.baseUrl());
        System.setProperty("bpnote.agreedialog.url", server.baseUrl() + "/term_privacy_policy.json");
        System.setProperty("bpnote.service.url", server.baseUrl() + "/");
        System.setProperty("bpnote.analytics.url", server.baseUrl() + "/collect");
        System.setProperty("bpnote.firebase.dir", new File(serverRoot, "firebase").getPath());
        System.setProperty("bpnote.remoteconfig.file", new File(serverRoot, "remoteconfig.json").getPath());
        Context context = RuntimeEnvironment.getApplication();
        // Robolectric answers bindService with a null binder, which Firebase Sessions' lifecycle client
        // then sends to from a background coroutine (NullPointerException, and Crashlytics' handler ends
        // the VM): its service is left unbindable here, as when a device cannot bind it.
        shadowOf(RuntimeEnvironment.getApplication()).declareComponentUnbindable(
                new ComponentName(context, "com.google.firebase.sessions.SessionLifecycleService"));
        // A process starts with no tap taken yet; Robolectric keeps the app's static state from one test
        // to the next, and its clock starts again, so the last tap of an earlier test would swallow taps.
        java.lang.reflect.Field lastClickTime = Class.forName("jp.co.fenvelin.android.bpnote.extensions.ViewExtensionsKt")
                .getDeclaredField("lastClickTime");
        lastClickTime.setAccessible(true);
        lastClickTime.setLong(null, 0L);
        // Likewise lifecycle's AndroidViewModelFactory keeps the first test's Application in a static and
        // gives it to every AndroidViewModel made later (a process has one Application): it starts empty.
        java.lang.reflect.Field viewModelFactory = androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.class
                .getDeclaredField("sInstance");
        viewModelFactory.setAccessible(true);
        viewModelFactory.set(null, null);
        // And Picasso.get() keeps the first test's instance, with that test's context, disk cache and dispatcher
        // thread, whose queued messages Robolectric drops between tests (a later test's image then may never
        // arrive): a process starts without one. (Its shutdown() would unregister the earlier context's receiver.)
        java.lang.reflect.Field picasso = com.squareup.picasso.Picasso.class.getDeclaredField("singleton");
        picasso.setAccessible(true);
        picasso.set(null, null);
        // And androidx.startup and WorkManager keep the first test's instances (WorkManager with that test's
        // context and database, where an earlier test's work stays on record): they start empty, and the
        // manifest's InitializationProvider below initialises them again, as at a process start.
        for (String[] instance : new String[][] {{"androidx.startup.AppInitializer", "sInstance"},
                {"androidx.work.impl.WorkManagerImpl", "sDelegatedInstance"}, {"androidx.work.impl.WorkManagerImpl", "sDefaultInstance"}}) {
            java.lang.reflect.Field field = Class.forName(instance[0]).getDeclaredField(instance[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
        // Robolectric leaves the application's process name unset when the manifest's <application> holds
        // meta-data; a device names the default process after the package (WorkManager runs work only there).
        if (context.getApplicationInfo().processName == null) {
            context.getApplicationInfo().processName = context.getPackageName();
        }
        // GET_PROVIDERS is needed, or info.providers is not filled.
        PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PROVIDERS);
        for (ProviderInfo provider : info.providers) {
            // create(provider) hands over the manifest's ProviderInfo, so each provider gets its
            // declared authority, as on a device.
            Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
        }
    }

    /**
     * Robolectric makes a new Application for each test; this is the current test's.
     */
    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Launches SplashActivity and lets the splash finish; returns the screen shown in R.id.content. */
    public Fragment start() {
        // setup() takes the activity to resumed; the splash's own work then runs on the main
        // looper, hence the wait.
        controller = Robolectric.buildActivity(SplashActivity.class).setup();
        waitUntil(() -> screen() != null);
        return screen();
    }

    /** Launches SplashActivity with the given intent (a notification's, say), as start() does. */
    public Fragment start(Intent intent) {
        controller = Robolectric.buildActivity(SplashActivity.class, intent).setup();
        waitUntil(() -> screen() != null);
        return screen();
    }

    /** Puts a value in the Remote Config stand-in's file (bpnote.remoteconfig.file), which the app fetches as it starts. */
    public void remoteConfig(String key, String value) throws Exception {
        // Read, change, write: keys put earlier stay, and putting a key again replaces its value.
        // The value is stored as a string, so a JSON list goes in as its text. Call it before
        // start(), which fetches it.
        File file = new File(System.getProperty("bpnote.remoteconfig.file"));
        JSONObject values = file.isFile() ? new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)) : new JSONObject();
        Files.write(file.toPath(), values.put(key, value).toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Registers a user as the first-run screens do (morning 4:00–12:00, night 17:00–2:00) and makes it the current one: the app then starts on Home. */
    public static int registerUser() {
        AppDatabase2 db = new AppDatabase2(context());
        int uid = db.insertUser("たろう", "19600101", 0, 0, 0, 0, 0, 0, 0, 0);
        db.InsertMNTimes(uid, 4, 0, 12, 0, 17, 0, 2, 0);
        db.close();
        // commit() writes before returning, so the splash started next already sees LAST_UID.
        context().getSharedPreferences("Kouketsuatsu", Context.MODE_PRIVATE).edit().putInt("LAST_UID", uid).commit();
        return uid;
    }

    /** The notices of a version-up have been seen (they show on the first Home start). */
    public static void noticesSeen() {
        // commit(), as in registerUser, so the next start reads these.
        context().getSharedPreferences("Kouketsuatsu", Context.MODE_PRIVATE).edit().putBoolean("isAppUpdateNotify", false)
                .putBoolean("pressure_version_up", false).putBoolean("IS_SHOWN_UPDATE_MOKUHYOU_DIALOG", true).commit();
    }

    public SplashActivity activity() {
        return controller.get();
    }

    public FragmentManager fragments() {
        return activity().getSupportFragmentManager();
    }

    /** The fragment on top of R.id.content. */
    public Fragment screen() {
        return fragments().findFragmentById(R.id.content);
    }

    /** Runs the main looper (and lets background threads post to it) until the condition holds, 30 s at most. */
    public static void waitUntil(BooleanSupplier condition) {
        // The deadline is on the wall clock because background threads take real time. idle()
        // never moves the app's clock, so work posted with a delay does not run here; a caller
        // that needs it passes time inside the condition.
        long end = System.currentTimeMillis() + 30_000;
        while (true) {
            // Idling before the check lets work already posted settle the condition without a
            // sleep.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The window on top: the latest dialog while it shows, else the activity's. */
    public View root() {
        // The latest dialog can be one already dismissed, hence isShowing().
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) return dialog.getWindow().getDecorView();
        return activity().getWindow().getDecorView();
    }

    /** Visible texts of the top dialog, or else of the screen on top of R.id.content, in view order. */
    public List<String> texts() {
        View top = root();
        // Without a dialog only the fragment's views count, so views of the activity outside that
        // fragment stay out of the list.
        if (top == activity().getWindow().getDecorView() && screen() != null && screen().getView() != null) {
            top = screen().getView();
        }
        return texts(top, new ArrayList<>());
    }

    /** Visible texts under the given view (a fragment's, say), in view order. */
    public static List<String> texts(View view) {
        return texts(view, new ArrayList<>());
    }

    private static List<String> texts(View view, List<String> out) {
        // A view that is not VISIBLE hides its whole subtree, as on screen.
        if (view.getVisibility() != View.VISIBLE) return out;
        // Empty texts are left out, so an empty field adds nothing; a view's own text comes before
        // its children's.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }

    /** The last visible view (drawn on top) whose text is exactly the given one. */
    public View viewWithText(String text) {
        View found = find(root(), text);
        assertNotNull("no view with text " + text + " in " + texts(), found);
        return found;
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        View found = null;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = find(((ViewGroup) view).getChildAt(i), text);
                // A later match replaces an earlier one, as later children are drawn over earlier
                // ones.
                if (child != null) found = child;
            }
        }
        // A view's own text counts only when nothing below it matched, so the deepest match wins.
        if (found == null && view instanceof TextView && text.contentEquals(((TextView) view).getText())) found = view;
        return found;
    }

    /**
     * Taps the view with that text, then lets the app settle. As a touch does, the tap goes to the
     * nearest clickable view that holds the text (a settings row around its label, say), or to the
     * list whose item it is. A second of the app's clock passes first, as between a person's taps
     * (the app ignores a tap that follows another within half a second).
     */
    public void tap(String text) {
        // One second on the app's clock, past the half second in which the app drops a second tap;
        // tasks due within it run too.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View view = viewWithText(text);
        // Climbs from the text to the first clickable ancestor; the decor view's parent is not a
        // View, which ends the climb.
        while (!view.isClickable() && view.getParent() instanceof View) {
            // List items are not clickable themselves: the list takes the click and calls its item
            // listener, and performItemClick returns false without one.
            if (view.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                assertTrue("not clickable: " + text, list.performItemClick(view, position, list.getItemIdAtPosition(position)));
                idle();
                return;
            }
            view = (View) view.getParent();
        }
        assertTrue("not clickable: " + text, view.isClickable());
        view.performClick(); // false for a check box without a click listener, though it toggles
        idle();
    }

    /** Long-presses the list item that shows the text, as a held touch does, then lets the app settle. */
    public void longTap(String text) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View view = viewWithText(text);
        while (!(view.getParent() instanceof AdapterView)) view = (View) view.getParent();
        AdapterView<?> list = (AdapterView<?>) view.getParent();
        int position = list.getPositionForView(view);
        assertNotNull("no long-press listener: " + text, list.getOnItemLongClickListener());
        // The listener is called directly, with the item's position and id as a held touch gives
        // them.
        list.getOnItemLongClickListener().onItemLongClick(list, view, position, list.getItemIdAtPosition(position));
        idle();
    }

    /** Sets the text of the view with that resource id name (an EditText, say) on the top window. */
    public void set(String idName, String text) {
        // An unknown name gives id 0, which matches no view, so the assertion below names it.
        int id = context().getResources().getIdentifier(idName, "id", context().getPackageName());
        // While a dialog shows, only its views can be found.
        TextView view = root().findViewById(id);
        assertNotNull("no view with id " + idName, view);
        view.setText(text);
        idle();
    }

    /** Taps the view with that resource id name on the top window (an icon without text, say), then lets the app settle. */
    public void tapId(String idName) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View view = root().findViewById(context().getResources().getIdentifier(idName, "id", context().getPackageName()));
        assertNotNull("no view with id " + idName, view);
        // Unlike tap(), the click must reach a listener: performClick() returns false without one.
        assertTrue("not clickable: " + idName, view.performClick());
        idle();
    }

    /** The system back key. */
    public void back() {
        // Through the dispatcher, so fragments' back callbacks and the back stack handle it, as
        // with the key.
        activity().getOnBackPressedDispatcher().onBackPressed();
        idle();
    }

    /** Leaves the app and comes back to it, and lets the splash task that resuming starts finish. */
    public void leaveAndReturn() {
        // The lifecycle steps of leaving and returning, in the order the system runs them.
        controller.pause().stop().restart().start().resume();
        // The splash task runs as a child job of the activity's scope; none left means it is done.
        waitUntil(() -> !JobKt.getJob(activity().getScope().getCoroutineContext()).getChildren().iterator().hasNext());
    }

    /** Destroys and recreates the activity with its saved state, as a screen rotation does. */
    public void recreate() {
        // recreate() yields a new controller for the new activity; keeping the old one would point
        // activity() at the destroyed one.
        controller = controller.recreate();
        idle();
    }

    public void savePng(File out) throws Exception {
        View root = root();
        // The window must be laid out: a width or height of 0 makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            // PNG is lossless; the quality of 100 has no effect on it.
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos));
        }
    }

    @Override
    public void close() {
        // controller is null when start() was never called; the server stops either way, after the
        // activity.
        if (controller != null) controller.close();
        server.stop();
    }
}
