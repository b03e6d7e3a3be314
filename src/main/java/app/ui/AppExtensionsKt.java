/*
 * Static helpers built on the application context from WMApplication.Companion, which must exist
 * before any resource or dp helper runs. The date helpers format and parse the "yyyy-MM-dd
 * HH:mm:ss" and ISO "yyyy-MM-dd'T'HH:mm:ss'Z'" forms with a new SimpleDateFormat on each call. The
 * resource helpers branch on the API level. The event helpers map codes and keywords to EventType
 * and LegacyEventType constants and build display labels. The view helpers toggle enabled state
 * and alpha and install click listeners. Only a few methods call each other: setViewEnabled,
 * formatTypeLabels and parseEventType.
 */
package app.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.priveria.wisenetmobile.android.R;
import com.belnelia.WMApplication;
import com.belnelia.common.OnSingleClickListener;
import com.belnelia.settings.EventType;
import com.belnelia.settings.LegacyEventType;

import device.dto.BookmarkDto;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;
import kotlin.text.StringsKt;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

public final class AppExtensionsKt {
    public static final String formatDateTime(Date date) {
        Intrinsics.checkNotNullParameter(date, "<this>");
        // Uses the default locale and time zone, unlike formatFileTimestamp, which fixes
        // Locale.US.
        String format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
        Intrinsics.checkNotNullExpressionValue(format, "sdf.format(this)");
        return format;
    }

    public static final String formatCalendarDateTime(Calendar calendar) {
        Intrinsics.checkNotNullParameter(calendar, "<this>");
        // Formats the calendar's instant in the default zone, not in the calendar's own zone.
        String format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(calendar.getTime());
        Intrinsics.checkNotNullExpressionValue(format, "sdf.format(this.time)");
        return format;
    }

    public static final int dpToPx(int i) {
        // Scales by densityDpi / 160, the density at which 1 dp is 1 px. For example, 10 at 480
        // dpi gives 10 * 3.0 = 30, and 5 at 213 dpi gives 5 * 1.33125 = 6.66, which rounds to 7.
        return MathKt.roundToInt(i * (WMApplication.Companion.getAppContext().getResources().getDisplayMetrics().densityDpi / 160.0f));
    }

    public static final String formatFileTimestamp(Calendar calendar) {
        Intrinsics.checkNotNullParameter(calendar, "<this>");
        // Locale.US keeps the output to ASCII digits and one hyphen on every device language.
        String format = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US).format(calendar.getTime());
        Intrinsics.checkNotNullExpressionValue(format, "sdf.format(this.time)");
        return format;
    }

    public static final int dimenResToPx(int i) {
        // getDimension already converts the resource to pixels for the display, so this only
        // rounds to the nearest int.
        return MathKt.roundToInt(WMApplication.Companion.getAppContext().getResources().getDimension(i));
    }

    public static final Bitmap drawableResToBitmap(int i, Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        Drawable drawable = ContextCompat.getDrawable(context, i);
        // Throws if the resource ID does not resolve to a drawable.
        Intrinsics.checkNotNull(drawable);
        if (Build.VERSION.SDK_INT < 21) {
            drawable = DrawableCompat.wrap(drawable).mutate();
            Intrinsics.checkNotNullExpressionValue(drawable, "wrap(drawable)).mutate()");
        }
        // The bitmap takes the drawable's intrinsic size. Drawables that report -1, such as a
        // plain color, make createBitmap throw.
        Bitmap createBitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(createBitmap);
        // Bounds must match the canvas, or draw() would paint at whatever bounds the drawable
        // already had.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        Intrinsics.checkNotNullExpressionValue(createBitmap, "bitmap");
        return createBitmap;
    }

    public static final Drawable getDrawableCompat(int i, Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        if (Build.VERSION.SDK_INT >= 23) {
            // Only this branch uses the caller's context. The older branch reads the application
            // context's resources and ignores the passed context's theme.
            return ContextCompat.getDrawable(context, i);
        }
        return WMApplication.Companion.getAppContext().getResources().getDrawable(i);
    }

    /**
     * The formatters read text in the default time zone, so timeZone changes only the zone of the
     * returned calendar's fields, not the instant parsed. An unknown zone ID yields GMT.
     */
    public static final Calendar parseDateTime(String dateTime, String timeZone) {
        Intrinsics.checkNotNullParameter(dateTime, "<this>");
        // The calendar starts at the current time, so that is what is returned when neither
        // pattern matches.
        Calendar calendar = Calendar.getInstance();
        if (timeZone != null) {
            calendar.setTimeZone(TimeZone.getTimeZone(timeZone));
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // parse(String) reads only a prefix, so trailing text after the seconds, such as a
            // fraction, is ignored. A 'T' separator fails here and goes to the ISO fallback.
            Date date = simpleDateFormat.parse(dateTime);
            if (date == null) {
                date = new Date();
            }
            calendar.setTime(date);
        } catch (ParseException unused) {
            // Fall back to the ISO form; on failure the calendar keeps the current time
            try {
                // The 'Z' is a quoted literal, not a zone, so the parsed text is not taken as UTC.
                SimpleDateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
                Date isoDate = isoFormat.parse(dateTime);
                if (isoDate == null) {
                    isoDate = new Date();
                }
                calendar.setTime(isoDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        Intrinsics.checkNotNullExpressionValue(calendar, "cal");
        return calendar;
    }

    /**
     * Reads str with the given pattern, in the zone timeZone (null: the default zone). Text that
     * does not parse gives the current time.
     */
    public static final Calendar toCalendar(String str, String pattern, String timeZone) {
        Intrinsics.checkNotNullParameter(str, "<this>");
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        if (timeZone != null) {
            calendar.setTimeZone(TimeZone.getTimeZone(timeZone));
            // Setting the zone on the formatter too makes it read the text in that zone, unlike
            // parseDateTime, where only the calendar's zone changes.
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone(timeZone));
        }
        try {
            Date parse = simpleDateFormat.parse(str);
            if (parse != null) {
                calendar.setTime(parse);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return calendar;
    }

    public static final int getColorCompat(int i) {
        WMApplication.Companion companion = WMApplication.Companion;
        Resources resources = companion.getAppContext().getResources();
        // On API 23+, ContextCompat.getColor is used. Older levels fall back to the themeless
        // Resources.getColor.
        return Build.VERSION.SDK_INT >= 23 ? ContextCompat.getColor(companion.getAppContext(), i) : resources.getColor(i);
    }

    public static final ColorStateList getColorStateListCompat(int i) {
        ColorStateList colorStateList;
        String str;
        if (Build.VERSION.SDK_INT >= 23) {
            colorStateList = WMApplication.Companion.getAppContext().getResources().getColorStateList(i, null);
            // str only names the expression in the message of a failed null check.
            str = "app_context.resources.ge\u2026olorStateList(this, null)";
        } else {
            colorStateList = WMApplication.Companion.getAppContext().getResources().getColorStateList(i);
            str = "app_context.resources.getColorStateList(this)";
        }
        Intrinsics.checkNotNullExpressionValue(colorStateList, str);
        return colorStateList;
    }

    /**
     * Reads the string in the application context's current configuration, whatever Activity is
     * calling.
     */
    public static final String getStringFromRes(int i) {
        return WMApplication.Companion.getAppContext().getResources().getString(i);
    }

    public static final String extractTime(String dateTime) {
        SimpleDateFormat simpleDateFormat;
        Intrinsics.checkNotNullParameter(dateTime, "<this>");
        // Both checks are case-sensitive. Text must contain an uppercase 'T' and 'Z' to be read as
        // ISO, otherwise it is read as space-separated.
        if (StringsKt.contains(dateTime, "T", false) && StringsKt.contains(dateTime, "Z", false)) {
            simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        } else {
            simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        }
        try {
            Date date = simpleDateFormat.parse(dateTime);
            if (date == null) {
                date = new Date();
            }
            // Returns only the time part, for example "08:15:00", in the default zone.
            String format = new SimpleDateFormat("HH:mm:ss").format(date);
            Intrinsics.checkNotNullExpressionValue(format, "ret.format(date)");
            return format;
        } catch (ParseException e) {
            e.printStackTrace();
            // Text that fails to parse comes back unchanged, so "abc" returns "abc".
            return dateTime;
        }
    }

    public static final HashMap<String, Object> bookmarkToMap(BookmarkDto bookmarkDto) {
        Intrinsics.checkNotNullParameter(bookmarkDto, "bookmarkDto");
        // Holds twelve snake_case keys, with each value stored as its getter returns it. HashMap
        // accepts null values, so absent fields stay as null entries.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("comment", bookmarkDto.getComment());
        hashMap.put("device_id", bookmarkDto.getDeviceId());
        hashMap.put("channel_no", bookmarkDto.getChannelNo());
        hashMap.put("thumbnail_path", bookmarkDto.getThumbnailPath());
        hashMap.put("time", bookmarkDto.getTime());
        hashMap.put("event_start", bookmarkDto.getEventStart());
        hashMap.put("event_end", bookmarkDto.getEventEnd());
        hashMap.put("overlap_id", bookmarkDto.getOverlapId());
        hashMap.put("event_type", bookmarkDto.getEventType());
        hashMap.put("validity_state", bookmarkDto.getValidityState());
        hashMap.put("validity_detail", bookmarkDto.getValidityDetail());
        hashMap.put("dst", bookmarkDto.getDst());
        return hashMap;
    }

    // Builds a display label from a comma-separated list of type tokens
    public static final String formatTypeLabels(String types, int eventCode) {
        Intrinsics.checkNotNullParameter(types, "<this>");
        // Tokens are split on commas without trimming, so " white" falls through to the raw-text
        // branches. With eventCode equal to the LineCrossing code, "AtoB,BtoA" gives " / A->B / B->A".
        List tokens = StringsKt.split(types, new String[]{","}, false, 0);
        String label = "";
        // The prefix is the same text as the separator for that mode, so the label always starts
        // with one separator before the first token. An empty types string splits into a single
        // empty token and yields only the prefix: "-" outside LineCrossing.
        if (String.valueOf(eventCode).equals(LegacyEventType.LineCrossing.getCode())) {
            label = "" + " / ";
        } else {
            // With any other code, "black,white" gives "-" + lang_black_list + "-" + lang_regist.
            label = "" + '-';
        }
        int size = tokens.size();
        for (int index = 0; index < size; index++) {
            if (((String) tokens.get(index)).equals("black")) {
                if (index != 0) {
                    label = label + "-";
                }
                label = label + getStringFromRes(R.string.lang_black_list);
            } else if (((String) tokens.get(index)).equals("white")) {
                if (index != 0) {
                    label = label + "-";
                }
                label = label + getStringFromRes(R.string.lang_regist);
            } else if (((String) tokens.get(index)).equals("unknown")) {
                if (index != 0) {
                    label = label + "-";
                }
                label = label + getStringFromRes(R.string.lang_unregist);
            } else {
                String arrow = "->";
                if (((String) tokens.get(index)).equals("NVR")) {
                    if (index != 0) {
                        label = label + "-";
                    }
                    label = label + "NVR";
                } else if (((String) tokens.get(index)).equals("camera")) {
                    if (index != 0) {
                        label = label + "-";
                    }
                    label = label + "Network Camera";
                } else if (((String) tokens.get(index)).equals("AtoB")) {
                    if (index != 0) {
                        label = label + " / ";
                    }
                    label = label + "A" + arrow + "B";
                } else if (((String) tokens.get(index)).equals("BtoA")) {
                    if (index != 0) {
                        label = label + " / ";
                    }
                    label = label + "B" + arrow + "A";
                } else if (String.valueOf(eventCode).equals(LegacyEventType.LineCrossing.getCode())) {
                    if (index != 0) {
                        label = label + " / ";
                    }
                    label = label + (String) tokens.get(index);
                } else {
                    if (index != 0) {
                        label = label + "-";
                    }
                    label = label + (String) tokens.get(index);
                }
            }
        }
        return label;
    }

    public static final boolean isNumeric(String str) {
        Intrinsics.checkNotNullParameter(str, "<this>");
        try {
            // Double.parseDouble trims whitespace and accepts forms such as "1e3", "NaN" and
            // "Infinity", so all of these count as numeric, while "" and "12a" do not.
            Double.parseDouble(str);
            return true;
        } catch (NumberFormatException unused) {
            return false;
        }
    }

    public static final EventType parseEventCategory(String getEventCategory) {
        Intrinsics.checkNotNullParameter(getEventCategory, "<this>");
        EventType eventType = EventType.UNKNOWN;
        // Scans every constant without stopping early, so when several match, the last in
        // declaration order wins. With no match, the result is UNKNOWN.
        for (EventType eventType2 : EventType.values()) {
            boolean z = false;
            Iterator<String> listIterator = eventType2.getKeywords().listIterator();
            while (listIterator.hasNext()) {
                // Case-insensitive test that a keyword appears inside the input text, not the
                // other way round.
                if (StringsKt.contains(getEventCategory, listIterator.next(), true)) {
                    z = true;
                }
            }
            if (z) {
                eventType = eventType2;
            }
        }
        return eventType;
    }

    /**
     * Numeric text must equal a code exactly, else UNKNOWN. Other text gives the last constant
     * whose code contains it, ignoring case, else RULEEVENT.
     */
    public static final LegacyEventType parseEventType(String getEventType) {
        Intrinsics.checkNotNullParameter(getEventType, "<this>");
        LegacyEventType legacyEventType = LegacyEventType.UNKNOWN;
        for (LegacyEventType legacyEventType2 : LegacyEventType.values()) {
            boolean z = false;
            if (isNumeric(getEventType)) {
                // An exact string match, so "12.0" never equals a code "12" and the result is
                // UNKNOWN.
                z = Intrinsics.areEqual(legacyEventType2.getCode(), getEventType);
            } else {
                z = StringsKt.contains(legacyEventType2.getCode(), getEventType, true);
                // RULEEVENT is set at the first miss while nothing has matched, and any later
                // match overwrites it. Empty text is contained in every code, so it returns the
                // last constant.
                if (!z && legacyEventType == LegacyEventType.UNKNOWN) {
                    legacyEventType = LegacyEventType.RULEEVENT;
                }
            }
            if (z) {
                legacyEventType = legacyEventType2;
            }
        }
        return legacyEventType;
    }

    public static final int resolveThemeAttribute(int i, Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // A zero attribute is returned as 0 without touching the theme.
        if (i == 0) {
            return 0;
        }
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(i, typedValue, true);
        // Still 0 when the attribute is missing or resolves to a literal value rather than a
        // resource reference.
        return typedValue.resourceId;
    }

    public static final boolean isSameDay(Calendar calendar, Calendar calendar2) {
        Intrinsics.checkNotNullParameter(calendar, "<this>");
        if (calendar2 == null) {
            return false;
        }
        // Both instants are formatted in the default zone, so the calendars' own zones are ignored
        // when deciding the day.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return simpleDateFormat.format(calendar.getTime()).equals(simpleDateFormat.format(calendar2.getTime()));
    }

    public static final void setViewBackgroundColor(View view, int i) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        view.setBackgroundColor(i);
    }

    public static final void setViewBackgroundResource(View view, int i) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        view.setBackgroundResource(i);
    }

    public static final void disableView(View view) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        view.setEnabled(false);
        // A reduced alpha marks the view as disabled. This overwrites any alpha set elsewhere, and
        // enableView resets it to 1.0.
        view.setAlpha(0.6f);
    }

    public static final void enableView(View view) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        view.setEnabled(true);
        view.setAlpha(1.0f);
    }

    public static final void setViewEnabled(View view, boolean z) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        if (z) {
            enableView(view);
        } else {
            disableView(view);
        }
    }

    public static final void setImageDrawableIfNotNull(ImageView imageView, Drawable drawable) {
        Intrinsics.checkNotNullParameter(imageView, "<this>");
        // A null drawable leaves the current image in place instead of clearing it.
        if (drawable != null) {
            imageView.setImageDrawable(drawable);
        }
    }

    public static final void setOnSingleClickListener(View view, final View.OnClickListener onSingleClick) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        Intrinsics.checkNotNullParameter(onSingleClick, "onSingleClick");
        // Replaces any existing click listener. OnSingleClickListener decides when the wrapped
        // callback runs, and the callback receives the clicked view.
        view.setOnClickListener(new OnSingleClickListener(0, new Function1<View, Unit>() {
            @Override
            public Unit invoke(View view2) {
                handleClick(view2);
                return Unit.INSTANCE;
            }

            public final void handleClick(View it) {
                Intrinsics.checkNotNullParameter(it, "it");
                onSingleClick.onClick(it);
            }
        }));
    }

    public static final void setOnSingleClickAction(View view, final Function1<? super View, Unit> onSingleClick) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        Intrinsics.checkNotNullParameter(onSingleClick, "onSingleClick");
        // Same wiring as setOnSingleClickListener, but the callback is a Kotlin function instead
        // of a View.OnClickListener.
        view.setOnClickListener(new OnSingleClickListener(0, new Function1<View, Unit>() {
            @Override
            public Unit invoke(View view2) {
                handleClick(view2);
                return Unit.INSTANCE;
            }

            public final void handleClick(View it) {
                Intrinsics.checkNotNullParameter(it, "it");
                onSingleClick.invoke(it);
            }
        }));
    }

    public static final void setTextColorRes(TextView textView, int i) {
        Intrinsics.checkNotNullParameter(textView, "<this>");
        // i goes straight to setTextColor, so it must already be a color value, such as one from
        // getColorCompat, not a resource ID.
        textView.setTextColor(i);
    }

    public static final String formatMonthYear(Calendar calendar) {
        Intrinsics.checkNotNullParameter(calendar, "<this>");
        // Gives the abbreviated month name in the device language, followed by the four-digit
        // year.
        String format = new SimpleDateFormat("MMM yyyy", Locale.getDefault()).format(calendar.getTime());
        Intrinsics.checkNotNullExpressionValue(format, "sdf.format(this.time)");
        return format;
    }
}
