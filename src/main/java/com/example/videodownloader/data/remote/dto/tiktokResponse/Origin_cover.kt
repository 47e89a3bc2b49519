package com.example.videodownloader.data.remote.dto.tiktokResponse

import androidx.annotation.Keep

/**
 * No code reads a field of origin_cover, so none is mapped.
 */
@Keep
class Origin_cover
