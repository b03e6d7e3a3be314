/*
 * Gathers view helpers: theme lookups resolved through a given Context, screen and system bar
 * sizes read from the application context, arrow rotations, state-based backgrounds, and a pass
 * that quotes bare values in loose key=value text. The size helpers build on each other: the
 * screen height with the navigation bar adds getNavigationBarHeight, which is 0 unless
 * hasNavigationBar finds a bar.
 */
package app.ui

import android.content.Context
import android.graphics.Point
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.TypedValue
import android.view.KeyCharacterMap
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import app.attr.AttrIds
import com.belnelia.WMApplication
import com.belnelia.common.log.LOG
import java.lang.ref.WeakReference

object ViewUtils {

@JvmStatic
fun getThemeColor(id: Int, context: Context): Int {
    val weakReference = WeakReference(context).get()!!
    val value = TypedValue()
    weakReference.theme.resolveAttribute(id, value, true)
    return AppExtensionsKt.getColorCompat(value.resourceId)
}

@JvmStatic
fun getThemeDrawable(id: Int, context: Context): Drawable? {
    val weakReference = WeakReference(context).get()!!
    // id is an index into the AttrIds.myMainTheme attribute array, not a resource id. The typed
    // array is recycled after its single read.
    val styledAttributes = weakReference.obtainStyledAttributes(AttrIds.myMainTheme)
    val drawable = styledAttributes.getDrawable(id)
    styledAttributes.recycle()
    return drawable
}

@JvmStatic
fun getNavigationBarHeight(): Int {
    if (!hasNavigationBar()) {
        return 0
    }
    val resources = WMApplication.appContext.resources
    val resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
    return resources.getDimensionPixelSize(resourceId)
}

@JvmStatic
fun getScreenHeight(includeNavigationBar: Boolean): Int {
    return if (includeNavigationBar) {
        // This adds the navigation bar to the usable height, for example 2000 + 126 = 2126.
        WMApplication.appContext.resources.displayMetrics.heightPixels + getNavigationBarHeight()
    } else {
        WMApplication.appContext.resources.displayMetrics.heightPixels
    }
}

@JvmStatic
fun getStatusBarHeight(): Int {
    val res = WMApplication.appContext.resources
    val resourceId = res.getIdentifier("status_bar_height", "dimen", "android")
    // getIdentifier returns 0 when no dimen of that name exists, so the height then falls back to
    // 0.
    return if (resourceId > 0) {
        res.getDimensionPixelSize(resourceId)
    } else 0
}

@JvmStatic
fun getWindowManager(): WindowManager {
    return WMApplication.appContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
}

@JvmStatic
fun hasNavigationBar(): Boolean {
    // From API 17 on, a bar is assumed when the app's usable size differs from the real display
    // size, for example 1080x2000 against 1080x2126. Older versions assume a bar when the device
    // has neither a permanent menu key nor a back key.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
        val display = getWindowManager().defaultDisplay

        val displayMetrics = Point()
        val realDisplayMetrics = Point()
        display.getSize(displayMetrics)
        display.getRealSize(realDisplayMetrics)

        val realHeight = realDisplayMetrics.y
        val realWidth = realDisplayMetrics.x

        val displayHeight = displayMetrics.y
        val displayWidth = displayMetrics.x
        realWidth != displayWidth || realHeight != displayHeight

    } else {
        val hasMenuKey = ViewConfiguration.get(WMApplication.appContext).hasPermanentMenuKey()
        val hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK)
        !hasMenuKey && !hasBackKey
    }
}

@JvmStatic
fun View.rotateArrowUp() {
    val rotate = RotateAnimation(180f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
    rotate.duration = 150L
    // fillAfter holds the arrow at its end angle once the 150 ms turn about its center finishes.
    rotate.fillAfter = true
    startAnimation(rotate)

}

@JvmStatic
fun View.rotateArrowDown() {
    val rotate = RotateAnimation(0f, 180f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
    rotate.duration = 150L
    rotate.fillAfter = true
    startAnimation(rotate)
}

@JvmStatic
fun setBackgroundByState(view: View, activeResId: Int, inactiveResId: Int, state: Boolean) {
    WeakReference(view).get()!!.background = if (state) {
        AppExtensionsKt.getDrawableCompat(activeResId, view.context)
    } else {
        AppExtensionsKt.getDrawableCompat(inactiveResId, view.context)
    }
}

/**
 * Quotes unquoted values of a loose key=value / key:value text until a channel entry is reached.
 */
@JvmStatic
fun sanitizeJson(data: String): String {
    var msg = data
    // Spaces are removed and = becomes :. An empty value before a comma becomes an empty quoted
    // string, so "a=,b=1" gives "a:"",b:1".
    msg = msg.replace(" ", "").replace(" =", ":").replace("=", ":").replace(":,", ":\"\",")
    try {
        val inputArray: List<String> = msg.split(",");
        var pos = 0
        run breaking@ {
            // Example: "a=1,b='x',channel=2,c=3" becomes "a:"1",b:'x',channel:2,c:3". The value 1
            // is quoted, b keeps its own quotes, and the walk stops at the first key containing
            // channel, so c is left bare.
            inputArray.forEach {
                val srch: List<String> = it.trim().split(":", limit = 2)
                if (!srch[0].contains("channel_event") && !srch[0].contains("channel")) {
                    if (!(srch[1].contains('\'') || srch[1].contains('"') || srch[1].contains('}'))) {
                        // This quotes only this segment's occurrence of the pair.
                        val at = msg.indexOf(srch[0] + ":" + srch[1], pos)
                        msg = msg.replaceRange(at, at + srch[0].length + 1 + srch[1].length, srch[0] + ":" + "\"" + srch[1] + "\"")
                        // pos marks where the next segment starts in msg, and the extra 2 counts
                        // the two quotes just inserted.
                        pos += 2
                    }
                } else {
                    return@breaking;
                }
                pos += it.length + 1
            }

        }
    } catch (e: Exception) {
        // A segment with no colon makes srch[1] throw. The error is logged and the text quoted so
        // far is returned.
        LOG.e(e)
    }

    return msg
}
}
