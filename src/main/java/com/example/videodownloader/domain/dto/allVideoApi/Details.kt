/*
 * Account name with comment and like counts, both typed Any, not numbers.
 */
package com.example.videodownloader.domain.dto.allVideoApi

import androidx.annotation.Keep

@Keep
data class Details(
    val account_name: String,
    val comment_count: Any,
    val like_count: Any
)
