/*
 * Turns a numeric variant into a category key and fetches that key's videos, together with the
 * given category, through the view model's repository.
 */
package app.shorts

internal class CategoryFetchJob(
    private val variant: Int,
    private val viewModel: VideoViewModel,
    private val category: String
) {

    suspend fun fetch(): Any? {

        // Variants 0 to 4 pick a named key; every other value, negatives included, falls back to
        // TV.
        val select = when (variant) {
            0 -> "FUN"
            1 -> "VIDEOGAMES"
            2 -> "NEWS"
            3 -> "SHORTFILMS"
            4 -> "TECH"
            else -> "TV"
        }

        return viewModel.repository.getVideosByCategory(
            select.lowercase(),
            category
        )
    }

}
