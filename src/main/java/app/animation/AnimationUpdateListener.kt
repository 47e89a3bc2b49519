package app.animation

import android.animation.ValueAnimator
import com.billing.videoplayer.utils.RippleView

class AnimationUpdateListener(private val target: Any, private val kind: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // kind decides how target is cast, so a mismatched pair throws ClassCastException.
        when (kind) {
            // Kinds 0 and 2 and the last branch animated Material's text-field icon, a fade drawable and
            // ExoPlayer's DefaultTimeBar through their internals; those libraries do it themselves and nothing
            // in the app creates these kinds.
            1 -> {
                val view = target as RippleView
                // Interpolates the radius: min 10, max 30 and value 0.25 give 15.
                view.currentRadius = view.minRadius + ((view.maxRadius - view.minRadius) * (animation.animatedValue as Float))
                view.invalidate()
            }
            else -> Unit
        }
    }
}
