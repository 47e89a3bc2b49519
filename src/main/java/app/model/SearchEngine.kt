/*
 * Records a searched query with its tab number and an image file path, keyed by id.
 */
package app.model

data class SearchEngine(
    val id: Int,
    val searchedQuery: String,
    val tabNumber: Int,
    val imageFilePath: String,
)
