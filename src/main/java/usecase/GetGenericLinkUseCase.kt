package usecase

import app.data.RemoteRepository
import app.model.Response
import app.model.VideoStatus
import kotlin.coroutines.cancellation.CancellationException

/**
 * Resolves a page link (Dailymotion, Vimeo, Reddit, Pinterest and others) through the link
 * resolver. Both failure paths put the url in the message, so the caller knows which link failed.
 */
class GetGenericLinkUseCase(val api: RemoteRepository) {

    suspend operator fun invoke(url: String): Response {
        return try {
            val result = api.fetchVideoData(url)
            if (result.data != null) {
                Response(VideoStatus.SUCCESS, result.toVideoApiData(), url)
            } else {
                Response(VideoStatus.FAILURE, url)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Response(VideoStatus.FAILURE, url)
        }
    }
}
