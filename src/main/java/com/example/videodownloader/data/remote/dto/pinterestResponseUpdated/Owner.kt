package com.example.videodownloader.data.remote.dto.pinterestResponseUpdated

import androidx.annotation.Keep

/**
 * A board's owner. No code reads a field of it, so none is mapped.
 */
@Keep
class Owner
