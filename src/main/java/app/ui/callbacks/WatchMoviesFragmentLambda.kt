/*
 * Supplies the WatchMoviesFragment as a no-argument function result; kind is stored but ignored.
 */
package app.ui.callbacks

import com.example.videodownloader.presentation.fragment.WatchMoviesFragment

internal class WatchMoviesFragmentLambda(
    private val fragment: WatchMoviesFragment,
    private val kind: Int
) :
    Function0<Any?> {
    override fun invoke(): Any? {
        return fragment
    }
}
