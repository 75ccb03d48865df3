/*
 * Sends app analytics to Firebase through one shared instance, which createInstance must build
 * before getInstance is called. screenView logs screen_view with the screen name, the caller's
 * simple class name and extra parameters, and skips an immediate repeat; event logs a named
 * IEvent. Both paths drop null values and cut the others to PARAM_MAX_LENGTH characters.
 */
package jp.co.fenvelin.android.bpnote.googleAnalytics4s

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.logEvent
import jp.co.fenvelin.android.bpnote.googleAnalytics4s.event.IEvent
import jp.co.fenvelin.android.bpnote.utils.Logger

class GoogleAnalytics4(context: Context) {

    companion object {
        private const val PARAM_MAX_LENGTH = 100

        @Volatile
        private var instance: GoogleAnalytics4? = null

        /**
         * The second null check inside synchronized stops two threads that both saw null from each
         * building an instance.
         */
        fun createInstance(context: Context) =
            instance ?: synchronized(this) {
                instance ?: GoogleAnalytics4(context).also { instance = it }
            }

        /**
         * Throws NullPointerException if createInstance has not run yet.
         */
        fun getInstance() = instance!!
    }

    private val firebaseAnalytics by lazy { FirebaseAnalytics.getInstance(context) }

    private var lastSendViewName: String = ""

    fun screenView(iScreenView: IScreenView) {
        val className = iScreenView::class.java.simpleName
        val screenName = iScreenView.screenName()
        if (screenName.isNullOrBlank()) return

        // 同じ画面が連続で呼ばれるパターンのガード
        val current = screenName + iScreenView.eventParam()
        // For example, "Home" with no parameters gives "Homenull", so a second identical call is
        // dropped. Different parameter values give a new string, because the data class toString
        // includes each key and value.
        if (current == lastSendViewName) return
        lastSendViewName = current

        Logger.d("### screenName:[$screenName] className:[$className]")
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW) {
            param(FirebaseAnalytics.Param.SCREEN_NAME, screenName)
            param(FirebaseAnalytics.Param.SCREEN_CLASS, className)
            iScreenView.eventParam()?.forEach {
                // A null value is left out, and a longer value keeps only its first 100
                // characters.
                it.value?.let { property ->
                    param(it.key.string, property.take(PARAM_MAX_LENGTH))
                }
            }
        }
    }

    fun event(
        event: IEvent,
        params: List<EventParamString>?,
    ) {
        firebaseAnalytics.logEvent(event.getEventName()) {
            params?.forEach {
                it.value?.let { value ->
                    param(it.key.string, value.take(PARAM_MAX_LENGTH))
                }
            }
        }
    }

    fun setUserProperty(userProperty: UserProperties.IUserProperty) {
        Logger.d("### userProperty:[${userProperty.keyName}] value:[${userProperty.valueName}] ###")
        firebaseAnalytics.setUserProperty(userProperty.keyName, userProperty.valueName)
    }

    fun setUserId(userId: String) {
        Logger.d("set user id: $userId")
        firebaseAnalytics.setUserId(userId)
    }
}
