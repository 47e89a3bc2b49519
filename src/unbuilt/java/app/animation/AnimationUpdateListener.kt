package app.animation

import android.animation.ValueAnimator
import com.billing.videoplayer.utils.RippleView
import com.google.android.exoplayer2.ui.DefaultTimeBar
import com.google.android.material.textfield.h_2

class AnimationUpdateListener(private val target: Any, private val kind: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // kind decides how target is cast, so a mismatched pair throws ClassCastException.
        when (kind) {
            2 -> {
                val floatValue = animation.animatedValue as Float
                (target as h_2).d.setAlpha(floatValue)
            }
            0 -> {
                val animatedValue = animation.animatedValue as Float
                val holder = target as FadeHolder
                // Maps 0..1 onto 0..255. For example, 0.5 gives 127.
                holder.fadeTarget.setAlpha((animatedValue * 0xFF).toInt())
                holder.alphaFraction = animatedValue
            }
            1 -> {
                val view = target as RippleView
                // Interpolates the radius: min 10, max 30 and value 0.25 give 15.
                view.currentRadius = view.minRadius + ((view.maxRadius - view.minRadius) * (animation.animatedValue as Float))
                view.invalidate()
            }
            else -> {
                val bar = target as DefaultTimeBar
                bar.Q = animation.animatedValue as Float
                bar.invalidate(bar.d)
            }
        }
    }
}
