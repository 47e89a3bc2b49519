/*
 * Wraps one shortcode_media whose type comes from the instagramResponseNew model package.
 */
package com.example.videodownloader.data.remote.dto.instagramResponse

import androidx.annotation.Keep
import com.example.videodownloader.data.remote.dto.instagramResponseNew.instagramModel.ShortcodeMedia

@Keep
data class Data(
    val shortcode_media: ShortcodeMedia
)
