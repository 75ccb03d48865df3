/*
 * Starts CreatePDFActivity, confirms its dialog and waits for the result dialog that follows the
 * progress dialog. It then reads the written Graph.pdf as text and checks its header, its single
 * page, four image objects, a graph4 text run and the end marker.
 */
package jp.co.fenvelin.android.bpnote.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import jp.co.fenvelin.android.bpnote.AppHarness;
import jp.co.fenvelin.android.bpnote.R;
import jp.co.fenvelin.android.bpnote.activity.CreatePDFActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The graph PDF: CreatePDFActivity draws the four graphs and writes Graph.pdf. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GraphPdfTest {

    /**
     * Counts occurrences of part in text, overlapping ones included, since each search resumes one
     * character after the last match.
     */
    private static int count(String text, String part) {
        int n = 0;
        for (int i = text.indexOf(part); i >= 0; i = text.indexOf(part, i + 1)) n++;
        return n;
    }

    @Test
    public void pdfWrittenWithOnePageOfGraphs() throws Exception {
        // as the drawer's (hidden) PDF button starts it
        Intent intent = new Intent(AppHarness.context(), CreatePDFActivity.class);
        Robolectric.buildActivity(CreatePDFActivity.class, intent).setup();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // the progress shows while the thread writes, then the result
        AppHarness.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog)
                && ShadowDialog.getLatestDialog() != confirm);
        File pdf = new File(Environment.getExternalStorageDirectory(),
                "plusr/" + AppHarness.context().getString(R.string.app_name) + "/Graph.pdf");
        assertTrue(pdf.exists());
        // ISO-8859-1 maps each byte to one char, so binary image data cannot break the string
        // matching below.
        String text = new String(Files.readAllBytes(pdf.toPath()), StandardCharsets.ISO_8859_1);
        assertTrue(text.startsWith("%PDF-"));
        // Kids lists object 3 only and Count is 1, so a single page holds all four graph images.
        assertTrue(text.contains("/Type /Pages /Kids [3 0 R] /Count 1"));
        assertEquals(4, count(text, "/Subtype /Image"));
        assertTrue(text.contains("(graph4) Tj"));
        assertTrue(text.endsWith("%%EOF\n"));
    }
}
