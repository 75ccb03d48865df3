/*
 * Restores the app's data from a backup identified by a code and password the user types. A tap on
 * the restore button signs in anonymously when no user exists. It then runs restore(), which
 * chains three asynchronous calls: a token check that returns a mamabKey, a storage download of
 * the JSON backup under that key, and, after the data is loaded, a call that marks the token used.
 * The progress dialog built in init() is shown before the chain and dismissed on its exit paths.
 * Failures go to onFailure or onStorageFailure, which pick a message by error code and sign out on
 * auth errors.
 */
package jp.co.fenvelin.android.bpnote.fragment.backup

import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction

import com.google.android.gms.tasks.Task
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.functions.FirebaseFunctionsException
import com.google.firebase.storage.StorageException
import com.google.gson.Gson

import jp.co.fenvelin.android.bpnote.R
import jp.co.fenvelin.android.bpnote.backup.Backup
import jp.co.fenvelin.android.bpnote.backup.BackupApi
import jp.co.fenvelin.android.bpnote.backup.StorageApi
import jp.co.fenvelin.android.bpnote.backup.model.BackupData
import jp.co.fenvelin.android.bpnote.databinding.FragmentRestoreBinding
import jp.co.fenvelin.android.bpnote.fragment.HomeFragment
import jp.co.fenvelin.android.bpnote.fragment.setting.SettingFragment
import jp.co.fenvelin.android.bpnote.googleAnalytics4s.GA4Fragment
import jp.co.fenvelin.android.bpnote.googleAnalytics4s.UserProperties
import jp.co.fenvelin.android.bpnote.googleAnalytics4s.event.InitEvent
import jp.co.fenvelin.android.bpnote.lib.KNFirebaseUtil
import jp.co.fenvelin.android.bpnote.lib.core.PRAnalytics
import jp.co.fenvelin.android.bpnote.lib.util.Util
import jp.lornelio.WebFragment

import kotlin.jvm.JvmStatic
import kotlin.text.Charsets

class RestoreFragment : GA4Fragment() {
    /**
     * Set in onCreateView and read by every handler; as a lateinit it throws if touched before the
     * view is created.
     */
    private lateinit var binding: FragmentRestoreBinding
    /**
     * Created in init(); the !! calls below rely on init() having run, which onViewCreated ensures
     * by calling it before wiring any listener.
     */
    private var progressDialog: ProgressDialog? = null

    /**
     * Assigned in init() and passed down the restore chain, so the failure handlers sign out this
     * same instance.
     */
    lateinit var auth: FirebaseAuth

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates with the fragment's own layoutInflater rather than the inflater parameter, and
        // does not attach to container.
        binding = FragmentRestoreBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must run before the listeners below, since they use progressDialog and auth, which it
        // sets.
        init()

        // An empty code field makes the tap do nothing. The password field is not checked here, so
        // an empty password is sent as is.
        binding.restore.setOnClickListener { v ->
            if (binding.code.text.toString() != "") {
                // Hides the soft keyboard using the tapped view's window token before the progress
                // dialog appears.
                val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(
                    v.windowToken, InputMethodManager.HIDE_NOT_ALWAYS
                )

                // Shown before the async work starts; the failure branches and the download
                // callback dismiss it.
                progressDialog!!.show()

                // A user who is already signed in skips anonymous sign-in and goes straight to
                // restore.
                val currentUser = BackupApi.getCurrentUser()
                activity?.let {
                    if (currentUser == null) {
                        // The listener is scoped to the activity, so Play Services removes it if
                        // the activity stops before sign-in completes.
                        auth.signInAnonymously()
                            .addOnCompleteListener(it) { task ->
                                if (task.isSuccessful) {
                                    // Sign in success, update UI with the signed-in user's information
                                    Log.d("Restore Auth", "signInAnonymously:success")
                                    @Suppress("UNUSED_VARIABLE") val user = auth.currentUser
                                    // restore receives the fragment's auth field, the same
                                    // instance that just signed in.
                                    restore(auth)
                                } else {
                                    // If sign in fails, display a message to the user.
                                    Log.w("Restore Auth", "signInAnonymously:failure", task.exception)
                                    // The empty func string only matters for NOT_FOUND; with the
                                    // code fixed to UNAUTHENTICATED this always shows the auth
                                    // error message.
                                    showErrorDialog("", FirebaseFunctionsException.Code.UNAUTHENTICATED) // 認証に失敗したエラーコードにする
                                    progressDialog!!.dismiss()
                                }
                            }
                    } else {
                        restore(auth)
                    }


                    // Both analytics events fire as soon as the request starts, before its outcome
                    // is known, on both the sign-in path and the direct path.
                    InitEvent.tap_バックアップ_復元して使う.sendLog()
                    PRAnalytics.getInstance().log("ユーザー操作", "バックアップ_復元する_タップ", "")
                }
            }
        }

        // Opens a help page in a WebFragment added over the content container and put on the back
        // stack, so Back returns here; a null URL makes the tap do nothing.
        binding.support.setOnClickListener { v ->
            val qaUrl = SettingFragment.getQAUrl(context, "ketsuatsu", "support@mail.example")
            qaUrl?.let {
                val mFragment = WebFragment.newInstance(it)

                requireActivity().supportFragmentManager
                    .beginTransaction()
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    .add(R.id.content, mFragment)
                    .addToBackStack(null)
                    .commit()
            }
        }
    }

    private fun init() {
        // ヘッダーテキストセット
        binding.navCenter.setText(R.string.restore_title)

        // ProgressDialog を設定
        progressDialog = ProgressDialog(activity)
        // Not cancelable, so the user cannot dismiss the spinner while the restore chain runs.
        progressDialog?.setCancelable(false)
        progressDialog?.setProgressStyle(ProgressDialog.STYLE_SPINNER)
        // メッセージを設定
        progressDialog?.setMessage(getString(R.string.restore_progress_message_save))

        // Later used for anonymous sign-in and passed to the failure handlers for sign-out.
        auth = BackupApi.anonymousAuth()
    }

    /**
     * Each stage starts only from the previous stage's success callback. The code and password are
     * read when this runs, which after anonymous sign-in is later than the tap.
     */
    fun restore(auth: FirebaseAuth) {
        val code = binding.code.text.toString()

        BackupApi.checkRestoreTokenWithPassNotToUsed(
            code,
            binding.pass.text.toString()
        )
            .addOnCompleteListener { checkRestoreTokenTask: Task<String?> ->
                if (!checkRestoreTokenTask.isSuccessful) {
                    // A failed token check reports analytics id 03 with an empty mamabKey, since
                    // no key is known yet.
                    onFailure(
                        checkRestoreTokenTask.exception,
                        auth,
                        "03",
                        "checkRestoreTokenWithPassNotToUsed",
                        ""
                    )
                    progressDialog!!.dismiss()
                    return@addOnCompleteListener
                } else {
                    // 認証できたらmamabKeyを更新
                    val mamabkey: String? = checkRestoreTokenTask.result
                    // A null key skips the download and every later step.
                    mamabkey?.let {
                        // The key is saved before the download starts, so it stays stored even if
                        // the download later fails.
                        Util.setMamabKey(
                            context,
                            it
                        )
                        StorageApi.downloadJson(mamabkey)
                            .addOnCompleteListener { downloadJsonTask: Task<ByteArray> ->
                                if (!downloadJsonTask.isSuccessful) {
                                    // Storage errors go through the storage-specific handler with
                                    // analytics id 04 and the key just received.
                                    onStorageFailure(
                                        downloadJsonTask.exception,
                                        auth,
                                        "04",
                                        mamabkey
                                    )
                                    progressDialog!!.dismiss()
                                    return@addOnCompleteListener
                                } else {
                                    // ダウンロード完了
                                    // 内容の読み取りと上書きコピー処理
                                    // jsonデータにデシリアライズ
                                    val bytes: ByteArray? = downloadJsonTask.result
                                    bytes?.let {
                                        // The bytes are decoded as UTF-8 and then mapped by Gson
                                        // onto BackupData.
                                        val json = String(it, Charsets.UTF_8)
                                        // ダウンロード成功
                                        val data = Gson().fromJson(
                                            json,
                                            BackupData::class.java
                                        )
                                        context?.let {
                                            // The data is loaded before the token is marked used,
                                            // so the token is consumed only after a load has run.
                                            Backup.loadFromBackupJson(it, data)
                                            updateRestoreToken(mamabkey, auth)
                                        }
                                    }
                                    // Dismissed whether or not a context was available; the
                                    // success dialog comes later, from updateRestoreToken.
                                    progressDialog!!.dismiss()
                                }
                            }
                    }
                }
            }
    }

    /**
     * Maps a Functions error code to a message. For example, NOT_FOUND from
     * checkRestoreTokenWithPassNotToUsed gives backup_error_not_found, while NOT_FOUND from
     * updateRestoreTokenToUsed gives backup_error_not_found_2. Codes not listed fall back to
     * backup_error.
     */
    private fun showErrorDialog(func: String, code: FirebaseFunctionsException.Code) {
        val errorMessage: Int
        errorMessage = when (code) {
            FirebaseFunctionsException.Code.NOT_FOUND -> if (func == "checkRestoreTokenWithPassNotToUsed") R.string.backup_error_not_found else R.string.backup_error_not_found_2
            FirebaseFunctionsException.Code.OUT_OF_RANGE -> R.string.restore_error_expired
            FirebaseFunctionsException.Code.UNAUTHENTICATED -> R.string.backup_error_auth
            FirebaseFunctionsException.Code.RESOURCE_EXHAUSTED -> R.string.backup_error_resource_exhausted
            FirebaseFunctionsException.Code.INTERNAL -> R.string.backup_error_internal
            else -> R.string.backup_error
        }
        showDialog(errorMessage)
    }

    private fun showStorageErrorDialog(errorCode: Int) {
        var errorMessage = R.string.backup_error
        // Only ERROR_NOT_AUTHORIZED gets the auth message; every other storage code keeps the
        // generic backup error.
        if (errorCode == StorageException.ERROR_NOT_AUTHORIZED) {
            errorMessage = R.string.backup_error_auth
        }
        showDialog(errorMessage)
    }

    private fun showDialog(messageId: Int) {
        val builder = AlertDialog.Builder(
            requireActivity()
        )
        builder.setMessage(messageId)
        // Passing a null listener means Close only dismisses the dialog.
        builder.setNegativeButton(R.string.close_button, null)
        val dialog = builder.create()
        dialog.show()
    }

    private fun onFailure(
        e: Exception?,
        auth: FirebaseAuth,
        analyticsId: String,
        func: String,
        mamabkey: String?
    ) {
        // Only FirebaseFunctionsException is handled; any other exception type, or null, shows no
        // dialog and logs nothing.
        if (e is FirebaseFunctionsException) {
            val code = e.code
            showErrorDialog(func, code)

            if (e.code == FirebaseFunctionsException.Code.UNAUTHENTICATED) {
                // Sign-out happens before the analytics call, so authErrorAnalytics receives the
                // already signed-out auth.
                auth.signOut()
                BackupFragment.authErrorAnalytics(auth, analyticsId, mamabkey)
            }
        }
    }

    private fun onStorageFailure(e: Exception?, auth: FirebaseAuth, analyticsId: String, mamabkey: String?) {
        // Same pattern as onFailure but for StorageException. Only ERROR_NOT_AUTHORIZED triggers
        // sign-out and auth analytics.
        if (e is StorageException) {
            showStorageErrorDialog(e.errorCode)

            if (e.errorCode == StorageException.ERROR_NOT_AUTHORIZED) {
                auth.signOut()
                BackupFragment.authErrorAnalytics(auth, analyticsId, mamabkey)
            }
        }
    }

    private fun updateRestoreToken(mamabkey: String, auth: FirebaseAuth) {
        // 復元トークンをusedに更新
        BackupApi.updateRestoreTokenToUsed(mamabkey).addOnCompleteListener { task: Task<String?> ->
            if (!task.isSuccessful) {
                // A failure to mark the token used reports analytics id 05 with the known key. The
                // restored data stays loaded.
                onFailure(task.exception, auth, "05", "updateRestoreTokenToUsed", mamabkey)
            } else {
                context?.let {
                    // User properties are re-initialised after the restored data has been loaded.
                    UserProperties().initAllProperties(it)
                }
                AlertDialog.Builder(
                    requireActivity()
                )
                    .setMessage(getString(R.string.restore_ok))
                    .setCancelable(false)
                    .setPositiveButton(
                        R.string.ok_button
                    ) { _: DialogInterface?, _: Int -> toHome() }
                    .create().show()
            }
        }
    }

    /**
     * Clears the update-notice flag and records that a restore happened. It then replaces the
     * content container with HomeFragment under the tag "home" and pops the top back stack entry.
     */
    private fun toHome() {
        // アップデート通知フラグをオフにする
        requireActivity().getSharedPreferences("Kouketsuatsu", Context.MODE_PRIVATE)
            .edit().putBoolean("isAppUpdateNotify", false).apply()
        // 復元したことを保存
        KNFirebaseUtil.setRestore(context, true)

        val fragment: Fragment = HomeFragment()
        requireActivity().supportFragmentManager.beginTransaction()
            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            .replace(R.id.content, fragment, "home")
            .commit()

        // バックスタックを戻す
        requireActivity().supportFragmentManager.popBackStack()
    }

    override fun screenName(): String {
        // Returned to GA4Fragment as this screen's name for analytics.
        return "データの引き継ぎ(復元)"
    }

    companion object {
        /**
         * Lets Java callers write RestoreFragment.newInstance() without going through Companion;
         * no arguments are set.
         */
        @JvmStatic
        fun newInstance(): RestoreFragment {
            return RestoreFragment()
        }
    }
}
