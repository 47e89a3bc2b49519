/*
 * Acts as a no-argument function that returns the WebViewFragment it was given, whatever the type.
 */
package app.ui.callbacks

import com.example.videodownloader.presentation.fragment.WebViewFragment

class WebViewFragmentLambda(
    private val fragment: WebViewFragment,
    private val type: Int
) : () -> WebViewFragment {
    override fun invoke(): WebViewFragment {
        return when (type) {
            0 -> fragment
            else -> fragment
        }
    }
}
