/*
 * Keeps one lazily built Retrofit client, which decodes JSON with Gson, and shares it with every
 * caller.
 */
package com.example.videodownloader.domain.repository

import androidx.annotation.Keep
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.Retrofit

@Keep
object RetrofitClientInstagramApi {

    private var retrofit: Retrofit? = null

    // Creates the Retrofit client once and reuses it
    @Keep
    fun getClient(baseUrl: String): Retrofit {
        // Only the first call's baseUrl takes effect; later calls return the existing client
        // whatever URL they pass.
        if (retrofit == null) {
            retrofit = Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
        }
        return retrofit!!
    }
}
