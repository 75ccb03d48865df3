/*
 * Routes link loads in an in-app WebView. http and https pages stay in the WebView, other schemes
 * go to an external app through an Intent, and every history update passes the URL to
 * AdjustService.
 */
package jp.co.fenvelin.android.bpnote.view;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import jp.co.fenvelin.android.bpnote.lib.AdjustService;

/**
 * アプリ内 WebView 用の WebViewClient
 * http(s) は WebView 内で開き、それ以外(market:、mailto: など)は外部アプリに渡す
 */
public class WebViewClientLornelio extends WebViewClient {

    /**
     * Used to start external activities; protected so that subclasses can reach it.
     */
    protected final Activity activity;

    public WebViewClientLornelio(Activity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The prefix check is case-sensitive, so "HTTP:" takes the external path. Returning false
        // lets the WebView load the page itself.
        if (url.startsWith("http:") || url.startsWith("https:")) {
            return false;
        }
        Uri uri = Uri.parse(url);
        // mailto: uses ACTION_SENDTO so that a mail app opens a draft; any other scheme, such as
        // market:, uses ACTION_VIEW.
        Intent intent = url.startsWith("mailto:")
                ? new Intent(Intent.ACTION_SENDTO, uri)
                : new Intent(Intent.ACTION_VIEW, uri);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // When no app can handle the intent, the error is only printed.
            e.printStackTrace();
        }
        // Returning true in both cases tells the WebView not to load the URL itself.
        return true;
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        // Called for each history entry, reloads included, so the same URL can be passed more than
        // once.
        super.doUpdateVisitedHistory(view, url, isReload);
        // キャンペーン完了ページの計測
        AdjustService.INSTANCE.sendEvent(view.getContext(), url);
    }
}
