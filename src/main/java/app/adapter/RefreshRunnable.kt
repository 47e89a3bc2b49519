/*
 * A Runnable that calls removeFourthItem on its MultiViewTypeAdapter whenever run is called. All
 * four branches of run, for any type value, make that same call.
 */
package app.adapter

class RefreshRunnable(
    private val adapter: MultiViewTypeAdapter,
    private val type: Int
) : Runnable {
    override fun run() {
        when (type) {
            0 -> {
                adapter.removeFourthItem()
            }
            1 -> {
                adapter.removeFourthItem()
            }
            2 -> {
                adapter.removeFourthItem()
            }
            else -> {
                adapter.removeFourthItem()
            }
        }
    }
}
