/*
 * Wraps runtime permission requests made from a Fragment, for storage access during CSV export and
 * for posting notifications. requestPermissionLauncher must be called while the fragment is being
 * created, because it uses registerForActivityResult. Its launcher is then passed to
 * requestCSVPermission or requestNotificationPermission. Each of those either finds the permission
 * already in hand or launches the system prompt, and the prompt's answer comes back through the
 * launcher's callback.
 */
package jp.co.fenvelin.android.bpnote.utils

import android.Manifest
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

class Permissions {
    enum class Permission {
        CSV,
        Notification,
    }

    companion object {
        fun requestPermissionLauncher(
            permission: Permission,
            isGrantedListener: () -> Unit,
            fragment: Fragment,
        ): ActivityResultLauncher<String> {
            // The callback receives a single boolean for the one permission string that was
            // launched.
            return fragment.registerForActivityResult(
                ActivityResultContracts.RequestPermission()
            ) { granted ->
                if (granted) {
                    isGrantedListener()
                } else {
                    // A null prefix means no toast, so a denied notification permission passes
                    // silently, while a denied storage permission asks the user to allow it.
                    val prefix = when (permission) {
                        Permission.CSV -> "ストレージ"
                        Permission.Notification -> null
                    }
                    prefix?.let {
                        Toast.makeText(
                            fragment.requireContext(),
                            prefix + "の権限を許可してください",
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
            }
        }

        @SuppressLint("InlineApi")
        fun requestCSVPermission(
            context: Context,
            launcher: ActivityResultLauncher<String>,
            isGrantedListener: () -> Unit
        ) {
            // From API 29 (Q) onward the listener runs at once and no storage permission is
            // checked or requested.
            if (Build.VERSION_CODES.Q <= Build.VERSION.SDK_INT) {
                isGrantedListener()
            } else {
                // android api level 28以下の場合
                when {
                    ContextCompat.checkSelfPermission(
                        context, WRITE_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_GRANTED -> {
                        isGrantedListener()
                    }
                    else -> {
                        // If the user grants the permission, isGrantedListener runs later from the
                        // launcher's callback, not from here.
                        launcher.launch(WRITE_EXTERNAL_STORAGE)
                    }
                }
            }
        }

        fun requestNotificationPermission(
            launcher: ActivityResultLauncher<String>,
            context: Context,
        ) {
            // An existing grant needs no action here, because this method takes no listener. Only
            // a missing grant opens the prompt.
            if (ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
            } else {
                launcher.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        }
    }
}
