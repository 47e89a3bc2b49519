package com.example.videodownloader.data.remote.dto.tiktokResponse

import androidx.annotation.Keep

/**
 * No code reads a field of music_info, so none is mapped.
 */
@Keep
class MusicInfo
