package jp.co.fenvelin.android.bpnote;

import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import jp.co.fenvelin.android.bpnote.fragment.InvitationFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start, as a person meets it (README.md runs this class as the start command): the
 * launcher activity with the real MyApplication, the splash left to finish, then the screen it
 * reached, its texts and a PNG of the window (target/screens/start.png). The system property
 * bpnote.steps may name further steps, separated by ';': tap:TEXT, tapId:ID, longTap:TEXT, set:ID=TEXT, back; after each,
 * the screen, its texts and target/screens/step-N.png. bpnote.start.remoteconfig may name a JSON file of
 * Remote Config values (key → string) for the Remote Config stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStartTest {

    /**
     * The name becomes the PNG's file name; a later run writes over the same files.
     */
    private static void show(AppHarness app, String name) throws Exception {
        Fragment screen = app.screen();
        System.out.println("screen: " + (screen == null ? "none (still on the splash)" : screen.getClass().getSimpleName()));
        System.out.println("texts: " + app.texts());
        File png = new File("target/screens/" + name + ".png");
        app.savePng(png);
        System.out.println("png: " + png.getAbsolutePath());
    }

    @Test
    public void firstRunReachesInvitation() throws Exception {
        try (AppHarness app = new AppHarness()) {
            String remoteConfig = System.getProperty("bpnote.start.remoteconfig");
            if (remoteConfig != null) {
                // This runs before start(), which fetches Remote Config. The temp directory is
                // new, so the target file does not exist yet and the copy cannot clash.
                Files.copy(Paths.get(remoteConfig), Paths.get(System.getProperty("bpnote.remoteconfig.file")));
            }
            Fragment shown = app.start();
            show(app, "start");
            assertTrue(shown instanceof InvitationFragment);

            String steps = System.getProperty("bpnote.steps", "");
            int n = 0;
            // An empty property gives no steps; "".split would give one empty step.
            for (String step : steps.isEmpty() ? new String[0] : steps.split(";")) {
                System.out.println("> " + step);
                if (step.startsWith("tap:")) {
                    app.tap(step.substring(4));
                } else if (step.startsWith("tapId:")) {
                    app.tapId(step.substring(6));
                } else if (step.startsWith("longTap:")) {
                    app.longTap(step.substring(8));
                } else if (step.startsWith("set:")) {
                    // The limit of 2 keeps any '=' after the first in the text: "set:pass=a=b"
                    // sets pass to "a=b".
                    String[] idText = step.substring(4).split("=", 2);
                    app.set(idText[0], idText[1]);
                } else if (step.equals("back")) {
                    app.back();
                }
                // Real time for background threads to post, then the looper runs what they posted.
                // An unknown step does nothing but still gets its screenshot.
                Thread.sleep(300);
                AppHarness.idle();
                show(app, "step-" + (++n));
            }
        }
    }
}
