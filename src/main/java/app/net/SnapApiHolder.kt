package app.net

import app.api.ServiceProvider
import com.example.videodownloader.data.remote.api.ApiServiceSnapURL
import retrofit2.Retrofit

/** The snap link API and its Retrofit instance, each built on first use. */
object SnapApiHolder {
    val retrofit: Lazy<Retrofit> = lazy { ServiceProvider(kind = 1).invoke() as Retrofit }

    val snapApi: Lazy<ApiServiceSnapURL> = lazy { ServiceProvider(kind = 2).invoke() as ApiServiceSnapURL }
}
