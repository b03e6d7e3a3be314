/*
 * A video player header that shows a title, a page counter and four layout buttons, of which
 * normally only the selected one is visible. A tap on a layout button while collapsed slides all
 * buttons left into a row. A tap while expanded slides them back, fades the others, records the
 * tapped one as selected and passes the matching ViewGrid to the callback. The fields expanded,
 * selectedLayout, titleVisible and layoutCount are shared by both directions of the animation.
 * setButtonCallback must run before any collapse finishes, because the lateinit callback is read
 * there.
 */
package com.belnelia.activity.play

import app.ui.AppExtensionsKt
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.animation.AccelerateInterpolator
import android.widget.ImageButton
import android.widget.LinearLayout
import ui.binding.BindingLinearLayout
import app.databinding.ToolbarBinding
import activity.play.ViewGrid
import com.priveria.wisenetmobile.android.R
import com.belnelia.common.OnSingleClickListener
import permission.PermissionCallback

class PlayHeaderWidget : BindingLinearLayout<ToolbarBinding> {
    /**
     * Read only in the collapse animation's end listener; reading it before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var callback: PermissionCallback
    /**
     * Holds a button tag value (1–4); it stays 0 until a layout is chosen through a collapse or
     * setSelectLayout.
     */
    private var selectedLayout = 0
    internal var expanded = false
    private var titleVisible = false
    /**
     * Keyed by position 0–3, so animateLayout can compute each button's offset from its key.
     */
    private val layoutButtons = HashMap<Int, ImageButton>()
    /**
     * Limits how many positions animateLayout moves and sets how far the row spreads.
     */
    private var layoutCount = 4
    internal var clickEnabled = true
    /**
     * Drops taps while clickEnabled is false. Otherwise the button's Int tag becomes the layout
     * and the expanded state is flipped.
     */
    private val clickListener = OnSingleClickListener(500) {
        if (!clickEnabled) {
            return@OnSingleClickListener
        }
        val tag = it.tag
        if (tag is Int) {
            animateLayout(tag, !expanded)
        }
    }

    /**
     * The views are wired before the styled attributes are read, so the binding is ready by then.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs, R.layout.view_player_header) {
        initViews()
        applyAttributes(attrs)
    }

    private fun applyAttributes(attrs: AttributeSet) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.PlayerHeader)
        setTypeArray(typedArray)
    }
    
    private fun initViews() {
        addView(binding.root)
        binding.root.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
        // The toolbar, back and save-layout buttons go to the header callback; the layout buttons
        // expand or collapse the layout choice.
        binding.root.setOnClickListener(HeaderClickListener(this))
        // Each layout button is tagged with the layout it selects and keyed by its position
        binding.ibLayout1x1.tag = 1
        binding.ibLayout2x2.tag = 2
        binding.ibLayout3x3.tag = 3
        binding.ibLayout4x4.tag = 4
        binding.ibLayout1x1.setOnClickListener(clickListener)
        binding.ibLayout2x2.setOnClickListener(clickListener)
        binding.ibLayout3x3.setOnClickListener(clickListener)
        binding.ibLayout4x4.setOnClickListener(clickListener)
        layoutButtons[0] = binding.ibLayout1x1
        layoutButtons[1] = binding.ibLayout2x2
        layoutButtons[2] = binding.ibLayout3x3
        layoutButtons[3] = binding.ibLayout4x4
        binding.btnBack.setOnClickListener(HeaderClickListener(this))
        binding.ibSaveLayout.setOnClickListener(HeaderClickListener(this))
    }


    private fun setTypeArray(typedArray: TypedArray) {
        typedArray.recycle()
    }

    // Expands the layout buttons side by side, or collapses them back onto the chosen layout
    fun animateLayout(layout: Int, expand: Boolean) {
        // Returns early when the header is already in the requested state, so a second call does
        // not restart the animation.
        if (expanded == expand) return
        expanded = expand
        if (expand) {
            // Only positions below layoutCount are animated; buttons at higher positions keep
            // their current state.
            for (i in 0 until layoutCount) {
                if (layoutButtons[i] != null) {
                    val button = layoutButtons[i]!!
                    // Offset is (i − (layoutCount − 1)) × (width + 2dp). With four 40px buttons
                    // and a 4px gap, i=0 moves −132px, i=2 moves −44px, and i=3 stays at 0, so the
                    // row grows leftward from the last button.
                    val animator = ObjectAnimator.ofFloat(button, "translationX", 0f, (i - (layoutCount - 1)).toFloat() * (button.width + AppExtensionsKt.dpToPx(2))).setDuration(300)
                    animator.addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            super.onAnimationEnd(animation)
                        }

                        override fun onAnimationStart(animation: Animator) {
                            super.onAnimationStart(animation)
                            // At the start every button becomes visible and the current choice is
                            // highlighted. The title, if shown, and the page number are hidden to
                            // make room.
                            button.visibility = VISIBLE
                            button.isSelected = selectedLayout == button.tag as Int
                            if (titleVisible) binding.tvTitle.visibility = INVISIBLE
                            binding.tvPageNum.visibility = INVISIBLE
                        }
                    })
                    animator.start()
                }
            }
        } else {
            for (i in 0 until layoutCount) {
                if (layoutButtons[i] != null) {
                    val button = layoutButtons[i]!!
                    // The tapped button becomes the selection and keeps full alpha. The others
                    // fade over the same 300ms with an accelerating curve.
                    if (layout == button.tag as Int) {
                        selectedLayout = button.tag as Int
                    } else {
                        val animator = ObjectAnimator.ofFloat(button, "alpha", 1f, 0f).setDuration(300)
                        animator.interpolator = AccelerateInterpolator()
                        animator.start()
                    }
                    // Runs the expand offset in reverse, so every button, the selected one
                    // included, slides back to its resting position.
                    val animator = ObjectAnimator.ofFloat(button, "translationX", (i - (layoutCount - 1)).toFloat() * (button.width + AppExtensionsKt.dpToPx(2)), 0f).setDuration(300)
                    animator.addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            super.onAnimationEnd(animation)
                            if (titleVisible) binding.tvTitle.visibility = VISIBLE
                            binding.tvPageNum.visibility = VISIBLE
                            // Alpha is reset for the next expand; the faded buttons are then
                            // hidden through visibility instead.
                            button.alpha = 1f
                            button.visibility = if (selectedLayout == button.tag as Int) VISIBLE else INVISIBLE
                            // Only the tapped button's listener reports, so the callback fires
                            // once per collapse. If the tag matches no ViewGrid size, nothing is
                            // reported.
                            if (layout == button.tag) {
                                if (layout == ViewGrid.VIEW_1X1.size) {
                                    callback.onHeaderLayoutClick(ViewGrid.VIEW_1X1)
                                } else if (layout == ViewGrid.VIEW_2X2.size) {
                                    callback.onHeaderLayoutClick(ViewGrid.VIEW_2X2)
                                } else if (layout == ViewGrid.VIEW_3X3.size) {
                                    callback.onHeaderLayoutClick(ViewGrid.VIEW_3X3)
                                } else if (layout == ViewGrid.VIEW_4X4.size) {
                                    callback.onHeaderLayoutClick(ViewGrid.VIEW_4X4)
                                }
                            }
                        }

                        override fun onAnimationStart(animation: Animator) {
                            super.onAnimationStart(animation)
                            // The highlight is cleared as soon as the buttons start sliding back.
                            button.isSelected = false
                        }
                    })
                    animator.start()
                }
            }
        }
    }

    fun getLayoutCount(): Int = layoutCount

    fun setIndexText(current: Int, total: Int) {
        // Formats the counter as "current/total", for example "2/5".
        binding.tvPageNum.text = String.format("%d/%d", current, total)
    }

    fun setButtonCallback(callback: PermissionCallback) {
        this.callback = callback
    }

    fun setClickEnable(enable: Boolean) {
        clickEnabled = enable
    }

    fun setHeaderBackgroundColor(color: Int) {
        binding.layToolbar.setBackgroundColor(color)
    }

    fun setHeaderHeight(height: Int) {
        binding.layToolbar.layoutParams.height = height
    }

    /**
     * A count of 1 hides every layout button, the empty button and the page number. Other counts
     * only change what animateLayout touches and do not make those views visible again.
     */
    fun setLayoutCount(count: Int) {
        layoutCount = count
        if (layoutCount == 1) {
            for (button in layoutButtons.values) {
                button.visibility = INVISIBLE
            }
            binding.ibEmpty.visibility = INVISIBLE
            binding.tvPageNum.visibility = INVISIBLE
        }
    }

    fun setSelectLayout(layout: Int) {
        // In single-layout mode the call is ignored, so the buttons stay hidden.
        if (layoutCount == 1) return
        selectedLayout = layout
        for (button in layoutButtons.values) {
            // Shows only the button whose tag equals the layout; for example, 3 leaves just the
            // 3x3 button visible.
            button.visibility = if (button.tag == selectedLayout) VISIBLE else INVISIBLE
        }
    }

    fun setTitle(name: String) {
        binding.tvTitle.text = name
    }

    fun setTitleVisible(visible: Boolean) {
        // Remembered so that the animations bring the title back only when it was meant to be
        // shown.
        this.titleVisible = visible
        binding.tvTitle.visibility = if (titleVisible) VISIBLE else INVISIBLE
    }
}
