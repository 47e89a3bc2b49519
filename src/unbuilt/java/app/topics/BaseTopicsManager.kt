/*
 * Wraps the platform TopicsManager behind a suspend call. fetchTopics builds a request with
 * createRequest, suspends while getTopics runs on a TopicsExecutor, and turns the result into a
 * TopicsResponse with toTopicsResponse. Subclasses change only these two hooks. The base request
 * sets only the ads SDK name and does not use the caller's shouldRecordObservation.
 */
package app.topics

import android.adservices.topics.GetTopicsRequest
import android.adservices.topics.GetTopicsResponse
import android.adservices.topics.TopicsManager
import app.adservices.AdServicesApi
import app.adservices.TopicsExecutor
import app.os.ContinuationOutcomeReceiver
import kotlinx.coroutines.suspendCancellableCoroutine

abstract class BaseTopicsManager {

    @JvmField
    protected val manager: TopicsManager

    constructor(manager: TopicsManager) {
        this.manager = manager
    }

    protected open fun createRequest(request: TopicsRequest): GetTopicsRequest =
        AdServicesApi.applyAdsSdkName(AdServicesApi.newTopicsRequestBuilder()).build()

    /**
     * Maps each platform topic to a TopicItem in order; no encrypted topics are passed, so that
     * list defaults to empty.
     */
    protected open fun toTopicsResponse(response: GetTopicsResponse): TopicsResponse =
        response.topics.map { topic ->
            TopicItem(
                topic.taxonomyVersion,
                topic.modelVersion,
                topic.topicId
            )
        }.let(::TopicsResponse)

    open suspend fun fetchTopics(request: TopicsRequest): TopicsResponse {
        val r = createRequest(request)
        // The coroutine stays suspended until getTopics completes the receiver built around this
        // continuation.
        return suspendCancellableCoroutine<GetTopicsResponse> { continuation ->
            manager.getTopics(
                r,
                TopicsExecutor(0),
                ContinuationOutcomeReceiver(continuation)
            )
        }.let(::toTopicsResponse)
    }
}
