package settings

/** How the downloads list is sorted; stored by name in AppPreferences. */
enum class SortOrder {
    DATE_LATEST,
    DATE_OLDEST,
    NAME_Z_A,
    NAME_A_Z,
    SIZE_LARGEST,
    SIZE_SMALLEST
}
