package app.net

import android.util.Log
import okhttp3.Interceptor
import okhttp3.Response

/** Logs each request of the snap client with the status it got, and passes it on unchanged. */
class RequestInterceptor(val kind: Int) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        Log.d("SNAP_API", "${request.method} ${request.url} -> ${response.code}")
        return response
    }
}
