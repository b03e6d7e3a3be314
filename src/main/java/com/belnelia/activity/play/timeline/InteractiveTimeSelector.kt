/*
 * A horizontal range selector: two handle bitmaps bound a span on a track drawn at the bottom of
 * the view, and the span's pixel positions become start and end times of day. onSizeChanged lays
 * out the handles. onTouchEvent feeds a GestureDetector whose GestureListener drags one handle,
 * rejects moves that break the range and calls setStartEndDate. onDraw repaints from the shared x
 * fields. applyLocate must run before any time conversion, because setStartEndDate reads the
 * lateinit currentDate.
 */
package com.belnelia.activity.play.timeline

import app.ui.AppExtensionsKt
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.core.view.GestureDetectorCompat
import androidx.core.view.ViewCompat
import app.attr.AttrIds
import com.priveria.wisenetmobile.android.R
import com.belnelia.common.log.LOG
import java.util.Calendar
import java.util.Date
import kotlin.math.abs

class InteractiveTimeSelector @JvmOverloads constructor(
  context: Context, set: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, set, defStyleAttr) {

  private var selectorListener: SelectorListener? = null

  /**
   * Written only by setStartEndDate; they must exist before the first drag, because a rejected
   * move reads both before any conversion runs.
   */
  lateinit var startCalendar: Calendar
  lateinit var endCalendar: Calendar

  /**
   * timeBase, scale and timeRange come from applyLocate and map a track x to timeBase + scale * x
   * / trackWidth; that value is then taken as a fraction of timeRange, which spans one day.
   */
  private var timeBase = 0f

  private var timeRange = 0f
  private lateinit var currentDate: Date

  private var showStartTime = false
  private var showEndTime = false

  private val leftHandle: Bitmap = AppExtensionsKt.drawableResToBitmap(R.drawable.icn_slide_left, context)
  private val rightHandle: Bitmap = AppExtensionsKt.drawableResToBitmap(R.drawable.icn_slide_right, context)
  private val indicator: Bitmap = AppExtensionsKt.drawableResToBitmap(R.drawable.icn_select_indicator, context)

  /**
   * View width in pixels, set in onSizeChanged; it is also the right limit for the end handle.
   */
  private var trackWidth: Int = 0

  private var viewHeight: Int = 0

  private val bitmapPaint = Paint()

  private val selectionPaint = Paint()

  private val edgePaint = Paint()

  private val overlayPaint = Paint()

  private val textPaint = Paint()

  private val gestureListener = GestureListener()

  private var scale: Float = 2f

  private var topPadding = 0f
  private var trackHeight = 0f
  private var bottomPadding = 0f

  @ColorInt
  private var textColor = 0

  private var textSize: Float = 0f

  init {
    // The indices address positions in AttrIds.timeSelector, and each fallback is the field's
    // current value, so a missing attribute leaves 0.
    val a =
      context.theme.obtainStyledAttributes(
        set, AttrIds.timeSelector, defStyleAttr, defStyleAttr
      )

    with(a) {
      topPadding = getDimension(3, topPadding)
      bottomPadding = getDimension(2, bottomPadding)
      trackHeight = getDimension(4, trackHeight)
      textColor = getColor(0, textColor)
      textSize = getDimension(1, textSize)
    }
    a.recycle()

    with(selectionPaint) {
      color = AppExtensionsKt.getColorCompat(R.color.dusty_orange)
      strokeWidth = 4f
      style = Paint.Style.STROKE
    }

    with(edgePaint) {
      color = AppExtensionsKt.getColorCompat(R.color.black01)
      strokeWidth = 3f
      style = Paint.Style.STROKE
    }

    with(overlayPaint) {
      color = Color.parseColor("#99000000")
      style = Paint.Style.FILL
    }

    with(textPaint) {
      isAntiAlias = true
      // The label is needed because inside with(textPaint) a bare textSize means Paint's own
      // property, which would make the assignment a no-op.
      textSize = this@InteractiveTimeSelector.textSize
      color = textColor
      textAlign = Paint.Align.CENTER
      setShadowLayer(1f, 0f, 0f, ContextCompat.getColor(context, R.color.black))
    }

  }

  fun setSelectorListener(listener: SelectorListener) {
    selectorListener = listener
  }

  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)

    // Only the log is guarded, because the calendars stay unset until the first setStartEndDate.
    if(this::startCalendar.isInitialized)
      LOG.d("onDraw", startThumbX, startCalendar.time, endCalendar.time)

    // Covers the track left of the start handle, reaching 2dp past the handle's left edge; the
    // band starts topPadding below the handle top, is bottomPadding tall, and is widened by 2dp
    // above and below.
    canvas.drawRect(
      0f,
      height.toFloat()
          - leftHandle.height
          + topPadding
          - AppExtensionsKt.dpToPx(2),
      startThumbX + AppExtensionsKt.dpToPx(2),
      height.toFloat()
          - leftHandle.height + bottomPadding + topPadding + AppExtensionsKt.dpToPx(2),
      overlayPaint
    )

    // The matching cover runs from 2dp inside the end handle's outer edge to the view's right
    // edge.
    canvas.drawRect(
      endThumbX + rightHandle.width - AppExtensionsKt.dpToPx(2),
      height.toFloat()
          - leftHandle.height
          + topPadding
          - AppExtensionsKt.dpToPx(2),
      trackWidth.toFloat(),
      height.toFloat()
          - leftHandle.height + bottomPadding + topPadding + AppExtensionsKt.dpToPx(2),
      overlayPaint
    )

    // The indicator is centred on the selection's left edge plus the frame stroke; the label's x
    // reduces to that same point, which the centred text alignment needs.
    if (showStartTime) {
      canvas.drawBitmap(
        indicator,
        startThumbX
            + leftHandle.width
            + selectionPaint.strokeWidth
            - indicator.width / 2.toFloat(),
        0f,
        bitmapPaint
      )
      // The label reads the calendar rather than the x position, so an UnderFlow clamp shows the
      // adjusted time.
      val h = String.format(
        "%02d:%02d:%02d",
        startCalendar.get(Calendar.HOUR_OF_DAY),
        startCalendar.get(Calendar.MINUTE),
        startCalendar.get(Calendar.SECOND)
      )
      canvas.drawText(
        h,
        startThumbX
            + leftHandle.width + selectionPaint.strokeWidth - indicator.width / 2.toFloat() + indicator.width / 2.toFloat(),
        0f + indicator.height / 2 - AppExtensionsKt.dpToPx(1),
        textPaint
      )
    }

    if (showEndTime) {
      // The end indicator and its label are both centred on endThumbX, the frame's right edge.
      canvas.drawBitmap(indicator, endThumbX - indicator.width / 2.toFloat(), 0f, bitmapPaint)

    val h = String.format(
        "%02d:%02d:%02d",
        endCalendar.get(Calendar.HOUR_OF_DAY),
        endCalendar.get(Calendar.MINUTE),
        endCalendar.get(Calendar.SECOND)
      )

      // The baseline sits at half the indicator height (integer division) minus 1dp, inside the
      // indicator bitmap.
      canvas.drawText(h, endThumbX, 0f + indicator.height / 2 - AppExtensionsKt.dpToPx(1), textPaint)
    }

    // Handles are drawn bottom-aligned; their top, height - leftHandle.height, is the track top
    // that every shape below is measured from.
    canvas.drawBitmap(leftHandle, startThumbX, height.toFloat() - leftHandle.height, bitmapPaint)

    // 선택영역 프레임
    canvas.drawRect(
      selectionLeft,
      height.toFloat() - leftHandle.height + selectionPaint.strokeWidth / 2,
      endThumbX,
      height.toFloat() - leftHandle.height + trackHeight - selectionPaint.strokeWidth / 2,
      selectionPaint
    )

    // The inner outline is inset by the edge stroke plus 1px on each side, so it sits inside the
    // frame's stroke.
    canvas.drawRect(
      selectionLeft + edgePaint.strokeWidth,
      height.toFloat() - leftHandle.height + selectionPaint.strokeWidth / 2 + edgePaint.strokeWidth + 1,
      endThumbX - edgePaint.strokeWidth,
      height.toFloat() - leftHandle.height + trackHeight - selectionPaint.strokeWidth / 2 - edgePaint.strokeWidth - 1,
      edgePaint
    )

    canvas.drawBitmap(rightHandle, endThumbX, height.toFloat() - leftHandle.height, bitmapPaint)

  }

  /**
   * Every size change runs initLayout, which discards any dragged selection and re-centres the
   * handles.
   */
  override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
    super.onSizeChanged(w, h, oldw, oldh)
    LOG.d("onSizeChanged", w, h)
    trackWidth = w
    viewHeight = h

    initLayout()
  }

  override fun onTouchEvent(event: MotionEvent): Boolean {
    // A disabled view still consumes events, so views beneath it never receive them.
    if (!isEnabled) return true

    var isEventHandled: Boolean
    // touching marks a gesture that began with ACTION_DOWN; only after that do other events reach
    // the detector.
    if (touching) {
      when (event.action) {
        // Ending the gesture hides both labels and tells the listener, and the event still goes to
        // the detector below so it can finish its own state.
        MotionEvent.ACTION_UP,
        MotionEvent.ACTION_CANCEL,
        MotionEvent.ACTION_OUTSIDE -> {
          touching = false
          showEndTime = false
          showStartTime = false
          invalidate()

          selectorListener?.onSelectorScrollEnd()
        }
      }
      isEventHandled = gestureDetector.onTouchEvent(event)
    } else {
      // Events that arrive before a DOWN are not consumed.
      isEventHandled = when (event.action) {
        MotionEvent.ACTION_DOWN -> {
          touching = true
          gestureDetector.onTouchEvent(event)
        }

        else -> false
      }
    }

    return isEventHandled || super.onTouchEvent(event)
  }

  /**
   * startThumbX and endThumbX are the handles' left x; gap is the pixel span from selectionLeft to
   * endThumbX.
   */
  private var startThumbX = 0f
  private var endThumbX = 0f
  private var gap = 0f

  private var centerY = 0f
  /**
   * Every assignment keeps this equal to startThumbX + leftHandle.width, the selection's left
   * edge.
   */
  private var selectionLeft = 0f

  /**
   * Centres both handles around a gap of trackWidth / 2.05. With width 1025 and 40px handles: gap
   * 500, total 580, startThumbX 512 - 290 = 222 (trackWidth / 2 is integer division),
   * selectionLeft 262, endThumbX 762.
   */
  private fun initLayout() {
    gap = trackWidth / 2.05f
    val w = leftHandle.width + gap + rightHandle.width

    centerY = (trackHeight - leftHandle.height) / 2
    startThumbX = (trackWidth / 2 - w / 2)
    selectionLeft = startThumbX + leftHandle.width
    endThumbX = selectionLeft + gap

    LOG.d(
      "timeSelectorInitView",
      gap,
      scale,
      trackWidth,
      trackHeight,
      w
    )

    postRedraw()
  }

  private val gestureDetector = GestureDetectorCompat(context, gestureListener)

  private var touching = false

  private var draggingStart = false
  private var draggingEnd = false

  /**
   * Distance from the handle's left x to the finger at DOWN, kept so the handle does not jump to
   * the touch point.
   */
  private var dragOffset = 0f

  /**
   * postInvalidateOnAnimation defers the redraw to the next animation frame.
   */
  private fun postRedraw() {
    ViewCompat.postInvalidateOnAnimation(this)
  }

  /**
   * Ends any drag in progress; the selected range is kept.
   */
  fun reset() {
    // showStartTime and showEndTime are not cleared here.
    touching = false
    draggingStart = false
    draggingEnd = false
    postRedraw()
  }

  inner class GestureListener : GestureDetector.SimpleOnGestureListener() {

    override fun onDown(event: MotionEvent): Boolean {
      LOG.d("onScroll onDown", event.rawX, endThumbX, endThumbX + rightHandle.width)

      // Only x is tested, and the start handle is tested first, so it wins when both handles
      // contain the touch.
      if (startThumbX <= event.x && event.x <= startThumbX + leftHandle.width) {
        draggingStart = true
        draggingEnd = false
        dragOffset = event.x - startThumbX

        selectorListener?.onSelectorScrollStart()
        return true
      }

      if (endThumbX <= event.x && event.x <= endThumbX + rightHandle.width) {
        draggingStart = false
        draggingEnd = true
        dragOffset = event.x - endThumbX

        selectorListener?.onSelectorScrollStart()

        return true
      }

      // The detector still delivers later scrolls, and with neither flag set, onScroll's else
      // branch moves the start handle.
      draggingStart = false
      draggingEnd = false
      return false
    }

    override fun onScroll(
      e1: MotionEvent,
      e2: MotionEvent,
      distanceX: Float,
      distanceY: Float
    ): Boolean {
      // ignore horizontal movements below one pixel
      if (abs(distanceX) >= 1f) {
        val prevEndThumbX = endThumbX
        val prevStartThumbX = startThumbX

        // Only the dragged handle moves; its new left x is the finger position minus dragOffset.
        if (draggingEnd) {
          endThumbX = e2.x - dragOffset
          showEndTime = true
        } else {
          startThumbX = e2.x - dragOffset
          selectionLeft = startThumbX + leftHandle.width
          showStartTime = true
        }

        // gap follows the tentative positions, and setStartEndDate reads it.
        gap = endThumbX - selectionLeft

        LOG.d("onScroll timeSelect", distanceX, dragOffset, endThumbX, trackWidth)

        // check range
        val leftEdgeX = startThumbX + leftHandle.width + edgePaint.strokeWidth
        val rightEdgeX = endThumbX - edgePaint.strokeWidth

        // A move is accepted only if the end edge stays right of the start edge after both edge
        // strokes, the end handle stays fully on the track, and the start handle does not pass x
        // 0.
        val flowState = if (
          rightEdgeX > leftEdgeX
          && endThumbX <= trackWidth - rightHandle.width
          && startThumbX >= 0
        ) {
          // normal
          FlowState.Normal
        } else {
          // maintain previous position
          endThumbX = prevEndThumbX
          startThumbX = prevStartThumbX
          selectionLeft = startThumbX + leftHandle.width

          // UnderFlow means the handles crossed or the previous span was already under 5000 ms;
          // otherwise the move hit a track edge.
          if (rightEdgeX < leftEdgeX || endCalendar.timeInMillis - startCalendar.timeInMillis < 5000) {
            FlowState.UnderFlow
          } else {
            FlowState.OverFlow
          }
        }

        postRedraw()
        // Conversion also runs for rejected moves, so the times snap to the limit that the move
        // hit.
        setStartEndDate(flowState)
      }

      return true
    }
  }

  enum class FlowState {
    Normal, UnderFlow, OverFlow
  }

  /**
   * Converts the selection's x positions into start and end times on [currentDate].
   */
  fun setStartEndDate(state: FlowState = FlowState.Normal) {
    // px shifts only the start x used for conversion; the handle positions stay as they are.
    var px = 0f

    when (state) {
      FlowState.OverFlow -> {
        if (draggingStart) {
          // With the start handle pushed past the left edge, selectionLeft + px equals
          // leftHandle.width, which is the time of a start handle at x 0.
          px = leftHandle.width - selectionLeft
        } else {
          px = 0f
          // When the end handle passes the right edge, gap is set as if endThumbX were trackWidth
          // - rightHandle.width.
          gap = trackWidth - selectionLeft - rightHandle.width
        }
      }

      FlowState.UnderFlow -> {
        if (draggingStart) {
          // The dragged side is clamped to 5000 ms from the other side, and x positions are not
          // read.
          startCalendar.timeInMillis = endCalendar.timeInMillis - 5000
        } else {
          endCalendar.timeInMillis = startCalendar.timeInMillis + 5000
        }

        return
      }

      FlowState.Normal -> px = 0f
    }

    // Despite its name, endSec is the start time in seconds of the day. With timeBase 0, scale 2,
    // timeRange 4, trackWidth 1000 and x 250: time 0.5, then 0.5 / 4 * 86400 = 10800 s, which is
    // 03:00:00.
    val endSec = run {
      val x1 = selectionLeft + px
      val time = timeBase + scale * (x1 / trackWidth)
      val sec = time / timeRange * 24 * 60 * 60
      Math.round(sec)
    }
    startCalendar = run {
      // Whole seconds are split into hours, minutes and seconds; a lenient Calendar rolls hours of
      // 24 or more into the next day.
      val m = endSec / 60
      makeCalendar(currentDate, m / 60, m % 60, endSec % 60)
    }

    // startMin holds the end time in seconds. In the same example with gap 500: x 750, time 1.5, 9
    // h, 32400 s, which is 09:00:00.
    val startMin = run {
      val x02 = selectionLeft + gap
      val time = timeBase + scale * (x02 / trackWidth)
      val hour = time / timeRange * 24
      Math.round(hour * 60 * 60)
    }
    endCalendar = run {
      val m = startMin / 60
      makeCalendar(currentDate, m / 60, m % 60, startMin % 60)
    }

    LOG.d("setStartEndDate", startCalendar.time, endCalendar.time)
  }

  /**
   * Keeps targetDate's day and milliseconds and replaces only the hour, minute and second.
   */
  fun makeCalendar(targetDate: Date, hour: Int, minute: Int, second: Int): Calendar {
    return (Calendar.getInstance().clone() as Calendar).also {
      it.time = targetDate
      it.set(Calendar.HOUR_OF_DAY, hour)
      it.set(Calendar.MINUTE, minute)
      it.set(Calendar.SECOND, second)
    }
  }

  /**
   * Must run before setStartEndDate, which reads currentDate; when applyRange is false, the
   * calendars keep their old values until the next drag or call.
   */
  fun applyLocate(locate: InteractiveTimeLine.TimeLineLocate, applyRange: Boolean) {
    currentDate = locate.date
    scale = locate.scaleWidth
    timeBase = locate.viewPortLeft
    timeRange = locate.axisWidth

    if (applyRange) setStartEndDate()
  }

  /**
   * Start fires from onDown only when a handle is hit; end fires when any gesture finishes,
   * whether or not a handle was hit.
   */
  interface SelectorListener {
    fun onSelectorScrollEnd()
    fun onSelectorScrollStart()
  }
}
