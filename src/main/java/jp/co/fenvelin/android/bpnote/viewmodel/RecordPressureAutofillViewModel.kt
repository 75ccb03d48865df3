/*
 * Runs the photo-based blood pressure autofill flow and reports each stage to the UI through one
 * state flow. checkCameraAvailability gates on daily usage and network, the permission result
 * leads to launching the camera, and processImage loads the photo, shrinks it and sends it for
 * analysis. The captured bytes and the analyzed values are kept in fields so that a later feedback
 * upload can send both. That upload only has data once processImage has reached a successful
 * analysis.
 */
package jp.co.fenvelin.android.bpnote.viewmodel

import android.net.Uri

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import javax.inject.Inject

import jp.co.fenvelin.android.bpnote.domain.entity.RecordBPValues
import jp.co.fenvelin.android.bpnote.domain.usecase.AnalyzeBPValuesUseCase
import jp.co.fenvelin.android.bpnote.domain.usecase.CaptureBPImageUseCase
import jp.co.fenvelin.android.bpnote.domain.usecase.IsCameraAvailableUseCase
import jp.co.fenvelin.android.bpnote.googleAnalytics4s.event.GeminiEvent
import jp.co.fenvelin.android.bpnote.infra.datasource.AutofillBPPrefsDataSource
import jp.co.fenvelin.android.bpnote.infra.datasource.AutofillBPStorageDataSource
import jp.co.fenvelin.android.bpnote.infra.datasource.NetworkDataSource
import jp.co.fenvelin.android.bpnote.infra.repository.camera.BPAutofillError
import jp.co.fenvelin.android.bpnote.infra.repository.camera.BPAutofillRepository
import jp.co.fenvelin.android.bpnote.lib.RemoteConfigUtil
import jp.co.fenvelin.android.bpnote.utils.Logger

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class RecordPressureAutofillViewModel @Inject constructor(
    private val captureBPImageUseCase: CaptureBPImageUseCase,
    private val analyzeBPValuesUseCase: AnalyzeBPValuesUseCase,
    private val isCameraAvailableUseCase: IsCameraAvailableUseCase,
    private val repository: BPAutofillRepository,
    private val autofillBPPrefsDataSource: AutofillBPPrefsDataSource,
    private val networkDataSource: NetworkDataSource,
    private val autofillBPStorageDataSource: AutofillBPStorageDataSource
) : ViewModel() {
    /**
     * Every transition in this class writes here. It starts at Initial, and the UI only sees the
     * read-only uiState view.
     */
    private val _uiState = MutableStateFlow<RecordUiState>(RecordUiState.Initial)
    val uiState: StateFlow<RecordUiState> = _uiState.asStateFlow()

    // テレメトリー用の値
    private var capturedImage: ByteArray? = null

    // 最終的にユーザーからフィードバックがあった場合に使う血圧値（テレメトリー用）
    private var recordBPValues: RecordBPValues? = null

    // 画像ファイルの保存先
    private var photoUri: Uri? = null
    /**
     * photoUri is only stored and handed back to the caller, so it can survive between launching
     * the camera and receiving its result. No other method here reads it.
     */
    fun getPhotoUri(): Uri? = photoUri
    fun setPhotoUri(value: Uri?) {
        photoUri = value
    }

    // リモート設定が取得できない場合の既定値
    private var geminiApiSettings = RemoteConfigUtil.getGeminiApiSettings()
        ?: RemoteConfigUtil.Companion.GeminiApiSettings(
            false,
            100,
            300,
            "gemini-1.5-flash-002",
            "    \u3053\u306e\u5199\u771f\u306f\u8840\u5727\u8a08\u3067\u306e\u6e2c\u5b9a\u7d50\u679c\u3092\u64ae\u5f71\u3057\u305f\u3082\u306e\u3067\u3059\u3002\n\u3053\u306e\u5199\u771f\u304b\u3089\u6700\u9ad8\u8840\u5727\u3001\u6700\u4f4e\u8840\u5727\u3001\u8108\u62cd\u306e\u5024\u3092\u62bd\u51fa\u3057\u3066\u3001JSON\u5f62\u5f0f\u3067\u8fd4\u3057\u3066\u304f\u3060\u3055\u3044\u3002\n\u30ec\u30b9\u30dd\u30f3\u30b9\u306f\u4ee5\u4e0b\u306e3\u3064\u306e\u9805\u76ee\u3092\u6301\u3064JSON\u30aa\u30d6\u30b8\u30a7\u30af\u30c8\u306b\u3057\u3066\u304f\u3060\u3055\u3044\u3002\n\u306a\u304a\u8108\u62cd\u306b\u3064\u3044\u3066\u306f\u3001\u5199\u771f\u306b\u5199\u3063\u3066\u3044\u306a\u3044\u3053\u3068\u3082\u3042\u308a\u307e\u3059\u3002\u8108\u62cd\u304c\u6620\u3063\u3066\u3044\u306a\u3044\u5834\u5408\u306f\u6700\u9ad8\u8840\u5727\u3068\u6700\u4f4e\u8840\u5727\u306e\u5024\u306e\u307f\u3001\u6620\u3063\u3066\u3044\u307e\u3059\u3002\u305d\u306e\u5834\u5408\u306f\u8108\u62cd\u306e\u9805\u76ee\u3092JSON\u306b\u542b\u3081\u306a\u3044\u3067\u304f\u3060\u3055\u3044\u3002\n\u4e00\u3064\u306e\u6570\u5b57\u304c\u8907\u6570\u306e\u9805\u76ee\u306b\u5f53\u3066\u306f\u307e\u308b\u3053\u3068\u306f\u3042\u308a\u307e\u305b\u3093\u3002\n\u4f8b\u3048\u3070\u300196\u3068\u3044\u3046\u5024\u304c1\u3064\u8aad\u307f\u53d6\u308c\u305f\u5834\u5408\u3001\u305d\u308c\u304c\u6700\u4f4e\u8840\u5727\u3068\u8108\u62cd\u306e\u4e21\u65b9\u306b\u5f53\u3066\u306f\u307e\u308b\u3053\u3068\u306f\u3042\u308a\u307e\u305b\u3093\u30022\u7a2e\u985e\u306e\u5024\u3057\u304b\u8aad\u307f\u53d6\u308c\u306a\u3044\u5834\u5408\u306f\u6700\u9ad8\u8840\u5727\u3068\u6700\u4f4e\u8840\u5727\u306e\u307f\u3092JSON\u3067\u8fd4\u3057\u3066\u304f\u3060\u3055\u3044\u3002\n\u307e\u305f\u3001\u5199\u771f\u304c\u8840\u5727\u8a08\u3067\u306e\u6e2c\u5b9a\u7d50\u679c\u3067\u306f\u306a\u3044\u5834\u5408\u3001\u7a7a\u306eJSON\u3092\u8fd4\u3057\u3066\u304f\u3060\u3055\u3044\u3002\nmax: \u6700\u9ad8\u8840\u5727\nmin: \u6700\u4f4e\u8840\u5727\npulse: \u8108\u62cd\uff08\u5b58\u5728\u3059\u308b\u5834\u5408\uff09\u307e\u305f\u306fnull",
            false
        )

    /**
     * Settings are read once when the view model is built, from remote config or the fallback
     * above. Later remote changes do not reach this instance.
     */
    fun isEnabledGeminiApi(): Boolean = geminiApiSettings.enabled


    fun createImageUri() = repository.createImageUri()

    fun deleteImage(uri: Uri) {
        repository.deleteImage(uri)
    }

    /**
     * Returns the flow to Initial so that the UI can treat the flow as idle again.
     */
    fun resetState() {
        _uiState.value = RecordUiState.Initial
    }

    /**
     * A granted permission still needs a camera to be present. A denial returns to Initial
     * quietly, with only a debug log and no error state.
     */
    fun onCameraPermissionResult(granted: Boolean) {
        if (granted) {
            if (!isCameraAvailableUseCase()) {
                _uiState.value = RecordUiState.CameraNotAvailable
            } else {
                _uiState.value = RecordUiState.LaunchCamera
            }
        } else {
            // カメラのアクセス権限が許されないとアプリの機能が動かせない
            _uiState.value = RecordUiState.Initial
            Logger.d("Camera permission denied.")
        }
    }

    fun checkCameraAvailability() {
        // Resetting first matters because StateFlow drops a value equal to the current one.
        // Without it, a repeated DailyLimitReached or NetworkUnavailable would not reach the UI
        // again.
        _uiState.value = RecordUiState.Initial // 状態をリセット
        // 事前チェック
        if (autofillBPPrefsDataSource.getDailyUsageCount() >= geminiApiSettings.dailyCallLimit) {
            GeminiEvent.gemini_呼び出し上限.sendLog()
            _uiState.value = RecordUiState.DailyLimitReached
            return
        } else if (!networkDataSource.isNetworkAvailable()) {
            _uiState.value = RecordUiState.NetworkUnavailable
            return
        }
        _uiState.value = RecordUiState.CheckCameraPermission
    }

    /**
     * 画像のロードから血圧値の抽出までを行う
     */
    fun processImage(uri: Uri?) {
        // The whole pipeline runs in one coroutine in order: load, shrink, analyze. The first
        // failure ends it with an error state.
        viewModelScope.launch {
            _uiState.value = RecordUiState.Loading

            if (uri == null) {
                _uiState.value = RecordUiState.ErrorMessage(BPAutofillError.NoImageError())
                return@launch
            }

            // Repository層経由でBitmap化
            val bitmap = repository.loadImageFromUri(uri).getOrElse {
                _uiState.value = RecordUiState.ErrorMessage(it)
                return@launch
            }

            // photoShortSide from the settings sizes the captured image. On success the bytes are
            // kept for feedback, and ImageCaptured holds until analysis finishes in this same
            // coroutine.
            captureBPImageUseCase(bitmap, geminiApiSettings.photoShortSide).fold(onSuccess = {
                capturedImage = it
                _uiState.value = RecordUiState.ImageCaptured
                analyzeBPValues(it)
            }, onFailure = {
                _uiState.value = RecordUiState.ErrorMessage(it)
            })
        }
    }

    /**
     * Usage is counted before the request is sent, so failed analyses also count toward the daily
     * limit.
     */
    private suspend fun analyzeBPValues(imageBytes: ByteArray) {
        autofillBPPrefsDataSource.incrementDailyUsage()
        val modelName = geminiApiSettings.model // ローカルの変数に保存
        GeminiEvent.gemini_送信.sendLog()
        val prompt = geminiApiSettings.prompt
        // On success the values are kept for the feedback upload. On failure the error itself is
        // dropped and only AnalyzeBPValuesError is shown.
        analyzeBPValuesUseCase(imageBytes, modelName, prompt).fold(onSuccess = {
            recordBPValues = it
            // 推定値の表示
            _uiState.value = RecordUiState.BPValuesDetected(
                min = it.min,
                max = it.max,
                pulse = it.pulse
            )
        }, onFailure = {
            _uiState.value = RecordUiState.AnalyzeBPValuesError
        })
    }

    /**
     * When photo sending is off, the flow ends at FeedbackSubmitted without any upload.
     */
    fun uploadFeedbackImageIfNecessary() {
        // 「テレメトリ用に画像をアップロードしてもよい」場合は画像をアップロード
        if (geminiApiSettings.sendPhotoEnabled) {
            uploadFeedbackImage()
        } else {
            _uiState.value = RecordUiState.FeedbackSubmitted
        }
    }

    // ユーザーからのフィードバックの画像アップロード
    private fun uploadFeedbackImage() {
        viewModelScope.launch {
            _uiState.value = RecordUiState.Loading
            // The fields are copied to locals so that the null check holds for the upload call.
            // Both are needed, and the values are set only after a successful analysis.
            val imageBytes = capturedImage
            val values = recordBPValues
            if (imageBytes == null || values == null) {
                _uiState.value = RecordUiState.ErrorMessage(BPAutofillError.NoUploadImageAvailableError())
                return@launch
            }
            // An upload failure keeps its error for the UI. Success ends the feedback flow at the
            // same FeedbackSubmitted state as the no-upload path.
            autofillBPStorageDataSource.uploadImage(
                imageData = imageBytes, recordBPValues = values
            ).fold(onSuccess = {
                _uiState.value = RecordUiState.FeedbackSubmitted
            }, onFailure = {
                _uiState.value = RecordUiState.ErrorMessage(it)
            })
        }
    }

}
