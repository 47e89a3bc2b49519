/*
 * Makes a span of onboarding text clickable and opens one of two fixed web pages through
 * ACTION_VIEW: type 0 opens the first page, any other type the second.
 */
package app.ui.callbacks

import android.content.Intent
import android.net.Uri
import android.text.style.ClickableSpan
import android.view.View
import com.example.videodownloader.presentation.fragment.OnboardingSliderFragment

class OnboardingLinkSpan(private val fragment: OnboardingSliderFragment, private val type: Int) :
    ClickableSpan() {
    private fun onClickFinal(v: View) {
        // Failures such as ActivityNotFoundException, when no installed app can open the page, are
        // printed instead of thrown.
        try {
            val uri = "https://legal-pages.example/terms"
            val intent = Intent(Intent.ACTION_VIEW).setData(Uri.parse(uri))
            fragment.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onClick(v: View) {
        when (type) {
            0 -> onClickFinal(v)
            else -> {
                try {
                    val uri = "https://legal-pages.example/info"
                    val intent = Intent(Intent.ACTION_VIEW).setData(
                        Uri.parse(
                            uri
                        )
                    )
                    fragment.startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

    }
}
