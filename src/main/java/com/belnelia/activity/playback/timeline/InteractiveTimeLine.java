/*
 * Shows a scrollable, zoomable 24-hour timeline of events in which the time under the horizontal
 * center is the selected time, keeping its visible window (viewport) in timeline units of 12 per
 * hour. Touch input feeds a GestureDetector for drags and flings and a ScaleGestureDetector for
 * pinch zoom. Drags call scrollTo directly, while flings drive an OverScroller that computeScroll
 * converts back into scrollTo calls. Both paths end in moveViewport, which clamps the window and
 * reports the center time to the OnTimeChangeListener once it changes by a second or more. Each
 * onDraw rebuilds the visible event and selection ranges from the state given to the public
 * setters, maps them to screen rectangles, and draws them under tick labels and the center
 * locator. The day in reported Dates comes from setTimeLine or setDate, so one of these must run
 * before times are meaningful.
 */
package com.belnelia.activity.playback.timeline;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.animation.Animation;
import android.widget.OverScroller;

import androidx.core.content.ContextCompat;
import androidx.core.view.GestureDetectorCompat;
import androidx.core.view.ViewCompat;

import ca.DateUtil2;

import com.priveria.wisenetmobile.android.R;

import d9.TimeEvent;

import ja.CollectionUtils;

import n8.ScaleSpanUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import v8.EventFilter;
import v8.EventItem;
import v8.EventType;

import y7.TimelineStyleable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

/**
 * 滚动时间轴
 */
public final class InteractiveTimeLine extends View {

	/**
	 * Named integers used as factors in the layout math; cellTwelve also serves as the units per
	 * hour in the padding, the bounds and the initial width.
	 */
	private final int cellOne = 1;
	private final int cellTwo = 2;
	private final int cellThree = 3;
	private final int cellFour = 4;
	private final int cellFive = 5;
	private final int cellSix = 6;
	private final int cellSeven = 7;
	private final int cellEight = 8;
	private final int cellNine = 9;
	private final int cellTen = 10;
	private final int cellEleven = 11;
	private final int cellTwelve = 12;

	/**
	 * Fills both the track bar and the indicator-row bar drawn in onDraw.
	 */
	private Paint linePaint = new Paint(); // line画笔
	private Paint tickTextPaint = new Paint(); // label画笔
	private Paint locatorTextPaint = new Paint(); // locatorTextPaint画笔
	private Paint iconPaint = new Paint(); // iconPaint画笔

	// icon
	private final Bitmap locatorIcon = BitmapFactory.decodeResource(getResources(),
			R.drawable.icn_playback_timepicker_02);


	/**
	 * Per event type, an array parallel to eventRanges: slot i holds the screen rectangle of range
	 * i when that range has this type, and null otherwise; rebuilt on every draw.
	 */
	private final HashMap<EventType, RectF[]> filterRects;
	/**
	 * The selection from setSelection as it falls in the visible window, rebuilt on every draw; it
	 * holds at most one range and is read by the center queries.
	 */
	private final TimeRangeList selectionRanges;
	private final TickSet tickSet; // 标注
	private ArrayList<EventItem> filterTypes; // 필터 구분
	private ArrayList<TimeEvent> timeEvents; // event list
	/**
	 * Appended to by collectEvents and indexed in parallel with each filterRects array.
	 */
	private final TimeRangeList eventRanges; // 画面所显示范围事件列表

	/**
	 * Screen x of each major tick, reused across frames and grown only when a frame has more
	 * ticks.
	 */
	private float[] tickPositions;
	private float[] tickBuffer;
	/**
	 * Scratch space for one tick label at a time, filled from its end by formatTimeChars.
	 */
	private final char[] timeTextBuffer;


	private final Point contentSize; // 内容区域宽高
	private final RectF savedViewport; // 保存画面显示范围

	private final int hoursPerDay = 24; // 每天小时
	private final int stepsPerHour = 12; // 小时细分
	private final int scaleUnit = 1;
	/**
	 * Half an hour (6 units) of margin on each side, so at the one-hour width 00:00 and 24:00 can
	 * reach the center: minLeft is -6 and maxRight is 24 × 12 + 6 = 294.
	 */
	private final float paddingStart = (float) scaleUnit * cellTwelve / 2;
	private final float paddingEnd = (float) scaleUnit * cellTwelve / 2;
	private final float minLeft = -paddingStart; // 起始
	private final float maxRight = hoursPerDay * cellTwelve + paddingEnd; // 终止
	/**
	 * 294 + 6 - 6 - 6 = 288 units for 24 hours, i.e. 12 units per hour and 5 minutes per unit;
	 * every conversion between time and x divides by this.
	 */
	private final float contentWidth = maxRight - minLeft - paddingStart - paddingEnd; // 内容宽度
	private float minY = 0f;
	private float maxY = 0f;
	/**
	 * Visible window in timeline units, kept within minLeft..maxRight; pinch zoom holds its width
	 * between 2.05 and 24 units.
	 */
	private RectF viewport = new RectF(minLeft, minY, maxRight, maxY); // 画面范围

	private final Rect contentRect = new Rect(); // 画面内容范围（除去padding）
	private final Rect trackRect;
	private RectF highlightRect;

	/**
	 * Selection bounds in timeline units; equal values (both 0 after clearSelection) mean no
	 * selection.
	 */
	private float selectionEnd;
	private float selectionStart;

	/**
	 * True from ACTION_DOWN until the gesture ends; events that arrive without a preceding down
	 * are ignored.
	 */
	private boolean isTouching;
	/**
	 * Touch x reused by each repeat of the auto-scroll runnable.
	 */
	private float lastX;

	private final ScaleListener scaleListener = new ScaleListener();
	private final GestureListener gestureListener = new GestureListener();

	private boolean coarseZoom;

	/**
	 * smoothScroll is true for scrollTo moves, the caller's flag for scrollToCalendar, and false
	 * for the follow-up call in setProgressPureTime.
	 */
	public interface OnTimeChangeListener {
		void onTimeChanged(Date date, boolean smoothScroll);
	}

	private OnTimeChangeListener locatorListener;

	private int labelColor = 0x00000000;
	private float labelTextSize = 0f;
	private int verticalOffset = 0;

	private int currentTimeColor = 0;

	private float trackHeight;
	private float trackTop;
	private float indicatorHeight;
	private float indicatorTop;

	private int currentYear;
	private int currentMonth;
	private int currentDay;

	/**
	 * Last Date reported by moveViewport; it stays null until the first viewport move, and
	 * getCurrentCalendar throws IllegalStateException while it is null.
	 */
	public Date currentCalendar;

	private ScaleGestureDetector scaleDetector;

	private GestureDetectorCompat gestureDetector;
	private OverScroller scroller;

	private final Handler handler;
	private final Runnable autoScrollRunnable;

	private int lineColor;

	public InteractiveTimeLine(@NotNull Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Reads the styled attributes by index, each falling back to the field's current value, then
	 * builds the paints and detectors; the main-looper Handler runs the auto-scroll runnable on
	 * the UI thread.
	 */
	public InteractiveTimeLine(@NotNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		filterRects = new HashMap<>();
		selectionRanges = new TimeRangeList();
		tickSet = new TickSet();
		filterTypes = new ArrayList<>();
		timeEvents = new ArrayList<>();
		eventRanges = new TimeRangeList();
		tickPositions = new float[0];
		tickBuffer = new float[0];
		timeTextBuffer = new char[100];
		contentSize = new Point();
		savedViewport = new RectF();
		trackRect = new Rect();
		TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, TimelineStyleable.interactiveTimeLine, defStyleAttr, defStyleAttr);
		labelColor = typedArray.getColor(3, labelColor);
		labelTextSize = typedArray.getDimension(4, labelTextSize);
		verticalOffset = typedArray.getDimensionPixelSize(2, verticalOffset);
		currentTimeColor = typedArray.getColor(5, currentTimeColor);
		trackHeight = typedArray.getDimension(6, trackHeight);
		trackTop = typedArray.getDimension(7, trackTop);
		indicatorHeight = typedArray.getDimension(0, indicatorHeight);
		indicatorTop = typedArray.getDimension(1, indicatorTop);
		initPaints();
		// Starts one hour wide: the viewport becomes (-6, 0, 6, 0), whose center 0 is 00:00.
		viewport.set(viewport.left, viewport.top, viewport.left + scaleUnit * cellTwelve, viewport.bottom);
		scaleDetector = new ScaleGestureDetector(context, scaleListener);
		gestureDetector = new GestureDetectorCompat(context, gestureListener);
		scroller = new OverScroller(context);
		handler = new Handler(Looper.getMainLooper());
		autoScrollRunnable = () -> runAutoScroll(this);
	}

	// 获取该秒数的秒
	private int secondOf(int seconds) {
		// Last step of splitting seconds of day: 5400 gives hour 1, minute 30 and second 0 through
		// hourOf, minuteOf and secondOf.
		return seconds % 60;
	}

	// 屏幕坐标转为窗口坐标
	private boolean screenToViewport(float screenX, float screenY, @Nullable PointF point) {
		// Maps a screen x to timeline x by its share of the content rect width, the inverse of
		// toScreenX; y is always set to viewport.top and the result is always true.
		if (point != null) {
			point.set(viewport.left + viewport.width() * (screenX - (float) contentRect.left)
					/ (float) contentRect.width(), viewport.top);
		}

		return true;
	}

	/**
	 * Empties the per-frame caches so that collectEvents and the update methods rebuild them from
	 * scratch instead of appending to the last frame.
	 */
	private void clearCaches() {
		filterRects.clear();
		eventRanges.getRanges().clear();
		selectionRanges.getRanges().clear();
		highlightRect = null;

	}

	private void initPaints() {
		lineColor = ContextCompat.getColor(getContext(), R.color.line03_14);
		linePaint.setStyle(Paint.Style.FILL);
		linePaint.setColor(lineColor);
		tickTextPaint.setAntiAlias(true);
		tickTextPaint.setTextSize(labelTextSize);
		tickTextPaint.setColor(labelColor);
		tickTextPaint.setTextAlign(Paint.Align.CENTER);
		locatorTextPaint.setAntiAlias(true);
		locatorTextPaint.setTextSize(labelTextSize);
		locatorTextPaint.setColor(currentTimeColor);
		locatorTextPaint.setTextAlign(Paint.Align.CENTER);
		locatorTextPaint.setShadowLayer(1.0F, 0.0F, 0.0F, ContextCompat.getColor(getContext(), R.color.black));

	}

	/**
	 * Body of autoScrollRunnable: cancels any running view Animation and repeats the edge check
	 * with the last stored touch x, which may post the runnable again.
	 */
	private static final void runAutoScroll(InteractiveTimeLine this$0) {
		Animation animation = this$0.getAnimation();
		if (animation != null) {
			animation.cancel();
		}

		this$0.autoScrollStep(this$0.lastX);
	}

	/**
	 * Rounds to one significant digit with exponent 10^(1 - ceil(log10|value|)): 0.37 gets
	 * exponent 10, so round(3.7) / 10 = 0.4, and 1.0416 gets exponent 1 and becomes 1.
	 */
	private float roundToSignificant(double value) {
		float exponent = (float) Math.pow((double) 10.0F, (double) (1 - (int) (float) Math.ceil((float) Math
				.log10(value < (double) 0 ? -value : value))));
		return (float) Math.round(value * (double) exponent) / exponent;
	}

	/**
	 * Turns each selection range, clipped to the viewport, into an indicator-row rectangle in
	 * screen pixels; with several ranges the last one wins, and with none highlightRect stays null
	 * as clearCaches left it.
	 */
	private void updateHighlightRect() {
		TimeRangeList timeList = selectionRanges;
		Iterator rangeIterator = timeList.getRanges().iterator();

		while (true) {
			while (rangeIterator.hasNext()) {
				TimeRangeList.TimeRange range = (TimeRangeList.TimeRange) rangeIterator.next();
				float left = toScreenX(Math.max(viewport.left, range.getStart()));
				float right = toScreenX(Math.min(viewport.right, range.getEnd()));
				highlightRect = new RectF(left, indicatorTop, right, indicatorTop + indicatorHeight);
			}
			return;
		}
	}


	/**
	 * For every EventType, scans all visible event ranges and fills only the slots whose type
	 * matches, leaving the rest null for drawEventRanges to skip; ranges are clipped to the
	 * viewport before mapping, so bars stop at the content edges.
	 */
	private void updateFilterRects() {
		if (eventRanges.getRanges().size() > 0) {
			EventType[] filterTypes = EventType.values();

			for (EventType type : filterTypes) {
				ArrayList<TimeRangeList.TimeRange> timeList = eventRanges.getRanges();
				if (timeList.isEmpty()) return;
				RectF[] rectArray = new RectF[timeList.size()];
				int index = timeList.size();

				for (int i = 0; i < index; i++) {
					if (((TimeRangeList.TimeRange) timeList.get(i)).getType() != type) continue;
					Object element = timeList.get(i);
					TimeRangeList.TimeRange range = (TimeRangeList.TimeRange) element;
					float left = toScreenX(Math.max(viewport.left, range.getStart()));
					float right = toScreenX(Math.min(viewport.right, range.getEnd()));
					rectArray[i] = new RectF(left, trackTop, right, trackTop + trackHeight);
				}

				filterRects.put(type, rectArray);
			}
		}

	}

	/**
	 * Used by drags, flings, auto-scroll and setProgressPureTime; it always reports the move to
	 * the listener as smooth.
	 */
	private void scrollTo(float scrollX, float scrollY) {
		moveViewport(true, scrollX, scrollY);
	}

	/**
	 * Moves the viewport while keeping its size, then turns the new center into a Date. The
	 * listener is called on the first move and afterwards only when the date differs from the last
	 * reported one by a full second or more; smaller moves still redraw but neither update
	 * currentCalendar nor notify.
	 */
	private void moveViewport(boolean isSmooth, float scrollX, float scrollY) {
		float width = viewport.width();
		float height = viewport.height();
		// Keeps the window inside the bounds: at width 12, scrollX is held within -6..282.
		scrollX = Math.max(minLeft, Math.min(scrollX, maxRight - width));
		// y is given as the bottom edge and is kept between minY + height and maxY.
		scrollY = Math.max(minY + height, Math.min(scrollY, maxY));
		viewport.set(scrollX, scrollY - height, scrollX + width, scrollY);
		ViewCompat.postInvalidateOnAnimation(this);
		Date date = getCurrentTimeInternal();
		OnTimeChangeListener locatorListener = null;
		if (currentCalendar == null) {
			setCurrentCalendar(date);
			locatorListener = this.locatorListener;
			if (locatorListener == null) {
				return;
			}
		} else if (date.getTime() - getCurrentCalendar().getTime() < (long) 1000
				&& getCurrentCalendar().getTime() - date.getTime() < (long) 1000) {
			// 1초 미만 차이면 리턴
			return;
		} else {
			setCurrentCalendar(date);
			locatorListener = this.locatorListener;
			if (locatorListener == null) {
				return;
			}
		}

		locatorListener.onTimeChanged(getCurrentCalendar(), isSmooth);
	}

	/**
	 * Pulls each edge back inside the bounds and keeps right above left and bottom above top by at
	 * least one float step, so the divisions by width and height never divide by zero. Only the
	 * right edge moves at the right bound, so a window with left 290 and width 12 ends with right
	 * 294 and width 4.
	 */
	private void clampViewport() {
		viewport.left = Math.max(minLeft, viewport.left);
		viewport.top = Math.max(minY, viewport.top);
		viewport.bottom = Math.max(Math.nextUp(viewport.top), Math.min(maxY, viewport.bottom));
		viewport.right = Math.max(Math.nextUp(viewport.left), Math.min(maxRight, viewport.right));
	}

	/**
	 * Maps a clock time to timeline x and ignores the date: 01:30:00 is 5400 s, and 5400 / 86400 ×
	 * 288 = 18.
	 */
	private float timeToX(Calendar calendar) {
		float hour = (float) calendar.get(Calendar.HOUR_OF_DAY) * 3600;
		float min = (float) calendar.get(Calendar.MINUTE) * 60;
		float sec = (float) calendar.get(Calendar.SECOND);
		return (hour + min + sec) / (hoursPerDay * 3600) * contentWidth;
	}

	// 画面时间轴
	private void drawTicks(Canvas canvas) {
		InteractiveTimeLine.TickSet tickSet = this.tickSet;
		// The integer width is the target tick count, so range / count is close to 1; across the
		// pinch range of 2.05 to 24 units this rounds to a step of one unit, which is 5 minutes.
		computeTicks(viewport.left, viewport.right, (int) viewport.width(), tickSet);

		// The buffers only grow; getMajorCount, not the array length, bounds the loops.
		if (tickPositions.length < tickSet.getMajorCount()) {
			tickPositions = new float[tickSet.getMajorCount()];
		}

		if (tickBuffer.length < tickSet.getMajorCount() * 4) {
			tickBuffer = new float[tickSet.getMajorCount() * 4];
		}

		int count = tickSet.getMajorCount();

		int i;
		for (i = 0; i < count; ++i) {
			tickPositions[i] = toScreenX(tickSet.getMajorTicks()[i].getPosition());
		}

		count = tickSet.getMajorCount();

		// Only major ticks get labels. Each label is written into the end of timeTextBuffer, and
		// formatTimeChars returns its length, so the text starts at length - offset; CENTER
		// alignment centers it on the tick, on the same baseline as the locator text.
		for (i = 0; i < count; ++i) {
			int offset = formatTimeChars(timeTextBuffer,
					tickSet.getMajorTicks()[i].getPosition(),
					tickSet.getDecimalPlaces());
			char[] charArray = timeTextBuffer;
			int index = charArray.length - offset;
			canvas.drawText(charArray, index, offset, tickPositions[i],
					contentRect.top - verticalOffset, tickTextPaint);
		}

	}

	/**
	 * Draws the marker bitmap centered on the content rect's horizontal center, its top edge
	 * DateUtil2.dpToPx(12) above the label baseline, then writes the center time on that baseline;
	 * this is the same center that getTotalSecond reads from the viewport.
	 */
	private void drawLocator(Canvas canvas) {
		float canvasPosition = contentRect.centerX();
		int locatorWidth = locatorIcon.getWidth();

		// draw locator image
		canvas.drawBitmap(locatorIcon, canvasPosition - locatorWidth / 2,
				(float) (contentRect.top - verticalOffset) - DateUtil2.dpToPx(cellTwelve), iconPaint);

		// draw currentLocateTime
		canvas.drawText(getCurrentLocateTime(), canvasPosition,
				contentRect.top - verticalOffset, locatorTextPaint);

	}

	/**
	 * Static forwarders through which the inner listener classes reach private members; each one
	 * only reads, writes or calls the member on the given instance.
	 */
	private static int stepsPerHourOf(InteractiveTimeLine $this) {
		return $this.stepsPerHour;
	}

	private static void setCoarseZoomOf(InteractiveTimeLine $this, boolean coarseZoom) {
		$this.coarseZoom = coarseZoom;
	}

	private static Rect contentRectOf(InteractiveTimeLine $this) {
		return $this.contentRect;
	}

	private static RectF viewportOf(InteractiveTimeLine $this) {
		return $this.viewport;
	}

	private static void clampViewportOf(InteractiveTimeLine $this) {
		$this.clampViewport();
	}

	private static void scrollToOf(InteractiveTimeLine $this, float scrollX, float scrollY) {
		$this.scrollTo(scrollX, scrollY);
	}

	private static void flingOf(InteractiveTimeLine $this, int velocityX, int velocityY) {
		$this.flingViewport(velocityX, velocityY);
	}

	private static boolean screenToViewportOf(InteractiveTimeLine $this, float screenX, float screenY, PointF point) {
		return $this.screenToViewport(screenX, screenY, point);
	}


	// 现拖动的条位置的TIME
	private String getCurrentLocateTime() {
		// Formats the center time as HH:MM:SS; at the one-hour width the right limit puts the
		// center at 288, which reads 24:00:00.
		int totalSecond = getTotalSecond();
		int hour = hourOf(totalSecond);
		int min = minuteOf(totalSecond);
		int second = secondOf(totalSecond);
		String format = "%02d:%02d:%02d";
		Object[] args = new Object[]{Integer.valueOf(hour),
				Integer.valueOf(min), Integer.valueOf(second)};
		return String.format(Locale.getDefault(), format, Arrays
				.copyOf(args, args.length)).toString();
	}

	/**
	 * Combines the stored year, month and day with the center time, starting from the current time
	 * with milliseconds zeroed so that no sub-second remainder leaks into the result.
	 */
	private Date getCurrentTimeInternal() {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.MILLISECOND, 0);
		int second = getTotalSecond();
		int hour = hourOf(second);
		int min = minuteOf(second);
		int sec = secondOf(second);
		// Calendar is lenient by default, so hour 24 at the right edge rolls over to 00:00:00 of
		// the next day.
		calendar.set(this.currentYear, this.currentMonth, this.currentDay, hour, min, sec);
		return calendar.getTime();
	}

	/**
	 * Converts center x back to seconds of day and rounds: viewport -6..6 has center 0, giving 0,
	 * and a center of 18 gives 18 / 288 × 86400 = 5400.
	 */
	private int getTotalSecond() {
		return Math.round((viewport.left + viewport.width() / 2)
				/ contentWidth * (float) hoursPerDay * 60f * 60f);
	}

	/*
	  event filter type list*/
	public final void setFilterTypes(@NotNull ArrayList<EventItem> types) {
		// The stored list is passed to EventFilter.isShown in collectEvents on the next draw,
		// which invalidate schedules.
		filterTypes = types;
		invalidate();
	}

	// 计算刻度
	private synchronized void computeTicks(float left, float right, int scaleLevel,
										   TickSet tickSet) {
		// Picks a step from range / scaleLevel rounded to one significant digit, then walks
		// multiples of the step from 0 up to right: even multiples at or past left become major
		// ticks and odd ones minor ticks. A first pass counts them so the arrays can be grown, and
		// a second pass fills the positions. Because the walk starts at 0, positions in the
		// negative left margin get no ticks.
		float range = right - left;
		if (scaleLevel != 0 && (double) range > 0.0D) {
			double exactScaleLevel = roundToSignificant((double) range / (double) scaleLevel);
			double log = Math.pow((double) 10.0F, (double) ((int) Math.log10(exactScaleLevel)));
			double roundedScaleLevel = exactScaleLevel / log;
			double rounded;

			// A leading digit above 5 is promoted to the next power of ten: a step of 7 becomes
			// 10.
			if ((int) roundedScaleLevel > 5) {
				rounded = Math.floor(10 * log);
				exactScaleLevel = rounded;
			}

			// First and last multiples of the step inside [left, right]; nextUp lets the <= test
			// include right when right falls exactly on a multiple.
			double started = Math.ceil(left / exactScaleLevel) * exactScaleLevel;
			double ended = Math.nextUp(Math.floor(right / exactScaleLevel) * exactScaleLevel);
			int index = 0;
			int major = 0;
			int minor = 0;

			// Counting pass, capped at 24 × 12 + 1 iterations so a tiny step cannot loop for long;
			// for viewport -6..6 with step 1 it counts majors 0, 2, 4, 6 and minors 1, 3, 5.
			for (double value = (double) 0; value <= ended; value += (double) exactScaleLevel) {
				if (index > hoursPerDay * stepsPerHour) {
					break;
				}

				if (value >= started) {
					// The parity of the step number decides major or minor, so with a step of 1
					// the majors fall every 2 units, i.e. every 10 minutes.
					if (Math.round(value / exactScaleLevel) % 2 == 0L) {
						++major;
					} else {
						++minor;
					}
				}

				++index;
			}

			tickSet.setMajorCount(major);
			tickSet.setMinorCount(minor);
			// Arrays are replaced only when they are too small; surplus slots from earlier frames
			// remain but lie beyond the counts.
			if (tickSet.getMajorTicks().length < major) {
				InteractiveTimeLine.TickSet.Tick[] arrayOfMajorTicks = new InteractiveTimeLine.TickSet.Tick[major];
				index = 0;

				for (int i = major; index < i; ++index) {
					arrayOfMajorTicks[index] = new InteractiveTimeLine.TickSet.Tick();
				}

				tickSet.setMajorTicks(arrayOfMajorTicks);
			}

			if (tickSet.getMinorTicks().length < minor) {
				InteractiveTimeLine.TickSet.Tick[] arrayOfMinorTicks = new InteractiveTimeLine.TickSet.Tick[minor];
				index = 0;

				for (int i = minor; index < i; ++index) {
					arrayOfMinorTicks[index] = new InteractiveTimeLine.TickSet.Tick();
				}

				tickSet.setMinorTicks(arrayOfMinorTicks);
			}
			major = 0;
			minor = 0;
			index = 0;

			// Fill pass over the same walk; here major counts steps from 0 and is stored as each
			// tick's index, while index and minor are the write positions.
			for (double value = 0.0D; value <= ended; value += exactScaleLevel) {
				if (major > hoursPerDay * stepsPerHour) {
					break;
				}

				if (value >= started) {
					if (Math.round(value / exactScaleLevel) % 2 == 0L) {
						tickSet.getMajorTicks()[index].setPosition((float) value);
						tickSet.getMajorTicks()[index].setIndex(major);
						++index;
					} else {
						tickSet.getMinorTicks()[minor].setPosition((float) value);
						tickSet.getMinorTicks()[minor].setIndex(major);
						++minor;
					}
				}

				++major;
			}

			// Steps below one unit need decimal places, so a step of 0.4 gives ceil(0.398) = 1;
			// steps of one or more need none.
			if (exactScaleLevel < (double) 1) {
				rounded = -Math.log10(exactScaleLevel);
				tickSet.setDecimalPlaces((int) Math.ceil(rounded));
			} else {
				tickSet.setDecimalPlaces(0);
			}

		} else {
			// A zero target count or an empty or inverted range produces no ticks.
			tickSet.setMajorTicks(new InteractiveTimeLine.TickSet.Tick[0]);
			tickSet.setMinorTicks(new InteractiveTimeLine.TickSet.Tick[0]);
			tickSet.setMajorCount(0);
			tickSet.setMinorCount(0);
		}
	}

	// 按住靠近左右侧自动移动
	private boolean autoScrollStep(float x) {
		// While the touch x lies in the outer eleventh of the content width on either side, moves
		// the viewport by width / 72 toward that side and reposts itself every 20 ms. An x between
		// the edges stops the loop, because the pending callback has already been removed. At the
		// one-hour width each step is 1/6 unit, or 50 seconds.
		float startWeight = (float) contentRect.width() / cellEleven;
		float endWeight = cellTen * startWeight;

		float walk = viewport.width() / (float) ((float) stepsPerHour * scaleUnit
				* cellSix);

		// 移除已存在的请求
		handler.removeCallbacks(autoScrollRunnable);
		if (x < startWeight) {
			scrollTo(viewport.left - walk, viewport.bottom);
		} else {
			// x不在边缘
			if (!((double) x > endWeight)) {
				return true;
			}

			scrollTo(viewport.left + walk, viewport.bottom);
		}

		lastX = x;
		handler.postDelayed(autoScrollRunnable, (long) 20);
		return true;
	}

	/**
	 * Pixel size the whole timeline would have at the current zoom, the space the scroller works
	 * in: a viewport 12 units wide on a 1200 px content rect gives x = 300 × 1200 / 12 = 30000.
	 */
	private void computeContentSize(Point out) {
		out.set((int) Math.ceil((maxRight - minLeft) * (float) contentRect.width()
				/ viewport.width()), (int) Math.ceil((maxY - minY) * (float) contentRect
				.height() / viewport.height()));
	}

	/**
	 * Rebuilds eventRanges and selectionRanges for the visible window: events that pass the filter
	 * are converted to timeline x and kept when they overlap [visibleStart, visibleEnd]. The
	 * ranges are appended, so clearCaches must run first, as drawEventRanges does.
	 */
	private void collectEvents(float visibleStart, float visibleEnd, ArrayList<TimeEvent> events) {

		float visibleWidth = visibleEnd - visibleStart;
		if ((double) visibleWidth <= (double) 0.0F) {
			return;
		}
		Iterable sourceEvents = CollectionUtils.toIterable(events);
		ArrayList<TimeEvent> filterEventList = new ArrayList<>();

		for (Object element : sourceEvents) {
			TimeEvent item = (TimeEvent) element;
			Context context = this.getContext();
			String eventType = item.event_type;
			// Each event's type string is checked against the list from setFilterTypes before any
			// time is read.
			boolean isShow = EventFilter.isShown(context, eventType, this.filterTypes);
			if (isShow) {
				filterEventList.add((TimeEvent) element);
			}
		}
		Iterator<TimeEvent> iterator = filterEventList.listIterator();

		while (iterator.hasNext()) {
			TimeEvent event = iterator.next();
			String timeText;
			// A non-empty event_start_draw takes precedence over event_start, and the end follows
			// the same rule; only the time of day is used for x.
			if (event.event_start_draw != null && event.event_start_draw.length() > 0) {
				timeText = event.event_start_draw;
			} else {
				timeText = event.event_start;
			}

			String eventStart = timeText;
			float start = timeToX(DateUtil2.toCalendar(eventStart, null));
			if (event.event_end_draw != null && event.event_end_draw.length() > 0) {
				timeText = event.event_end_draw;
			} else {
				timeText = event.event_end;
			}

			String eventEnd = timeText;
			float end = timeToX(DateUtil2.toCalendar(eventEnd, null));
			// The overlap test keeps events that are only partly visible; updateFilterRects clips
			// them afterwards.
			if ((double) visibleStart <= (double) end && (double) visibleEnd >= (double) start) {
				TimeRangeList.TimeRange timeRange = new TimeRangeList.TimeRange();
				timeRange.setStart(start);
				timeRange.setEnd(end);
				timeRange.setType(DateUtil2.toEventType(event.event_type));
				eventRanges.getRanges().add(timeRange);
			}
		}

		// A non-empty selection (start differs from end, so the 0/0 left by clearSelection is
		// skipped) becomes the single selection range, with the default NORMAL type.
		float touchStart = selectionStart;
		float touchEnd = selectionEnd;
		if (touchStart != touchEnd && ((double) visibleStart <= (double) touchEnd
				|| (double) visibleEnd >= (double) touchStart)) {
			TimeRangeList.TimeRange timeRange = new TimeRangeList.TimeRange();
			timeRange.setStart(selectionStart);
			timeRange.setEnd(selectionEnd);
			selectionRanges.getRanges().add(timeRange);
		}

	}

	/**
	 * Integer division floors, so 5400 seconds gives hour 1 and 3599 gives hour 0.
	 */
	private int hourOf(int seconds) {
		return seconds / 60 / 60;
	}

	private int minuteOf(int seconds) {
		return seconds / 60 % 60;
	}

	// event type별 paint
	private Paint filterPaint(EventType type) {
		// Builds a new fill paint from the type's color resource on each call; drawEventRanges
		// calls it once per drawn rectangle.
		Paint paint = new Paint();
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		paint.setAntiAlias(true);
		int color = ContextCompat.getColor(getContext(), type.getColorRes());
		paint.setColor(color);
		return paint;
	}

	/**
	 * True when the first selection range ends left of the viewport center. It reads the ranges
	 * built by the last draw, so it is false before any draw and right after clearSelection.
	 */
	public final boolean hasEventBeforeCenter() {
		boolean result = false;
		if (this.selectionRanges.getRanges().size() > 0) {
			float centerX = viewport.left + viewport.width() / 2;
			if (this.selectionRanges.getRanges().get(0).getEnd() < centerX) {
				result = true;
			}

		}
		return result;
	}

	/**
	 * Mirror test: true when the first selection range starts right of the center.
	 */
	public final boolean hasEventAfterCenter() {
		boolean result = false;
		if (this.selectionRanges.getRanges().size() > 0) {
			float centerX = viewport.left + viewport.width() / 2;
			if (this.selectionRanges.getRanges().get(0).getStart() > centerX) {
				result = true;
			}

		}
		return result;
	}

	/**
	 * True when the center lies inside the first selection range, ends included.
	 */
	public final boolean isCenterInEvent() {
		boolean result = false;
		if (this.selectionRanges.getRanges().size() > 0) {
			float centerX = viewport.left + viewport.width() / 2;
			if (this.selectionRanges.getRanges().get(0).getStart() <= centerX && this.selectionRanges.getRanges()
					.get(0)
					.getEnd() >= centerX) {
				result = true;
			}

		}
		return result;
	}

	// 표시할 날짜 설정
	public final void setDate(int year, int month, int day) {
		// Only stores the day, without redrawing; the fields feed the reported Date and the day
		// check in scrollToCalendar. The month goes straight to Calendar.set, so it follows
		// Calendar's zero-based numbering, as setTimeLine stores it.
		currentYear = year;
		currentMonth = month;
		currentDay = day;
	}

	/**
	 * Converts both clock times to timeline x; nothing is redrawn here, and the next draw picks
	 * the values up in collectEvents.
	 */
	public final void setSelection(@NotNull String startTime, @NotNull String endTime) {
		selectionStart = timeToX(DateUtil2.toCalendar(startTime, null));
		selectionEnd = timeToX(DateUtil2.toCalendar(endTime, null));
	}

	/**
	 * Centers the viewport on the calendar's time of day.
	 */
	public final void scrollToCalendar(@NotNull Calendar calendar, boolean smoothScroll) {
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);
		int second = calendar.get(Calendar.SECOND);
		// Only the day of month is compared; a different day jumps to 24:00, the end of the
		// timeline, where moveViewport's clamp takes over.
		if (calendar.get(Calendar.DAY_OF_MONTH) != this.currentDay) {
			hour = hoursPerDay;
			minute = 0;
			second = 0;
		}

		int totalSeconds = hour * 60 * 60 + minute * 60 + second;
		// The left edge that puts the time at the center: 12:00 at width 12 gives 144 - 6 = 138.
		float targetX = (float) totalSeconds / 60.0F / 60.0F / (float) hoursPerDay * contentWidth - viewport.width() / 2;
		moveViewport(smoothScroll, targetX, viewport.bottom);
	}

	/**
	 * While a fling runs, converts the scroller's pixel offset back into a viewport position, the
	 * inverse of the mapping in flingViewport, and scrolls there; each scrollTo posts another
	 * frame, and View calls computeScroll again until the scroller finishes.
	 */
	@Override
	public void computeScroll() {
		super.computeScroll();
		if (this.scroller.computeScrollOffset()) {
			this.computeContentSize(this.contentSize);
			int currX = this.scroller.getCurrX();
			int currY = this.scroller.getCurrY();
			Point size = this.contentSize;
			// With a content size of 30000 px, currX 15000 gives -6 + 300 × 0.5 = 144.
			float scrollX = this.minLeft + (this.maxRight - this.minLeft) * (float) currX / (float) size.x;
			size = this.contentSize;
			float scrollY = this.maxY - (this.maxY - this.minY) * (float) currY / (float) size.y;
			this.scrollTo(scrollX, scrollY);
		}
	}

	public final Date getCurrentCalendar() {
		Date date = this.currentCalendar;
		if (date != null) {
			return date;
		}
		throw new IllegalStateException("currentCalendar has not been initialized");
	}

	public final void setCurrentCalendar(@NotNull Date currentCalendar) {
		this.currentCalendar = currentCalendar;
	}

	/**
	 * Zeroes both ends so that collectEvents stops adding a selection range, and empties the
	 * current ranges so the center queries return false at once; no redraw is requested.
	 */
	public final void clearSelection() {
		selectionStart = 0.0F;
		selectionEnd = 0.0F;
		selectionRanges.getRanges().clear();

	}

	/**
	 * Draws in layers, later ones on top: the track bar, a bar in the indicator row, the event
	 * bars and selection highlight, the tick labels, and last the locator.
	 */
	@Override
	protected void onDraw(@NotNull Canvas canvas) {

		super.onDraw(canvas);
		// The track spans the content width, but its vertical position comes from the trackTop and
		// trackHeight attributes rather than from contentRect.
		trackRect.set(contentRect.left, (int) trackTop, contentRect.right, (int) trackTop + (int) trackHeight);

		// draw rect TimeLine
		canvas.drawRect(trackRect, linePaint);

		// draw selection(highlight rect)
		highlightRect = new RectF(viewport.left, indicatorTop, viewport.right, indicatorTop + indicatorHeight);
		canvas.drawRect(highlightRect, linePaint);

		// drawEventRanges starts with clearCaches, which sets highlightRect back to null before
		// the selection highlight is computed.
		drawEventRanges(canvas);
		drawTicks(canvas);

		int save = canvas.save();
		canvas.clipRect(contentRect);

		canvas.restoreToCount(save); // 恢复画布状态
		drawLocator(canvas);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The top 30% of the height stays above the content rect for the locator and labels, which
		// are drawn upward from contentRect.top minus verticalOffset.
		contentRect.set(getPaddingLeft(), (int) (getPaddingTop() + getHeight() * 0.3),
				getWidth() - getPaddingRight(), getPaddingTop() + getHeight() - getPaddingBottom());

	}

	/**
	 * A disabled view swallows every event. A gesture begins only with ACTION_DOWN (0); after that
	 * every event goes to both detectors until ACTION_UP (1) or ACTION_OUTSIDE (4). Events that
	 * neither detector handles fall back to View's default handling.
	 */
	@Override
	public boolean onTouchEvent(@NotNull MotionEvent event) {
		if (!this.isEnabled()) {
			return true;
		} else {
			boolean consumed = false;
			int action;
			boolean zoomEvent;
			if (this.isTouching) {
				action = event.getAction();
				// The flag is cleared before the detectors run, so the up event still reaches them
				// and can complete a fling.
				if (action == 1 || action == 4) {
					this.isTouching = false;
				}

				// The scale detector runs first and its result goes into a variable, so the
				// gesture detector sees every event even during a pinch.
				zoomEvent = this.scaleDetector.onTouchEvent(event);
				if (this.gestureDetector.onTouchEvent(event) || zoomEvent) {
					consumed = true;
				}
			} else {
				action = event.getAction();
				if (action == 0) {
					this.isTouching = true;
					zoomEvent = this.scaleDetector.onTouchEvent(event);
					if (this.gestureDetector.onTouchEvent(event) || zoomEvent) {
						consumed = true;
					}
				}
			}
			boolean superConsumed = false;
			if (!consumed && !super.onTouchEvent(event)) {
				superConsumed = false;
			} else superConsumed = true;

			return superConsumed;
		}
	}

	// locator 이동 리스너
	public final void setLocatorListener(@NotNull OnTimeChangeListener listener) {
		this.locatorListener = listener;
	}

	// timeLine
	public final void setTimeLine(@NotNull ArrayList<TimeEvent> list) {
		// Keeps the given list instance and takes the year, month and day for reported Dates from
		// the first event's event_start. An empty list clears the stored list in place, which is
		// the instance passed by an earlier call, and drops the cached bars.
		if (list.size() != 0) {
			timeEvents = list;
			String eventStart = list.get(0).event_start;

			Calendar calendar = DateUtil2.toCalendar(eventStart, null);
			currentYear = calendar.get(Calendar.YEAR);
			currentMonth = calendar.get(Calendar.MONTH);
			currentDay = calendar.get(Calendar.DATE);
			ViewCompat.postInvalidateOnAnimation(this);
		} else {
			timeEvents.clear();
			filterRects.clear();
			invalidate();
		}

	}

	/**
	 * Centers on the calendar's time of day without a day check, then notifies the listener with
	 * smoothScroll false. A move of a second or more has already been reported by moveViewport as
	 * smooth, so the listener can be called twice. moveViewport always sets currentCalendar when
	 * it is null, so getCurrentCalendar cannot throw here.
	 */
	public final void setProgressPureTime(@NotNull Calendar calendar) {
		scrollTo((float) (calendar.get(Calendar.HOUR_OF_DAY) * 60 * 60 + calendar.get(Calendar.MINUTE) * 60 + calendar.get(Calendar.SECOND)) / 60.0F / 60.0F / (float) hoursPerDay * contentWidth - viewport.width() / 2, viewport.bottom);
		// notify locator listener
		OnTimeChangeListener listener = this.locatorListener;
		if (listener != null) {
			listener.onTimeChanged(this.getCurrentCalendar(), false);
		}
	}

	// viewPort이동예비
	public final void prepareDrag() {
		// Runs on each touch down: saves the viewport and stops any fling, so a new drag starts
		// from where the content currently stands.
		savedViewport.set(viewport);
		scroller.forceFinished(true);
		ViewCompat.postInvalidateOnAnimation(this);
	}

	/**
	 * Reusable tick storage: the arrays may be longer than the counts, and only the first
	 * majorCount and minorCount entries are valid for the current frame.
	 */
	private static final class TickSet {

		private Tick[] majorTicks;

		private int majorCount;

		private Tick[] minorTicks;

		private int minorCount;

		private int decimalPlaces;

		public final Tick[] getMinorTicks() {
			return this.minorTicks;
		}

		public final int getDecimalPlaces() {
			return this.decimalPlaces;
		}

		public final int getMajorCount() {
			return this.majorCount;
		}

		public final Tick[] getMajorTicks() {
			return this.majorTicks;
		}

		public final void setMinorTicks(@NotNull Tick[] minorTicks) {
			this.minorTicks = minorTicks;
		}

		public final void setDecimalPlaces(int decimalPlaces) {
			this.decimalPlaces = decimalPlaces;
		}

		public final void setMinorCount(int minorCount) {
			this.minorCount = minorCount;
		}

		public final void setMajorCount(int majorCount) {
			this.majorCount = majorCount;
		}

		public final void setMajorTicks(@NotNull Tick[] majorTicks) {
			this.majorTicks = majorTicks;
		}

		/**
		 * position is in timeline units; index is the tick's step number counted from 0.
		 */
		public static final class Tick {

			private float position;

			private int index;

			public final float getPosition() {
				return this.position;
			}

			public final void setIndex(int index) {
				this.index = index;
			}

			public final void setPosition(float position) {
				this.position = position;
			}

		}

		public TickSet() {
			majorTicks = new Tick[0];
			minorTicks = new Tick[0];
		}
	}


	/*
	 	将刻度值格式化为时间文字（从数组末尾写入），返回字符数
	  	*/
	private int formatTimeChars(char[] target, float value, int decimals) {
		// Builds HH:MM text right to left from the end of target. value is in timeline units, so
		// value / 12 is hours and value × 5 is minutes. The last two characters are the minute
		// within the hour, then a colon, then the whole hours padded to two digits. For example,
		// 18 (1.5 h, 90 min) gives 01:30 and 126 gives 10:30, each returning 5.
		int powers[] = new int[]{1, 10, 100, 1000, 10000, 100000, 1000000};
		int minutes = Math.round(value / stepsPerHour * 60);
		value /= stepsPerHour;
		int index = target.length;
		// minutes % 10 and minutes / 10 % 6 give the digits of the minute within the hour even
		// though minutes is a total: 90 gives 0 and 3.
		target[index - 1] = (char) ('0' + (minutes % 10));
		target[target.length - 2] = (char) ('0' + (minutes / 10 % 6));
		target[target.length - 3] = ':';
		// Zero goes straight to 00:00.
		if (value == 0) {
			target[target.length - 4] = '0';
			target[target.length - 5] = '0';
			return 5;
		}

		boolean negative;
		if (value < 0) {
			negative = true;
			value = -value;
		} else {
			negative = false;
		}

		long intValue;
		if (decimals > 7) {
			decimals = 6;
		}
		// The hour part is scaled by 10^decimals and floored, so with decimals 0, 1.5 hours
		// becomes 1.
		intValue = (long) Math.floor(value * powers[decimals]);
		int pos = target.length - 4;
		int n = 3;

		// n counts the characters written, starting at 3 for the minutes and colon. Digits are
		// emitted until the value is used up and, when there are decimals, until enough digits
		// exist; a point is inserted once n reaches decimals.
		while (intValue != 0 || n < decimals + 1) {
			int r = (int) (intValue % 10);
			intValue /= 10;
			int t = pos;
			pos--;
			target[t] = (char) ('0' + r);
			n++;
			if (n == decimals) {
				t = pos;
				pos--;
				target[t] = '.';
				n++;
			}
		}
		if (negative) {
			target[pos] = '-';
			n++;
			pos--;
		}

		// Pads the hour to two digits: when no hour digit was written (0.5 h for value 6), 00 is
		// added to give 00:30, and a single digit gets one leading 0.
		switch (n) {
			case 3:
				target[pos] = '0';
				target[pos - 1] = '0';
				n += 2;
				return n;
			case 4: {
				target[pos] = '0';
				n++;
				return n;
			}
			default:
				return n;
		}
	}

	/**
	 * With viewport -6..6 on a content rect starting at 0 and 1200 px wide, x 0 maps to 600, the
	 * center.
	 */
	private float toScreenX(float viewportX) {
		return contentRect.left + contentRect.width() * (viewportX - viewport.left) / viewport.width();

	}

	/**
	 * Per-frame pipeline: clear the caches, gather the visible ranges, build the per-type
	 * rectangles and the highlight, then draw the bars in EventType declaration order and the
	 * green selection on top. Later types paint over earlier ones where they overlap.
	 */
	private void drawEventRanges(Canvas canvas) {
		clearCaches();
		RectF rect = viewport;
		collectEvents(rect.left, rect.right, timeEvents);
		updateFilterRects();
		updateHighlightRect();
		if (filterRects.size() > 0) {
			EventType[] filterTypes = EventType.values();

			for (EventType type : filterTypes) {
				RectF[] filterItemRects = filterRects.get(type);
				if (filterItemRects != null && !(filterItemRects.length == 0)) {
					for (RectF item : filterItemRects) {
						if (item != null) {
							// item type에 따라 그리기 paint색 변경
							canvas.drawRect(item, filterPaint(type));
						}
					}
				}
			}
		}

		// draw selection
		if (highlightRect != null) {
			Paint paint = new Paint();
			paint.setStyle(Paint.Style.FILL_AND_STROKE);
			paint.setAntiAlias(true);
			paint.setColor(ContextCompat.getColor(getContext(), R.color.green));
			canvas.drawRect(highlightRect, paint);
		}
	}

	/**
	 * Starts an OverScroller fling in the pixel space from computeContentSize, beginning at the
	 * left edge's share of the full range, so a left edge of -6 starts at 0. The x limits keep the
	 * scroll within the range, and half the content rect is allowed as overscroll; computeScroll
	 * applies each frame.
	 */
	private void flingViewport(int velocityX, int velocityY) {
		computeContentSize(contentSize);
		savedViewport.set(viewport);
		int startX = (int) (contentSize.x * (savedViewport.left - minLeft) / (maxRight - minLeft));
		int startY = (int) (contentSize.y * (maxY - savedViewport.bottom) / (maxY - minY));
		scroller.forceFinished(true);
		scroller.fling(startX, startY, velocityX, velocityY,
				0, contentSize.x - contentRect.width(),
				0, contentSize.y - contentRect.height(),
				contentRect.width() / 2,
				contentRect.height() / 2);

		ViewCompat.postInvalidateOnAnimation(this);
	}

	/**
	 * Detects pinch-to-zoom gestures
	 */
	public final class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

		/**
		 * Timeline point under the pinch focus, recomputed from the current viewport in each
		 * onScale.
		 */
		private final PointF focusPoint = new PointF();

		/**
		 * Baseline span for the current pinch, set in onScaleBegin and rebased after each onScale
		 * step.
		 */
		private float scaleStartSpan;

		public ScaleListener() {
		}

		@Override
		public boolean onScale(@NotNull ScaleGestureDetector scaleDetector) {
			// The new width is the previous width times baseline span / current span, clamped to
			// 2.05..24 units (about 10 minutes to 2 hours). The left edge is placed so the
			// timeline point under the focus stays under the fingers. For example, at width 12
			// from -6 on 1200 px with the focus at 600 px, that point is 0, and a new width of 6
			// puts the left edge at 0 - 600 × 6 / 1200 = -3. The viewport is set directly, so no
			// time change is reported.
			float scaleFactor = ScaleSpanUtils.getCurrentSpan(scaleDetector);
			float viewportWidth = viewportOf(InteractiveTimeLine.this).width();
			float widthSpan = this.scaleStartSpan / scaleFactor * viewportWidth;
			float focusX = scaleDetector.getFocusX();
			float focusY = scaleDetector.getFocusY();

			InteractiveTimeLine.screenToViewportOf(InteractiveTimeLine.this, focusX, focusY, this.focusPoint);
			float newWidthSpan = (float) Math.min(Math.max(widthSpan, 2.05D), (double) stepsPerHourOf(InteractiveTimeLine.this) * 2.0D);
			// The coarse flag is on at widths of 3 units (15 minutes) or less.
			InteractiveTimeLine.setCoarseZoomOf(InteractiveTimeLine.this, newWidthSpan <= (float) 3);

			viewportOf(InteractiveTimeLine.this)
					.set(this.focusPoint.x - (focusX - (float) contentRectOf(InteractiveTimeLine.this).left) * newWidthSpan / (float) contentRectOf(InteractiveTimeLine.this).width(), 0.0F, 0.0F, 0.0F);
			viewportOf(InteractiveTimeLine.this).right = viewportOf(InteractiveTimeLine.this).left + newWidthSpan;
			viewportOf(InteractiveTimeLine.this).bottom = viewportOf(InteractiveTimeLine.this).top + (float) contentRectOf(InteractiveTimeLine.this).height();
			clampViewportOf(InteractiveTimeLine.this);
			ViewCompat.postInvalidateOnAnimation(InteractiveTimeLine.this);
			// When the width was not clamped this equals the current span, so each onScale scales
			// relative to the previous event.
			this.scaleStartSpan = this.scaleStartSpan / newWidthSpan * viewportWidth;
			return true;
		}

		/**
		 * screenToViewport always returns true, so every pinch is accepted and its starting span
		 * recorded; the focus point computed here is replaced in onScale.
		 */
		@Override
		public boolean onScaleBegin(@NotNull ScaleGestureDetector detector) {

			float screenX = detector.getFocusX()
					- detector.getCurrentSpanX() / (float) 2;
			float screenY = detector.getFocusY()
					- detector.getCurrentSpanY() / (float) 2;
			if (screenToViewportOf(InteractiveTimeLine.this, screenX, screenY, this.focusPoint)) {
				this.scaleStartSpan = ScaleSpanUtils.getCurrentSpan(detector);
				return true;
			}
			return false;
		}
	}

	/**
	 * Detect swipe and fling gestures
	 */
	public final class GestureListener extends GestureDetector.SimpleOnGestureListener {

		public GestureListener() {
		}

		/**
		 * Returning true marks the down as consumed in onTouchEvent, which keeps the following
		 * move events coming to this view.
		 */
		@Override
		public boolean onDown(@NotNull MotionEvent e) {
			prepareDrag();
			return true;
		}

		@Override
		public boolean onFling(@NotNull MotionEvent e1, @NotNull MotionEvent e2, float velocityX, float velocityY) {
			// Flings slower than 700 px/s go to the default handler, which does nothing, so the
			// drag simply stops.
			if ((double) Math.abs(velocityX) < (double) 700F) {
				return super.onFling(e1, e2, velocityX, velocityY);
			} else {
				// The velocities are negated because the content moves opposite to the finger: a
				// leftward swipe moves toward later times.
				flingOf(InteractiveTimeLine.this, (int) (-velocityX),
						(int) (-velocityY));
				return true;
			}
		}

		@Override
		public boolean onScroll(@NotNull MotionEvent e1, @NotNull MotionEvent e2,
								float distanceX, float distanceY) {
			// Movements under one pixel are consumed without moving the viewport.
			if ((double) Math.abs(distanceX) < (double) 1.0F) {
				return true;
			} else {
				// distanceX is the previous finger x minus the current one, so dragging left gives
				// a positive distance and moves toward later times; pixels are scaled to timeline
				// units by viewport width / content width.
				float distanceViewX = distanceX * viewportOf(InteractiveTimeLine.this)
						.width() / (float) contentRectOf(InteractiveTimeLine.this)
						.width();
				scrollToOf(InteractiveTimeLine.this,
						viewportOf(InteractiveTimeLine.this).left + distanceViewX, viewportOf(InteractiveTimeLine.this).bottom);
				return true;
			}
		}

		/**
		 * Consumes double taps without any action.
		 */
		@Override
		public boolean onDoubleTap(@NotNull MotionEvent e) {
			return true;
		}
	}

	/**
	 * Mutable list of ranges in timeline units, changed by callers directly through getRanges.
	 */
	private static final class TimeRangeList {

		@NotNull
		private ArrayList<TimeRange> ranges = new ArrayList<>();

		public final ArrayList<TimeRange> getRanges() {
			return ranges;
		}

		public static final class TimeRange {

			private float start;

			private float end;

			@NotNull
			private EventType type;

			public final float getEnd() {
				return end;
			}

			@NotNull
			public final EventType getType() {
				return type;
			}

			public final float getStart() {
				return start;
			}

			public final void setEnd(float end) {
				this.end = end;
			}

			public final void setType(@NotNull EventType type) {
				this.type = type;
			}

			public final void setStart(float start) {
				this.start = start;
			}

			/**
			 * Defaults to NORMAL; selection ranges keep this type because only event ranges call
			 * setType.
			 */
			public TimeRange() {
				super();
				type = EventType.NORMAL;
			}
		}

		public TimeRangeList() {
		}

	}
}
