/*
 * Checks the calendar's present button against a two-item presentlist_ios Remote Config list. Home
 * first shows an unread count of 2. Opening the list and one present shows that present's page in
 * WebFragment, and going back twice leaves the count at 1.
 */
package jp.co.fenvelin.android.bpnote.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;
import java.util.Arrays;
import jp.co.fenvelin.android.bpnote.AppHarness;
import jp.co.fenvelin.android.bpnote.R;
import jp.lornelio.PresentListFragment;
import jp.lornelio.WebFragment;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The present button on the calendar and its list, from Remote Config. */
@RunWith(RobolectricTestRunner.class)
public class PresentButtonTest {

    @Test
    public void readingAPresentLowersTheUnreadCount() throws Exception {
        try (AppHarness app = new AppHarness()) {
            String base = app.server.baseUrl();
            JSONArray presents = new JSONArray();
            // Each id gives its own title and page URL, so the loaded URL shows which present was
            // opened.
            for (String id : new String[] {"p1", "p2"}) {
                presents.put(new JSONObject().put("id", id).put("title", "プレゼント " + id).put("imageUrl", base + "/img/" + id + ".png")
                        .put("destinationUrl", base + "/lp/" + id + ".html").put("openExternalBrowser", "0"));
            }
            app.remoteConfig("presentlist_ios", new JSONObject().put("update", "2024-01-01 00:00:00").put("data", presents).toString());
            AppHarness.registerUser();
            app.start();
            for (int i = 0; i < 3 && app.texts().contains("閉じる"); i++) app.tap("閉じる"); // Home's first notices
            TextView unread = app.activity().findViewById(R.id.unread_count);
            // The count view is looked up once here and read again after the two backs, so that
            // final check relies on this same view still showing the count.
            assertEquals("2", unread.getText().toString());

            // tap matches exact text only, so it finds the button labelled プレゼント and not the
            // present titles that merely begin with it.
            app.tap("プレゼント");
            assertTrue(app.screen() instanceof PresentListFragment);
            assertTrue(app.texts().containsAll(Arrays.asList("プレゼント p1", "プレゼント p2")));
            app.tap("プレゼント p2");
            assertTrue(app.screen() instanceof WebFragment);
            WebView page = app.activity().findViewById(R.id.webView);
            assertEquals(base + "/lp/p2.html", shadowOf(page).getLastLoadedUrl());

            // One back for each screen opened: the present's page, then the list.
            app.back();
            app.back();
            assertEquals("1", unread.getText().toString());
        }
    }
}
