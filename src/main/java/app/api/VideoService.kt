/*
 * Declares Retrofit GET calls on the "videos" path, resolved against the client's base URL, with
 * parameters sent as query strings. searchVideos returns a Call that the caller must execute or
 * enqueue.
 */
package app.api

import retrofit2.Call
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query
import com.example.videodownloader.core.extractor.VideoResponse

interface VideoService {

    @GET("videos")
    fun searchVideos(
        @Query("search") query: String,
        @Query("limit") limit: Int,
        @Query("fields") fields: String
    ): Call<VideoResponse>

    /**
     * Being suspend, fetchVideos must run in a coroutine and returns the Response.
     */
    @GET("videos")
    // The callers pass only the channel and the country; the defaults stand for the rest.
    suspend fun fetchVideos(
        @Query("channel") channelName: String,
        @Query("page") page:Int = 1,
        @Query("limit") limit:Int = 20,
        @Query("country") country: String = "",
        @Query("fields") fields: String = "id,title,channel,country,duration,views_total,audience,thumbnail_720_url,tags,description,owner"
    ): Response<VideoResponse>
}
