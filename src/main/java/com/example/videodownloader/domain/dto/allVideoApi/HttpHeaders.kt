/*
 * Empty class for the http_headers field, so no header values are kept.
 */
package com.example.videodownloader.domain.dto.allVideoApi

import androidx.annotation.Keep

@Keep
class HttpHeaders
