/*
 * Declares Retrofit GET calls that fetch a caller-supplied URL and parse the JSON into one of
 * three Instagram response models.
 */
package com.example.videodownloader.domain.repository

import retrofit2.Response
import androidx.annotation.Keep
import com.example.videodownloader.data.remote.dto.instagramResponseNew.instagramModel.InstagramModel
import com.example.videodownloader.data.remote.dto.instagramResponseNew.instagramModelBackupThree.InstagramModelBackupThree
import com.example.videodownloader.data.remote.dto.instagramResponseNew.instagramModelBackupTwo.InstagramModelBackupTwo
import retrofit2.http.GET
import retrofit2.http.Url

@Keep
interface RetrofitServiceForInstagramApi {
    // Fetching Data From Url
    @GET
    suspend fun extractInstagramUrls(@Url url: String): Response<InstagramModel>

    // Fetching Data From Backup Url
    @GET
    suspend fun extractInstagramUrlsBackupTwo(@Url url: String): Response<InstagramModelBackupTwo>

    // Fetching Data From Backup Url
    @GET
    suspend fun extractInstagramUrlsBackupThree(@Url url: String): Response<InstagramModelBackupThree>


}
