/*
 * Passes the image bytes, model name and prompt to BPAutofillRepository.analyzeBPValues as a
 * suspend call, and returns its Result of RecordBPValues unchanged.
 */
package jp.co.fenvelin.android.bpnote.domain.usecase

import javax.inject.Inject

import jp.co.fenvelin.android.bpnote.domain.entity.RecordBPValues
import jp.co.fenvelin.android.bpnote.infra.repository.camera.BPAutofillRepository

/**
 * 画像から血圧値を読み取る
 */
class AnalyzeBPValuesUseCase @Inject constructor(
    private val bPAutofillRepository: BPAutofillRepository
) {
    suspend operator fun invoke(imageBytes: ByteArray, modelName: String, prompt: String): Result<RecordBPValues> =
        bPAutofillRepository.analyzeBPValues(imageBytes, modelName, prompt)
}
