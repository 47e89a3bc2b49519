package com.example.videodownloader.data.remote.dto.tiktokResponse

import androidx.annotation.Keep

/**
 * The music object of an aweme. No code reads a field of it, so none is mapped.
 */
@Keep
class Music
