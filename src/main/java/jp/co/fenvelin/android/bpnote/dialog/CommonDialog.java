/*
 * A full-screen Fragment used as a dialog that inflates the layout id passed in its arguments,
 * falling back to dialog_update_info, and records a GA4 screen view for two specific layouts.
 * Build it through one of the newInstance methods, because onCreateView reads getArguments()
 * without a null check and needs an arguments bundle to exist.
 */
package jp.co.fenvelin.android.bpnote.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import jp.co.fenvelin.android.bpnote.R;
import jp.co.fenvelin.android.bpnote.googleAnalytics4s.GoogleAnalytics4;
import jp.co.fenvelin.android.bpnote.googleAnalytics4s.ScreenView;

public class CommonDialog extends Fragment {
    /**
     * Argument key for the layout resource id; when the key is absent it reads as 0, which selects
     * the default layout.
     */
    public static final String LAYOUT_ID = "LAYOUT_ID";

    /**
     * デフォルトインスタンス取得
     *
     * @return CommonDialog
     */
    public static CommonDialog newInstance() {
        final Bundle args = new Bundle();
        final CommonDialog fragment = new CommonDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     *  layoutの設定をする場合
     * @param layout :R.layout.XXX
     * @return CommonDialog
     */
    public static CommonDialog newInstance(final int layout){
        final Bundle args = new Bundle();
        args.putInt(LAYOUT_ID,layout);
        final CommonDialog fragment = new CommonDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * onCreateView
     * @param inflater LayoutInflater
     * @param container ViewGroup
     * @param savedInstanceState Bundle
     * @return View
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Bundle.getInt returns 0 for a missing key, so newInstance() or a layout of 0 shows
        // dialog_update_info, while newInstance(R.layout.dialog_support_help) inflates that layout
        // instead.
        final int layoutId =
                (getArguments().getInt(LAYOUT_ID) != 0) ?
                        getArguments().getInt(LAYOUT_ID)
                        : R.layout.dialog_update_info;
        final View view = inflater.inflate(layoutId, container, false);
        // Only these two layouts log a screen view; every other layout, including the default one,
        // sends none.
        if(layoutId == R.layout.dialog_support_help) {
            GoogleAnalytics4.Companion.getInstance().screenView(
                    new ScreenView("歩数計の説明ダイアログ",null)
            );
        } else if(layoutId == R.layout.dialog_setting_mokuhyou_line){
            GoogleAnalytics4.Companion.getInstance().screenView(
                    new ScreenView("グラフ説明ダイアログ",null)
            );
        }
        // Every layout used here must contain a view with id close, since the findViewById result
        // is used directly; tapping it pops the activity's top back-stack entry to leave the
        // dialog.
        view.findViewById(R.id.close).setOnClickListener(v -> getActivity().getSupportFragmentManager().popBackStack());
        return view;
    }
}
