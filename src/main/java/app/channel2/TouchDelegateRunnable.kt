/*
 * Widens a button's touch target by padding its hit rectangle on every side and installing a
 * TouchDelegate for it.
 */
package app.channel2

import android.graphics.Rect
import android.view.TouchDelegate
import android.view.View
import android.widget.Button

class TouchDelegateRunnable(
    private val parent: View,
    private val clickableSurface: View,
    private val button: Button,
    private val delegateArea: Int
) : Runnable {
    override fun run() {
        val delegateArea = Rect()
        val delegate = button.let {
            // getHitRect gives bounds in the button's parent's coordinates, so clickableSurface
            // must be that parent, and this must run after layout.
            it.getHitRect(delegateArea)
            delegateArea.top -= this.delegateArea
            delegateArea.bottom += this.delegateArea
            delegateArea.left -= this.delegateArea
            delegateArea.right += this.delegateArea
            TouchDelegate(delegateArea, it)
        }
        clickableSurface.let {
            it.touchDelegate = delegate
        }
    }
}
