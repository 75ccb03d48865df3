/*
 * Handles Google Fit step data: it requests and checks read access through the signed-in account's
 * Fit extension, keeps a user "enabled" flag in private shared preferences, turns Fit off and
 * revokes access, and reads today's steps and a six-day total. Every Fit call builds the same step
 * read options with getFitnessOptions, so the permission requested in fitAccessResolve matches the
 * one getIsFitAccess checks. The saved flag counts only while that permission is still granted.
 * Reads are asynchronous, and their results go to caller callbacks from Task listeners.
 */
package jp.co.fenvelin.android.bpnote.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.fitness.Fitness
import com.google.android.gms.fitness.FitnessOptions
import com.google.android.gms.fitness.data.DataSet
import com.google.android.gms.fitness.data.DataSource
import com.google.android.gms.fitness.data.DataType
import com.google.android.gms.fitness.data.Field
import com.google.android.gms.fitness.request.DataReadRequest
import com.google.android.gms.tasks.Task
import java.text.DateFormat
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit
import jp.co.fenvelin.android.bpnote.googleAnalytics4s.UserProperties
import jp.co.fenvelin.android.bpnote.lib.core.PRAnalytics
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class GoogleFitAccessResolver {

    companion object {
        /**
         * Request code passed to requestPermissions; the fragment's result handling must match
         * this value to recognise the end of the Fit consent flow.
         */
        const val GOOGLE_FIT_PERMISSIONS_REQUEST_CODE = 9009
        const val GOOGLE_FIT_PACKAGE_NAME = "com.google.android.apps.fitness"

        private const val GOOGLE_FIT_SAVED_PREF = "google_fit_saved_pref"
        private const val IS_GOOGLE_FIT_ACCESS_ENABLE = "is_google_fit_access_enable"

        /**
         * Does nothing if the fragment is detached and has no context, and it does not save the
         * enable flag itself.
         */
        fun fitAccessResolve(fragment: Fragment) {
            val fitnessOptions = getFitnessOptions()
            fragment.context?.also {
                val account = GoogleSignIn.getAccountForExtension(it, fitnessOptions)
                GoogleSignIn.requestPermissions(
                    fragment,
                    GOOGLE_FIT_PERMISSIONS_REQUEST_CODE,
                    account,
                    fitnessOptions
                )
            }
        }

        fun saveFitAccessEnabled(context: Context, isEnabled: Boolean) {
            val pref = context.getSharedPreferences(GOOGLE_FIT_SAVED_PREF, Context.MODE_PRIVATE)
            val editor = pref.edit()
            editor.putBoolean(IS_GOOGLE_FIT_ACCESS_ENABLE, isEnabled)
            // commit writes synchronously, so the flag is stored before a following getIsFitAccess
            // reads it; the returned success boolean is ignored.
            editor.commit()
        }

        /**
         * JvmStatic lets Java callers use this as a plain static method. Both the permission and
         * the saved flag must be true; for example, a granted permission with no flag ever saved
         * still returns false.
         */
        @JvmStatic
        fun getIsFitAccess(context: Context): Boolean {
            val fitnessOptions = getFitnessOptions()
            val account = GoogleSignIn.getAccountForExtension(context, fitnessOptions)
            val permissions = GoogleSignIn.hasPermissions(account, fitnessOptions)
            if (!permissions) {
                // If permission was removed elsewhere, the flag is cleared, so regaining
                // permission later still reads false until the flag is saved again.
                saveFitAccessEnabled(context, false)
                return false
            } else {
                val pref = context.getSharedPreferences(GOOGLE_FIT_SAVED_PREF, Context.MODE_PRIVATE)
                return pref.getBoolean(IS_GOOGLE_FIT_ACCESS_ENABLE, false)
            }
        }

        fun fitAccessDisable(context: Context) {
            val fitnessOptions = getFitnessOptions()

            // Google Fit の連携を無効化
            val account = GoogleSignIn.getAccountForExtension(context, fitnessOptions)
            // The Tasks from disableFit and revokeAccess are not awaited, so the flag below is
            // saved as false whatever their outcome.
            Fitness.getConfigClient(context, account).disableFit()

            // アカウントのアクセス権を取り消す
            val disableAccountOptions = GoogleSignInOptions.Builder().addExtension(fitnessOptions).build()
            val disableAccountClient = GoogleSignIn.getClient(context, disableAccountOptions)
            disableAccountClient.revokeAccess()

            GoogleFitAccessResolver.saveFitAccessEnabled(context, false)

            // Runs after the flag is saved as false.
            UserProperties().initAllProperties(context)
            PRAnalytics.getInstance().setIsFitAccessToProperty()
        }

        fun getTodayStepCount(
            context: Context,
            successAction: (Int) -> Unit,
            failedAction: (Exception) -> Unit,
        ) {
            println("今日の歩数取得：GoogleFitAccessResolver.getTodayStepCount")
            val account = GoogleSignIn.getAccountForExtension(context, getFitnessOptions())
            // readDailyTotal returns one aggregated total for the current day from local midnight.
            Fitness.getHistoryClient(context, account)
                .readDailyTotal(DataType.TYPE_STEP_COUNT_DELTA)
                .addOnSuccessListener { result ->
                    val totalSteps = if (result.isEmpty)
                        0
                    else
                        result.dataPoints[0].getValue(Field.FIELD_STEPS).asInt()
                    successAction(totalSteps)
                }
                .addOnFailureListener { e ->
                    println("今日の歩数取得：There was a problem getting steps: " + e.localizedMessage)
                    failedAction(e)
                }
        }

        fun getTotalStepCount6days(
            context: Context,
            successAction: (sumStepCount: Int, dayCount: Int) -> Unit,
            failedAction: (Exception) -> Unit,
        ) {
            // 直近 6 日間の歩数履歴を読み取るリクエスト
            val cal = Calendar.getInstance()
            cal.time = Date()
            cal[Calendar.HOUR_OF_DAY] = 0
            cal[Calendar.MINUTE] = 0
            cal[Calendar.SECOND] = 0
            cal[Calendar.MILLISECOND] = 0
            // Example: at Wednesday 15:00, the calendar goes to Wednesday 00:00:00.000, and the 1
            // ms step back gives an endTime of Tuesday 23:59:59.999. The start then becomes the
            // previous Thursday 00:00, so the range is six whole days and today is excluded.
            cal.add(Calendar.MILLISECOND, -1)
            val endTime = cal.timeInMillis // 昨日のうちで
            cal.add(Calendar.MILLISECOND, 1)
            cal.add(Calendar.DAY_OF_YEAR, -6) // 6 日前から
            val startTime = cal.timeInMillis

            val dateFormat = DateFormat.getDateTimeInstance()
            println("6日間:" + dateFormat.format(startTime) + "〜" + dateFormat.format(endTime))

            // Reads the derived estimated_steps stream owned by the Play services package instead
            // of any one raw sensor source.
            val dataSource: DataSource = DataSource.Builder()
                .setAppPackageName("com.google.android.gms")
                .setDataType(DataType.TYPE_STEP_COUNT_DELTA)
                .setType(DataSource.TYPE_DERIVED)
                .setStreamName("estimated_steps")
                .build()

            val readRequest = DataReadRequest.Builder()
                .aggregate(dataSource)
                .setTimeRange(startTime, endTime, TimeUnit.MILLISECONDS)
                .bucketByTime(1, TimeUnit.DAYS)
                .build()

            val account = GoogleSignIn.getAccountForExtension(context, getFitnessOptions())

            // Example: daily data sets of 3000, 0 and 5000 steps give a sum of 8000 and a dayCount
            // of 2, because zero-step data sets are skipped. A bucket holding more than one
            // positive data set would add more than once to dayCount.
            var dayCount = 0
            var sumStepCount = 0
            Fitness.getHistoryClient(context, account)
                .readData(readRequest)
                .addOnSuccessListener { response ->
                    for (bucket in response.buckets) {
                        for (dataSet in bucket.dataSets) {
                            val stepCount = sumDataSet(dataSet)

                            if (stepCount > 0) {
                                dayCount++
                                sumStepCount += stepCount
                            }
                        }
                    }
                    successAction.invoke(sumStepCount, dayCount)
                    println("6日間歩数取得：success")
                }
                .addOnFailureListener {
                    failedAction.invoke(it)
                }
        }

        /** GooglePlayを開く */
        fun googlePlay(activity: Activity) {
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("market://details?id=$GOOGLE_FIT_PACKAGE_NAME")
            )
            try {
                // Opens the Fit listing in the Play Store app; if no activity handles the market
                // URI, the exception is only printed and nothing opens.
                activity.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
            }
        }

        /**
         * Builds new options on each call, with read access to both the raw step deltas and their
         * aggregate.
         */
        private fun getFitnessOptions() : FitnessOptions{
            return FitnessOptions.builder()
                .addDataType(
                    DataType.TYPE_STEP_COUNT_DELTA,
                    FitnessOptions.ACCESS_READ
                )
                .addDataType(
                    DataType.AGGREGATE_STEP_COUNT_DELTA,
                    FitnessOptions.ACCESS_READ
                )
                .build()
        }

        /**
         * Turns a Task into a suspend call that resumes when the task completes. Success gives the
         * result, while failure or cancellation resume with null cast to T, so the caller gets
         * null and no exception.
         */
        suspend fun <T> Task<T>.toSuspendable(): T =
            suspendCoroutine { continuation ->
                addOnCompleteListener {
                    if (it.isSuccessful) {
                        continuation.resume(it.result)
                    } else if(it.isCanceled) {
                        @Suppress("UNCHECKED_CAST")
                        continuation.resume(null as T)
                    } else {
                        @Suppress("UNCHECKED_CAST")
                        continuation.resume(null as T)
                    }
                }
            }

        /**
         * Adds every field value of every data point as an Int; a step-delta point has only the
         * steps field, so points of 1200 and 800 sum to 2000.
         */
        fun sumDataSet(dataSet: DataSet): Int {
            var sum = 0
            for (dp in dataSet.dataPoints) {
                for (field in dp.dataType.fields) {
                    sum += dp.getValue(field).asInt()
                }
            }
            return sum
        }
    }
}
