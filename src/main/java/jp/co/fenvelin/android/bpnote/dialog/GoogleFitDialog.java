/*
 * Shows a Google Fit download prompt as a fragment. Creating the view logs a user-operation event
 * through PRAnalytics. The download button sends a GA4 tap event, calls
 * GoogleFitAccessResolver.googlePlay with the host activity and then pops the back stack. The
 * close button only pops the back stack. screenName() supplies the label for this screen.
 */
package jp.co.fenvelin.android.bpnote.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import jp.co.fenvelin.android.bpnote.R;
import jp.co.fenvelin.android.bpnote.googleAnalytics4s.GA4Fragment;
import jp.co.fenvelin.android.bpnote.googleAnalytics4s.event.SupportEvent;
import jp.co.fenvelin.android.bpnote.lib.core.PRAnalytics;
import jp.co.fenvelin.android.bpnote.utils.GoogleFitAccessResolver;

public class GoogleFitDialog extends GA4Fragment {

    /**
     * デフォルトインスタンス取得
     *
     * @return GoogleFitDialog
     */
    public static GoogleFitDialog newInstance() {
        final Bundle args = new Bundle();
        final GoogleFitDialog fragment = new GoogleFitDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * onCreateView
     *
     * @param inflater           LayoutInflater
     * @param container          ViewGroup
     * @param savedInstanceState Bundle
     * @return View
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_google_fit, container, false);
        // This runs on every view creation rather than on a tap, so each display of the dialog
        // logs once even if the user never taps download.
        PRAnalytics.getInstance().log(
                "ユーザー操作",
                "Google Fit_ダウンロード_" + "設定する",
                ""
        );
        view.findViewById(R.id.download).setOnClickListener(v -> {
            SupportEvent.tap_Googleフィット_ダウンロード.sendLog(null);
            // requireActivity throws if the fragment is not attached, rather than passing null to
            // the resolver.
            GoogleFitAccessResolver.Companion.googlePlay(requireActivity());
            // Popping after the resolver call closes the dialog once the hand-off has been
            // started.
            getActivity().getSupportFragmentManager().popBackStack();
        });
        view.findViewById(R.id.close).setOnClickListener(v -> getActivity().getSupportFragmentManager().popBackStack());
        return view;
    }

    /**
     * Overrides the GA4Fragment screen-name hook with the label that identifies this dialog.
     */
    @Override
    public String screenName() {
        return "Googleフィットダウンロードダイアログ";
    }
}
