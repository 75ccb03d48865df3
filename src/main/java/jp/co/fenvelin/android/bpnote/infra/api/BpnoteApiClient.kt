/*
 * Builds Retrofit services and OkHttp clients for the bpnote backend. Each builder attaches the
 * same application interceptors in a fixed order (header injection from makeHeader, logging, then
 * RetryInterceptor) plus fixed timeouts. createService returns a ready service, makeRetrofit
 * returns the Retrofit instance for the caller to create services from, and makeClient returns
 * only the configured OkHttpClient. The base URL is read from a system property at build time, so
 * changing it affects only clients built afterwards.
 */
package jp.co.fenvelin.android.bpnote.infra.api

import android.content.Context
import jp.co.fenvelin.android.bpnote.infra.api.sleep.SleepApi
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.create
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * Holds no instance state; everything is reached through the companion object and the nested enum.
 */
class BpnoteApiClient {

    companion object {
        /**
         * With a value of 1, a failing request is sent at most twice: the original attempt and one
         * retry.
         */
        const val RETRY_COUNT = 1
        const val CONNECT_TIMEOUT_SECONDS = 10L
        const val WRITE_TIMEOUT_SECONDS = 20L
        const val READ_TIMEOUT_SECONDS = 20L

        @Suppress("KotlinConstantConditions", "UNCHECKED_CAST")
        inline fun <reified T> createService(context: Context): T {
            // T is reified, so this check sees the real type at each call site:
            // createService<SleepApi>(context) passes, while any other interface throws
            // IllegalArgumentException before any builder work.
            when(T::class) {
                SleepApi::class -> {}
                else -> {
                    throw IllegalArgumentException("api interface type error [${T::class}]")
                }
            }
            return Retrofit.Builder()
                // 接続先はシステムプロパティ bpnote.service.url(末尾は/)で差し替えられる(このマシンの代替サーバー)
                .baseUrl(System.getProperty("bpnote.service.url") ?: "https://service.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(
                    OkHttpClient.Builder()
                        .addInterceptor { chain ->
                            val request = chain.request().newBuilder().apply {
                                // The header map is rebuilt inside the interceptor for every
                                // request, so headers are looked up at send time rather than when
                                // the client is built.
                                val headers = when (T::class) {
                                    SleepApi::class -> makeHeader(context)
                                    else -> emptyMap()
                                }
                                headers.forEach {
                                    addHeader(it.key, it.value)
                                }
                            }.build()
                            // Because this interceptor is added first, logging and retry see the
                            // request with headers already attached, so a retried request carries
                            // the same headers.
                            chain.proceed(request)
                        }
                        .addInterceptor(HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.NONE })
                        .addInterceptor(RetryInterceptor())
                        .connectTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                        .writeTimeout(WRITE_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                        .readTimeout(READ_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                        .build()
                )
                .build().create()
        }

        /**
         * Same client configuration as inside createService, but without the SleepApi check, so
         * any T is accepted and types other than SleepApi get no extra headers.
         */
        @Suppress("KotlinConstantConditions")
        inline fun <reified T> makeClient(context: Context): OkHttpClient {
            return OkHttpClient.Builder()
                .addInterceptor { chain ->
                    val request = chain.request().newBuilder().apply {
                        val headers = when (T::class) {
                            SleepApi::class -> makeHeader(context)
                            else -> emptyMap()
                        }
                        headers.forEach {
                            addHeader(it.key, it.value)
                        }
                    }.build()
                    chain.proceed(request)
                }
                .addInterceptor(HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.NONE })
                .addInterceptor(RetryInterceptor())
                .connectTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(WRITE_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .build()
        }

        /**
         * Same type check and client as createService, stopping before create() so the caller
         * creates services itself.
         */
        @Suppress("KotlinConstantConditions")
        inline fun <reified T> makeRetrofit(context: Context): Retrofit {
            when(T::class) {
                SleepApi::class -> {}
                else -> {
                    throw IllegalArgumentException("api interface type error [${T::class}]")
                }
            }
            return Retrofit.Builder()
                // 接続先はシステムプロパティ bpnote.service.url(末尾は/)で差し替えられる(このマシンの代替サーバー)
                .baseUrl(System.getProperty("bpnote.service.url") ?: "https://service.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(
                    OkHttpClient.Builder()
                        .addInterceptor { chain ->
                            val request = chain.request().newBuilder().apply {
                                val headers = when (T::class) {
                                    SleepApi::class -> makeHeader(context)
                                    else -> emptyMap()
                                }
                                headers.forEach {
                                    addHeader(it.key, it.value)
                                }
                            }.build()
                            chain.proceed(request)
                        }
                        .addInterceptor(HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.NONE })
                        .addInterceptor(RetryInterceptor())
                        .connectTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                        .writeTimeout(WRITE_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                        .readTimeout(READ_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                        .build()
                )
                .build()
        }

        /**
         * The two-argument addHeader inside is OkHttp's own member, not a recursive call to this
         * Context overload.
         */
        inline fun <reified T> Request.Builder.addHeader(context: Context): Request.Builder {
            val headers = when (T::class) {
                SleepApi::class -> makeHeader(context)
                else -> emptyMap()
            }
            return apply {
                headers.forEach {
                    addHeader(it.key, it.value)
                }
            }
        }

        /**
         * Returns a new map on every call; with no header types passed, as the builders above call
         * it, the loop runs zero times and the map is empty.
         */
        fun makeHeader(context: Context, vararg headerType: HttpHeaderType): Map<String, String> {
            val header: MutableMap<String, String> = mutableMapOf()
            headerType.forEach {
                when (it) {
                    HttpHeaderType.ACCESS_TOKEN -> {}
                    HttpHeaderType.USER_AGENT -> {}
                }
            }
            return header
        }

        // Retries an unsuccessful request up to RETRY_COUNT times.
        class RetryInterceptor : Interceptor {

            /**
             * Sends the request once; if the status is outside 200..299 and a retry remains, that
             * response is closed before proceeding again, since OkHttp needs it closed first. With
             * RETRY_COUNT 1, a 503 is closed and the second response is returned whatever its
             * status. An IOException from proceed is not caught and reaches the caller.
             */
            @Throws(IOException::class)
            override fun intercept(chain: Interceptor.Chain): Response = chain.let { c ->
                val request = c.request()
                var retryCount = 0
                val response = c.proceed(request)
                while (!response.isSuccessful && retryCount < RETRY_COUNT) {
                    ++retryCount
                    response.close()
                    return@let c.proceed(request)
                }
                response
            }
        }
    }

    /**
     * Header kinds a caller may pass to makeHeader as varargs.
     */
    enum class HttpHeaderType {
        USER_AGENT,
        ACCESS_TOKEN,
    }
}
