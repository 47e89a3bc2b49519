package app.data

import android.util.Log
import app.api.VideoService
import app.downloader.ConfigResult
import app.downloader.MediaUtils
import app.state.PremiumState
import com.example.videodownloader.core.extractor.VideoResponse
import com.example.videodownloader.data.remote.api.ApiServiceAllVideoApi
import com.example.videodownloader.data.remote.api.DownloaderApi
import com.example.videodownloader.data.remote.dto.trendingCategories.TrendingCategoriesResponse
import com.example.videodownloader.data.remote.dto.trendingVideos.TrendingVideosResponse
import com.example.videodownloader.domain.dto.allVideoApi.GetAllVideoApi

class RemoteRepository(
    private val api: DownloaderApi,
    private val allVideoApi: ApiServiceAllVideoApi,
    private val dailyMotionApi: VideoService
) {

    suspend fun fetchVideoData(link: String): GetAllVideoApi {
        return try {
            val decodeBase64 = MediaUtils.xorString(
                MediaUtils.decodeBase64(""),
                ""
            )

            val response = allVideoApi.getVideoData(decodeBase64, link)

            if (response.isSuccessful && response.body()?.getData() != null) {
              return response.body()!!
            } else {
                GetAllVideoApi(null, link)
            }
        } catch (e: Exception) {
            Log.i("REMOTE_REPOSITORY", "error: $e")
            e.printStackTrace()
            GetAllVideoApi(null, link)
        }
    }


    suspend fun fetchTrendingCategories(): ConfigResult {
        return try {
            val value1 = MediaUtils.decodeConfigValue()
            val response = api.fetchCategories(value1)
            if (response.isSuccessful && response.body() != null) {
                ConfigResult.Success<TrendingCategoriesResponse>(
                    data = response.body()!!,
                    message = null
                )
            } else {
                ConfigResult.Error(response.message())
            }
        } catch (e: Exception) {
            ConfigResult.Error(e.message ?: "An error occurred")
        }
    }


    suspend fun fetchTrendingVideos(pageNo: Int): ConfigResult {
        return try {
            val configValue = MediaUtils.decodeConfigValue()
            val response = api.fetchTrendingVideos(configValue, pageNo)
            if (response.isSuccessful && response.body() != null) {
                ConfigResult.Success<TrendingVideosResponse>(
                    data = response.body()!!,
                    message = null
                )
            } else {
                ConfigResult.Error(response.message())
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ConfigResult.Error(e.message ?: "An error occurred")
        }
    }

    suspend fun fetchVideosByQuery(query: String): ConfigResult {
        return try {
            val value = MediaUtils.decodeConfigValue()
            val response = api.fetchVideosByCategory(value, query)
            if (response.isSuccessful && response.body() != null) {
                ConfigResult.Success<TrendingVideosResponse>(
                    data = response.body()!!,
                    message = null
                )
            } else {
                ConfigResult.Error(response.message())
            }
        } catch (e: Exception) {
            ConfigResult.Error(e.message ?: "An error occurred")
        }
    }


    suspend fun getVideosByCategory(channel: String, page: String): VideoResponse {
        Log.d("category_tag", "getVideosByCategory: $channel")
        return try {
            val category = when {
                channel == "gaming" -> PremiumState.fetchVideos(dailyMotionApi, "videogames", page)
                channel.lowercase().contains("short films") -> {
                    PremiumState.fetchVideos(dailyMotionApi, "shortfilms", page)
                }

                else -> {
                    PremiumState.fetchVideos(dailyMotionApi, channel, page)
                }
            }
            if (category.isSuccessful && category.body() != null) {
                category.body()!!
            } else {
                VideoResponse(emptyList(), 1, 0)
            }

        } catch (e: Exception) {
            VideoResponse(emptyList(), 1, 0)
        }
    }

}
