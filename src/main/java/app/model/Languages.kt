/*
 * Holds a language entry with its name, its code, an Int flag and a selection state defaulting to
 * false.
 */
package app.model

data class Languages(
    val languageName: String,
    val languageCode: String,
    val languageFlag: Int,
    val isSelected: Boolean = false,
)
