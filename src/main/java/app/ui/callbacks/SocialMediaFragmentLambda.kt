/*
 * Supplies the SocialMediaDownloadFragment as a no-argument function result; kind is stored but
 * ignored.
 */
package app.ui.callbacks

import com.example.videodownloader.presentation.fragment.SocialMediaDownloadFragment

internal class SocialMediaFragmentLambda(
    private val fragment: SocialMediaDownloadFragment,
    private val kind: Int
) :
    Function0<Any?> {
    override fun invoke(): Any? {
        return fragment
    }
}
