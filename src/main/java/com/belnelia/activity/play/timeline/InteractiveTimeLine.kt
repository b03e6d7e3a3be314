package com.belnelia.activity.play.timeline

import app.ui.AppExtensionsKt
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Point
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.widget.OverScroller
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.core.view.GestureDetectorCompat
import androidx.core.view.ViewCompat
import app.attr.AttrIds
import com.priveria.wisenetmobile.android.R
import com.belnelia.common.log.LOG
import com.belnelia.settings.EventType
import com.belnelia.settings.EventTypeData
import com.belnelia.settings.EventTypeFilter
import model.TimelineData
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.log10
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.roundToInt

/**
 * Two coordinate systems meet here: axis units, where 0 is 00:00 and gridWidth (288) is 24:00, and
 * pixels inside rect. viewportToPixel and toViewportPoint convert between them using the
 * viewport's left and width. The locator is the viewport center, and its time of day joined with
 * currentYear, currentMonth and currentDay gives currentCalendar.
 */
@SuppressLint("ClickableViewAccessibility")
class InteractiveTimeLine @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : View(context, attrs, defStyle) {

    // Constants
    private val TICK_STEP_1 = 1
    private val TICK_STEP_2 = 2
    private val TICK_STEP_3 = 3
    private val TICK_STEP_4 = 4
    private val TICK_STEP_5 = 5
    private val TICK_STEP_6 = 6
    private val TICK_STEP_7 = 7
    private val TICK_STEP_8 = 8
    private val TICK_STEP_9 = 9
    private val TICK_STEP_10 = 10
    private val TICK_STEP_11 = 11
    private val TICK_STEP_12 = 12
    /**
     * HOURS_PER_DAY * PIXELS_PER_HOUR = 24 * 12 = 288 units is the day's length on the axis and
     * also computeTicks' loop cap; MIN_SCALE * PIXELS_PER_HOUR = 12 units, one hour, is the
     * default viewport width.
     */
    private val HOURS_PER_DAY = 24
    private val PIXELS_PER_HOUR = 12
    private val MIN_SCALE = 1
    private val timePickerIconWidthDp = 16
    private val monthTextSizeDp = 15

    /**
     * Date of the shown day, taken from the first event in setTimeLine; getCurrentTimeInternal
     * joins it with the locator's time of day, and scrollToTime compares against currentDay.
     */
    private var currentYear: Int = 0
    private var currentMonth: Int = 0
    private var currentDay: Int = 0
    /**
     * The idle timer reads this from its own thread and holds back onTimeLineScrollEnd while it is
     * true.
     */
    private var touchFlag: Boolean = false

    /**
     * interact is true when the move came from a drag, a fling or scrollToTime with doAnim, and
     * false for setProgressPureTime and other programmatic moves.
     */
    interface LocatorListener {
        fun onChangeDayClick(offset: Int)
        fun onTimeLineLocate(locate: TimeLineLocate, interact: Boolean)
        fun onTimeSelectClick()
        fun onScaleClick()
        fun onTimeLineScrollStart()
        fun onTimeLineScrollEnd()
    }

    private var timelineListener: LocatorListener? = null
    private var zBossLocate = false
    /**
     * Milliseconds without another editing move before restartIdleTimer's task reports
     * onTimeLineScrollEnd.
     */
    private var idle: Long = 300
    private var showTimePicker = false

    // Playback speed multiplier shown next to the speed icon
    private var zoom: Float = 1f

    // Single playback mode (shows the speed icon)
    private var speed: Boolean = false

    // Live mode
    private var live: Boolean = true

    // Export mode
    private var export: Boolean = false
    private var scrollPos: Float = 0f
    private var isShrink = false

    // 좌우방향 앞뒤 DATE
    private var rDate = ""
    private var lDate = ""
    /**
     * lateinit: getLocation and the DST queries throw UninitializedPropertyAccessException if
     * called before it is first set, while formatDayOffset and drawNextPrevMonth check
     * isInitialized instead.
     */
    lateinit var currentCalendar: Date

    // Attributes
    @ColorInt
    private var gridColor: Int = 0
    @ColorInt
    private var labelColor: Int = 0
    private var labelSize: Float = 0f
    private var labelMargin: Int = 0
    @ColorInt
    private var timeLabelColor: Int = 0
    /**
     * In drawing, tickHeight is the top y of the axis bar and the event bars and tickWidth is
     * their thickness; tickHighlightTop and tickHighlightHeight give the top and height of the
     * selection band.
     */
    private var tickWidth: Float = 0f
    private var tickHeight: Float = 0f
    private var tickHighlightHeight: Float = 0f
    private var tickHighlightTop: Float = 0f

    // Internal state
    private var pitchSpeed = 0f
    /**
     * pointX and pointY are the top-left of the time picker icon and pitchSpeed the left x of the
     * speed icon, all written by drawCurrentTimeAndIcons and read by onSingleTapUp for hit
     * testing.
     */
    private var pointX = 0f
    private var pointY = 0f
    private val axisPaint = Paint()
    private val gridPaint = Paint()
    private val tickPaint = Paint()
    private val timeTickPaint = Paint()
    private val iconPaint = Paint()
    private val bossPaint = Paint()
    private val DATEPaint = Paint()
    /**
     * Reused to measure the date labels; after each draw it holds the bounds of rDate, which
     * onSingleTapUp adds to the previous-day tap region.
     */
    private val textBounds = Rect()
    /**
     * When tapped, each icon is swapped for its highlighted variant for 100 ms and then reloaded.
     */
    private var topIcon: Bitmap = AppExtensionsKt.drawableResToBitmap(R.drawable.icn_timepicker_w, context)
    private var bottomIcon: Bitmap = AppExtensionsKt.drawableResToBitmap(R.drawable.icn_speed_w, context)
    private var leftIcon: Bitmap = AppExtensionsKt.drawableResToBitmap(R.drawable.icn_prev_w, context)
    private var rightIcon: Bitmap = AppExtensionsKt.drawableResToBitmap(R.drawable.icn_next_w, context)

    // Event rectangles and spans
    private val eventRects = HashMap<EventType, Array<RectF?>?>()
    /**
     * Holds at most one span, the export selection, rebuilt on each draw by collectEventSpans and
     * read by the hasEvent*Center queries.
     */
    private val selectRect = EventSpanList()
    private var currentSelectRect: RectF? = null

    // Tick scale computation
    private class TickSet {
        class Tick {
            var position: Float = 0f
            var index: Int = 0
        }

        /**
         * computeTicks only grows these arrays, so majorCount and minorCount, not the array sizes,
         * say how many entries are valid.
         */
        var majorTicks: Array<Tick> = emptyArray()
        var minorTicks: Array<Tick> = emptyArray()
        var majorCount: Int = 0
        var minorCount: Int = 0
        /**
         * Digits after the decimal point for tick labels; 0 whenever the step is 1 or more.
         */
        var decimals: Int = 0
    }

    private val tickScale = TickSet()

    /**
     * start and end are in axis units; timelineEvents holds one span per visible event and
     * selectRect holds the export selection.
     */
    private class EventSpanList {
        class EventSpan {
            var start: Float = 0f
            var end: Float = 0f
            var type: EventType = EventType.NORMAL
        }

        val spans: ArrayList<EventSpan> = ArrayList<EventSpan>()
    }

    // 현재 타임정보
    data class TimeLineLocate(
       val date: Date,
       val viewPortLeft: Float,
       val scaleWidth: Float,
       val axisWidth: Float
    )

    // User filter
    private val typeFilters = ArrayList<EventTypeData>()
    /**
     * Every event last passed to setTimeLine; spans are recomputed from it, through typeFilters,
     * on each draw.
     */
    private val completeEvents = ArrayList<TimelineData>()
    private val timelineEvents = EventSpanList()
    /**
     * Pixel x of each major tick, grown on demand in drawTickLabels and reused across frames.
     */
    private var tickX = FloatArray(0)
    private var tickPoints = FloatArray(0)
    /**
     * formatTickLabel writes from the end backwards, so a label sits in the last charsWritten
     * slots.
     */
    private val sb = CharArray(100)

    // Temporary or buffer objects (reused to avoid allocations in onDraw)
    private val tempRect = Rect()  // tick bar drawn across the axis
    /**
     * Pixel length of the whole axis at the current zoom, refilled by computeContentSize before
     * fling math.
     */
    private val contentSize = Point()

    // Scroller
    private val scroller = OverScroller(context)

    // Values used to track the last fling
    private val lastViewport = RectF()

    // Computed rectangles and paddings
    private var paddingLeft: Float = 0f
    private var paddingRight: Float = 0f
    /**
     * minAxisX and maxAxisX bound viewport.left and viewport.right; they extend the day by half a
     * viewport width on each side so the center can reach both 00:00 and 24:00.
     */
    private var minAxisX: Float = 0f
    private var maxAxisX: Float = 0f
    private var minAxisY: Float = 0f
    private var maxAxisY: Float = 0f
    /**
     * Stays 288 through every zoom change, because the two paddings added to the axis range are
     * subtracted again.
     */
    private var gridWidth: Float = 0f
    /**
     * Viewport width in axis units as last set by zooming or the export mode switches; reported in
     * TimeLineLocate.
     */
    private var scaleSize: Float = 0f

    /**
     * Screen area the axis maps onto, set in onSizeChanged.
     */
    private val rect = Rect()

    /**
     * Visible window in axis units; only left and right carry meaning, since minAxisY and maxAxisY
     * are both 0.
     */
    private val viewport = RectF()

    /**
     * Main-thread handler used for delayed work such as restoring the tapped icons after 100 ms.
     */
    private val handler = Handler(Looper.getMainLooper())

    init {

        // With a 12-unit viewport the padding is 6, so minAxisX = -6, maxAxisX = 294 and gridWidth
        // = 300 - 12 = 288; a viewport whose left is -6 has its center at 0 (00:00), and one whose
        // left is 282 has it at 288 (24:00).
        paddingLeft = MIN_SCALE * PIXELS_PER_HOUR / 2F
        paddingRight = MIN_SCALE * PIXELS_PER_HOUR / 2F
        minAxisX = 0 - paddingLeft
        maxAxisX = (HOURS_PER_DAY * PIXELS_PER_HOUR + paddingRight)
        gridWidth = maxAxisX - minAxisX - paddingLeft - paddingRight
        scaleSize = 1f * PIXELS_PER_HOUR


        // Covers the whole axis first; after the attributes are read, the block below narrows it
        // to one hour, -6 to 6.
        viewport.set(minAxisX, minAxisY, maxAxisX, maxAxisY)

        val defaultLabelColor = 0
        val defaultLabelSize = 0
        val defaultLabelMargin = 0
        val defaultTimeLabelColor = 0
        val defaultTickWidth = 0
        val defaultTickHeight = 0

        // Reads the attributes by index into AttrIds.interactiveTimeLine; a missing one falls back
        // to 0, and the highlight values fall back to their current value, which is also 0.
        context.theme.obtainStyledAttributes(
            attrs,
            AttrIds.interactiveTimeLine, defStyle, defStyle
        ).apply {
            labelColor = getColor(3, defaultLabelColor)
            labelSize = getDimension(4, defaultLabelSize.toFloat())
            labelMargin = getDimensionPixelSize(2, defaultLabelMargin)
            timeLabelColor = getColor(5, defaultTimeLabelColor)
            tickWidth = getDimension(6, defaultTickWidth.toFloat())
            tickHeight = getDimension(7, defaultTickHeight.toFloat())
            tickHighlightHeight = getDimension(0, tickHighlightHeight)
            tickHighlightTop = getDimension(1, tickHighlightTop)
        }

        // The paints use labelSize, labelColor and timeLabelColor, so they are set up only after
        // the attributes are read.
        initPaints()

        // Start with a viewport one hour wide
        viewport.set(
            viewport.left,
            viewport.top,
            viewport.left + MIN_SCALE * PIXELS_PER_HOUR,
            viewport.bottom
        )
    }

    /**
     * Draws in layers: the axis bar across rect, a band from viewport.left to viewport.right, the
     * event bars and the green selection, the tick labels, the center time with icons, and the day
     * arrows. drawContent clears currentSelectRect first, so the rectangle stored here is not
     * reused in the green pass.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Axis bar with its top at tickHeight and thickness tickWidth, spanning rect's full width.
        tempRect.set(rect.left, tickHeight.toInt(), rect.right, tickHeight.toInt() + tickWidth.toInt())
        canvas.drawRect(tempRect, axisPaint)

        val selectRect = RectF(viewport.left, tickHighlightTop, viewport.right, tickHighlightHeight + tickHighlightTop)
        currentSelectRect = selectRect
        canvas.drawRect(selectRect, axisPaint)

        drawContent(canvas)
        drawTickLabels(canvas)
        val clipRestoreCount = canvas.save()
        canvas.clipRect(rect)
        canvas.restoreToCount(clipRestoreCount)

        drawCurrentTimeAndIcons(canvas)
        drawNextPrevMonth(canvas)
    }

    /**
     * The axis occupies the lower 40% of the view, from 60% of the height down to the bottom
     * padding, between the side paddings; e.g. height 200 with no padding gives top 120 and bottom
     * 200. Labels and icons are drawn above rect.top.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        rect.set(
            getPaddingLeft(),
            (paddingTop + height * 0.6).toInt(),
            width - getPaddingRight(),
            paddingTop + height - paddingBottom
        )
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // A disabled timeline still reports each event as handled, without acting on it.
        if (!isEnabled) return true

        var retVal = false

        // Detectors only see a gesture that began with ACTION_DOWN here. touchFlag stays set until
        // ACTION_UP, ACTION_CANCEL or ACTION_OUTSIDE and keeps the idle callback from firing while
        // a finger is down.
        if (touchFlag) {
            when (event.action) {
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_OUTSIDE -> touchFlag = false
            }

            if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                if (zBossLocate) {
                    zBossLocate = false
                    // The idle timer may have fired while the finger was still down, so the lift
                    // restarts it and the end of the scroll is still reported.
                    restartIdleTimer()
                }
            }
            // Both detectors see every event of the gesture; the scale detector goes first and the
            // gesture detector's result is OR-ed in.
            retVal = scaleDetector.onTouchEvent(event)
            retVal = gestureDetector.onTouchEvent(event) || retVal
        } else {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {

                    touchFlag = true
                    retVal = scaleDetector.onTouchEvent(event)
                    retVal = gestureDetector.onTouchEvent(event) || retVal
                }

                else -> retVal = false
            }
        }
        // Falls back to View's own handling when neither detector claims the event.
        return retVal || super.onTouchEvent(event)
    }

    /**
     * Only the time of day counts, e.g. 06:00:00 gives 21600 / 86400 * 288 = 72; the span shows on
     * the next draw, when collectEventSpans reads these bounds.
     */
    fun setExportRange(startTime: String, endTime: String) {
        // Convert the export range to axis positions.
        selectionStart = timeToX(AppExtensionsKt.parseDateTime(startTime, null))
        selectionEnd = timeToX(AppExtensionsKt.parseDateTime(endTime, null))
    }

    /**
     * Centers the viewport on cal's time of day without starting a scroll, e.g. 12:30:00 in a
     * 12-unit view gives left 150 - 6 = 144. setViewportBottomLeft runs first and initializes
     * currentCalendar if needed; currentCalendar then becomes cal, so the listener gets cal's day
     * (a new day's, when the day changed) and the day labels follow cal's date.
     */
    fun setProgressPureTime(cal: Calendar) {
        // Update viewport using the given time. The x-coordinate is computed relative to the axis width.
        setViewportBottomLeft(
            false,
            ((cal[Calendar.HOUR_OF_DAY] * 60 * 60 + cal[Calendar.MINUTE] * 60 + cal[Calendar.SECOND]) / 60f / 60f / 24f * gridWidth) - viewport.width() / 2,
            viewport.bottom
        )
        LOG.d("setProgressPureTime", lDate, rDate, currentCalendar)
        currentCalendar = cal.time
        // Notify the listener if the current time is valid.
        if (currentCalendar.time > 0) {
            timelineListener?.onTimeLineLocate(getLocation(), false)
        }
        lDate = formatDayOffset(-1)
        rDate = formatDayOffset(1)
        invalidate()
    }

    /**
     * Picks a step near (max - min) / size and walks pos = 0, step, 2 * step and so on up to end,
     * splitting points at or after start into even and odd multiples of the step. The first pass
     * counts so the arrays are regrown only when too small, and the second fills them. Example:
     * viewport -6 to 6 gives size 12 and step 1, so major ticks at 0, 2, 4, 6 and minor at 1, 3,
     * 5; negative positions never appear because the walk starts at 0.
     */
    @Synchronized
    private fun computeTicks(
        min: Float,
        max: Float,
        size: Int,
        out: TickSet
    ) {
        val width = (max - min).toDouble()
        // Nothing to place for a zero size or an empty range; the arrays are dropped and both
        // counts become 0.
        if (size == 0 || width <= 0) {
            out.majorTicks = emptyArray()
            out.minorTicks = emptyArray()
            out.majorCount = 0
            out.minorCount = 0
            return
        }

        // size is the width truncated to Int, so the quotient stays near 1 for widths of 1 or
        // more; roundStep keeps one significant digit, e.g. 2.05 / 2 = 1.025 becomes 1.0.
        val inc = roundStep(width / size).toDouble()
        val size10 = 10.0.pow(kotlin.math.log10(inc).toInt().toDouble())
        // A step whose leading digit is above 5 jumps to the next power of ten, e.g. 7 becomes 10
        // while 5 stays 5.
        val inc2 = if ((inc / size10).toInt() > 5) floor(10 * size10) else inc
        var start = ceil(min / inc2) * inc2
        val end = floor(max / inc2) * inc2
        // nextUp admits a pos equal to end even after the additions below have drifted it a hair
        // above.
        val endP = Math.nextUp(end)
        var posMax = 0
        var mainPos = 0
        var i = 0
        var pos = 0.0
        while (pos <= endP) {
            // Stops after 289 points (i from 0 to 288), which with step 1 covers the whole day
            // from 0 to 288.
            if (i > HOURS_PER_DAY * PIXELS_PER_HOUR) break
            if (pos >= start) {
                // Even multiples of the step become major, labelled ticks; odd ones become minor
                // ticks.
                if (Math.round(pos / inc2) % 2 == 0L) {
                    posMax++
                } else {
                    mainPos++
                }
            }
            pos += inc2
            i++
        }
        out.majorCount = posMax
        out.minorCount = mainPos
        if (out.majorTicks.size < posMax) {
            out.majorTicks = Array(posMax) { TickSet.Tick() }
        }
        if (out.minorTicks.size < mainPos) {
            out.minorTicks = Array(mainPos) { TickSet.Tick() }
        }
        var infp = 0
        var mainposp = 0
        i = 0
        pos = 0.0
        while (pos <= endP) {
            if (i > HOURS_PER_DAY * PIXELS_PER_HOUR) break
            if (pos >= start) {
                if (Math.round(pos / inc2) % 2 == 0L) {
                    out.majorTicks[infp].position = pos.toFloat()
                    out.majorTicks[infp].index = i
                    infp++
                } else {
                    out.minorTicks[mainposp].position = pos.toFloat()
                    out.minorTicks[mainposp].index = i
                    mainposp++
                }
            }
            pos += inc2
            i++
        }
        // Example: step 0.1 gives ceil(-log10(0.1)) = 1 decimal; any step of 1 or more gives 0.
        out.decimals = if (inc2 < 1) ceil(-(log10(inc2))).toInt() else 0
    }

    // Last touch x used for edge scrolling
    private var x: Float = 0f
    private fun computeEdgeScroll(dx:Float) :Boolean{
        val w  = rect.width()/11f
        val w2 = w*10f
        val s = viewport.width()/(PIXELS_PER_HOUR * MIN_SCALE*6)

        handler.removeCallbacks(runnable)
        when{
            dx < w -> {
                moveViewportTo(viewport.left - s, viewport.bottom)
                x = dx
                handler.postDelayed(runnable,20)
            }
            dx > w2 -> {
                moveViewportTo(viewport.left + s, viewport.bottom)
                x = dx
                handler.postDelayed(runnable,20)
            }
        }
        LOG.d("computeEdgeScroll", dx)

        return true
    }

    private val runnable = Runnable {
        animation?.cancel()
        computeEdgeScroll(x)
    }

    /**
     * Pixel length the whole axis would have at the current zoom: rect width times the axis range
     * over the viewport width, e.g. 1000 px * 300 / 12 = 25000. The y size is derived the same way
     * from the vertical range.
     */
    private fun computeContentSize(out: Point) {
        val sizeX = ceil((rect.width() * (maxAxisX - minAxisX) / viewport.width()).toDouble()).toInt()
        val sizeY = ceil((rect.height() * (maxAxisY - minAxisY) / viewport.height()).toDouble()).toInt()
        out.set(sizeX, sizeY)
    }

    /**
     * Rebuilds timelineEvents for the axis range min to max from the events that pass the user's
     * type filters, and adds the export selection to selectRect. If no event passes, no event span
     * is added.
     */
    private fun collectEventSpans(
        min: Float,
        max: Float,
        completeEvents: ArrayList<TimelineData>
    ) {

        if (max - min <= 0) {
            return
        }

        // A copy is filtered, so completeEvents itself stays unchanged.
        var transferItem = ArrayList(completeEvents).filter { event -> EventTypeFilter.isTimelineMatch(event, typeFilters) }
        var data : List<TimelineData> = listOf()

        if(transferItem.size > 0){
            data = transferItem as ArrayList<TimelineData>

        }

        data.listIterator().forEach { item ->

            var dr = if(item.displayTime != null && item.displayTime!!.isNotEmpty()) item.displayTime else item.startTime
            val begin = timeToX(AppExtensionsKt.parseDateTime(dr, null))

            dr = item.endTime
            val end = timeToX(AppExtensionsKt.parseDateTime(dr, null))

            // Keeps any event overlapping the range: 10:00 to 11:00 (120 to 132) is kept in a
            // viewport of 126 to 138 and later clipped to it in buildEventRects.
            if (min <= end && max >= begin) {
                val eventSpan = EventSpanList.EventSpan()
                eventSpan.start = begin
                eventSpan.end = end
                eventSpan.type = AppExtensionsKt.parseEventCategory(item.type)
                timelineEvents.spans.add(eventSpan)
            }
        }

        // The selection is added when its ends differ and either range test holds; the cleared
        // state 0 to 0 never shows.
        if (selectionStart != selectionEnd &&
            (min <= selectionEnd || max >= selectionStart)
            ) {
                val eventSpan = EventSpanList.EventSpan()
                eventSpan.start = selectionStart
                eventSpan.end = selectionEnd
                selectRect.spans.add(eventSpan)
        }
    }

    /**
     * Each edge is pushed back inside the axis on its own, so near an end the width can shrink
     * instead of the window sliding; nextUp keeps right above left and bottom above top, so width
     * and height stay positive.
     */
    private fun clampViewport() {

        viewport.left = max(minAxisX, viewport.left)
        viewport.top = max(minAxisY, viewport.top)
        viewport.bottom = max(Math.nextUp(viewport.top), min(maxAxisY, viewport.bottom))
        viewport.right = max(Math.nextUp(viewport.left), min(maxAxisX, viewport.right))

        LOG.d("===> timeline2", minAxisX, viewport.left, viewport.right)
    }

    /**
     * Sets up the shared paints once from the theme and the attributes read in init; the draw
     * methods reuse them for text, icons and the axis.
     */
    private fun initPaints() {

        gridColor = ContextCompat.getColor(context, R.color.line03_14)
        axisPaint.apply {
            style = Paint.Style.FILL
            color = gridColor
        }

        tickPaint.apply {
            isAntiAlias = true
            textSize = labelSize
            color = labelColor
            textAlign = Paint.Align.CENTER
        }

        // Center time label, given a one-pixel black shadow.
        timeTickPaint.apply {
            isAntiAlias = true
            textSize = labelSize
            color = timeLabelColor
            textAlign = Paint.Align.CENTER
            setShadowLayer(1f, 0f, 0f,
                ContextCompat.getColor(context, R.color.black)
            )
        }

        DATEPaint.apply {
            isAntiAlias = true
            textSize = AppExtensionsKt.dpToPx(monthTextSizeDp).toFloat()
            color = AppExtensionsKt.getColorCompat(R.color.white)
            textAlign = Paint.Align.CENTER
            setShadowLayer(1f, 0f, 0f,
                ContextCompat.getColor(context, R.color.black)
            )
        }

        gridPaint.apply {
            isAntiAlias = true
            textSize = labelSize
            color = timeLabelColor
            textAlign = Paint.Align.CENTER
            setShadowLayer(1f, 0f, 0f,
                ContextCompat.getColor(context, R.color.black)
            )
        }

        // Alpha 180 of 255 dims the center icons while showTimePicker is true.
        bossPaint.apply {
            alpha = 180
        }
    }

    /**
     * Example: viewport 144 to 156 on a rect from 0 to 1000 px maps 150 to 0 + 1000 * 6 / 12 =
     * 500.
     */
    private fun viewportToPixel(x: Float): Float {
        // Map the viewport coordinate to a pixel coordinate on the axis rectangle
        return rect.left + rect.width() * ((x - viewport.left) / viewport.width())
    }

    /**
     * Writes an HH:MM label for an axis position into the tail of outChars and returns its length.
     * Minutes come from the rounded total minutes and hours from the floored hour count, and the
     * hour part is padded with zeros to width 5. Example: 14 units is 1.1667 h and 70 minutes,
     * giving minute digits 0 and 1 (7 % 6), then hour 1 padded to 01:10.
     */
    private fun formatTickLabel(
        outChars: CharArray,
        number: Float,
        decimalPlaces: Int
    ): Int {
        // Total minutes of the position: 150 units is 12.5 h, so 750, and the next two writes are
        // 750 % 10 = 0 and 75 % 6 = 3, i.e. minute 30.
        val third = Math.round((number / PIXELS_PER_HOUR) * 60).toInt()
        val left = (number / PIXELS_PER_HOUR)
        var i = outChars.size

        outChars[--i] = (third % 10 + 48).toChar()
        outChars[--i] = (third / 10 % 6 + 48).toChar()
        outChars[--i] = ':'
        // Position 0 is written as 00:00 directly, with the fixed width 5.
        if (left == 0f) {
            outChars[--i] = '0'
            outChars[--i] = '0'
            return 5
        }

        val isNegative = left < 0f
        val absX = if (isNegative) -left else left
        var outwidth = 3
        var decimals = decimalPlaces

        // Decimals above the powers table length are lowered to its last index.
        if (decimals > powers.size) decimals = powers.size - 1
        var factor = floor((absX * powers[decimals]).toDouble()).toLong()
        // Emits the hour digits from the least significant upward; with decimals 0, hour 12 writes
        // '2' then '1' and ends with outwidth 5.
        while (factor != 0L || outwidth < decimals + 1) {
            val n = (factor % 10).toInt()
            factor /= 10
            outChars[--i] = (n + 48).toChar()
            outwidth++
            if (outwidth == decimals) {
                outChars[--i] = '.'
                outwidth++
            }
        }

        if (isNegative) {
            outChars[--i] = '-'
            outwidth++
        }

        // Pads the hour part to two digits: width 3 (no hour digit) gets two zeros, width 4 (one
        // digit) gets one.
        if (outwidth < 5) {
            when (outwidth) {
                3 -> {
                    outChars[--i] = '0'
                    outChars[--i] = '0'
                    outwidth += 2
                }

                4 -> {
                    outChars[--i] = '0'
                    outwidth += 1
                }
            }
        }
        return outwidth
    }

    /**
     * Recomputes the ticks for the current viewport on every frame and draws a centered label at
     * each major tick, at rect.top - labelMargin. Only major ticks get labels.
     */
    private fun drawTickLabels(canvas: Canvas) {
        computeTicks(
            viewport.left,
            viewport.right,
            viewport.width().toInt(),
            tickScale
        )

        // If needed, allocate the tickX array to hold the positions.
        if (tickX.size < tickScale.majorCount) {
            tickX = FloatArray(tickScale.majorCount)
        }

        if (tickPoints.size < tickScale.majorCount * 4) {
            tickPoints = FloatArray(tickScale.majorCount * 4)
        }

        // Calculate the screen (pixel) positions for each major tick.
        for (i in 0 until tickScale.majorCount) {
            tickX[i] = viewportToPixel(tickScale.majorTicks[i].position)
        }

        // Draw tick labels on the canvas.
        for (i in 0 until tickScale.majorCount) {
            // The label is drawn straight from the tail of sb, so no String is built per tick.
            val charsWritten = formatTickLabel(
                sb,
                tickScale.majorTicks[i].position,
                tickScale.decimals
            )
            canvas.drawText(
                sb,
                sb.size - charsWritten,
                charsWritten,
                tickX[i],
                (rect.top - labelMargin).toFloat(),
                tickPaint
            )
        }
    }

    /**
     * Seconds since midnight at the viewport center, rounded. Example: viewport 144 to 156 has
     * center 150, and 150 / 288 * 86400 = 45000 s, i.e. 12:30:00. At the right end the center is
     * 288, giving 86400, which hoursPart turns into hour 24.
     */
    private fun getTotalSecond(): Int {

        // Compute a "view center" value in seconds based on the viewport and full-day width.
        val viewportCenter = viewport.left + (viewport.width() / 2)
        LOG.d("getTotalSecond", viewport.left, viewport.width(), gridWidth)
        return ((viewportCenter / gridWidth) * HOURS_PER_DAY * 60 * 60).roundToInt()
    }

    // Helper functions to extract hours, minutes, and seconds from a total-second value.
    private fun hoursPart(total: Int): Int = total / 60 / 60

    private fun minutesPart(total: Int): Int = total / 60 % 60

    private fun secondsPart(total: Int): Int = total % 60

    /**
     * Example: 45000 s gives 12, 30 and 0, formatted as 12:30:00; the right end of the axis gives
     * 24:00:00.
     */
    private fun getCurrentLocateTime(): String {

        val total = getTotalSecond()
        val h = hoursPart(total)
        val m = minutesPart(total)
        val s = secondsPart(total)

        // Format and return the time string.
        return String.format(Locale.getDefault(), "%02d:%02d:%02d", h, m, s)
    }

    /**
     * Joins the locator's time of day with the date from setTimeLine, with milliseconds zeroed so
     * results differ in whole seconds. Hour 24 at the right end rolls into 00:00:00 of the next
     * day, because Calendar is lenient by default.
     */
    private fun getCurrentTimeInternal(): Date {

        val calendar = Calendar.getInstance().apply {
            set(Calendar.MILLISECOND, 0)
        }
        val total = getTotalSecond()
        val h = hoursPart(total)
        val m = minutesPart(total)
        val s = secondsPart(total)
        calendar.set(currentYear, currentMonth, currentDay, h, m, s)
        return calendar.time
    }

    /**
     * Formats currentCalendar shifted by days as MM.dd; from March 1 with -1 it gives 02.28 or
     * 02.29, since Calendar.add rolls over months and years. Until currentCalendar is first set it
     * returns an empty string.
     */
    @SuppressLint("SimpleDateFormat")
    fun formatDayOffset(days: Int): String {

        if (::currentCalendar.isInitialized) {
            val calendar: Calendar = Calendar.getInstance().clone() as Calendar
            calendar.setTime(currentCalendar)
            calendar.add(Calendar.DAY_OF_MONTH, days)
            val dateFormat = SimpleDateFormat("MM.dd")
            return dateFormat.format(calendar.time)
        } else {
            return ""
        }
    }

    // Converts a Calendar time to a horizontal axis coordinate.
    private fun timeToX(calendar: Calendar): Float {

        // Example: 12:30:00 is 45000 s, and 45000 / 86400 * 288 = 150 units; the date fields of
        // calendar play no part.
        val totalSeconds =
            calendar[Calendar.HOUR_OF_DAY] * 60 * 60 + calendar[Calendar.MINUTE] * 60 + calendar[Calendar.SECOND]
        return ((totalSeconds.toFloat() / (60f * 60f * HOURS_PER_DAY)) * gridWidth)
    }

    /**
     * Draws the locator readout at the horizontal center of rect: the time picker icon above the
     * label line, then either the text Live or the center time, and in single playback mode a
     * speed icon to its right followed by the multiplier as xN.
     */
    private fun drawCurrentTimeAndIcons(canvas: Canvas) {

        val x = rect.centerX().toFloat()

        // Calculate icon positions.
        val bossWidth = topIcon.getWidth()
        val pitchSpeedWidth = bottomIcon.getWidth()
        // Centers the icon on x; pointY lifts it timePickerIconWidthDp dp above the label
        // baseline.
        pointX = x - (bossWidth / 2)

        pointY = (rect.top - labelMargin).toFloat() - AppExtensionsKt.dpToPx(timePickerIconWidthDp)
        // Create values used for drawing.
        var y = (rect.top - labelMargin).toFloat()
        val stringGubun = PointF(x, y)

        // Dim the icons while the export time scroll is active.
        val paint = if (showTimePicker) bossPaint else iconPaint

        // Draw the first icon.
        canvas.drawBitmap(topIcon, pointX, pointY, paint)

        // Based on modes, draw different text/icons.
        if (live) {
            y = (rect.top - labelMargin).toFloat()
            canvas.drawText("Live", stringGubun.x, y, timeTickPaint)
        } else {
            canvas.drawText(
                getCurrentLocateTime(),
                stringGubun.x,
                (rect.top - labelMargin).toFloat(),
                timeTickPaint
            )

            // The speed icon starts 5 dp right of the time picker icon; pitchSpeed is updated only
            // outside live mode, so in live mode the tap target keeps its last value.
            pitchSpeed = x + bossWidth / 2 + AppExtensionsKt.dpToPx(5)

            if (speed) {
                canvas.drawBitmap(
                    bottomIcon,
                    pitchSpeed,
                    pointY,
                    paint
                )
                // The multiplier is truncated, so 1.5 shows as x1.
                canvas.drawText(
                    String.format(
                        "x%d",
                        zoom.toInt()
                    ),
                    x + bossWidth / 2 + pitchSpeedWidth / 2 + AppExtensionsKt.dpToPx(5),
                    (rect.top - labelMargin).toFloat(),
                    timeTickPaint
                )
            }
        }
    }

    // Label positions used for hit testing the previous/next day buttons.
    private var prevLeftLabelWidth = 0f
    private var nextRightLabelWidth = 0f

    /**
     * Draws the previous-day arrow and label near the axis start and the next-day arrow and label
     * near the axis end, at y = tickHeight - tickWidth. Both are placed relative to the axis, so
     * they scroll with it. Nothing is drawn until currentCalendar is set, and until then
     * prevLeftLabelWidth and nextRightLabelWidth keep their earlier values.
     */
    private fun drawNextPrevMonth(canvas: Canvas) {

        val padding = AppExtensionsKt.dpToPx(2 + 8)
        // Pixel width of the axis up to maxAxisX + paddingRight at the current zoom; the next-day
        // arrow is placed from it.
        val axisScreenWidth = rect.width() * ((maxAxisX + paddingRight) / viewport.width())
        val dateY = tickHeight - tickWidth

        // viewport.left is kept at or above -paddingLeft, so this is the axis start, whose pixel x
        // goes negative once the view has scrolled away from it.
        val screenLeft = Math.min(viewport.left, -paddingLeft)
        var x = viewportToPixel(screenLeft)
        x += padding

        val lLabelX = axisScreenWidth + x - rightIcon.width - AppExtensionsKt.dpToPx(20)

        val centerY = dateY
        if (::currentCalendar.isInitialized) {
            DATEPaint.getTextBounds(lDate, 0, lDate.length, textBounds)
            val textY = centerY + leftIcon.height - textBounds.height()
            // Both the x center of the previous-day label (DATEPaint centers text) and, together
            // with textBounds, the right edge of its tap area in onSingleTapUp.
            prevLeftLabelWidth = x + leftIcon.width + AppExtensionsKt.dpToPx(20)
            LOG.d("drawNextPrevMonth prev", lDate)
            canvas.drawBitmap(
                leftIcon,
                x, centerY,
                iconPaint
            )
            canvas.drawText(
                lDate,
                prevLeftLabelWidth,
                textY,
                DATEPaint
            )

            DATEPaint.getTextBounds(rDate, 0, rDate.length, textBounds)
            val textY2 = centerY + leftIcon.height - textBounds.height()
            // Center x of the next-day label, left of the arrow; onSingleTapUp treats every x from
            // here rightwards as a tap on the next day.
            nextRightLabelWidth = lLabelX - rightIcon.width + padding
            LOG.d("drawNextPrevMonth next", rDate)
            canvas.drawBitmap(
                rightIcon,
                lLabelX, centerY,
                iconPaint
            )
            canvas.drawText(
                rDate,
                nextRightLabelWidth,
                textY2,
                DATEPaint
            )
        }
    }

    /**
     * Turns the selection span into a pixel band from tickHighlightTop to tickHighlightTop +
     * tickHighlightHeight, clipped to the viewport. With several spans only the last would remain
     * in currentSelectRect, but collectEventSpans adds at most one per frame.
     */
    private fun buildSelectionPaths() {
        for (spanGroup in selectRect.spans) {
            val rect = RectF(
                viewportToPixel(
                    max(
                        viewport.left,
                        spanGroup.start
                    )
                ),
                tickHighlightTop,
                viewportToPixel(
                    min(
                        viewport.right,
                        spanGroup.end
                    )
                ),
                tickHighlightHeight + tickHighlightTop
            )
            currentSelectRect = rect
        }
    }

    /**
     * For each event type, fills an array parallel to timelineEvents.spans with pixel rects for
     * that type's spans, clipped to the viewport and drawn in the axis bar's band; slots of other
     * types stay null. Example: spans of types A, B, A give eventRects[A] = [r0, null, r2] and
     * eventRects[B] = [null, r1, null].
     */
    private fun buildEventRects() {
        if (timelineEvents.spans.size > 0) {
            for (type in EventType.values()) {
                val spans = timelineEvents.spans
                if (spans.isEmpty()) continue

                val arr = arrayOfNulls<RectF>(spans.size)
                for (i in spans.indices) {
                    if (spans[i].type === type) {
                        val spanGroup: EventSpanList.EventSpan = spans[i]
                        val rect = RectF(
                            viewportToPixel(
                                max(
                                    viewport.left,
                                    spanGroup.start
                                )
                            ),
                            tickHeight,
                            viewportToPixel(
                                min(
                                    viewport.right,
                                    spanGroup.end
                                )
                            ),
                            tickWidth + tickHeight
                        )
                        arr[i] = rect
                    }
                }
                eventRects[type] = arr
            }
        }
    }

    /**
     * Export selection in axis units, set by setExportRange and reset to 0 to 0 by
     * clearExportSelection.
     */
    private var selectionStart = 0f
    private var selectionEnd = 0f

    /**
     * Per frame: clear, collect the spans overlapping the viewport, turn them into pixel rects,
     * then draw the events by type in EventType order, so later types cover earlier ones where
     * they overlap, and draw the green selection band last.
     */
    private fun drawContent(canvas: Canvas) {
        // Clear any previous events and rectangles.
        resetFrameState()

        collectEventSpans(
            viewport.left,
            viewport.right,
            completeEvents
        )

        // Build rectangles for each event and for selected areas.
        buildEventRects()
        buildSelectionPaths()

        // Draw events by category if any rectangles exist.
        if (eventRects.size > 0) {
            for (type in EventType.values()) {
                val rectsForType = eventRects[type]
                if (rectsForType != null && rectsForType.isNotEmpty()) {
                    for (eventRect in rectsForType) {
                        if (eventRect != null) {
                            // Each rect gets its color from its type's colorResId through
                            // createTypePaint.
                            canvas.drawRect(eventRect, createTypePaint(type))
                        }
                    }
                }
            }
        }

        // Draw the current selection highlight.
        currentSelectRect?.let { rect ->
            val selectionPaint = Paint().apply {
                style = Paint.Style.FILL_AND_STROKE
                isAntiAlias = true
                color = ContextCompat.getColor(context, R.color.green)
            }
            canvas.drawRect(rect, selectionPaint)
        }
    }

    private fun createTypePaint(
        type: EventType
    ): Paint {
        val paint = Paint().apply {
            style = Paint.Style.FILL_AND_STROKE
            isAntiAlias = true
            color = ContextCompat.getColor(context, type.colorResId)
        }

        return paint
    }

    /**
     * Reset per-frame drawing state.
     */
    private fun resetFrameState() {
        // Spans and rects exist only for the frame being drawn; the next draw rebuilds them from
        // completeEvents and the selection bounds.
        eventRects.clear()
        timelineEvents.spans.clear()
        selectRect.spans.clear()
        currentSelectRect = null
    }

    /**
     * Only one listener is kept; a new call replaces the previous one.
     */
    fun setLocatorListener(listener: LocatorListener) {
        this@InteractiveTimeLine.timelineListener = listener
    }

    /**
     * A non-empty list also sets the shown day from the first event's startTime, which
     * getCurrentTimeInternal and scrollToTime use; an empty list keeps the previous day.
     */
    fun setTimeLine(events: List<TimelineData>) {
        if (events.size == 0) {
            // Spans are rebuilt from completeEvents on each draw, so the old events go too.
            completeEvents.clear()
            eventRects.clear()
            invalidate()
        } else {
            completeEvents.clear()
            completeEvents.addAll(events)

            val cal = AppExtensionsKt.parseDateTime(events[0].startTime, null)
            currentYear = cal[Calendar.YEAR]
            currentMonth = cal[Calendar.MONTH]
            currentDay = cal[Calendar.DAY_OF_MONTH]

            ViewCompat.postInvalidateOnAnimation(this)
        }
    }

    fun setExportTimeScroll(exportZoom: Boolean) {
        // Only changes which paint draws the center icons; touch handling is unaffected.
        this@InteractiveTimeLine.showTimePicker = exportZoom
        invalidate()
    }

    companion object {
        /**
         * powers[d] is 10^d, the factor formatTickLabel uses for d decimals.
         */
        private val powers =
            longArrayOf(1, 10, 100, 1000, 10000, 100000, 1000000)

        /**
         * Rounds to one significant digit with roundpow = 1 - ceil(log10|v|). Examples: 37 gives
         * roundpow -1 and 40; 1.025 gives 0 and 1.0; 0.5 gives 1 and 0.5.
         */
        private fun roundStep(ten_inc: Double): Float {
            val lg10 = log10(abs(ten_inc))
            val roundpow = 1 - ceil(lg10.toFloat()).toInt()
            val roundf = 10f.pow(roundpow)
            return Math.round(ten_inc * roundf).toFloat() / roundf
        }

    }

    /**
     * Centers the viewport on cal's time of day. A cal whose day of month differs from currentDay
     * is treated as 24:00 and goes to the right end, e.g. left 288 - 6 = 282 for a 12-unit
     * viewport; only the day of month is compared. doAnim is passed on as the editing flag, so
     * true also drives the scroll-start and idle reporting.
     */
    fun scrollToTime(cal: Calendar, doAnim: Boolean) {

        var h = cal[Calendar.HOUR_OF_DAY]
        var m = cal[Calendar.MINUTE]
        var s = cal[Calendar.SECOND]

        if (cal[Calendar.DAY_OF_MONTH] != currentDay) {
            h = 24
            m = 0
            s = 0
        }

        val totalSec = h * 60 * 60 + m * 60 + s

        setViewportBottomLeft(
            doAnim, totalSec / 60f / 60f / 24f * gridWidth - viewport.width() / 2,
            viewport.bottom
        )

    }

    /**
     * Maps a pixel x back to axis units and sets y to viewport.top. Example: pixel 500 on a 1000
     * px rect with viewport 144 to 156 gives 150. It returns true in every case.
     */
    private fun toViewportPoint(x: Float, y: Float, toOut: PointF?): Boolean {

        // Convert a screen (pixel) coordinate back to viewport coordinates.
        if (toOut != null) {
            toOut.set(viewport.left + viewport.width() * (x - rect.left) / rect.width(), viewport.top)
        }
        return true
    }

    /**
     * Moves the viewport without resizing it, with x as the new left and y as the new bottom, both
     * clamped into the axis. It then recomputes the locator date and reports it on the first call
     * or when it moved by at least a second; editing marks moves made by touch or fling.
     */
    private fun setViewportBottomLeft(
        editing: Boolean,
        x: Float,
        y: Float
    ) {

        var newX = x
        val width = viewport.width()
        val height = viewport.height()
        // Example: with a 12-unit viewport, x is kept within -6 to 282, so the center stays within
        // 0 to 288.
        newX = max(
            minAxisX.toDouble(),
            min(
                newX.toDouble(),
                (maxAxisX - width).toDouble()
            )
        ).toFloat()
        val newY = max(
            (minAxisY + height).toDouble(),
            min(
                y.toDouble(),
                maxAxisY.toDouble()
            )
        ).toFloat()

        LOG.d("setViewportBottomLeft", width, height, newX, newY, minAxisX, maxAxisX)
        viewport.set(newX, newY - height, width + newX, newY)
        ViewCompat.postInvalidateOnAnimation(this)

        val newC = getCurrentTimeInternal()
        if (!::currentCalendar.isInitialized) {
            currentCalendar = newC
            if (currentCalendar.time > 0) {
                timelineListener?.onTimeLineLocate(getLocation(), editing)
            }
        } else if (newC.time - currentCalendar.time >= 1000 || currentCalendar.time - newC.time >= 1000) {
            // Moves under a second apart are not reported; with getTotalSecond's rounding, the
            // reported time steps in whole seconds.
            currentCalendar = newC

            if (currentCalendar.time > 0) {
                timelineListener?.onTimeLineLocate(getLocation(), editing)
            }
        }

        // The first editing move of a gesture reports onScrollStarted; each later move restarts
        // the idle timer, which reports onScrollIdle only if no finger is down once idle ms pass
        // without another move. zBossLocate is cleared again on ACTION_UP or ACTION_CANCEL.
        if (!zBossLocate && editing) {
            zBossLocate = true
            timelineListener?.onTimeLineScrollStart()
        } else {
            if (editing) {
                restartIdleTimer()
            }
        }
    }

    /**
     * A cancelled java.util.Timer cannot schedule again, so each restart makes a new one. The task
     * runs on the Timer's own thread, so onTimeLineScrollEnd is called off the main thread, and
     * only if touchFlag is false when it runs.
     */
    private fun restartIdleTimer() {
        locator.cancel()
        locator = Timer()
        locator.schedule(object : TimerTask() {
            override fun run() {
                if (!touchFlag) {
                    timelineListener?.onTimeLineScrollEnd()
                }
            }
        }, idle)
    }

    /**
     * Every call counts as a user edit for the listener.
     */
    private fun moveViewportTo(x: Float, y: Float) {
        // Set the viewport to a new position.
        setViewportBottomLeft(true, x, y)
    }

    /**
     * Pairs the locator date with the viewport left, scaleSize and gridWidth; currentCalendar must
     * already be set.
     */
    fun getLocation(): TimeLineLocate {

        return TimeLineLocate(
            currentCalendar,
            viewport.left,
            scaleSize,
            gridWidth
        )
    }

    /**
     * Pinch zoom: the viewport width follows the ratio of the previous to the current finger span,
     * clamped to 2.05 to 24 units, and the point under the focus stays in place. It changes the
     * viewport directly, not through setViewportBottomLeft, so zooming alone sends no locator
     * report.
     */
    private val scaleListener: ScaleGestureDetector.SimpleOnScaleGestureListener =
        object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
            private var lastSpan: Float = 0f // 두개의 손가락사이의 간격
            private val localFocus =
                PointF() // focus point in viewport coordinates


            // The first onScale compares against the span at gesture begin.
            override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
                lastSpan = detector.currentSpanX
                return true
            }

            override fun onScale(detector: ScaleGestureDetector): Boolean {

                // Export mode fixes the zoom; returning true still lets the detector continue.
                if (export) return true

                val spanX = detector.currentSpanX // 두개의 손가락사이의 간격

                // Fingers spreading from 200 to 400 px halve the width, e.g. 12 to 6 units, which
                // zooms in.
                scaleSize = lastSpan / spanX * viewport.width()
                val focusX = detector.focusX
                val focusY = detector.focusY
                // The focus is converted with the old viewport, before the width changes below.
                toViewportPoint(focusX, focusY, localFocus)
                scaleSize = min(
                    max(scaleSize.toDouble(), 2.05),
                    (PIXELS_PER_HOUR * 2).toDouble()
                ).toFloat()

                // Padding follows half the width, so gridWidth stays 288 and the center can still
                // reach both ends of the day.
                paddingLeft = scaleSize / 2F
                paddingRight = scaleSize / 2F
                minAxisX = 0 - paddingLeft
                maxAxisX = (HOURS_PER_DAY * PIXELS_PER_HOUR + paddingRight)
                gridWidth = maxAxisX - minAxisX - paddingLeft - paddingRight

                isShrink = scaleSize <= (MIN_SCALE + 2)
                // Keeps the focus fixed: with viewport 144 to 156 and the focus at the rect center
                // (value 150), a new width 6 gives left 150 - 6 * 0.5 = 147 and right 153.
                viewport.set(localFocus.x - scaleSize * (focusX - rect.left) / rect.width(), 0f, 0f, 0f)
                viewport.right = viewport.left + scaleSize
                viewport.bottom = viewport.top + rect.height()
                clampViewport()

                ViewCompat.postInvalidateOnAnimation(this@InteractiveTimeLine)
                // The next onScale measures against this span, so each step applies only the
                // change since the last one.
                lastSpan = spanX

                LOG.d("onScale", localFocus.x, focusX, scaleSize, rect.left)
                return true
            }
        }


    private val gestureListener: GestureDetector.SimpleOnGestureListener = object : GestureDetector.SimpleOnGestureListener() {
        // Every new touch halts a running fling; returning true makes onTouchEvent claim
        // ACTION_DOWN, so the rest of the gesture reaches this view.
        override fun onDown(event: MotionEvent): Boolean {

            LOG.d("timeline touch onDown")
            stopScrolling()
            return true
        }

        // Double taps are consumed without any action.
        override fun onDoubleTap(event: MotionEvent): Boolean {

            return true
        }

        override fun onFling(e1: MotionEvent?, e2: MotionEvent?, vX: Float, vY: Float): Boolean {

            LOG.d("timeline touch onFling")

            // Horizontal flings slower than 700 px/s get the default handling; faster ones are
            // negated because the scroller position grows as the viewport moves toward later
            // times, which a leftward finger fling asks for.
            if (abs(vX) < 700) {
                return super.onFling(e1, e2, vX, vY)
            }
            startFling((-vX).toInt(), (-vY).toInt())
            return true
        }

        // dX is the finger's pixel distance since the last event, positive when moving left, which
        // moves the viewport toward later times. It is converted to axis units: 100 px on a 1000
        // px rect with a 12-unit viewport is 1.2 units, i.e. 6 minutes. Moves under one pixel are
        // dropped.
        override fun onScroll(
            event1: MotionEvent?,
            event2: MotionEvent,
            dX: Float,
            dY: Float
        ): Boolean {
            val minDraggablePixels = 1f
            if (abs(dX) >= minDraggablePixels) {
                val dataDX = dX * viewport.width() / rect.width()
                moveViewportTo(viewport.left + dataDX, viewport.bottom)
            }

            return true
        }

        // Hit tests in order: left of the previous-day label's end, right of the next-day label's
        // center, the time picker icon, then the speed icon, and the first match wins. Each hit
        // swaps in the highlighted icon and restores it after 100 ms. Day changes are reported
        // only in that delayed callback; icon taps report at once, the time picker only outside
        // live mode and the speed icon only in single playback.
        override fun onSingleTapUp(event: MotionEvent): Boolean {

            LOG.d("onSingleTapUp", viewport.left, event.x, prevLeftLabelWidth + textBounds.width(), nextRightLabelWidth)

            // The sum stays 0 until the labels are first drawn, so no tap lands in this region
            // before then.
            if (prevLeftLabelWidth + textBounds.width() > 0 && (event.x <= prevLeftLabelWidth + textBounds.width())) {
                leftIcon = AppExtensionsKt.drawableResToBitmap(R.drawable.icn_prev_o, context)
                handler.postDelayed({
                    leftIcon = AppExtensionsKt.drawableResToBitmap(R.drawable.icn_prev_w, context)
                    invalidate()
                    timelineListener?.onChangeDayClick(-1)
                }, 100)
                invalidate()

            } else if (nextRightLabelWidth > 0 && (nextRightLabelWidth <= width) && (event.x >= nextRightLabelWidth)){
                // nextRightLabelWidth must be on screen; once the axis end has scrolled out of
                // view it exceeds width and this region is off.
                rightIcon = AppExtensionsKt.drawableResToBitmap(R.drawable.icn_next_o, context)
                handler.postDelayed({
                    rightIcon = AppExtensionsKt.drawableResToBitmap(R.drawable.icn_next_w, context)
                    invalidate()
                    timelineListener?.onChangeDayClick(+1)
                }, 100)
                invalidate()
            }else if(event.x > pointX && (event.x < (pointX + topIcon.width)) &&
                event.y > pointY && (event.y < (pointY + topIcon.height))){
                topIcon = AppExtensionsKt.drawableResToBitmap(R.drawable.icn_timepicker_o, context)
                handler.postDelayed({
                    topIcon = AppExtensionsKt.drawableResToBitmap(R.drawable.icn_timepicker_w, context)
                    invalidate()
                }, 100)
                invalidate()
                if(!live){
                    timelineListener?.onTimeSelectClick()
                }

            }else if(event.x > pitchSpeed && event.x < (pitchSpeed + bottomIcon.width) &&
                event.y > pointY && (event.y < (pointY + topIcon.height))){
                // The speed icon's vertical extent is tested against topIcon's height.
                bottomIcon = AppExtensionsKt.drawableResToBitmap(R.drawable.icn_speed_o, context)
                handler.postDelayed({
                    bottomIcon = AppExtensionsKt.drawableResToBitmap(R.drawable.icn_speed_w, context)
                    invalidate()
                }, 100)
                invalidate()
                if(speed){
                    timelineListener?.onScaleClick()
                }
            }
            return true
        }
    }

    private val scaleDetector = ScaleGestureDetector(context, scaleListener)
    private val gestureDetector = GestureDetectorCompat(context, gestureListener)

    /**
     * Switches to export mode and narrows the viewport to 2.05 units around the same center, which
     * onScale then leaves alone. Shifting left by the old padding minus the new keeps the center,
     * since each padding is half its width: 144 to 156 (padding 6) becomes 148.975 to 151.025,
     * still centered on 150. If paddingLeft is already 1.025, only the export flag changes.
     */
    fun enterExportMode() {
        setExport(true)
        LOG.d("changeExportMode1", paddingLeft, scaleSize, 1.025f, viewport.left)

        val prevPaddingLeft = paddingLeft
        if (paddingLeft != 1.025f) {

            scaleSize = (1.025f * 2)
            paddingLeft = scaleSize / 2F
            paddingRight = scaleSize / 2F
            minAxisX = 0 - paddingLeft
            maxAxisX = (HOURS_PER_DAY * PIXELS_PER_HOUR + paddingRight)
            viewport.set(
                viewport.left + prevPaddingLeft - paddingLeft,
                0f, 0f, 0f
            )
            viewport.right = viewport.left + scaleSize
            viewport.bottom = viewport.top + rect.height()
            LOG.d("changeExportMode2", viewport.left, rect.width(), rect.left)

            clampViewport()
            ViewCompat.postInvalidateOnAnimation(this@InteractiveTimeLine)
        }
    }

    /**
     * Leaves export mode and restores the 12-unit viewport around the same center by the same
     * padding shift: 148.975 to 151.025 becomes 144 to 156. clampViewport then pulls the edges
     * inside the axis if the center was near an end.
     */
    fun exitExportMode() {
        LOG.d("changeExportMode cancel1", paddingLeft, scaleSize, 1.025f, viewport.left)
        setExport(false)

        scaleSize = PIXELS_PER_HOUR * 1f
        val prevPaddingLeft = paddingLeft
        paddingLeft = MIN_SCALE * PIXELS_PER_HOUR / 2F
        paddingRight = MIN_SCALE * PIXELS_PER_HOUR / 2F
        minAxisX = 0 - paddingLeft
        maxAxisX = (HOURS_PER_DAY * PIXELS_PER_HOUR + paddingRight)

        viewport.set(
            viewport.left + prevPaddingLeft - paddingLeft,
            0f, 0f, 0f
        )

        viewport.right = viewport.left + scaleSize
        viewport.bottom = viewport.top + rect.height()

        clampViewport()
        ViewCompat.postInvalidateOnAnimation(this@InteractiveTimeLine)
    }

    /**
     * The shown day and the filters stay as they are.
     */
    fun clearEvents() {
        completeEvents.clear()
        eventRects.clear()
        invalidate()
        ViewCompat.postInvalidateOnAnimation(this@InteractiveTimeLine)
    }

    /**
     * Filters apply on the next draw, when collectEventSpans matches each event against them.
     */
    fun setFilterTypes(filterTypes: MutableList<EventTypeData>) {
        typeFilters.clear()
        typeFilters.addAll(filterTypes)
        invalidate()
    }

    /**
     * Takes effect on the next draw, which rebuilds selectRect from these bounds.
     */
    fun clearExportSelection() {
        selectionStart = 0f
        selectionEnd = 0f

        selectRect.spans.clear()
    }

    /**
     * The hour that a DST end repeats on the shown day, from [start] to [end]; null when the day
     * has none.
     */
    private var dstStart: Calendar? = null
    private var dstEnd: Calendar? = null

    /**
     * Both ends are compared as epoch milliseconds against the locator date by the three queries
     * below.
     */
    fun setDstRange(start: String, end: String) {
        dstStart = AppExtensionsKt.parseDateTime(start, null)
        dstEnd = AppExtensionsKt.parseDateTime(end, null)
        invalidate()
    }

    fun clearDstRange() {
        dstStart = null
        dstEnd = null
        invalidate()
    }

    /** True while the locator stands inside the repeated hour. */
    fun isInDstRange(): Boolean {
        // Half-open: the start instant is inside and the end instant is not, so with both bounds
        // set and start not after end exactly one of isDstStart, isInDstRange and isDstEnd holds.
        val start = dstStart ?: return false
        val end = dstEnd ?: return false
        val time = getLocation().date.time
        return time >= start.timeInMillis && time < end.timeInMillis
    }

    /** True while the locator stands before the repeated hour, which is still daylight saving time. */
    fun isDstStart(): Boolean {
        val start = dstStart ?: return false
        return getLocation().date.time < start.timeInMillis
    }

    /** True once the locator stands after the repeated hour, which is standard time. */
    fun isDstEnd(): Boolean {
        val end = dstEnd ?: return false
        return getLocation().date.time >= end.timeInMillis
    }

    /**
     * These three queries read the first selection span from the most recent draw and compare it
     * with the viewport center, returning false when there is none. Ends count as at the center: a
     * span from 148 to 150 with center 150 is at the center, not before it.
     */
    fun hasEventAtCenter(): Boolean {
        if (selectRect.spans.size > 0) {
            val center = viewport.left + viewport.width() / 2
            val span =
                selectRect.spans[0]
            return span.start <= center && span.end >= center
        } else {
            return false
        }
    }

    fun hasEventAfterCenter(): Boolean {
        if (selectRect.spans.size > 0) {
            val center = viewport.left + viewport.width() / 2
            val span =
                selectRect.spans[0]
            return span.start > center
        } else {
            return false
        }
    }

    fun hasEventBeforeCenter(): Boolean {
        if (selectRect.spans.size > 0) {
            val center = viewport.left + viewport.width() / 2
            val span =
                selectRect.spans[0]
            return span.end < center
        } else {
            return false
        }
    }

    /**
     * Replaced on each restartIdleTimer call, so only the latest scheduled task can fire.
     */
    private var locator = Timer()

    fun getScale(): Float = zoom

    /**
     * Only the xN label reads this, truncated to an Int.
     */
    fun setScale(value: Float) {
        zoom = value
        invalidate()
    }

    fun isSinglePlayback(): Boolean = speed

    /**
     * Single playback shows the speed icon and lets its tap report onScaleClick.
     */
    fun setSinglePlayback(value: Boolean) {
        speed = value
        invalidate()
    }

    fun isLive(): Boolean = live

    /**
     * Live mode shows Live instead of the time and holds back the time picker callback.
     */
    fun setLive(value: Boolean) {
        live = value
        invalidate()
    }

    fun isExport(): Boolean = export

    /**
     * While true, pinch zoom is ignored.
     */
    fun setExport(value: Boolean) {
        export = value
        invalidate()
    }

    /**
     * Each frame of a fling maps the scroller's pixel position back to axis units and moves the
     * viewport as an editing move, so flings report scroll start and restart the idle timer like
     * drags. setViewportBottomLeft posts the next frame, which keeps this running until the
     * scroller finishes. Example: content 25000 px, range 300 and currX 12500 give left -6 + 150 =
     * 144.
     */
    override fun computeScroll() {
        super.computeScroll()
        LOG.d("computeScroll")
        if (scroller.computeScrollOffset()) {
            computeContentSize(contentSize)

            val currX = scroller.currX
            val currY = scroller.currY

            val currentXRange = minAxisX + (maxAxisX - minAxisX) * currX / contentSize.x
            val currentYRange = maxAxisY - (maxAxisY - minAxisY) * currY / contentSize.y
            setViewportBottomLeft(true, currentXRange, currentYRange)
        }
    }

    /**
     * Converts the viewport left to a pixel offset in the full content and lets OverScroller run
     * from there, limited to 0 through contentSize.x - rect.width() so the viewport's right edge
     * stays on the axis, with half the rect as overscroll. Example: left 144 with content 25000 px
     * and range 300 gives startX = 25000 * 150 / 300 = 12500.
     */
    private fun startFling(
        velocityX: Int,
        velocityY: Int
    ) {
        computeContentSize(contentSize)

        // Get initial scroller position.
        lastViewport.set(viewport)
        val startX = ((contentSize.x * (lastViewport.left - minAxisX) / (maxAxisX - minAxisX))).toInt()
        val startY = ((contentSize.y * (maxAxisY - lastViewport.bottom) / (maxAxisY - minAxisY))).toInt()

        scroller.forceFinished(true)
        scroller.fling(
            startX,
            startY, velocityX, velocityY,
            0, contentSize.x - rect.width(), 0,
            contentSize.y - rect.height(),
            rect.width() / 2,
            rect.height() / 2
        )
        ViewCompat.postInvalidateOnAnimation(this)
    }

    /**
     * Runs on every ACTION_DOWN through onDown, so touching the timeline halts a fling where it
     * is.
     */
    fun stopScrolling() {
        lastViewport.set(viewport)
        scroller.forceFinished(true)
        ViewCompat.postInvalidateOnAnimation(this)
    }
}
