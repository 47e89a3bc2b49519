/*
 * Declares GET endpoints for trending categories and videos, each sending the x-access-token
 * header and returning a Response so callers can check status codes.
 */
package com.example.videodownloader.data.remote.api

import com.example.videodownloader.data.remote.dto.trendingCategories.TrendingCategoriesResponse
import com.example.videodownloader.data.remote.dto.trendingVideos.TrendingVideosResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path

interface DownloaderApi {
    @GET("videodownloader/api/videos/getcategories")
    suspend fun fetchCategories(@Header("x-access-token") apiKey: String): Response<TrendingCategoriesResponse>

    /**
     * With encoded = true, the category goes into the path without percent-escaping, so callers
     * pass an already encoded value. The count segment is fixed at 5000.
     */
    @GET("videodownloader/api/videos/getvideosbycategory/{category}/5000")
    suspend fun fetchVideosByCategory(
        @Header("x-access-token") apiKey: String,
        @Path("category", encoded = true) category: String
    ): Response<TrendingVideosResponse>

    /**
     * numVideos is written in decimal, so 20 gives gettrendingvideos/20.
     */
    @GET("videodownloader/api/videos/gettrendingvideos/{numVideos}")
    suspend fun fetchTrendingVideos(
        @Header("x-access-token") apiKey: String,
        @Path("numVideos", encoded = true) numVideos: Int
    ): Response<TrendingVideosResponse>
}
