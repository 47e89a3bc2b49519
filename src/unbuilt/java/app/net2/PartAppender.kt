/*
 * Appends value to builder.binding.parts when it is not null; a value that is not a DownloadPart
 * throws ClassCastException.
 */
package app.net2

import common.DownloadPart

object PartAppender : ErrorLogger() {
    @Suppress("UNCHECKED_CAST")
    override fun addPart(builder: PartBuilder, value: Any?) {
        (value as DownloadPart?)?.let { part ->
            (builder.binding.parts as ArrayList<DownloadPart>).add(part)
        }
    }
}
