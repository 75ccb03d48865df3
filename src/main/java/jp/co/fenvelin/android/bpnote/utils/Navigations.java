/*
 * Fills the backup_line_message string resource with three caller-supplied values and shares the
 * text as plain text through an ACTION_SEND intent shown in the system app chooser.
 */
package jp.co.fenvelin.android.bpnote.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import jp.co.fenvelin.android.bpnote.R;

public class Navigations {
    /**
     * The three values are format arguments in this order, so they must match the resource's
     * placeholders.
     */
    public static void createRestoreIntent(Context context, String bpBefore, String bpAfter, String pulseValue) {
        String shareThis = context.getString(R.string.backup_line_message, bpBefore, bpAfter,  pulseValue);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, shareThis);
        intent.setType("text/plain");
        // The chooser shows the app picker every time instead of a remembered default.
        Intent choosedIntent = Intent.createChooser(intent, "アプリ選択");
        context.startActivity(choosedIntent);
    }


    private static void showErrorDialog(Context context) {
        new AlertDialog.Builder(context)
                .setMessage("シェアできるアプリがインストールされていません")
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .show();
    }
}
