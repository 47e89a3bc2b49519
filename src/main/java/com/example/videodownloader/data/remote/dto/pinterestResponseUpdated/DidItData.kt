package com.example.videodownloader.data.remote.dto.pinterestResponseUpdated

import androidx.annotation.Keep

/**
 * No code reads a field of did_it_data, so none is mapped.
 */
@Keep
class DidItData
