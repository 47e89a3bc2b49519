/*
 * Handles the clicks on the feedback screen, and the mode given at construction picks one of three
 * actions: going back, picking images to attach, or sending the report. Sending builds a message
 * from the current date, the device maker and model, the fragment's selected options and the typed
 * text. It then hands that message, with the attachment adapter's image URIs, to a mail app
 * through a SEND_MULTIPLE intent. The fragment owns all the state read here: its options list,
 * input binding, attachment adapter and result launcher.
 */
package app.ui.callbacks

import app.ads.AdHelper
import config.AppConfig
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.util.Log
import android.view.View
import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.findNavController
import com.example.videodownloader.presentation.activity.MainActivity
import com.example.videodownloader.presentation.fragment.FeedbackFragment
import java.util.Date

/**
 * One instance serves one button; any mode other than 0 or 1 sends feedback.
 */
class FeedbackClickListener(
    private val fragment: FeedbackFragment,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (mode) {
            // Back navigation, optionally behind an interstitial ad
            0 -> {
                // With the ad flag on, the pop is passed to AdHelper as its callback. If the
                // activity is not a MainActivity, the click does nothing at all.
                if (AppConfig.showInterAllAppAd) {
                    val onAdClosed: () -> Unit = { fragment.findNavController().popBackStack() }
                    val activity = fragment.activity
                    if (activity is MainActivity) {
                        AdHelper.showInterstitial(activity, AppConfig.interAllAppId, true, "feedback_fragment", onAdClosed)
                    }
                } else {
                    val entry = fragment.findNavController().currentBackStackEntry
                    // Without the ad, the stack is popped only while the current destination has
                    // this id, so a click made when another destination is on top does nothing.
                    if (entry != null && entry.destination.id == 2131362393) {
                        fragment.findNavController().popBackStack()
                    }
                }
            }
            // Picks screenshots to attach
            1 -> {
                val intent = Intent("android.intent.action.GET_CONTENT")
                intent.type = "image/*"
                // ALLOW_MULTIPLE lets the picker return several images at once, and the fragment's
                // launcher receives the result.
                intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", true)
                fragment.resultLauncher.launch(Intent.createChooser(intent, "Select Pictures"))
            }
            // Sends the feedback by e-mail
            else -> {
                val selectedOptions = fragment.feedbackItems
                Log.i("FEEDBACK_TAG", "initListeners: $selectedOptions")
                val date = Date(System.currentTimeMillis())
                // The header has three lines, each ending in a newline: the Date's toString, then
                // the manufacturer, then the model.
                val deviceInfo = "$date\n${Build.MANUFACTURER}\n${Build.MODEL}\n"
                var options = ""
                // Options are joined with no separator, so two options "a" and "b" become "ab"
                // unless each carries its own spacing.
                for (option in selectedOptions) {
                    options += option
                }
                var message = deviceInfo + options
                val text = (fragment.binding.feedbackInput as EditText).text
                // The typed text goes under its own header only when it is non-empty, so an empty
                // field adds nothing to the message.
                if (text != null && text.length > 0) {
                    message = message + "\nUSER FEEDBACK \n" + (fragment.binding.feedbackInput as EditText).text
                }
                // Sending is refused only when the options list and the text field are both empty;
                // either one alone is enough to send.
                if (selectedOptions.size <= 0) {
                    val input = (fragment.binding.feedbackInput as EditText).text
                    if (input == null || input.length <= 0) {
                        val string = fragment.getString(2132017675)
                        val root = fragment.binding.root as ConstraintLayout
                        fragment.showSnackBar(string, root)
                        return
                    }
                }
                val context = fragment.requireContext()
                // The cast is needed because putParcelableArrayListExtra takes an ArrayList. It
                // throws if the items list is another type.
                val uris = fragment.feedbackAdapter.items as ArrayList<Uri>
                try {
                    val intent = Intent("android.intent.action.SEND_MULTIPLE")
                    intent.type = "plain/text/images"
                    intent.putExtra("android.intent.extra.EMAIL", arrayOf("feedback@mail.example"))
                    intent.putExtra("android.intent.extra.SUBJECT", "Video Downloader Feedback Feedback")
                    intent.putExtra("android.intent.extra.TEXT", message)
                    intent.putParcelableArrayListExtra("android.intent.extra.STREAM", uris)
                    // Restricting the intent to one package makes startActivity throw when that
                    // app is absent. The exception is caught, printed and reported to the user.
                    intent.setPackage("com.google.android.gm")
                    context.startActivity(intent)
                } catch (e: Exception) {
                    print(e.toString())
                    fragment.showSnackBar("No email app available to send feedback", fragment.binding.root as ConstraintLayout)
                    return
                }
                // The screen is popped only when sending was started. Any navigation exception
                // is ignored.
                try {
                    // Reached only after startActivity returned without throwing.
                    fragment.findNavController().popBackStack()
                } catch (e: Exception) {
                }
            }
        }
    }
}
