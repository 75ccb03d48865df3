package jp.co.fenvelin.android.bpnote.fragment

import android.Manifest
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import dagger.hilt.android.AndroidEntryPoint
import jp.co.fenvelin.android.bpnote.R
import jp.co.fenvelin.android.bpnote.databinding.FragmentRecordPressureAutofillBinding
import jp.co.fenvelin.android.bpnote.extensions.setOnClickPreListener
import jp.co.fenvelin.android.bpnote.extensions.visible
import jp.co.fenvelin.android.bpnote.googleAnalytics4s.event.GeminiEvent
import jp.co.fenvelin.android.bpnote.infra.repository.camera.BPAutofillError
import jp.co.fenvelin.android.bpnote.viewmodel.RecordPressureAutofillViewModel
import jp.co.fenvelin.android.bpnote.viewmodel.RecordUiState
import kotlinx.coroutines.launch

/**
 * 血圧計の写真から血圧・脈拍を読み取る部品(血圧記録画面、初期設定の血圧記録画面に埋め込む)
 * 読み取った値は共有のViewModel(RecordUiState.BPValuesDetected)経由で親画面が入力欄に反映する
 */
@AndroidEntryPoint
class RecordPressureAutofillFragment : Hilt_RecordPressureAutofillFragment() {
    private lateinit var binding: FragmentRecordPressureAutofillBinding

    internal val viewModel: RecordPressureAutofillViewModel by activityViewModels()

    // カメラのアクセス権限の要求
    private val requestCameraPermission =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            viewModel.onCameraPermissionResult(isGranted)
        }

    // カメラで撮影
    private val takePicture =
        registerForActivityResult(ActivityResultContracts.TakePicture()) { isSaved ->
            if (isSaved) {
                // 撮影した画像から血圧値を読み取る
                viewModel.processImage(viewModel.getPhotoUri())
            } else {
                // 撮影をやめた場合は保存先を破棄
                viewModel.getPhotoUri()?.let { viewModel.deleteImage(it) }
                viewModel.setPhotoUri(null)
            }
        }

    // 親画面に埋め込む部品なので画面としては計測しない
    override fun screenName(): String? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentRecordPressureAutofillBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Gemini APIが無効の場合は表示しない
        if (!viewModel.isEnabledGeminiApi()) {
            binding.root.visibility = View.GONE
            return
        }

        // 前の画面での読み取り結果を持ち越さない
        if (savedInstanceState == null) {
            viewModel.resetState()
        }

        setFeedbackVisibility(false)
        setListener()
        observeUiState()
    }

    // イベントリスナーを設定
    private fun setListener() {
        // カメラで読み取るボタン選択時のリスナー
        binding.readFromCameraBtn.setOnClickPreListener {
            GeminiEvent.tap_カメラで読み取る.sendLog()

            setFeedbackVisibility(false)
            viewModel.checkCameraAvailability()
        }

        // ヘルプボタン選択時のリスナー
        binding.infoBtn.setOnClickPreListener {
            val fragment = RecordPressureAutofillHelpFragment()
            requireActivity().supportFragmentManager.beginTransaction()
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .add(R.id.content, fragment, "record_pressure_autofill_help")
                .addToBackStack(null)
                .commit()
        }

        // 「正しく読み取れなかった場合はこちら」選択時のリスナー
        binding.feedbackMessage.setOnClickPreListener {
            GeminiEvent.tap_正しく読み取れなかった場合はこちら.sendLog()

            setFeedbackVisibility(false)
            viewModel.uploadFeedbackImageIfNecessary()
        }
    }

    // 画面の状態を監視
    private fun observeUiState() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { state ->
                    handleUiState(state)
                }
            }
        }
    }

    private fun handleUiState(state: RecordUiState) {
        when (state) {
            is RecordUiState.CheckCameraPermission -> {
                viewModel.resetState()
                if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA)
                    == PackageManager.PERMISSION_GRANTED
                ) {
                    viewModel.onCameraPermissionResult(true)
                } else {
                    requestCameraPermission.launch(Manifest.permission.CAMERA)
                }
            }
            is RecordUiState.LaunchCamera -> {
                viewModel.resetState()
                launchCamera()
            }
            is RecordUiState.ImageCaptured -> {
                // 送信用の画像はViewModelが保持しているので撮影した画像は破棄
                viewModel.getPhotoUri()?.let { viewModel.deleteImage(it) }
                viewModel.setPhotoUri(null)
            }
            is RecordUiState.BPValuesDetected -> {
                // 読み取り結果は親画面が反映する
                setFeedbackVisibility(true)
                viewModel.resetState()
            }
            is RecordUiState.FeedbackSubmitted -> {
                showMessage("ご協力ありがとうございました")
                viewModel.resetState()
            }
            is RecordUiState.DailyLimitReached -> {
                showMessage("本日の読み取り回数の上限に達しました\n明日以降に再度お試しください")
                viewModel.resetState()
            }
            is RecordUiState.NetworkUnavailable -> {
                showMessage("ネットワークに接続できません\n通信環境をご確認ください")
                viewModel.resetState()
            }
            is RecordUiState.CameraNotAvailable -> {
                showMessage("カメラが利用できません")
                viewModel.resetState()
            }
            is RecordUiState.AnalyzeBPValuesError -> {
                showError(BPAutofillError.AnalyzeImageError())
                viewModel.resetState()
            }
            is RecordUiState.ErrorMessage -> {
                showError(state.error)
                viewModel.resetState()
            }
            is RecordUiState.Initial,
            is RecordUiState.Loading -> {
                // 読み込み中の表示は親画面が行う
            }
        }
    }

    // カメラを起動する
    private fun launchCamera() {
        viewModel.createImageUri().fold(onSuccess = { uri ->
            viewModel.setPhotoUri(uri)
            try {
                takePicture.launch(uri)
            } catch (e: ActivityNotFoundException) {
                viewModel.deleteImage(uri)
                viewModel.setPhotoUri(null)
                showError(BPAutofillError.LaunchCameraError())
            }
        }, onFailure = {
            showError(it)
        })
    }

    private fun setFeedbackVisibility(isVisible: Boolean) {
        binding.divider2.visible(isVisible)
        binding.feedbackMessage.visible(isVisible)
    }

    private fun showError(error: Throwable) {
        val message = when (error) {
            is BPAutofillError.LaunchCameraError,
            is BPAutofillError.CreateImageError -> "カメラを起動できませんでした"
            is BPAutofillError.UploadImageError,
            is BPAutofillError.AuthError,
            is BPAutofillError.NoUploadImageAvailableError -> "画像を送信できませんでした"
            else -> "血圧値を読み取れませんでした\nもう一度撮影してください"
        }
        showMessage(message)
    }

    private fun showMessage(message: String) {
        AlertDialog.Builder(requireContext())
            .setMessage(message)
            .setPositiveButton("OK", null)
            .show()
    }
}
