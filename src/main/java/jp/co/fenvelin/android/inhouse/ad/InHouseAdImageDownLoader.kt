/*
 * Runs as a background WorkManager job that fetches the ad images listed in remote configuration
 * and stores them on external storage. doWork makes one pass over FirstAdImageKey, guarded by a
 * stored flag, and then makes a pass over OtherAdImageKey on every run. For each key,
 * downloadImages reads the model and compares its update timestamp with the one kept in
 * InHouseAdPref. It then prepares the folder, downloads each named image through Glide, saves it
 * as PNG and records the timestamp, so unchanged keys are skipped next time.
 */
package jp.co.fenvelin.android.inhouse.ad

import android.content.Context
import android.graphics.Bitmap
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.bumptech.glide.Glide
import com.bumptech.glide.request.FutureTarget
import java.io.File
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import jp.co.fenvelin.android.bpnote.lib.RemoteConfigUtil
import jp.co.fenvelin.android.bpnote.utils.Logger

class InHouseAdImageDownLoader(context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {

    companion object {
        /**
         * Parses remote update values and formats stored ones, so both sides share one pattern.
         */
        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.JAPAN)
        const val IN_HOUSE_AD_WORK_NAME = "in_house_ad_work"
    }

    /**
     * Failures in the first-time pass are caught inside it. A download that throws during
     * downloadOthers ends the whole job with failure and skips the remaining keys.
     */
    override fun doWork(): Result {
        Logger.d("start download ad image")
        return try {
            downloadFirstOneTime()
            downloadOthers()
            Result.success()
        } catch (e: Exception) {
            Logger.d("広告画像ダウンロードするWorkerでクラッシュしている")
            Logger.e(e)
            Result.failure()
        }
    }

    private fun downloadFirstOneTime() {
        try {
            // ダウンロード済みなら何もしない
            if (InHouseAdPref.getBoolean(applicationContext, "in_house_ad_already_downloaded_first_ad", false)) {
                return
            }
            FirstAdImageKey.values().forEach {
                downloadImages(it.key)
            }
            // The flag is set only after every first-time key finishes without throwing, so any
            // failure leaves it unset and the next run retries.
            InHouseAdPref.saveBoolean(applicationContext, "in_house_ad_already_downloaded_first_ad", true)
        } catch (e: Exception) {
            Logger.d("初回広告の画像ダウンロードもしくは外部ストレージへの保存に失敗した")
            Logger.e(e)
        }
    }

    private fun downloadOthers() {
        OtherAdImageKey.values().forEach {
            downloadImages(it.key)
        }
    }

    private fun downloadImages(remoteConfigKey: String) {
        // A key with no model in remote config is skipped.
        val model = RemoteConfigUtil.getInHouseAdModel(remoteConfigKey) ?: return

        // 更新なしならダウンロードしない
        if (!shouldDownload(model.update, remoteConfigKey)) {
            return
        }

        // 画像を保存する場所を作る
        val localDirectory = InHouseAdFileUtil.getSaveDirectory(applicationContext, remoteConfigKey)
        if (localDirectory == null) {
            Logger.d("画像を外部ストレージへの保存に失敗した : $remoteConfigKey")
            return
        }

        // 画像をダウンロードして localDirectory に保存する
        model.data?.forEach {
            // Entries missing a name or an image URL are ignored, because the name becomes the
            // local file name.
            if (!it.name.isNullOrEmpty() && !it.imageUrl.isNullOrEmpty()) {
                downloadAndSave(applicationContext, it.imageUrl, localDirectory, it.name)
            }
        }

        // The date is recorded only after all images for the key are saved. A download that throws
        // leaves the old date, so the key is tried again.
        updateDownloadedDate(remoteConfigKey, model.update)
    }

    /**
     * ダウンロードする画像があるかどうか
     */
    private fun shouldDownload(updateDateRemote: String?, otherAdKey: String): Boolean {
        // A missing remote date, a missing stored date or a parse error forces a download. With
        // both dates present, a remote date newer than the stored one gives true, and an equal
        // date gives false.
        if (updateDateRemote.isNullOrEmpty()) {
            return true
        }
        try {
            val lastDate = InHouseAdPref.getString(applicationContext, "in_house_ad_" + otherAdKey, "")
            if (lastDate.isBlank()) {
                return true
            }
            val update = dateFormat.parse(updateDateRemote) ?: return true
            val last = dateFormat.parse(lastDate) ?: return true
            return update.after(last)
        } catch (e: ParseException) {
            return true
        }
    }

    private fun downloadAndSave(context: Context, remoteImageUrl: String, localDirectory: File, localFileName: String) {
        // submit() starts the load, and get() blocks this worker thread until the bitmap arrives
        // or the load throws.
        val futureBitmap: FutureTarget<Bitmap> = Glide.with(context).asBitmap().load(remoteImageUrl).submit()
        val bitmap: Bitmap = futureBitmap.get()
        InHouseAdFileUtil.saveImage(localDirectory, localFileName, bitmap)
    }

    /**
     *  広告画像のダウンロードが完了したことを記録する
     */
    private fun updateDownloadedDate(remoteConfigKey: String, updateDateRemote: String?) {
        val date = try {
            // A null remote date becomes the text "null" through toString. That text fails to
            // parse, so the current time is stored instead.
            dateFormat.parse(updateDateRemote.toString()) ?: Date()
        } catch (e: Exception) {
            Date()
        }
        val updateDateLocal = dateFormat.format(date)
        InHouseAdPref.saveString(applicationContext, "in_house_ad_" + remoteConfigKey, updateDateLocal)
    }
}
