package com.example.videodownloader.data.remote.dto.instagramResponseNew.instagramModel

import androidx.annotation.Keep

/**
 * A related profile's node. No code reads a field of it, so none is mapped.
 */
@Keep
class NodeXX
