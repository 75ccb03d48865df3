/*
 * Builds a borderless dialog with a transparent background from dialog_new_info. The change button
 * asks the fragment tagged "home" to skip to its MokuHyou screen, then closes. The close button
 * only closes.
 */
package jp.co.fenvelin.android.bpnote.fragment

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import android.widget.Button

import androidx.fragment.app.DialogFragment

import jp.co.fenvelin.android.bpnote.R

class NewInfoDialogFragment : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(activity as Context)

        // requestFeature must run before setContentView, otherwise the window rejects it.
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
        )

        dialog.setContentView(R.layout.dialog_new_info)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // findViewById returns null when the layout lacks the id, and ?. then leaves the button
        // unwired.
        val changeButton = dialog.findViewById<Button>(R.id.change_button)
        changeButton?.setOnClickListener {
            val fragment =
                parentFragmentManager.findFragmentByTag("home") as? HomeFragment
            fragment?.skipToMokuHyouFragment()
            dismiss()
        }
        val closeButton = dialog.findViewById<Button>(R.id.close_button)
        closeButton?.setOnClickListener {
            dismiss()
        }
        return dialog
    }
}
