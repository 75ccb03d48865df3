/*
 * Shows the Google Fit step-sync prompt. Creating the view logs a PRAnalytics user-operation
 * event. The setting button sends a GA4 tap event, asks the fragment tagged "support" to start Fit
 * access and then pops the back stack. The close button only pops the back stack. Access starts
 * only if a SupportTabFragment is registered under that tag.
 */
package jp.co.fenvelin.android.bpnote.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import jp.co.fenvelin.android.bpnote.R;
import jp.co.fenvelin.android.bpnote.fragment.SupportTabFragment;
import jp.co.fenvelin.android.bpnote.googleAnalytics4s.GA4Fragment;
import jp.co.fenvelin.android.bpnote.googleAnalytics4s.event.SupportEvent;
import jp.co.fenvelin.android.bpnote.lib.core.PRAnalytics;

public class SettingStepDialog extends GA4Fragment {

    /**
     * デフォルトインスタンス取得
     *
     * @return SettingStepDialog
     */
    public static SettingStepDialog newInstance() {
        final Bundle args = new Bundle();
        final SettingStepDialog fragment = new SettingStepDialog();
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
        View view = inflater.inflate(R.layout.dialog_setting_step, container, false);
        PRAnalytics.getInstance().log(
                "ユーザー操作",
                "Google Fit_歩数連携_" + "設定する",
                ""
        );
        view.findViewById(R.id.setting).setOnClickListener(v -> {
            SupportEvent.tap_Googleフィット_連携する.sendLog(null);
            // The lookup uses this fragment's own manager, while closing uses the activity's
            // support manager. The cast assumes that whatever holds the tag "support" is a
            // SupportTabFragment; any other type throws ClassCastException.
            SupportTabFragment fragment = (SupportTabFragment)getFragmentManager().findFragmentByTag("support");
            // If no fragment carries the tag, the tap still logs and closes the dialog without
            // starting access.
            if(fragment != null){
                fragment.fitAccess();
            }
            getActivity().getSupportFragmentManager().popBackStack();
        });
        view.findViewById(R.id.close).setOnClickListener(v -> getActivity().getSupportFragmentManager().popBackStack());
        return view;
    }

    /**
     * Overrides the GA4Fragment screen-name hook with this dialog's label.
     */
    @Override
    public String screenName() {
        return "Googleフィット連携ダイアログ";
    }
}
