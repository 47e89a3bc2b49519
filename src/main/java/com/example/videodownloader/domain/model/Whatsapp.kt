/*
 * Pairs a DocumentFile with a plain File; either may be null, and both can be reassigned.
 */
package com.example.videodownloader.domain.model

import androidx.annotation.Keep
import androidx.documentfile.provider.DocumentFile
import java.io.File

@Keep
data class Whatsapp(
    var docFile: DocumentFile?,
    var file: File?
)
