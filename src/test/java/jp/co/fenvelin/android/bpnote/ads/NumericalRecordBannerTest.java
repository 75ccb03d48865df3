/*
 * Drives the record screen's in-house banner, which is set through the numericalrecord_banner_ios
 * Remote Config key, and checks where a tap on it leads. The shared helper serves a real image,
 * writes a one-banner list, and starts on Home with a registered user. It then dismisses the first
 * notices, opens the record screen and waits until the banner's image is drawn. One test uses a
 * sister-app banner type and expects an intent to the store app even though the in-app browser is
 * requested. The other uses the ad type and expects its page in WebFragment, with no activity
 * started.
 */
package jp.co.fenvelin.android.bpnote.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ImageView;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import jp.co.fenvelin.android.bpnote.AppHarness;
import jp.co.fenvelin.android.bpnote.R;
import jp.co.fenvelin.android.bpnote.fragment.RecordFragment;
import jp.lornelio.WebFragment;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The in-house banner of the record screen, from the Remote Config list. */
@RunWith(RobolectricTestRunner.class)
public class NumericalRecordBannerTest {

    /** Starts on Home with that banner as the list, opens the record screen and waits for the banner's image. */
    private static void openRecordWithBanner(AppHarness app, JSONObject banner) throws Exception {
        File image = new File(app.serverRoot, "img/banner.png");
        image.getParentFile().mkdirs();
        Files.copy(new File("src/main/res/mipmap/ic_launcher.png").toPath(), image.toPath());
        // The helper fills in imageUrl on the caller's object, so callers give only id, type,
        // destination and the browser flag.
        banner.put("imageUrl", app.server.baseUrl() + "/img/banner.png");
        app.remoteConfig("numericalrecord_banner_ios", new JSONObject().put("data", new JSONArray().put(banner)).toString());
        AppHarness.registerUser();
        app.start();
        // Closes up to three notice dialogs and stops as soon as none shows, so fewer notices are
        // fine; the bound stops a notice that keeps reopening from looping forever.
        for (int i = 0; i < 3 && app.texts().contains("閉じる"); i++) app.tap("閉じる"); // Home's first notices
        app.tapId("record");
        assertTrue(app.screen() instanceof RecordFragment);
        ImageView shown = app.activity().findViewById(R.id.numerical_record_banner_image);
        // Picasso hands its results to the screen in batches, 200 ms apart on the app's clock: let time pass
        AppHarness.waitUntil(() -> {
            // waitUntil's own idle runs only tasks that are already due; advancing the clock 200
            // ms each round lets the delayed batches come due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return shown.getDrawable() != null;
        });
        assertTrue(shown.isShown());
    }

    @Test
    public void sisterAppBannerOpensItsStorePageAndAnAdItsPageInTheApp() throws Exception {
        try (AppHarness app = new AppHarness()) {
            // a sister app's banner goes to its store page, even when marked for the in-app browser
            openRecordWithBanner(app, new JSONObject().put("id", "b1").put("type", "app_install_check_okusuri")
                    .put("destinationUrl", app.server.baseUrl() + "/lp/okusuri.html").put("openExternalBrowser", "0"));
            app.tapId("numerical_record_banner");
            // getNextStartedActivity hands back the intent that the tap started, here one
            // addressed to the store app's package.
            Intent store = shadowOf(app.activity()).getNextStartedActivity();
            assertEquals("https://play.google.com/store/apps/details?id=jp.co.fenvelin.android.okusurinote", store.getDataString());
            assertEquals("com.android.vending", store.getPackage());
            // The screen stays on the record screen, so no in-app page was opened as well.
            assertTrue(app.screen() instanceof RecordFragment);
        }
    }

    @Test
    public void adBannerOpensItsPageInTheApp() throws Exception {
        try (AppHarness app = new AppHarness()) {
            String page = app.server.baseUrl() + "/lp/campaign.html";
            openRecordWithBanner(app, new JSONObject().put("id", "b2").put("type", "ad")
                    .put("destinationUrl", page).put("openExternalBrowser", "0"));
            app.tapId("numerical_record_banner");
            // Null means no activity was started; the page opens inside the app instead.
            assertNull(shadowOf(app.activity()).getNextStartedActivity());
            assertTrue(app.screen() instanceof WebFragment);
            assertEquals(page, shadowOf((WebView) app.activity().findViewById(R.id.webView)).getLastLoadedUrl());
        }
    }
}
