package com.example.videodownloader.data.remote.dto.tiktokResponse

import androidx.annotation.Keep

/**
 * No code reads a field of commerce_info, so none is mapped.
 */
@Keep
class CommerceInfo
