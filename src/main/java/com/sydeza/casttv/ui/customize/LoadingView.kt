/*
 * Draws a spinner of twelve rounded spokes whose opacity rises around the ring, and rotates the
 * whole wheel in 30-degree steps. A ValueAnimator cycles an integer from 0 to 11 every 600 ms. On
 * each update the value is stored in frame and the view is invalidated, and onDraw turns frame
 * into a rotation of frame * 30 degrees. The animation starts when the view is attached or becomes
 * visible, and stops when it is detached or hidden.
 */
package com.sydeza.casttv.ui.customize

import android.animation.ValueAnimator
import android.animation.ValueAnimator.AnimatorUpdateListener
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Paint.Cap
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import com.sydeza.casttv.R
import com.sydeza.casttv.ui.DensityUtils

class LoadingView(context: Context, attributeSet: AttributeSet) : View(context, attributeSet) {

    /**
     * Current step, 0 to 11, written by updateFrame.
     */
    private var frame = 0

    private val animator: ValueAnimator
    private lateinit var paint: Paint
    private val updateListener: AnimatorUpdateListener
    private var color = 0
    /**
     * Side of the square view in pixels; drawSpokes also derives spoke thickness and length from
     * it.
     */
    private var size = 0


    init {
        val attributes = context.obtainStyledAttributes(attributeSet, R.styleable.LoadingView)
        // Falls back to 45 dp and an opaque blue when the attributes are absent.
        size = attributes.getDimensionPixelSize(R.styleable.LoadingView_loading_view_size, DensityUtils.dp2px(45, context))
        color = attributes.getInt(R.styleable.LoadingView_loading_view_color, Color.rgb(20, 119, 254))
        attributes.recycle()
        // Must run after color is read, because initPaint copies color into the paint.
        initPaint()
        // Twelve values, one per spoke position, so each step advances the wheel by one spoke.
        animator = ValueAnimator.ofInt(0, 11)
        // Built once and kept, so startAnimation and stopAnimation add and remove the same
        // instance.
        updateListener = AnimatorUpdateListener { valueAnimator: ValueAnimator -> updateFrame(this, valueAnimator) }
    }



    companion object {

        /**
         * The invalidate call makes onDraw run again with the new frame.
         */
        private fun updateFrame(loadingView: LoadingView, valueAnimator: ValueAnimator) {
            loadingView.frame = valueAnimator.animatedValue as Int
            loadingView.invalidate()
        }
    }

    // Draws 12 spokes around the center with rising alpha, the whole wheel rotated by the given angle.
    private fun drawSpokes(canvas: Canvas, angle: Int) {
        // For example, a size of 120 px gives a stroke of 10 px and a spoke length of 20 px.
        val strokeWidth = (this.size / 12).toFloat()
        val spokeLength = (this.size / 6).toFloat()
        paint.strokeWidth = strokeWidth
        // Rotates about the centre, then moves the origin there so every rotation in the loop
        // pivots at the centre.
        canvas.rotate(angle.toFloat(), (this.size shr 1).toFloat(), (this.size shr 1).toFloat())
        canvas.translate((this.size shr 1).toFloat(), (this.size shr 1).toFloat())
        for (spoke in 0..11) {
            canvas.rotate(30.0f)
            // Alpha climbs from 21 for the first spoke (255 / 12 = 21.25, truncated) to 255 for
            // the twelfth.
            paint.alpha = (((spoke + 1) * 255.0f) / 12.0f).toInt()
            // Moves out to the top edge, inset by half the stroke so the round cap stays inside
            // the view; the translate after drawLine steps back so the next rotation pivots at the
            // centre again.
            canvas.translate(0.0f, (-this.size shr 1).toFloat() + (strokeWidth.toInt() shr 1).toFloat())
            canvas.drawLine(0.0f, 0.0f, 0.0f, spokeLength, paint)
            canvas.translate(0.0f, (this.size shr 1).toFloat() - (strokeWidth.toInt() shr 1).toFloat())
        }
    }

    private fun initPaint() {
        paint = Paint()
        paint.color = color
        paint.isAntiAlias = true
        paint.strokeCap = Cap.ROUND
    }

    fun startAnimation() {
        animator.addUpdateListener(updateListener)
        animator.duration = 600
        animator.repeatMode = ValueAnimator.RESTART
        animator.repeatCount = ValueAnimator.INFINITE
        animator.interpolator = LinearInterpolator()
        animator.start()
    }

    /**
     * The frame value is left as it is, so a later redraw shows the wheel where it stopped.
     */
    fun stopAnimation() {
        animator.removeUpdateListener(updateListener)
        animator.removeAllUpdateListeners()
        animator.cancel()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startAnimation()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopAnimation()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Restoring to this count undoes all the rotations and translations that drawSpokes
        // applies.
        val save = canvas.saveLayer(0.0f, 0.0f, width.toFloat(), height.toFloat(), null)
        drawSpokes(canvas, frame * 30)
        canvas.restoreToCount(save)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Ignores the parent's measure specs and is always size by size.
        setMeasuredDimension(size, size)
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (visibility == VISIBLE) {
            startAnimation()
        } else {
            stopAnimation()
        }
    }

    fun setColor(color: Int) {
        this.color = color
        // The paint is updated directly because initPaint only runs once, during construction.
        paint.color = color
        invalidate()
    }

    fun setSize(size: Int) {
        this.size = size
        // Triggers onMeasure again so the new square size takes effect.
        requestLayout()
    }

}
