package app.api

import a8.L_2
import a8.c_2
import c8.f_2
import c8.t_2
import com.example.videodownloader.core.extractor.VideoResponse

interface VideoService {

    /**
     * Not suspending, unlike fetchVideos, though both query the same videos path with different
     * parameters.
     */
    @f_2("videos")
    fun searchVideos(
        @t_2("search") query: String,
        @t_2("limit") limit: Int,
        @t_2("fields") fields: String
    ): c_2<VideoResponse>

    @f_2("videos")
    suspend fun fetchVideos(
        @t_2("channel") channelName: String,
        @t_2("page") page:Int,
        @t_2("limit") limit:Int,
        @t_2("country") country: String,
        @t_2("fields") fields: String
    ): L_2<VideoResponse>
}
