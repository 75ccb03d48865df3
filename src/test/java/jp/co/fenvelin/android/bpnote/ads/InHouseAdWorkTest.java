package jp.co.fenvelin.android.bpnote.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.BitmapFactory;
import android.os.Environment;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import jp.co.fenvelin.android.bpnote.AppHarness;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Remote Config fetched as the app starts, and the in-house ad images that the work it starts downloads. */
@RunWith(RobolectricTestRunner.class)
public class InHouseAdWorkTest {

    @Test
    public void startFetchesRemoteConfigAndDownloadsTheAdImages() throws Exception {
        try (AppHarness app = new AppHarness()) {
            File image = new File(app.serverRoot, "img/present.png");
            image.getParentFile().mkdirs();
            // The launcher icon is a real PNG, so the downloaded copy must decode as a bitmap;
            // decodeFile at the end returns null for anything that is not an image.
            Files.copy(new File("src/main/res/mipmap/ic_launcher.png").toPath(), image.toPath());
            // The list is a JSON string nested in the config file, because remoteConfig stores
            // only string values; the entry's name p1.png is the file name looked for under
            // presentlist_ios/ at the end.
            app.remoteConfig("presentlist_ios", new JSONObject().put("update", "2026-01-01 00:00:00").put("data", new JSONArray()
                    .put(new JSONObject().put("id", "p1").put("name", "p1.png").put("imageUrl", app.server.baseUrl() + "/img/present.png"))).toString());
            // With a current user the app starts on Home rather than on the first-run screens.
            AppHarness.registerUser();
            app.start();
            // the fetch's success enqueues the unique work, which WorkManager runs on its own threads
            WorkManager work = WorkManager.getInstance(AppHarness.context());
            // A one-element array lets the lambda record the last WorkInfo it saw, since a lambda
            // may only capture effectively final locals; the assertion after the wait reads it.
            WorkInfo[] last = new WorkInfo[1];
            AppHarness.waitUntil(() -> {
                try {
                    List<WorkInfo> infos = work.getWorkInfosForUniqueWork("in_house_ad_work").get();
                    // The list stays empty until the work is enqueued, so the wait goes on;
                    // isFinished is also true for FAILED and CANCELLED, which is why SUCCEEDED is
                    // asserted separately.
                    last[0] = infos.isEmpty() ? null : infos.get(0);
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
                return last[0] != null && last[0].getState().isFinished();
            });
            assertEquals(WorkInfo.State.SUCCEEDED, last[0].getState());
            // Expected location: the app's external Pictures directory, then
            // presentlist_ios/p1.png.
            File saved = new File(AppHarness.context().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "presentlist_ios/p1.png");
            assertNotNull(BitmapFactory.decodeFile(saved.getPath()));
        }
    }
}
