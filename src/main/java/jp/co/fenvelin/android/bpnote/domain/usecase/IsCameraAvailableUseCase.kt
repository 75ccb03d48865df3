/*
 * Reports whether the device has any camera, whether front, back or external. It asks the package
 * manager of the application context for FEATURE_CAMERA_ANY.
 */
package jp.co.fenvelin.android.bpnote.domain.usecase

import android.content.Context
import android.content.pm.PackageManager

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

/**
 * 端末にカメラがあるかどうか
 */
class IsCameraAvailableUseCase @Inject constructor(
    @ApplicationContext private val context: Context
) {
    operator fun invoke(): Boolean =
        context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)
}
