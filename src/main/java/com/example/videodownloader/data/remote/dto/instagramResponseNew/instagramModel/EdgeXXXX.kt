package com.example.videodownloader.data.remote.dto.instagramResponseNew.instagramModel

import androidx.annotation.Keep

/**
 * One sidecar child entry. No code reads a field of it, so none is mapped; NodeXXXX describes
 * the child itself.
 */
@Keep
class EdgeXXXX
