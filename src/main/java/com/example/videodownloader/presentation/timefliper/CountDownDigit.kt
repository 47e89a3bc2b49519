/*
 * Draws one flip-clock digit. flipToText puts the new value in currentText, rotates topFlap to
 * edge-on over half of animationDuration, and then completeFlip copies the text and unfolds
 * bottomFlap over the other half. backFlap takes the new text only when the second half ends.
 * setNewText sets all four text views at once with no animation.
 */
package com.example.videodownloader.presentation.timefliper

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import databinding.CountDownDigitBinding

class CountDownDigit : FrameLayout {

    // Inflated with attachToParent = true, so the root is added to this view here.
    var binding: CountDownDigitBinding =
        CountDownDigitBinding.inflate(LayoutInflater.from(context), this, true)

    var animationDuration: Long = 600L

    /**
     * Measures each text view with unspecified specs, so each has a measured size before the first
     * layout pass.
     */
    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        binding.topText.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED)
        binding.bottomText.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED)
        binding.currentText.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED)
        binding.backFlap.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED)
    }

    private fun getHalfOfAnimationDuration(): Long {
        // With the default 600 ms, each half of the flip lasts 300 ms.
        return animationDuration / 2
    }

    fun flipToText(newText: String) {

        // An unchanged value starts no flip, so repeated calls with the same digit leave the views
        // still.
        if (binding.currentText.text == newText) {
            return
        }


        binding.topFlap.clearAnimation()
        binding.bottomFlap.clearAnimation()


        binding.currentText.text = newText



        binding.topFlap.pivotY = binding.topFlap.bottom.toFloat()
        binding.bottomFlap.pivotY = binding.topFlap.top.toFloat()
        // This is the flap's horizontal centre in its parent: with left 0 and right 100, 100 -
        // (100 - 0) / 2 = 50.
        binding.topFlap.pivotX =
            (binding.topFlap.right - (binding.topFlap.right - binding.topFlap.left) / 2).toFloat()
        binding.bottomFlap.pivotX =
            (binding.topFlap.right - (binding.topFlap.right - binding.topFlap.left) / 2).toFloat()


        // At -90 degrees the flap is edge-on and cannot be seen. The accelerating first half then
        // hands over to completeFlip.
        binding.topFlap.animate().setDuration(getHalfOfAnimationDuration()).rotationX(-90f)
            .setInterpolator(AccelerateInterpolator())
            .withEndAction { completeFlip() }.start()
    }

    fun completeFlip() {

        binding.topText.text = binding.currentText.text
        // The top flap snaps back flat, already showing the new text. The bottom flap starts
        // edge-on at 90 degrees, so the unfold begins out of sight.
        binding.topFlap.rotationX = 0f
        binding.bottomFlap.rotationX = 90f

        binding.bottomText.text = binding.currentText.text

        binding.bottomFlap.animate().setDuration(getHalfOfAnimationDuration()).rotationX(0f)
            .setInterpolator(DecelerateInterpolator())
            .withEndAction { binding.backFlap.text = binding.currentText.text }.start()

    }

    companion object {
        const val ZERO = 0
    }

    fun setNewText(newText: String) {
        binding.topFlap.clearAnimation()
        binding.bottomFlap.clearAnimation()

        binding.topText.text = newText
        binding.bottomText.text = newText
        binding.currentText.text = newText
        binding.backFlap.text = newText
    }

    /**
     * Applies the same typeface to all four text views, so the halves match during a flip.
     */
    fun setTypeFace(typeFace: Typeface) {
        binding.topText.typeface = typeFace
        binding.bottomText.typeface = typeFace
        binding.currentText.typeface = typeFace
        binding.backFlap.typeface = typeFace
    }
}
