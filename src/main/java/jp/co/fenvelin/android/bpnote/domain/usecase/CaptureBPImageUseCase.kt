/*
 * Turns a captured Bitmap into the bytes to send. It calls BPAutofillRepository.processImage with
 * the minimum side length and returns its Result unchanged.
 */
package jp.co.fenvelin.android.bpnote.domain.usecase

import android.graphics.Bitmap

import javax.inject.Inject

import jp.co.fenvelin.android.bpnote.infra.repository.camera.BPAutofillRepository

/**
 * 撮影した画像を送信用の JPEG(短辺 minTargetSize)にする
 */
class CaptureBPImageUseCase @Inject constructor(
    private val repository: BPAutofillRepository
) {
    suspend operator fun invoke(bitmap: Bitmap, minTargetSize: Int): Result<ByteArray> =
        repository.processImage(bitmap, minTargetSize)
}
