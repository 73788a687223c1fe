package network.api

import android.webkit.WebSettings
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.xc.xclib.UserManager
import app.ui.common.FileUtil
import l.a.a.h_2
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
            // One Retrofit proxy per interface, keyed by its canonical name and reused on later
            // calls.
            val key = clazz.canonicalName
            val target = if (cache.containsKey(key)) cache[key] else {
                retrofit.create(clazz).also {
                    cache[key] = it
                }
            }
            // The cast cannot fail, because each key only ever holds the proxy for that same
            // class.
            @Suppress("UNCHECKED_CAST")
            target as S
            return target
        }

        /**
         * Built once at class load from the WebView default agent, so UserManager.context must
         * already be set.
         */
        private val UA = WebSettings.getDefaultUserAgent(UserManager.context) +
                " XCAPP=ANDROID APPVERSION=14"

        private val retrofitBuilder: Retrofit.Builder
        private val httpClient: OkHttpClient

        /**
         * Kotlin runs initializers in declaration order. This block must stay above the one that
         * builds retrofit, and UA must stay above both.
         */
        init {
            val httpClientBuilder = OkHttpClient().newBuilder()
            retrofitBuilder = Retrofit.Builder().apply {
                baseUrl("https://api.shop.example/")
                //支持RxJava
                addCallAdapterFactory(h_2.a())
                //统一返回Json结构体处理
                addConverterFactory(l.b.a.a_2.a())
            }

            //Logging
            val logging = HttpLoggingInterceptor(ApiLogger).apply {
                // NONE keeps the interceptor in the chain but sends nothing to ApiLogger.
                level = HttpLoggingInterceptor.Level.NONE
            }

            // The disk cache holds up to 30 × FileUtil.megabyte bytes.
            val cache = Cache(FileUtil.getOkHttpDir(), FileUtil.megabyte * 30)

            httpClientBuilder.apply {
                //Logging
                addInterceptor(logging)
                addInterceptor(StethoInterceptor())

                addInterceptor(d.f.a.a_2(UserManager.context))
                //Token
                addInterceptor(TokenInterceptor(UA))

                a(20_000, TimeUnit.MILLISECONDS)
                b(20_000, TimeUnit.MILLISECONDS)
                c(20_000, TimeUnit.MILLISECONDS)

                this.cache(cache)
                a(true)
            }

            httpClient = httpClientBuilder.build()
        }

        val retrofit: Retrofit

        init {
            retrofitBuilder.client(httpClient)
            retrofit = retrofitBuilder.build()
        }
    }
}
