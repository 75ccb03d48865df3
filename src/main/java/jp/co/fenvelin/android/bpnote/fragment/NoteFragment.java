/*
 * Shows a web page inside this fragment's WebView. The URL comes from the "URL" argument, or, if
 * that is missing or empty, from a default chosen by the "ACTIVITY" argument. The same headers map
 * is sent on the first load and on every http or https link followed inside the view. Other URL
 * schemes are handed to an external app. The page history is saved with the fragment's state and
 * restored when the view is recreated.
 */
package jp.co.fenvelin.android.bpnote.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

import jp.co.fenvelin.android.bpnote.databinding.FragmentNoteBinding;
import jp.co.fenvelin.android.bpnote.view.WebViewClientLornelio;

public class NoteFragment extends Fragment {

    private FragmentNoteBinding binding;

    String URL1 = "https://app.health-portal.example/app_series.php?from=ketsuatsu";
    String URL2 = "https://media.health-portal.example/bbs/question/1010";
    String testUrl =
            "https://app.health-portal.example/header_veryfy.php";
    private String url;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = FragmentNoteBinding.inflate(getLayoutInflater());

        // Built once and captured by the client below, so later in-page navigations send the same
        // headers as the first load.
        Map headers = new HashMap();
        PackageManager pm = getActivity().getPackageManager();
        try {
            // If the package lookup fails, the version header is left out. A null versionName
            // becomes the text "null".
            headers.put("version", ""+pm.getPackageInfo(getActivity().getPackageName(),0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        headers.put("os","android");
        headers.put("app_name","ketsuatsu");

        if(savedInstanceState != null) {
            binding.webView.restoreState(savedInstanceState);
        }

        Bundle bundle = getArguments();
        int activity = 0;
        if(bundle!=null) {
            // 遷移元と表示するURLの指定を取得
            activity = bundle.getInt("ACTIVITY" );
            this.url = bundle.getString("URL");
        }

        // A missing "ACTIVITY" key reads as 0, so only the value 1 selects URL2. Any other value,
        // for example 0 or 2, falls back to URL1.
        if(url==null || url.equals("")) {
            // URLが設定されていない場合は遷移元に応じたページを表示
            if(activity==1) {
                this.url = URL2;
            }
            else {
                this.url = URL1;
            }
        }

        binding.webView.getSettings().setUseWideViewPort(true);
        binding.webView.getSettings().setLoadWithOverviewMode(true);
        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.setVerticalScrollbarOverlay(true);

        // When state was restored above, loading again would replace the restored history, so the
        // load is skipped.
        if(savedInstanceState == null) {
            binding.webView.loadUrl(this.url, headers);
        }

        binding.webView.setWebViewClient(new WebViewClientLornelio(getActivity()) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                // Loading the URL here and returning true makes the headers go with each link.
                // Letting the WebView load it would send them without these headers.
                if (s.startsWith("http:") || s.startsWith("https:")) {
                    binding.webView.loadUrl(s, headers);
                    return true;
                }
                // For example, a tel: or mailto: link opens in another app. If no app can handle
                // it, the error is only printed and the navigation is still cancelled.
                Uri uri = Uri.parse(s);
                Intent intentTmp = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intentTmp);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                binding.headerProgress.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                binding.headerProgress.setVisibility(View.INVISIBLE);
            }

        });

        return binding.getRoot();

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if(binding.webView == null) return;
        if(outState != null)  binding.webView.saveState(outState);
    }
}
