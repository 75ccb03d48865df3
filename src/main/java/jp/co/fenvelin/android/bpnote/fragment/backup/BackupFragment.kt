/*
 * Backup screen that uploads the app's data as JSON to Firebase Storage, then requests a restore
 * token and a one-time password and shows them with an expiry date so the data can be restored
 * elsewhere. On view creation, init shows a spinner while showContent, on a coroutine, makes sure
 * a device key exists and signs in anonymously. The step1 button signs in anonymously when there
 * is no current user, then runs upload. Upload chains the storage write and the token request
 * through completion listeners. The step2 button passes the displayed code, password and expiry
 * text on to the restore screen. Failures from Storage or Functions become alert dialogs, and an
 * unauthorized error also signs the user out.
 */
package jp.co.fenvelin.android.bpnote.fragment.backup

import android.app.ProgressDialog
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.functions.FirebaseFunctionsException
import com.google.firebase.storage.StorageException

import jp.co.fenvelin.android.bpnote.R
import jp.co.fenvelin.android.bpnote.backup.Backup
import jp.co.fenvelin.android.bpnote.backup.BackupApi
import jp.co.fenvelin.android.bpnote.backup.StorageApi
import jp.co.fenvelin.android.bpnote.backup.model.RestoreTokenData
import jp.co.fenvelin.android.bpnote.databinding.FragmentBackupBinding
import jp.co.fenvelin.android.bpnote.fragment.setting.SettingFragment
import jp.co.fenvelin.android.bpnote.googleAnalytics4s.GA4Fragment
import jp.co.fenvelin.android.bpnote.googleAnalytics4s.event.SettingEvent
import jp.co.fenvelin.android.bpnote.lib.KNFirebaseUtil
import jp.co.fenvelin.android.bpnote.lib.core.PRAnalytics
import jp.co.fenvelin.android.bpnote.lib.util.Util
import jp.co.fenvelin.android.bpnote.utils.Navigations
import jp.lornelio.WebFragment

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BackupFragment : GA4Fragment() {
    /**
     * Assigned only in showContent, and only when a key is stored or fetched, so step1 must not
     * reach upload without a key.
     */
    lateinit var auth: FirebaseAuth
    private lateinit var binding: FragmentBackupBinding

    /**
     * Scope on the default dispatcher that init uses to run the suspending showContent off the
     * main thread.
     */
    val scope = CoroutineScope(Dispatchers.Default)

    /**
     * Non-cancelable spinner created in init and shared by init, the step1 click and every exit
     * path of upload, each of which dismisses it.
     */
    private var progressDialog: ProgressDialog? = null

    companion object {

        @JvmStatic
        fun newInstance(): BackupFragment {
            return BackupFragment()
        }

        /**
         * Logs only while a current user exists; the label joins the id, key and uid, e.g.
         * analyticsId "01" gives "firebase認証エラー_01_<key>_<uid>".
         */
        fun authErrorAnalytics(auth: FirebaseAuth, analyticsId: String, mamabkey: String?) {
            auth.currentUser?.let {
                PRAnalytics.getInstance().log(
                    "ユーザー操作",
                    String.format(
                        "firebase認証エラー_%s_%s_%s",
                        analyticsId,
                        mamabkey,
                        it.uid
                    ),
                    ""
                )
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates through the fragment's own layoutInflater and returns the root unattached,
        // leaving attachment to the fragment manager.
        binding = FragmentBackupBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before the listeners fire, because the step1 click and upload dereference
        // progressDialog with !!.
        init()
        binding.back.setOnClickListener { _ ->
            requireActivity().supportFragmentManager.popBackStack()
        }
        binding.step1.setOnClickListener {
            SettingEvent.tap_バックアップ_コードとパスワードを取得.sendLog()
            // Re-reads the stored key on each tap, since showContent may have stored it after the
            // view appeared; an empty key means the server fetch failed, so a network error is
            // shown.
            val mamabKey = Util.getMamabKey(context)
            if (mamabKey == null || mamabKey.isEmpty()) {
                showDialog(R.string.backup_error_network)
                return@setOnClickListener
            }
            progressDialog!!.setMessage(getString(R.string.backup_progress_messsage_save))
            progressDialog!!.show()
            // With no signed-in user, anonymous sign-in comes first and upload runs only on
            // success; on failure the auth error dialog appears and the spinner is closed here, as
            // upload never runs.
            val user = BackupApi.getCurrentUser()
            activity?.let { it ->
                if (user == null) {
                    auth.signInAnonymously()
                        .addOnCompleteListener(it) { task ->
                            if (task.isSuccessful) {
                                Log.d("Backup Auth", "signInAnonymously:success")
                                upload(mamabKey, auth)
                            } else {
                                // If sign in fails, display a message to the user.
                                Log.w("Backup Auth", "signInAnonymously:failure", task.exception)
                                showErrorDialog(FirebaseFunctionsException.Code.UNAUTHENTICATED)
                                progressDialog!!.dismiss()
                            }
                        }
                } else {
                    upload(mamabKey, auth)
                }
                // Logged on every tap that reaches this point while attached, whatever the sign-in
                // or upload result.
                PRAnalytics.getInstance()
                    .log("ユーザー操作", "バックアップ_コード取得_タップ", "")
            }
        }
        binding.step2.setOnClickListener {
            // An empty code field means no backup has been issued yet, so a toast is shown instead
            // of opening the restore screen.
            if (binding.code.text.toString() != "") {
                // The expiry argument is the formatted display text from the template, not a raw
                // date.
                Navigations.createRestoreIntent(activity, binding.code.text.toString(), binding.pass.text.toString(), binding.expireDate.text.toString())
            } else {
                Toast.makeText(activity, getString(R.string.backup_no_code), Toast.LENGTH_SHORT)
                    .show()
            }
        }
        binding.support.setOnClickListener {
            // A null URL leaves the tap with no effect.
            SettingFragment.getQAUrl(context, "ketsuatsu", "support@mail.example")?.let {
                val fragment: Fragment = WebFragment.newInstance(it)
                // Added over the content container and put on the back stack, so pressing back
                // returns to this screen.
                requireActivity().supportFragmentManager.beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    .add(R.id.content, fragment).addToBackStack(null).commit()
            }
        }
    }

    override fun screenName(): String {
        return "データの引き継ぎ(バックアップ)"
    }

    private fun init() {
        binding.step1.setText(R.string.backup_step1_btn)

        // Not cancelable, so the user cannot dismiss it while the key lookup or upload is still
        // running.
        progressDialog = ProgressDialog(activity).apply {
            setCancelable(false)
        }
        progressDialog?.setProgressStyle(ProgressDialog.STYLE_SPINNER)
        progressDialog?.show()

        // The spinner is dismissed only after showContent has finished, whether a key was found,
        // fetched or not.
        scope.launch {
            showContent()
            progressDialog?.dismiss()
        }
    }

    /**
     * 端末にキーが無い場合はサーバーから取得して保存し、匿名認証を行います。
     */
    private suspend fun showContent() {
        val cid = KNFirebaseUtil.getCid(context)
        val mamabkey = Util.getMamabKey(context)
        // With no key on the device, it is fetched by cid; auth is set only when the server
        // returns a non-empty key, and the early return skips the second sign-in below.
        if (mamabkey == null || mamabkey.isEmpty()) {
            val mamabKeyResult = BackupApi.getMamabKey(cid).await()
            if (mamabKeyResult != null && mamabKeyResult.isNotEmpty()) {
                Util.setMamabKey(context, mamabKeyResult)
                auth = BackupApi.anonymousAuth()
            }
            return
        }
        auth = BackupApi.anonymousAuth()
    }

    fun upload(mamabkey: String, auth: FirebaseAuth) {
        // A detached fragment has no context, so nothing is uploaded and the spinner stays up.
        context?.let {
            // JSONデータの生成
            val json = Backup.createBackupJson(it)
            // Firestorageに保存する
            StorageApi.uploadJson(mamabkey, json).addOnCompleteListener { task ->
                if (!task.isSuccessful) {
                    // エラー処理
                    onStorageFailure(task.exception, auth, "02", mamabkey)
                    // Returning here keeps the token request from running after a failed upload.
                    progressDialog!!.dismiss()
                    return@addOnCompleteListener
                }
                // 復元時利用するトークンの取得
                BackupApi.getRestoreToken(mamabkey).addOnCompleteListener { taskReTokens ->
                    if (!taskReTokens.isSuccessful) {
                        // エラー処理
                        onFailure(taskReTokens.exception, auth, "01", mamabkey)
                        // On a token error the fields keep their previous values, so an earlier
                        // code stays visible.
                        progressDialog!!.dismiss()
                        return@addOnCompleteListener
                    }
                    taskReTokens.result?.let { result ->
                        result.restoreToken?.let { binding.code.setText(it) }
                        // When a result is present, the code is set only if restoreToken is
                        // non-null, while the password and expiry are always overwritten from
                        // oneTimePass.
                        val otp = result.oneTimePass
                        binding.pass.setText(otp.pass)
                        binding.expireDate.setText(
                            getString(
                                R.string.backup_expire_date_template,
                                otp.expireDate
                            )
                        )
                        // The button label switches to reissue, since another tap uploads again
                        // and replaces the code and password.
                        binding.step1.setText(R.string.backup_step1_btn_reissue)
                    }
                    // Outside the result block, so the spinner closes even when the result is
                    // null.
                    progressDialog?.dismiss()
                }
            }
        }
    }

    private fun showErrorDialog(code: FirebaseFunctionsException.Code) {
        // Only UNAUTHENTICATED, OUT_OF_RANGE, INTERNAL and ALREADY_EXISTS get their own message;
        // any other code falls back to the generic backup error.
        showDialog(
            when (code) {
                FirebaseFunctionsException.Code.UNAUTHENTICATED -> {
                    R.string.backup_error_auth
                }
                FirebaseFunctionsException.Code.OUT_OF_RANGE -> {
                    R.string.backup_error_out_of_range
                }
                FirebaseFunctionsException.Code.INTERNAL -> {
                    R.string.backup_error_internal
                }
                FirebaseFunctionsException.Code.ALREADY_EXISTS -> {
                    R.string.backup_error_already_exists
                }
                else -> {
                    R.string.backup_error
                }
            }
        )
    }

    private fun showStorageErrorDialog(code: Int) {
        // Storage errors are split only into unauthorized, which shares the auth message with
        // Functions, and everything else.
        showDialog(
            when (code) {
                StorageException.ERROR_NOT_AUTHORIZED -> {
                    R.string.backup_error_auth
                }
                else -> {
                    R.string.backup_error
                }
            }
        )
    }

    private fun showDialog(messageId: Int) {
        // Needs an attached activity; the close button has no listener and just dismisses the
        // dialog.
        val builder = AlertDialog.Builder(requireActivity())
        builder.setMessage(messageId)
        builder.setNegativeButton(R.string.close_button, null)
        builder.create().show()
    }

    private fun onFailure(
        e: Exception?,
        auth: FirebaseAuth,
        analyticsId: String,
        mamabkey: String
    ) {
        // Exceptions that are not FirebaseFunctionsException, including null, show no dialog, so
        // the user sees only the spinner closing.
        if (e is FirebaseFunctionsException) {
            // Firebase Functions api に対するエラー
            val code = e.code
            showErrorDialog(code)
            // Signing out on UNAUTHENTICATED means the next step1 tap finds no user and signs in
            // anonymously again.
            if (code == FirebaseFunctionsException.Code.UNAUTHENTICATED) {
                auth.signOut()
                authErrorAnalytics(auth, analyticsId, mamabkey)
            }
        }
    }

    private fun onStorageFailure(
        e: Exception?,
        auth: FirebaseAuth,
        analyticsId: String,
        mamabkey: String
    ) {
        // Mirrors onFailure for Storage: other exception types are ignored, and only
        // ERROR_NOT_AUTHORIZED triggers sign-out and the auth analytics call.
        if (e is StorageException) {
            showStorageErrorDialog(e.errorCode)
            if (e.errorCode == StorageException.ERROR_NOT_AUTHORIZED) {
                auth.signOut()
                authErrorAnalytics(auth, analyticsId, mamabkey)
            }
        }
    }
}
