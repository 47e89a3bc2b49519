/*
 * Holds a region's language code and name plus whether it is selected, with no default.
 */
package app.model

data class RegionNames(
    val languageCode: String,
    val languageName: String,
    val isSelected : Boolean
)
