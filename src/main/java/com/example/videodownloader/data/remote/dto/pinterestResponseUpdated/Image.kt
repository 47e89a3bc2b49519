/*
 * Holds image variants under size labels such as 236x or 150x150, each a nullable X136 value, plus
 * an originals entry.
 */
package com.example.videodownloader.data.remote.dto.pinterestResponseUpdated

import androidx.annotation.Keep

/**
 * Keep stops code shrinking from removing or renaming these members, so the backtick property
 * names, which let identifiers start with digits, stay exactly as written.
 */
@Keep
data class Image(
    val `1200x`: X136?,
    val `136x136`: X136?,
    val `150x150`: X136?,
    val `170x`: X136?,
    val `192x`: X136?,
    val `200x`: X136?,
    val `200x150`: X136?,
    val `216x146`: X136?,
    val `222x`: X136?,
    val `236x`: X136?,
    val `237x`: X136?,
    val `290x`: X136?,
    val `30x30`: X136?,
    val `345x`: X136?,
    val `400x`: X136?,
    val `400x300`: X136?,
    val `432x292`: X136?,
    val `45x45`: X136?,
    val `474x`: X136?,
    val `550x`: X136?,
    val `564x`: X136?,
    val `600x`: X136?,
    val `60x60`: X136?,
    val `640x`: X136?,
    val `70x`: X136?,
    val `70x70`: X136?,
    val `736x`: X136?,
    val `750x`: X136?,
    val `75x75`: X136?,
    val `90x90`: X136?,
    val originals: X136?
)
