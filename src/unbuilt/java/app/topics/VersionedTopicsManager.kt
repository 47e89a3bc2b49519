/*
 * Chooses how requests are built and responses converted according to the version number passed
 * in. Versions 0, 1, 2 and 4 build a request that carries the caller's shouldRecordObservation.
 * Any other version, 3 included, uses the base request, which sets only the SDK name. On the
 * response side, versions 0 and 2 go through TopicsCompat.convertResponse and every other version
 * uses the base mapping.
 */
package app.topics

import android.adservices.topics.GetTopicsRequest
import android.adservices.topics.GetTopicsResponse
import android.adservices.topics.TopicsManager
import app.adservices.AdServicesApi
import app.compat.TopicsCompat

class VersionedTopicsManager(manager: TopicsManager, private val version: Int) :
    BaseTopicsManager(manager) {
    override fun createRequest(request: TopicsRequest): GetTopicsRequest {
        // For example, version 3 has no branch, so it falls to super and the observation flag is
        // not set on its request.
        return when (version) {
            0 -> {
                val builder = AdServicesApi.newTopicsRequestBuilder()
                AdServicesApi.applyAdsSdkName(builder).setShouldRecordObservation(request.shouldRecordObservation)
                  .build()
            }
            1 -> {
                val builder = AdServicesApi.newTopicsRequestBuilder()
                AdServicesApi.applyAdsSdkName(builder).setShouldRecordObservation(request.shouldRecordObservation)
                  .build()
            }
            2 -> {
                val builder = AdServicesApi.newTopicsRequestBuilder()
                AdServicesApi.applyAdsSdkName(builder).setShouldRecordObservation(request.shouldRecordObservation)
                  .build()
            }
            4 -> {
                val builder = AdServicesApi.newTopicsRequestBuilder()
                AdServicesApi.applyAdsSdkName(builder).setShouldRecordObservation(request.shouldRecordObservation)
                  .build()
            }
            else -> super.createRequest(request)
        }
    }

    override fun toTopicsResponse(response: GetTopicsResponse): TopicsResponse {
        // Version 1 and 4 build flag-aware requests but still use the base response mapping, since
        // only 0 and 2 are routed to TopicsCompat.
        return when (version) {
            0 -> TopicsCompat.convertResponse(response)
            2 -> TopicsCompat.convertResponse(response)
            else -> super.toTopicsResponse(response)
        }
    }
}
