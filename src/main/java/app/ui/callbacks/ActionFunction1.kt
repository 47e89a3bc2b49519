/*
 * Implements a one-argument callback whose behaviour is chosen by kind, with captured, extra and
 * extra2 holding the objects each branch casts them to. Kind 0 takes a new title string, shows it
 * in the dialog's title field and replaces the video held in a shared ObjectRef. Kind 1 ignores
 * its argument and redraws the PIN screen from the fragment's current pinEntryState. Any other
 * kind does nothing, and every branch returns Unit.
 */
package app.ui.callbacks

import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.databinding.DownloadDialogBinding
import databinding.PinBinding
import com.example.videodownloader.domain.model.TrendingVideo
import com.example.videodownloader.presentation.fragment.ShortsViewFragment
import com.example.videodownloader.presentation.fragment.private_folder.PinFragment
import kotlin.jvm.internal.Ref

class ActionFunction1(
    val captured: Any?,
    val extra: Any?,
    val extra2: Any?,
    val kind: Int,
) : Function1<Any?, Unit?> {
    override fun invoke(p1: Any?) = when (kind) {
        0 -> {
            // Each cast throws ClassCastException if the constructor arguments do not match this
            // kind.
            var other1 = captured as DownloadDialogBinding
            var other2 = extra as Ref.ObjectRef<TrendingVideo>
            var other3 = extra2 as TrendingVideo
            val s = p1 as String
            val local1 = ShortsViewFragment.shortsList
            Log.d(ShortsViewFragment.TAG, "showDownloadDialog: renameDialog: Successfully Rename ")
            other1.titleText.setText(s)
            val obj = other2.element
            // Every argument passed to copy comes from other3 or the new title s, so the stored
            // value follows other3 rather than the fields already in obj.
            other2.element = obj.copy(other3.id, s, other3.url, other3.thumbnail, other3.category, other3.downloads)
            Unit
        }
        1 -> {
            var fragment = captured as PinFragment
            var binding = extra as PinBinding
            var context = extra2 as FragmentActivity
            val integer = p1 as Int?
            when ((fragment.pinEntryState.value as Int?)) {
                // State 0 enables and selects the continue button only when all four digit fields
                // hold text; otherwise the button is left as it was, not disabled.
                0 -> {
                    val text = binding.headingText
                    val button = binding.continueButton
                    text.setText(context.getString(2132017284))
                    binding.errorText.setVisibility(View.INVISIBLE)
                    if (binding.pinDigitOne.text.length > 0 && binding.pinDigitTwo.text.length > 0 && binding.pinDigitThree.text.length > 0 && binding.pinDigitFour.text.length > 0) {
                        button.setEnabled(true)
                        button.setSelected(true)
                    }
                }
                // State 1 empties all four digits and disables the button, so a full PIN must be
                // typed again before continuing.
                1 -> {
                    val textView = binding.headingText
                    val confirmButton = binding.continueButton
                    textView.setText(context.getString(2132017269))
                    confirmButton.setEnabled(false)
                    confirmButton.setSelected(false)
                    binding.pinDigitOne.setText("")
                    binding.pinDigitTwo.setText("")
                    binding.pinDigitThree.setText("")
                    binding.pinDigitFour.setText("")
                }
                // State 2 hides both the error text and the continue button, and the digit fields
                // keep their contents. A null or any other state value matches no branch, so
                // nothing changes.
                2 -> {
                    binding.headingText.setText(context.getString(2132017329))
                    binding.errorText.setVisibility(View.INVISIBLE)
                    binding.continueButton.setVisibility(View.INVISIBLE)
                }
            }
            Unit
        }
        else -> {
            // Navigation's FragmentNavigator adds its own view-lifecycle observer for each back
            // stack entry (library internals); nothing is left to do here.
            Unit
        }
    }
}
