/*
 * Wraps Android's WebView so every page load goes through the overridden loadUrl methods. These
 * rebuild a header map (OS, app version, app name, optional data and installed-app status) and
 * choose a User-Agent with or without the mamab key from the target host. PRWebViewClient
 * intercepts each navigation: store links, dynamic links, mail links and the listed app-market
 * URLs go to other apps, while ordinary URLs are reloaded through loadUrl so headers and
 * User-Agent are applied again. A Listener set by the host screen receives page, scroll, touch and
 * redirect events and may take over a navigation before the default load. showImage passes
 * activity results back into the page.
 */
package jp.co.fenvelin.android.bpnote.lib.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.HttpAuthHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.HashMap;
import java.util.Map;

import jp.co.fenvelin.android.bpnote.lib.AdjustService;
import jp.co.fenvelin.android.bpnote.lib.core.PRAnalytics;
import jp.co.fenvelin.android.bpnote.lib.core.PRSystemConsts;
import jp.co.fenvelin.android.bpnote.lib.core.PRSystemDatabase;
import jp.co.fenvelin.android.bpnote.lib.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("SetJavaScriptEnabled")
public class PRWebView extends WebView {

    /**
     * Request codes that the host activity passes back into showImage: FILECHOOSER_RESULTCODE
     * triggers a JavaScript call, and INTENT_CODE completes the pending upload callback.
     */
    public static final int FILECHOOSER_RESULTCODE = 10000;
    public static final int INTENT_CODE = 10001;
    // mamabキーを送る自社サイトのホスト
    private static final String MAMAB_HOST = "notes.example";
    /**
     * Pending file-upload callback; showImage delivers one result to it and then clears it, so a
     * second result for the same request is dropped.
     */
    private ValueCallback<Uri> mUploadMessage = null;
    private String mImg = null;
    private String mData = null;
    /**
     * Header map sent with the current load. It is replaced with a new map on every loadUrl call,
     * so values such as InstallStatus reflect the state at that load.
     */
    private Map<String, String> mHeader = null;
    /**
     * Both User-Agent variants are captured once in the constructor, and setUserAgentFor only
     * switches between them, so the key is read from Util.getMamabKey only at construction.
     */
    private String mUserAgent = null;
    private String mUserAgentWithKey = null;

    private Listener listener = null;

    public PRWebView(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        this.setScrollBarStyle(SCROLLBARS_INSIDE_OVERLAY);
        this.setVerticalScrollbarOverlay(true);
        this.setHorizontalScrollbarOverlay(true);
        this.setHorizontalScrollbarOverlay(true);

        getSettings().setUseWideViewPort(true);
        getSettings().setLoadWithOverviewMode(true);

        getSettings().setBuiltInZoomControls(true); // Enable built-in zoom
        getSettings().setDomStorageEnabled(true); // HTML5 local storage
        getSettings().setGeolocationEnabled(true);
        getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setSupportMultipleWindows(true);

        // mamabキー送信（自社サイトにだけ。loadUrlで切り替える）
        mUserAgent = getSettings().getUserAgentString();
        // The key variant is the default here, and each loadUrl call then narrows it per URL.
        // Because the User-Agent is a view-wide setting, the last loadUrl call decides it for
        // later requests too.
        mUserAgentWithKey = mUserAgent + " MamabKey/" + Util.getMamabKey(context)+"; MamabApp/ketsuatsu;";
        getSettings().setUserAgentString(mUserAgentWithKey);

        setWebContentsDebuggingEnabled(true);
        setWebViewClient(new PRWebViewClient());
        setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                WebView newPage = new WebView(getContext());
                newPage.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading (WebView view, String url){
                        PRWebView.this.loadUrl(url);
                        return true;
                    }
                });

                // The new view must be placed in the transport and the message sent; otherwise the
                // page that asked for the window never receives it.
                WebViewTransport transport = (WebViewTransport)resultMsg.obj;
                transport.setWebView(newPage);
                resultMsg.sendToTarget();
                return true;
            }

            @Override
            public void onCloseWindow(WebView view) {
                // A closing window is reported as a redirect with no URL and isApplink false.
                if (listener != null) listener.onRedirect(null, false);
                return;
            }
        });
    }

    @Override
    public void loadUrl(String url) {
        // createHeader runs before every load so the common headers are recomputed; this overload
        // starts from an empty map.
        createHeader();
        setUserAgentFor(url);
        super.loadUrl(url, mHeader);
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        // The caller's headers are copied first and the common headers are put afterwards, so a
        // caller key such as os is overwritten with android.
        createHeader(additionalHttpHeaders);
        setUserAgentFor(url);
        super.loadUrl(url, mHeader);
    }

    /**
     * 開くページが自社サイト（https）ならmamabキー付き、ほかのサイトならキーなしのUser-Agentにする
     * javascript:などページを開かないURLでは切り替えない
     */
    private void setUserAgentFor(String url) {
        Uri uri = Uri.parse(url);
        if (!"https".equals(uri.getScheme()) && !"http".equals(uri.getScheme())) return;
        String host = uri.getHost();
        boolean mamabSite = "https".equals(uri.getScheme()) && host != null
                && (host.equals(MAMAB_HOST) || host.endsWith("." + MAMAB_HOST));
        getSettings().setUserAgentString(mamabSite ? mUserAgentWithKey : mUserAgent);
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        if (listener != null) listener.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The listener sees the event before the default handling but cannot consume it, because
        // the result of super is always returned.
        if (listener != null) listener.onTouchEvent(ev);
        return super.onTouchEvent(ev);
    }

    private class PRWebViewClient extends WebViewClient{

        /**
         * Maps app-market URL prefixes to package names. openApp checks a URL against each key
         * with startsWith, so extra query parameters after the name still match.
         */
        private Map<String, String> appList = new HashMap<String, String>(){
            {
                put("https://media.notes.example/app_market?name=ninshin", "jp.co.fenvelin.android.ninshin");
                put("https://media.notes.example/app_market?name=jintsu", "jp.co.fenvelin.android.jintsu");
                put("https://media.notes.example/app_market?name=jyunyuhnote", "jp.co.fenvelin.android.babynote");
                put("https://media.notes.example/app_market?name=step_rinyushoku", "jp.co.fenvelin.android.stepbabyfood");
                put("https://media.notes.example/app_market?name=lovebaby", "jp.co.fenvelin.android.love_baby");
                put("https://media.notes.example/app_market?name=sleep_baby", "jp.co.fenvelin.android.gussurinbaby");
                put("https://media.notes.example/app_market?name=sleep", "jp.co.fenvelin.android.gussurin");
                put("https://media.notes.example/app_market?name=ketsuatsu", "jp.co.fenvelin.android.bpnote");
                put("https://media.notes.example/app_market?name=okusuri", "jp.co.fenvelin.android.okusurinote");
                put("https://media.notes.example/app_market?name=tsuuin_note", "jp.lornelio.tsuin_note");
            }
        };


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (listener != null) listener.onPageStartedLogic(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (listener != null) listener.onPageFinishedLogic(view, url);
        }

        /**
         * On API 24 and later the request-based overload is called, and the string overload on
         * earlier versions; both delegate to doOverrideUrlLoading, so the navigation rules are the
         * same.
         */
        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, final WebResourceRequest request) {
            return doOverrideUrlLoading(view, request.getUrl().toString());
        }

        @SuppressWarnings("deprecation")
        @Override
        public boolean shouldOverrideUrlLoading (WebView view, String url) {
            return doOverrideUrlLoading(view, url);
        }

        @Override
        public void onReceivedHttpAuthRequest(
                final WebView view, final HttpAuthHandler handler, final String host,
                final String realm) {

            // BASIC認証要求があったときに、handler.proceedメソッドにユーザ名とパスワードを指定
            // するとBASIC認証要求を返す
            handler.proceed("YOUR_USERNAME", "YOUR_PASSWORD");
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            super.doUpdateVisitedHistory(view, url, isReload);
            // Every URL added to the history, including reloads, is passed to
            // AdjustService.INSTANCE.sendEvent.
            AdjustService.INSTANCE.sendEvent(view.getContext(), url);
        }

        /**
         * Always returns true, so the WebView never loads a URL on its own. Ordinary URLs are
         * reloaded through PRWebView.loadUrl so that the header map and User-Agent apply to each
         * navigation. The branches are tested in order, and the first match wins.
         */
        private boolean doOverrideUrlLoading(WebView view, String url) {

            if(url.startsWith("intent://") && url.contains("page.link")){
                Intent intent = null;
                try {
                    intent = Intent.parseUri( url , Intent.URI_INTENT_SCHEME );
                    if (intent != null) {
                        final String dataString = intent.getDataString();
                        if (dataString != null) {
                            Intent intent2 = new Intent(Intent.ACTION_VIEW, Uri.parse(dataString));
                            PRWebView.this.getContext().startActivity(intent2);
                            if (listener != null) listener.onRedirect(url, true);
                            return true;
                        }
                    }
                }catch (Exception e){}
            } else if (url.startsWith("market:") || url.contains("page.link")) {
                Uri uri = Uri.parse(url);

                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    PRWebView.this.getContext().startActivity(intent);

                    if (listener != null) listener.onRedirect(url, true);
                } catch (ActivityNotFoundException ignored) {}
                return true;

            } else if (url.startsWith("mailto:")) {
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
                PRWebView.this.getContext().startActivity(intent);
                return true;
            } else if (url.startsWith("https://chat.notes.example")) {
                // キャッシュ削除
                PRWebView.this.clearCache(true);

                // Chat URLs clear the cache, including disk files because the argument is true,
                // before loading, so chat pages are fetched fresh.
                PRWebView.this.loadUrl(url, mHeader);
                PRAnalytics.getInstance().log("WebView", url, "");
            } else if (!openApp(url)) {
                if(listener != null){
                    if (!listener.shouldOverrideUrlLoadingLogic(view,url)) {
                        PRWebView.this.loadUrl(url, mHeader);
                        PRAnalytics.getInstance().log("WebView", url, "");
                    }
                }else{
                    PRWebView.this.loadUrl(url, mHeader);
                    PRAnalytics.getInstance().log("WebView", url, "");
                }
            }

            return true;
        }

        /**
         * アプリ起動
         *
         * @param url URL
         * @return 起動有り無しのフラグ
         */
        private boolean openApp(String url) {
            // Returns true as soon as one prefix matches, whether the app was launched, the store
            // opened, or no app could handle the market intent.
            for (String myUrl : appList.keySet()) {
                if (url.startsWith(myUrl)) {
                    String packageName = appList.get(myUrl);
                    try {
                        PRWebView.this.getContext().getPackageManager().getPackageInfo(packageName, PackageManager.GET_META_DATA);
                        PRWebView.this.getContext().startActivity(PRWebView.this.getContext().getPackageManager().getLaunchIntentForPackage(packageName));
                    } catch (PackageManager.NameNotFoundException e) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("market://details?id=" + packageName));
                        try {
                            PRWebView.this.getContext().startActivity(intent);
                        } catch (ActivityNotFoundException ignored) {}
                    }
                    return true;
                }
            }
            return false;
        }
    }

    public void showImage(int requestCode, int resultCode, Intent intent) {
        if (requestCode == FILECHOOSER_RESULTCODE) {
            // With RESULT_OK the page's showImage JavaScript function is called with mImg as a
            // quoted string argument; other results do nothing.
            if (resultCode == Activity.RESULT_OK) loadUrl("javascript:showImage('" + mImg + "');");

        } else if (requestCode == INTENT_CODE) {
            if (mUploadMessage == null) return;
            Uri result = null;

            // A cancelled or data-less result delivers null, which still completes the callback.
            if (intent != null && resultCode == Activity.RESULT_OK) {
                result = intent.getData();
            }

            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        }
    }

    public void createHeader() {
        mHeader = new HashMap<>();
        setCommonHeader();
    }

    public void createHeader(Map<String, String> head) {
        mHeader = new HashMap<>(head);
        setCommonHeader();
    }

    /**
     * Adds os, version (this app's versionName), app_name from the system database, data when
     * setmData has stored a value, and InstallStatus. version is left out if the package lookup
     * fails.
     */
    private void setCommonHeader() {
        mHeader.put("os", "android");

        // Version
        try {
            PackageInfo packageInfo = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), PackageManager.GET_ACTIVITIES);
            mHeader.put("version", packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException ignored) {
            // do nothing
        }

        // app_name
        mHeader.put("app_name", PRSystemDatabase.getInstance().selectSystem(PRSystemConsts.SYSTEM_KEY_APP_NAME));

        // data
        if (mData != null) mHeader.put("data", mData);

        // インストール済アプリ判別
        JSONObject json = new JSONObject();
        // InstallStatus is a JSON object that maps each package in INSTALL_MY_APP_LIST to true or
        // false, for example {"pkg.a":true,"pkg.b":false}. The package manager is queried again on
        // every load.
        for (int i = 0; i < PRSystemConsts.INSTALL_MY_APP_LIST.length; i++) {
            try {
                try {
                    getContext().getPackageManager().getPackageInfo(PRSystemConsts.INSTALL_MY_APP_LIST[i], PackageManager.GET_META_DATA);
                    json.put(PRSystemConsts.INSTALL_MY_APP_LIST[i], true);
                } catch (PackageManager.NameNotFoundException e) {
                    json.put(PRSystemConsts.INSTALL_MY_APP_LIST[i], false);
                }
            } catch (JSONException ignored) {}
        }
        mHeader.put("InstallStatus", json.toString());
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * The value is read only when headers are built, so it takes effect from the next loadUrl
     * call.
     */
    public void setmData(String data) {
        mData = data;
    }

    /**
     * Callbacks for the host screen. onRedirect receives the URL and true after an external app is
     * launched for intent, store or dynamic links, and receives null and false when a popup window
     * closes.
     */
    public interface Listener {
        void onPageStartedLogic(WebView view, String url, Bitmap favicon);
        void onPageFinishedLogic(WebView view, String url);
        void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY);
        void onTouchEvent(MotionEvent event);
        void onRedirect(String url, boolean isApplink);

        //false: 共通処理が呼び出される。
        //true: 共通処理は呼び出されずに、return true; と同じ処理を行う。
        boolean shouldOverrideUrlLoadingLogic(final WebView view, final String url);
    }
}
