package jp.co.fenvelin.android.bpnote;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import org.robolectric.RuntimeEnvironment;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import jp.co.fenvelin.android.bpnote.activity.SplashActivity;
import jp.co.fenvelin.android.bpnote.fragment.InvitationFragment;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import standin.StandInServer;

/**
 * The app's start, as a person meets it: the launcher activity with the real MyApplication, the
 * splash left to finish, then the screen it reached, its texts and a PNG of the window
 * (target/screens/start.png). README.md runs this class as the start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStartTest {
    private StandInServer server;

    @Before
    public void startStandIns() throws Exception {
        server = StandInServer.start(Files.createTempDirectory("standin").toFile());
        System.setProperty("bpnote.backend.url", server.baseUrl());
        startProviders();
    }

    /** Robolectric makes the application but not the manifest's content providers, which a device
     *  starts with the process (androidx.startup's WorkManager, FirebaseInitProvider, FileProvider). */
    static void startProviders() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PROVIDERS);
        for (ProviderInfo provider : info.providers) {
            Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
        }
    }

    @After
    public void stopStandIns() {
        server.stop();
    }

    /** Lets the splash run (it waits at least 1.5 s on a background thread) until a screen is shown. */
    static Fragment startApp(ActivityController<SplashActivity> controller) throws InterruptedException {
        SplashActivity activity = controller.get();
        long end = System.currentTimeMillis() + 30_000;
        Fragment shown = null;
        while (shown == null && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            shown = activity.getSupportFragmentManager().findFragmentById(R.id.content);
        }
        return shown;
    }

    static List<String> texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }

    static void savePng(View root, File out) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos));
        }
    }

    @Test
    public void firstRunReachesInvitation() throws Exception {
        try (ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup()) {
            Fragment shown = startApp(controller);
            View root = controller.get().getWindow().getDecorView();
            System.out.println("screen: " + (shown == null ? "none (still on the splash)" : shown.getClass().getSimpleName()));
            System.out.println("texts: " + texts(root, new ArrayList<>()));
            File png = new File("target/screens/start.png");
            savePng(root, png);
            System.out.println("png: " + png.getAbsolutePath());
            assertTrue(shown instanceof InvitationFragment);
        }
    }
}
