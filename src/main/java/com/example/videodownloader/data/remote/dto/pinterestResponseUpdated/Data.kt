package com.example.videodownloader.data.remote.dto.pinterestResponseUpdated

import androidx.annotation.Keep

/**
 * The pin under resource_response.data. No code reads a field of it, so none is mapped.
 */
@Keep
class Data
