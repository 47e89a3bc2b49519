package app.adapter

/**
 * One onboarding slider page: its title, the line under it and its picture (a drawable resource).
 */
data class PagerItem(
    val title: String,
    val description: String,
    val image: Int,
)
