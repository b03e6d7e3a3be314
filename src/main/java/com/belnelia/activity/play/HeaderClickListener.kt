/*
 * Routes header clicks by view id to the widget's callback and ignores every click while
 * widget.clickEnabled is false; any other view toggles the layout's expanded state.
 */
package com.belnelia.activity.play

import android.view.View

/**
 * Dispatches clicks on the header views to the widget's callback.
 */
class HeaderClickListener(private val widget: PlayHeaderWidget) : (View) -> Unit {

  override fun invoke(v: View) = onClick(v)

  fun onClick(v: View) {
    if (!widget.clickEnabled) return

    when (v.id) {
      widget.binding.layToolbar.id -> widget.callback.onHeaderLayoutTap()
      widget.binding.btnBack.id -> widget.callback.onBackClick()
      widget.binding.ibSaveLayout.id -> widget.callback.onLayoutTitleClick()
      else -> {
        // Such views must carry an Int tag, which is read as the face size.
        val faceSize: Int = v.tag as Int
        widget.animateLayout(faceSize, !widget.expanded)
      }
    }
  }
}
