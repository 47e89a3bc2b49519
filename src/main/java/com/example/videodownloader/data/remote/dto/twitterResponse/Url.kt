/*
 * Groups the Urls entries under one urls list field.
 */
package com.example.videodownloader.data.remote.dto.twitterResponse

import androidx.annotation.Keep

@Keep
data class Url(
    val urls: List<Urls>
)
