package com.example.videodownloader.data.remote.dto.tiktokResponse

import androidx.annotation.Keep

/**
 * One entry of bit_rate. No code reads a field of it, so none is mapped.
 */
@Keep
class Bit_rate
