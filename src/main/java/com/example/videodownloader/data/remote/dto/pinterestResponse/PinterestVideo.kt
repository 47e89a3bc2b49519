/*
 * Outermost wrapper: the pin itself sits at resource_response.data as a PinterestData.
 */
package com.example.videodownloader.data.remote.dto.pinterestResponse

import androidx.annotation.Keep

@Keep
data class PinterestVideo (
    val resource_response: ResourceResponse
)
