/*
 * Holds one link history entry with its title and source, and every field is nullable.
 */
package app.model

data class LinkHistory(
    val id: Int?,

    val link: String?,

    val title: String?,

    val source: String?
)
