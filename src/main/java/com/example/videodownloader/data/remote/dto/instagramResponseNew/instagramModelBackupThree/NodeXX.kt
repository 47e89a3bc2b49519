package com.example.videodownloader.data.remote.dto.instagramResponseNew.instagramModelBackupThree

import androidx.annotation.Keep

/**
 * A threaded comment's node. No code reads a field of it, so none is mapped.
 */
@Keep
class NodeXX
