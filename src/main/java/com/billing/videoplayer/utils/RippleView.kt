package com.billing.videoplayer.utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import app.animation.AnimationUpdateListener
import kotlin.math.hypot

/**
 * The ripple the player shows on a double-tap seek: a translucent circle that grows from
 * [minRadius] to [maxRadius] around the view's centre (or a touch point) and disappears when the animation ends.
 */
class RippleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    var minRadius = 0f
    var maxRadius = 0f
    var currentRadius = 0f
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.argb(60, 255, 255, 255) }
    private var animator: ValueAnimator? = null
    private var performAtEnd: (() -> Unit)? = null
    private var centerX = -1f
    private var centerY = -1f

    /** Sets what runs after every ripple, after the ripple's own end action. */
    fun setPerformAtEnd(action: () -> Unit) {
        performAtEnd = action
    }

    /** Plays the ripple once, then clears it and runs [onEnd] and the end action. */
    fun startRipple(onEnd: () -> Unit) {
        // A ripple still running is dropped without its end actions, which would reset the new
        // centre and hide the view just shown for this one.
        animator?.removeAllListeners()
        animator?.cancel()
        maxRadius = hypot(width.toFloat(), height.toFloat()) / 2f
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = defaultDuration
            addUpdateListener(AnimationUpdateListener(this@RippleView, 1))
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    currentRadius = 0f
                    invalidate()
                    onEnd()
                    performAtEnd?.invoke()
                }
            })
            start()
        }
    }

    /** Plays the ripple centred on the touch point ([x], [y]) in this view's coordinates. */
    fun showRippleAt(x: Float, y: Float) {
        centerX = x
        centerY = y
        startRipple { centerX = -1f; centerY = -1f }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (currentRadius > 0f) canvas.drawCircle(if (centerX < 0f) width / 2f else centerX, if (centerY < 0f) height / 2f else centerY, currentRadius, paint)
    }

    companion object {
        @JvmField
        var defaultDuration = 650L
    }
}
