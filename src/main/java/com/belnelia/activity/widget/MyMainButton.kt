/*
 * A button that animates between a full-width text button and a square icon whose side equals its
 * height. morphToIcon shrinks the width to the height over 300 ms, then shows mIcon. morphBack
 * grows the width from mOriginHeight to mOriginWidth and restores the text. showIcon and reset
 * make the same changes without animation. animationState gates onDraw, so the icon is drawn only
 * in DONE, and makes either morph return early while one is MORPHING. morpSet holds the running
 * animation so cancelMorph can stop it before a new one starts.
 */
package com.belnelia.activity.widget

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import com.priveria.wisenetmobile.android.R
import kotlin.math.roundToInt

class MyMainButton(context: Context, attrs: AttributeSet?) : AppCompatButton(context, attrs) {
    lateinit var paint: Paint

    enum class AnimationState {
        IDLE, MORPHING, PROGRESS, DONE
    }

    private var directionRight = true
    var imgPadding = 0f
    private var collapsed = false
    /**
     * Icon painted by onDraw; null means no icon is drawn.
     */
    var drawable: Drawable? = null
    /**
     * Layout width and height read from XML, used to restore the text size and to size the icon.
     */
    var mOriginWidth = 0
    var mOriginHeight = 0
    var morpSet: AnimatorSet? = null
    var mIcon: Drawable? = null
    lateinit var mText: String

    var animationState: AnimationState =
        AnimationState.IDLE

    init {
        init()
        loadAttributes(attrs)
    }

    fun init() {}

    fun loadAttributes(attrs: AttributeSet?) {
        val array =
            context.theme.obtainStyledAttributes(attrs, R.styleable.myMainButton, 0, 0)
        // Indices are positions within the myMainButton styleable array.
        this.directionRight = array.getBoolean(0, true)
        this.imgPadding = array.getDimension(2, 0f)
        this.mIcon = array.getDrawable(1)
        // Captures the XML text once; reset and the end of morphBack restore it.
        this.mText = text.toString()
        // Layout size from XML, restored when the button expands again
        val layoutArray = context.obtainStyledAttributes(attrs, intArrayOf(
            android.R.attr.layout_width,
            android.R.attr.layout_height
        ))
        this.mOriginWidth = layoutArray.getLayoutDimension(0, 0)
        this.mOriginHeight = layoutArray.getLayoutDimension(1, 0)

        layoutArray.recycle()
        array.recycle()
    }

    fun isCollapsed(): Boolean {
        return collapsed
    }

    fun setCallapse(callapse: Boolean) {
        this.collapsed = callapse
    }

    fun setDirectionRight(directionRight: Boolean) {
        this.directionRight = directionRight
    }

    fun showIcon() {
        collapsed = true
        this.setText(null)
        this.animationState = AnimationState.DONE
        isSelected = true
        val params = layoutParams
        params.width = originHeightOrDefault()
        layoutParams = params
        drawable = mIcon
        // Square bounds inset by imgPadding on every side, e.g. height 48 and padding 8 give (8,
        // 8, 40, 40).
        drawable?.setBounds((imgPadding.toInt()), imgPadding.toInt(), (mOriginHeight - imgPadding).toInt(), (mOriginHeight - imgPadding).toInt())
        invalidate()

    }

    private fun originHeightOrDefault(): Int = mOriginHeight

    fun morphToIcon() {
        this.collapsed = true
        // collapsed is set before this check, so it changes even when a running morph makes the
        // call return.
        if (animationState == AnimationState.MORPHING) return
        // Cancelling runs the old set's end listener, which sets DONE; doing it before MORPHING is
        // assigned keeps that from overwriting the new state.
        cancelMorph()
        this.animationState = AnimationState.MORPHING
        isSelected = true
        // Shrink the width down to the height so the button becomes a square icon
        val expandAnim = ValueAnimator.ofInt(width, height).apply {
            addUpdateListener { valueAnimator -> applyWidthExpand(this@MyMainButton, valueAnimator) }
        }
        // Text is cleared before the animation starts, so no label shows during the shrink.
        this.text = null
        morpSet = AnimatorSet().apply {
            duration = 300
        }
        morpSet?.playTogether(expandAnim)
        morpSet?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                this@MyMainButton.animationState = AnimationState.DONE
                drawable = mIcon
                drawable?.setBounds(
                    (imgPadding.toInt()),
                    imgPadding.toInt(),
                    (height - imgPadding).toInt(),
                    (height - imgPadding).toInt()
                )
                val params = this@MyMainButton.layoutParams
                // Pins the width to the final height, matching the animator's end value.
                params.width = this@MyMainButton.height
                this@MyMainButton.layoutParams = params
            }

            override fun onAnimationCancel(animation: Animator) {}
        })
        morpSet?.start()
    }

    /**
     * Jumps straight back to the text layout; DONE with a null drawable makes onDraw add nothing.
     */
    fun reset() {
        cancelMorph()
        collapsed = false
        drawable = null
        text = mText
        this.animationState = AnimationState.DONE
        this.isSelected = false

        val params = this.layoutParams
        params.width = mOriginWidth
        this.layoutParams = params

        this.invalidate()
    }

    fun morphBack() {
        collapsed = false
        drawable = null
        // drawable and collapsed are cleared before this check, so they change even when the call
        // returns early.
        if (this.animationState == AnimationState.MORPHING) return
        this.isSelected = false
        cancelMorph()

        this.animationState = AnimationState.MORPHING
        // Grow the width from the icon size back to the original width
        val collapseAnim = ValueAnimator.ofInt(mOriginHeight, mOriginWidth).apply {
            addUpdateListener { valueAnimator ->
                applyWidthCollapse(
                    this@MyMainButton,
                    valueAnimator
                )
            }
        }

        morpSet = AnimatorSet().apply {
            duration = 300
        }
        morpSet?.playTogether(collapseAnim)
        morpSet?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                this@MyMainButton.animationState = AnimationState.DONE
                val params = this@MyMainButton.layoutParams
                params.width = mOriginWidth
                this@MyMainButton.layoutParams = params
                // Text comes back only once the width has reached mOriginWidth.
                setText(mText)
            }

            override fun onAnimationCancel(animation: Animator) {}
        })
        morpSet?.start()
    }

    private fun cancelMorph() {
        // Only a running set is cancelled; a finished or never-created one is left alone.
        if (morpSet != null && morpSet!!.isRunning) {
            morpSet!!.cancel()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The icon is drawn over the normal button drawing only in DONE, never while MORPHING.
        if (this.animationState == AnimationState.DONE) {
            if (drawable != null) {
                drawable!!.draw(canvas)
            }
        }
    }

    private companion object {
        /**
         * Writes the animator's current int value as the layout width; reassigning layoutParams
         * makes the view lay out again at that width.
         */
        private fun applyWidthExpand(button: MyMainButton, animation: ValueAnimator) {
            val width = animation.animatedValue as Int
            val params = button.layoutParams
            params.width = width
            button.layoutParams = params
        }

        private fun applyWidthCollapse(button: MyMainButton, animation: ValueAnimator) {
            val width = animation.animatedValue as Int
            val params = button.layoutParams
            params.width = width
            button.layoutParams = params
        }

    }
}
