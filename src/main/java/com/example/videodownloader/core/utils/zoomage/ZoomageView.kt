/*
 * Both gestures change scale and zoomMatrix only through zoomTo. At 1x the matrix is cleared and
 * FIT_CENTER draws the image; above 1x the matrix does.
 */
package com.example.videodownloader.core.utils.zoomage

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Matrix
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.appcompat.widget.AppCompatImageView

/**
 * An ImageView the user can zoom with two fingers (1x to 4x, around the gesture's focus) and, when
 * enabled, with a double tap that toggles between 1x and 2x. Zoom is reset when a new image is set.
 */
class ZoomageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private var zoomable = true
    private var doubleTapToZoom = true
    private var scale = 1f
    private val zoomMatrix = Matrix()

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            // scaleFactor is relative to the previous event, so it is multiplied into scale: at
            // 2x, a factor of 1.1 asks for 2.2x.
            zoomTo(scale * detector.scaleFactor, detector.focusX, detector.focusY)
            return true
        }
    })

    private val tapDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDoubleTap(e: MotionEvent): Boolean {
            if (!doubleTapToZoom) return false
            // Above 1x any double tap returns to 1x, so at 1.5x it zooms out.
            zoomTo(if (scale > 1f) 1f else 2f, e.x, e.y)
            return true
        }
    })

    fun setZoomable(zoomable: Boolean) {
        this.zoomable = zoomable
        if (!zoomable) resetZoom()
    }

    fun setDoubleTapToZoom(doubleTapToZoom: Boolean) {
        this.doubleTapToZoom = doubleTapToZoom
    }

    fun resetZoom() {
        zoomTo(1f, width / 2f, height / 2f)
    }

    private fun zoomTo(target: Float, focusX: Float, focusY: Float) {
        val newScale = target.coerceIn(1f, 4f)
        // Post-scales by the new/old ratio about the focus; at 4x, a pinch toward 5x clamps to
        // ratio 1, so nothing changes.
        zoomMatrix.postScale(newScale / scale, newScale / scale, focusX, focusY)
        scale = newScale
        if (scale == 1f) zoomMatrix.reset()
        imageMatrix = zoomMatrix
        // ImageView applies imageMatrix only under MATRIX scaling, so this switch is what makes
        // the zoom visible.
        scaleType = if (scale == 1f) ScaleType.FIT_CENTER else ScaleType.MATRIX
    }

    override fun setImageDrawable(drawable: android.graphics.drawable.Drawable?) {
        super.setImageDrawable(drawable)
        val wasZoomed = scale > 1f
        scale = 1f
        // The superclass constructor can call this for a src attribute before zoomMatrix is
        // initialised, so it may be null here.
        @Suppress("SENSELESS_COMPARISON")
        if (zoomMatrix != null) zoomMatrix.reset()
        if (wasZoomed) scaleType = ScaleType.FIT_CENTER
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!zoomable) return super.onTouchEvent(event)
        scaleDetector.onTouchEvent(event)
        tapDetector.onTouchEvent(event)
        // Returning true keeps the rest of each gesture coming here.
        return true
    }
}
