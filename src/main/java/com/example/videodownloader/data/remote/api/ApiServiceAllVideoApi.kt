/*
 * Declares one Retrofit call that posts a page URL as a form field to scrap/ with an Authorization
 * header.
 */
package com.example.videodownloader.data.remote.api

import androidx.annotation.Keep
import com.example.videodownloader.domain.dto.allVideoApi.GetAllVideoApi
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST

@Keep
interface ApiServiceAllVideoApi {
    /**
     * Non-2xx replies come back inside the Response instead of throwing.
     */
    @FormUrlEncoded
    @POST("scrap/")
    suspend fun getVideoData(
        @Header("Authorization") authToken: String,
        @Field("url_to_download") url: String
    ): Response<GetAllVideoApi>?
}
