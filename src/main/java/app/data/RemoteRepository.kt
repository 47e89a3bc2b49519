/*
 * Wraps three network clients and turns every call into a value rather than a thrown error. Every
 * method catches Exception and maps both failures and unsuccessful HTTP responses to a fallback:
 * GetAllVideoApi(null, link), a DownloadException carrying a message, or an empty VideoResponse.
 * The three trending methods pass a value from MediaUtils.decodeConfigValue() as the first
 * argument of each DownloaderApi call. fetchVideos runs getVideosByCategory once per category in
 * sequence and merges the lists.
 */
package app.data

import android.util.Log
import app.api.VideoService
import app.downloader.BaseDownloadException
import app.downloader.DownloadException
import app.downloader.Success
import app.downloader.MediaUtils
import com.example.videodownloader.core.extractor.DailyMotionVideo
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

    /**
     * Returns the response body only when the call succeeded and its data field is non-null.
     * Otherwise it returns GetAllVideoApi(null, link), which keeps the requested link.
     */
    suspend fun fetchVideoData(link: String): GetAllVideoApi {
        return try {
            val decodeBase64 = MediaUtils.xorString(
                MediaUtils.decodeBase64(""),
                ""
            )

            // Exceptions thrown by the decoding helpers above or by this request both land in the
            // catch below.
            val response = allVideoApi.getVideoData(decodeBase64, link)

            if (response != null && response.isSuccessful && response.body()?.data != null) {
              // The explicit return leaves the function directly with the same value the try
              // expression would yield.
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


    /**
     * On success the body is wrapped in Success with a null message. A non-successful response
     * becomes a DownloadException with the HTTP status message. A thrown exception uses its
     * message, or "An error occurred" when that is null.
     */
    suspend fun fetchTrendingCategories(): BaseDownloadException {
        return try {
            val value1 = MediaUtils.decodeConfigValue()
            val response = api.fetchCategories(value1)
            if (response.isSuccessful && response.body() != null) {
                Success(
                    data = response.body()!!,
                    message = null
                )
            } else {
                DownloadException(response.message())
            }
        } catch (e: Exception) {
            DownloadException(e.message ?: "An error occurred")
        }
    }


    /**
     * pageNo is passed to the API unchanged. Failures map exactly as in fetchTrendingCategories.
     */
    suspend fun fetchTrendingVideos(pageNo: Int): BaseDownloadException {
        return try {
            val configValue = MediaUtils.decodeConfigValue()
            val response = api.fetchTrendingVideos(configValue, pageNo)
            if (response.isSuccessful && response.body() != null) {
                Success(
                    data = response.body()!!,
                    message = null
                )
            } else {
                DownloadException(response.message())
            }
        } catch (e: Exception) {
            e.printStackTrace()
            DownloadException(e.message ?: "An error occurred")
        }
    }

    suspend fun fetchVideosByQuery(query: String): BaseDownloadException {
        return try {
            val value = MediaUtils.decodeConfigValue()
            // The free-text query goes to the category endpoint as-is.
            val response = api.fetchVideosByCategory(value, query)
            if (response.isSuccessful && response.body() != null) {
                Success(
                    data = response.body()!!,
                    message = null
                )
            } else {
                DownloadException(response.message())
            }
        } catch (e: Exception) {
            DownloadException(e.message ?: "An error occurred")
        }
    }


    suspend fun getVideosByCategory(channel: String, country: String): VideoResponse {
        Log.d("category_tag", "getVideosByCategory: $channel")
        return try {
            // "gaming" is matched case-sensitively and sent as "videogames", so "Gaming" falls to
            // the else branch unchanged. "short films" is matched case-insensitively as a
            // substring, so "Short Films 2" is sent as "shortfilms".
            val category = when {
                channel == "gaming" -> dailyMotionApi.fetchVideos("videogames", country = country)
                channel.lowercase().contains("short films") -> {
                    dailyMotionApi.fetchVideos("shortfilms", country = country)
                }

                else -> {
                    dailyMotionApi.fetchVideos(channel, country = country)
                }
            }
            if (category.isSuccessful && category.body() != null) {
                category.body()!!
            } else {
                // A failed response and a thrown exception both yield the same empty
                // VideoResponse, so callers get an empty list and no error.
                VideoResponse(emptyList(), 1, 0)
            }

        } catch (e: Exception) {
            VideoResponse(emptyList(), 1, 0)
        }
    }

    /** The videos of every given channel, in the order of the channels. */
    suspend fun fetchVideos(categories: List<String>): List<DailyMotionVideo> {
        // Each category is fetched in turn with an empty country. A failing category contributes
        // an empty list, so ["gaming", "news"] with gaming failing returns only the news videos.
        return categories.flatMap { getVideosByCategory(it, "").list }
    }
}
