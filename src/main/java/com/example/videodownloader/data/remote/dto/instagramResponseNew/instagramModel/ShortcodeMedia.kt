package com.example.videodownloader.data.remote.dto.instagramResponseNew.instagramModel

import androidx.annotation.Keep

/**
 * The media under shortcode_media. No code reads a field of it, so none is mapped and the
 * parser skips its keys.
 */
@Keep
class ShortcodeMedia
