package com.example.videodownloader.data.remote.dto.instagramResponseNew.instagramModelBackupTwo

import androidx.annotation.Keep

/**
 * The data object of InstagramModelBackupTwo. No code reads a field of it, so none is mapped.
 */
@Keep
class Data
