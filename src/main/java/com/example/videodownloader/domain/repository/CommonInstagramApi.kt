package com.example.videodownloader.domain.repository

import androidx.annotation.Keep

@Keep
object CommonInstagramApi {
    // Base url for the Instagram api
    private const val BASE_URL = "https://www.instagram.com/graphql/query/"

    // Creates the Instagram api service from the shared Retrofit client
    @Keep
    fun extractInstagramUrl(): RetrofitServiceForInstagramApi {
        // The base url only takes effect on the first call, because the client is cached
        // afterwards.
        return RetrofitClientInstagramApi.getClient(BASE_URL).create(RetrofitServiceForInstagramApi::class.java)
    }
}
