/*
 * Builds one Retrofit instance over an OkHttp client and hands out an implementation for each API
 * interface, keeping one per interface in a map. The first companion init block sets the base URL,
 * the RxJava2 adapter and the Moshi converter, plus the client's interceptors, timeouts and disk
 * cache. The second init block attaches that client and builds retrofit, so the two blocks must
 * keep this order. The base URL comes from the mall.server system property when it is set.
 */
package network.api

import android.webkit.WebSettings
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.xc.xclib.UserManager
import app.ui.common.FileUtil
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import com.readystatesoftware.chuck.ChuckInterceptor
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import java.util.concurrent.TimeUnit

/**
 * 所有提供的API地址
 */
class API {


    companion object {
        /**
         * 用以统一Api请求实现的映射
         */
        val cache: MutableMap<String, Any> = mutableMapOf()

        /**
         * 新API加上cache，尽量提高效率
         */
        fun <S : Any> create(clazz: Class<S>): S {
            // Instances are keyed by canonical name, so repeated calls with the same interface
            // return the same cached implementation instead of a new one.
            val key = clazz.canonicalName
            val target = if (cache.containsKey(key)) cache[key] else {
                retrofit.create(clazz).also {
                    cache[key] = it
                }
            }
            // The cast holds because each entry was stored under the name of the class that
            // created it.
            @Suppress("UNCHECKED_CAST")
            target as S
            return target
        }

        /**
         * The WebView default user agent with an app marker appended; TokenInterceptor sends it on
         * every request.
         */
        private val UA = WebSettings.getDefaultUserAgent(UserManager.context) +
                " XCAPP=ANDROID APPVERSION=14"

        private val retrofitBuilder: Retrofit.Builder
        private val httpClient: OkHttpClient

        init {
            val httpClientBuilder = OkHttpClient().newBuilder()
            retrofitBuilder = Retrofit.Builder().apply {
                baseUrl(System.getProperty("mall.server") ?: "https://api.shop.example/")
                //支持RxJava
                addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                //统一返回Json结构体处理
                addConverterFactory(MoshiConverterFactory.create())
            }

            //Logging
            val logging = HttpLoggingInterceptor(ApiLogger).apply {
                // Level NONE keeps the logger attached but has it write nothing.
                level = HttpLoggingInterceptor.Level.NONE
            }

            // Response cache of 30 times FileUtil.ONE_MB, kept in FileUtil.getOkHttpDir().
            val cache = Cache(FileUtil.getOkHttpDir(), FileUtil.ONE_MB * 30)

            httpClientBuilder.apply {
                //Logging
                addInterceptor(logging)
                addInterceptor(StethoInterceptor())

                // TokenInterceptor is added after the others, so the earlier interceptors do not
                // see the User-Agent and Authorization headers it sets.
                addInterceptor(ChuckInterceptor(UserManager.context))
                //Token
                addInterceptor(TokenInterceptor(UA))

                // All three timeouts are 20 seconds.
                connectTimeout(20_000, TimeUnit.MILLISECONDS)
                readTimeout(20_000, TimeUnit.MILLISECONDS)
                writeTimeout(20_000, TimeUnit.MILLISECONDS)

                this.cache(cache)
                retryOnConnectionFailure(true)
            }

            httpClient = httpClientBuilder.build()
        }

        val retrofit: Retrofit

        init {
            // This must run after the first init block, which sets both retrofitBuilder and
            // httpClient.
            retrofitBuilder.client(httpClient)
            retrofit = retrofitBuilder.build()
        }
    }
}
