/*
 * One selectable list entry; selected is mutable and starts false.
 */
package app.adapter

data class Interest(
    val name: String,
    val iconResId: Int,
    var selected: Boolean = false
)
