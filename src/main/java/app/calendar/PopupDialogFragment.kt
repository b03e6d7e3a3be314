/*
 * Builds and hosts a configurable popup dialog that shows a message, a tappable list, a checklist,
 * a caller-supplied view, or a single or range calendar, all inside one inflated layout. Callers
 * configure it through Builder, which writes plain int, float and text flags into the arguments
 * Bundle and hands listener objects and dates straight to the fragment through assignListeners and
 * setters. onCreateDialog reads those flags, picks a theme, and buildContent fills the shared
 * layout for the chosen type and wires either a single bottom button or a negative/positive pair.
 * onStart, onResume and configuration changes reapply window gravity, width, height and dim, while
 * onDestroyView notifies dismissal and then clears every listener and date field.
 */
package app.calendar

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.Configuration
import android.graphics.Point
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.proxy.DeviceSession
import app.proxy.PlaybackSession
import app.ui.AppExtensionsKt
import app.ui.ViewUtils
import com.google.android.material.snackbar.Snackbar
import com.priveria.wisenetmobile.android.BR
import com.priveria.wisenetmobile.android.R
import com.belnelia.WMApplication
import com.belnelia.common.log.LOG
import com.belnelia.settings.AppPreferences
import app.databinding.LabelBaseBinding
import app.databinding.MaxHeightListBinding
import app.databinding.RadioItemBindingBase
import app.databinding.RecyclerListBinding
import java.lang.ref.WeakReference
import java.util.Calendar
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt
import ui.binding.BaseBindingAdapter
import ui.binding.BindingLinearView
import ui.binding.BindingViewHolder

/**
 * Also registers itself as the dialog's OnShowListener, so onShow below forwards the show event to
 * a ShowListener.
 */
class PopupDialogFragment : DismissOnceDialogFragment(),DialogInterface.OnShowListener {

    /**
     * Calendar adapters call this through SingleCalendarListener or RangeCalendarListener, which
     * forward to the dialog's calendarListener; the month buttons call its onClear directly.
     */
    interface CalendarListener {
        fun onClose()
        fun onDateSelected(calendar: java.util.Calendar)
        fun onDateRangeSelected(calendar: java.util.Calendar)
        fun onClear()
        fun onVisibilityChanged(visible: Boolean)
    }

    /**
     * Called once in buildContent for TYPE_CUSTOM; the returned view is added to clMainView.
     */
    interface ViewProvider { fun createView(dialog: PopupDialogFragment): View }
    /**
     * The returned list is cast by dialog type: TYPE_LIST expects ListItemObject elements and
     * TYPE_CHECKLIST expects ListCheckItemObject elements.
     */
    interface ListItemProvider { fun getItems(dialog: PopupDialogFragment): List<Any> }
    /**
     * The position passed is the adapter position captured when the row was bound.
     */
    interface ItemClickListener { fun onItemClick(dialog: PopupDialogFragment, position: Int) }
    /**
     * When no BottomButtonListener is set, a click on the bottom button dismisses the dialog.
     */
    interface BottomButtonListener { fun onClick(dialog: PopupDialogFragment) }
    interface PositiveListener { fun onPositive(dialog: PopupDialogFragment) }
    interface NegativeListener { fun onNegative(dialog: PopupDialogFragment) }
    interface DismissListener { fun onDismiss(dialog: PopupDialogFragment) }

    /**
     * Row model for TYPE_LIST, handed to ListAdapter through submitList.
     */
    data class ListItemObject(
        val key: Long,
        val name: String
    )

    /**
     * Row model for TYPE_CHECKLIST; enable drives the enabled state of the label and radio button
     * in CheckListAdapter.
     */
    data class ListCheckItemObject(
        val key: Long,
        val name: String,
        val checked : Boolean,
        val enable:Boolean
    )

    private var fullScreen: Boolean = false
    /**
     * Set in onCreateDialog to 0.7 unless ARG_DIM is VALUE_FALSE, in which case 0 so nothing
     * behind the dialog is darkened.
     */
    private var dimAmount: Float = 0.7f
    private var bottomPosition: Boolean = false
    private var topPosition: Boolean = false
    /**
     * Pixels converted from dp in onCreateDialog; used as the window's y offset when
     * bottomPosition is set.
     */
    private var topMargin: Int = 0
    /**
     * Pixels converted from dp in onCreateDialog; used as the window's y offset when topPosition
     * is set.
     */
    private var bottomMargin: Int = 0
    private var darkTheme: Boolean = true
    /**
     * Share of display height allowed for clMainView; calendar types force 0.7 and fullScreen
     * forces 1.0.
     */
    private var maxHeightRatio = 0.5f
    /**
     * Applied to clMainView in updateMaxHeight.
     */
    private var alpha = 1.0f
    private val defaultMaxHeightRatio = 0.5f
    private val landscapeMaxHeightRatio = 0.6f
    /**
     * Share of display width used for the window in landscape when topPosition is off.
     */
    private var widthRatio = 0.6f

    /**
     * Reports BACK to the cancelListener field only on key release, so one press fires once; it
     * returns true for every key code, so all keys count as handled while this handler is
     * installed.
     */
    private fun onKeyDown(di: DialogInterface, kc: Int, e: KeyEvent): Boolean {
        if (kc == KeyEvent.KEYCODE_BACK && e.action == KeyEvent.ACTION_UP) cancelListener?.onDialogCancelled(this)
        return true
    }

    private var customView: ViewProvider? = null
    private var listItems: ListItemProvider? = null
    private var itemListener: ItemClickListener? = null
    private var bottomButtonListener: BottomButtonListener? = null
    private var negativeListener: NegativeListener? = null
    private var positiveListener: PositiveListener? = null
    private var showListener: ShowListener? = null
    private var cancelListener: CancelListener? = null
    private var dismissListener: DismissListener? = null
    private var keyListener: KeyListener? = null
    private var configChangeListener: ConfigChangeListener? = null
    private var calendarListener : CalendarListener? = null
    private var startDate: DeviceSession? = null
    private var endDate: PlaybackSession? = null
    private var calendar: Calendar? = null

    /**
     * Shown once as a short Snackbar in onViewCreated when it is non-empty.
     */
    private var snackbarMessage: String? = null

    /**
     * Created in buildContent; stays null until onCreateDialog runs, so getContentView returns
     * null before that.
     */
    private var binding: MaxHeightListBinding? = null

    fun setSnackbarMessage(msg: String?) { snackbarMessage = msg }

    fun getContentView(): View? = binding?.root

    /**
     * Window attributes are pushed here and again in onResume so they are reapplied each time the
     * dialog comes back to the foreground.
     */
    override fun onStart() {
        super.onStart()
        applyWindowFlags()
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        snackbarMessage?.takeIf { it.isNotEmpty() }?.let { mesg ->
            Snackbar.make(view, mesg, Snackbar.LENGTH_SHORT).show()
        }
    }

    override fun onResume() {
        super.onResume()
        applyWindowFlags()
    }

    /**
     * All flags are read into fields before buildContent runs, because buildContent and the window
     * updates use maxHeightRatio, fullScreen and the position flags.
     */
    override fun onCreateDialog(bundle: Bundle?): Dialog {
        val args = arguments

        //customTheme
        val contextThemeWrapper: Int = args?.getInt(ARG_THEME) ?: 0
        // Each read falls back to its default when arguments are null; int flags are compared with
        // VALUE_TRUE, so a missing key read with default VALUE_FALSE means off.
        maxHeightRatio = args?.getFloat(ARG_MAX_HEIGHT, defaultMaxHeightRatio) ?: defaultMaxHeightRatio
        darkTheme = args?.getInt(ARG_BLACK_THEME, VALUE_FALSE) == VALUE_TRUE
        fullScreen = args?.getInt(ARG_FULL_SCREEN, VALUE_FALSE) == VALUE_TRUE
        // Default VALUE_TRUE keeps dimming on unless setBackgroundDim(false) stored VALUE_FALSE.
        dimAmount = if (args?.getInt(ARG_DIM, VALUE_TRUE) == VALUE_TRUE) 0.7f else 0F
        bottomPosition = args?.getInt(ARG_BOTTOM_POSITION, VALUE_FALSE) == VALUE_TRUE
        topPosition = args?.getInt(ARG_TOP_POSITION, VALUE_FALSE) == VALUE_TRUE
        alpha = args?.getFloat(ARG_BODY_ALPHA, 1.0F) ?: 1.0F
        widthRatio = args?.getFloat(ARG_WIDTH_RATIO, widthRatio) ?: widthRatio

        val mContext = WMApplication.appContext
        // Orientation comes from the application context's configuration, and picks the landscape
        // style variants below.
        val isLandscape = isLandscape(mContext.resources.configuration)

        // Theme 0 means none was given: darkTheme or the app's dark mode selects the dark style,
        // otherwise the light one, each with a landscape variant; any non-zero theme id is passed
        // through unchanged.
        val builder = when (contextThemeWrapper) {
            0 -> {
                if(darkTheme)  AlertDialog.Builder(activity, if(isLandscape) R.style.BottomOptionsDialogDarkThemeLandscope else R.style.BottomOptionsDialogDarkTheme)
                else if(AppPreferences.isDarkMode()) AlertDialog.Builder(activity, if(isLandscape) R.style.BottomOptionsDialogDarkThemeLandscope else R.style.BottomOptionsDialogDarkTheme)
                else AlertDialog.Builder(activity, if(isLandscape) R.style.BottomOptionsDialogLightThemeLandscope else R.style.BottomOptionsDialogLightTheme)
            }
            else -> AlertDialog.Builder(activity, contextThemeWrapper)
        }

        // getInt returns 0 for a missing key, so with non-null arguments this is never null and an
        // unset margin becomes dpToPx(0); only null arguments leave the field untouched.
        val topMarginDp = args?.getInt(ARG_TOP_MARGIN)
        if (topMarginDp != null) topMargin = AppExtensionsKt.dpToPx(topMarginDp)

        val bottomMarginDp = args?.getInt(ARG_BOTTOM_MARGIN)
        if (bottomMarginDp != null) bottomMargin = AppExtensionsKt.dpToPx(bottomMarginDp)

        // Must run before create(), since buildContent ends by calling builder.setView.
        buildContent(builder, args)

        val dialog = builder.create()
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // The fragment's onShow handles the show event.
        dialog.setOnShowListener(this@PopupDialogFragment)

        val outsideCancel = args?.getInt(ARG_OUTSIDECANCEL, VALUE_FALSE)
        // Touching outside cancels only when ARG_OUTSIDECANCEL is VALUE_TRUE; the default is
        // VALUE_FALSE.
        dialog.setCanceledOnTouchOutside(outsideCancel == VALUE_TRUE)

        // ✅ Nếu có cancelListener thì tự xử lý BACK → gọi onDialogCancelled()
        if (cancelListener != null) {
            // Only the field is checked here; a later setOnKeyListener call, as in
            // onActivityCreated when a KeyListener resolves from the arguments, replaces this
            // handler.
            dialog.setOnKeyListener { di, keyCode, keyEvent -> onKeyDown(di, keyCode, keyEvent) }
        }

        return dialog
    }

    override fun onActivityCreated(bundle: Bundle?) {
        super.onActivityCreated(bundle)
        // The resolved KeyListener's return value decides whether each key is consumed.
        val resolved = getListenerFromArgs(KeyListener::class.java, ARG_KEY_LISTENER)
        resolved?.let { listener ->
            dialog?.setOnKeyListener { di, kc, event ->
                listener.onKey(this, kc, event)
            }
        }
    }

    /**
     * Rebuilds window attributes, then optionally lets touches outside the dialog pass through.
     */
    private fun applyWindowFlags() {
        dialog?.let {
            val orientation = resources.configuration.orientation
            updateLayout(orientation)
            updateWindowAttributes()
        }
        val args = arguments
        // The literal key matches ARG_OUTSIDE_EVENT, which Builder.setOutsideEvent writes.
        val outsideEvent = args?.getInt("outsideevent", VALUE_FALSE)
        if (outsideEvent == VALUE_TRUE) {
            // FLAG_NOT_TOUCH_MODAL lets touches outside the dialog window reach the windows behind
            // it.
            dialog?.window?.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
            )
        }
    }

    override fun onShow(dialog: DialogInterface) {
        // A listener resolved from the arguments takes precedence over the showListener field.
        val resolved = getListenerFromArgs(ShowListener::class.java, ARG_SHOW_LISTENER) ?: showListener
        resolved?.onDialogShown(this)
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // A listener resolved from the arguments takes precedence over the cancelListener field;
        // super.onCancel runs first.
        val resolved = getListenerFromArgs(CancelListener::class.java, ARG_CANCEL_LISTENER) ?: cancelListener
        resolved?.onDialogCancelled(this)
    }

    /**
     * Notifies a listener resolved from the arguments, then refreshes window attributes and
     * recomputes the max height for the new orientation.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val resolved = getListenerFromArgs(ConfigChangeListener::class.java, ARG_CONFIG_CHANGE_LISTENER)
        resolved?.onConfigChanged(this, newConfig)
        updateLayout(newConfig.orientation)
        updateMaxHeight(isLandscape(newConfig))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // In landscape, reapplies the immersive full-screen flags to the activity's decor view
        // when the dialog's view goes away.
        if (isLandscape(WMApplication.appContext.resources.configuration)) hideSystemUi()
        // A DismissListener resolved from the arguments takes precedence over the dismissListener
        // field, which is notified otherwise before being cleared.
        val dl = getListenerFromArgs(DismissListener::class.java, ARG_DISMISS_LISTENER) ?: dismissListener
        dl?.onDismiss(this)
        // Dropping these references means that after this point the calendar helpers and button
        // handlers see null listeners and dates.
        customView = null
        listItems = null
        itemListener = null
        bottomButtonListener = null
        negativeListener = null
        positiveListener = null
        showListener = null
        cancelListener = null
        dismissListener = null
        keyListener = null
        configChangeListener = null
        calendarListener = null

        startDate = null
        endDate = null
        calendar = null
    }

    // Resolves a listener stored in the arguments as "activity", "fragment:<tag>" or "view:<id>"
    private fun <T : Any> getListenerFromArgs(type: Class<T>, key: String): T? {
        val args = arguments
        // Returns null when arguments are null, the key is absent, or the stored value is not a
        // String.
        val raw = args?.getString(key) ?: return null

        return when {
            raw == ARG_ACTIVITY -> castIfInstance(type, activity)
            // "fragment:" is nine characters long, so substring(9) yields the tag:
            // "fragment:picker" gives "picker", looked up in the fragment manager.
            raw.startsWith(ARG_FRAGMENT + ":") -> castIfInstance(type, fragmentManager?.findFragmentByTag(raw.substring(9)))
            raw.startsWith(ARG_VIEW + ":") -> {
                val activity = getActivity()
                // "view:" is five characters long, so substring(5) is the numeric view id; a
                // non-numeric suffix makes parseInt throw NumberFormatException.
                val view = activity?.findViewById<View>(Integer.parseInt(raw.substring(5)))
                castIfInstance(type, view)
            }
            else -> null
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T : Any> castIfInstance(type: Class<T>, obj: Any?): T? {
        // Yields null both for a null object and for one of the wrong type, so a mismatch leaves
        // the caller with no listener.
        return if (obj != null && type.isInstance(obj)) obj as T else null
    }

    /**
     * Inflates popup_general_view, measures the default display, shows only the parts the dialog
     * type needs, wires the buttons and finally sets the root as the builder's view.
     */
    private fun buildContent(builder: AlertDialog.Builder, bundle: Bundle?) {
        val context = requireContext()
        binding = BindingLinearView<MaxHeightListBinding>(context, R.layout.popup_general_view).binding as MaxHeightListBinding?
        val point = Point()
        val windowManager = WMApplication.appContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = windowManager.defaultDisplay
        // point.y is the display height used for max heights: with 2000 px and ratio 0.5 the list
        // is capped at 1000 px.
        display.getSize(point)
        // Without a stored type the dialog is built as TYPE_LIST.
        val type = bundle?.getInt(ARG_DIALOG_TYPE, TYPE_LIST)

        when (type) {

            TYPE_MESSAGE -> {
                binding?.apply {
                    rvList.visibility = View.GONE
                    val message = bundle?.getCharSequence("message")
                    message?.let { tvMessage.text = it }
                    val titleText = bundle?.getCharSequence("title")
                    // A non-empty title is shown; a null title hides tvTitle, and an empty one
                    // leaves its layout visibility as is.
                    titleText?.let {
                        if (it.isNotEmpty()) {
                            tvTitle.visibility = View.VISIBLE
                            tvTitle.text = it
                        }
                    } ?: run { tvTitle.visibility = View.GONE }
                }
            }

            TYPE_LIST -> {
                binding?.apply {
                    tvTitle.visibility = View.GONE
                    tvMessage.visibility = View.GONE

                    // This return leaves buildContent entirely, not just apply, so the button
                    // setup and builder.setView below are skipped when either provider is missing.
                    if (itemListener == null) return
                    if (listItems == null) return
                    // Unchecked cast: the provider must return ListItemObject elements or binding
                    // rows fails later.
                    val items = listItems?.getItems(this@PopupDialogFragment) as MutableList<ListItemObject>

                    val adapter = ListAdapter(this@PopupDialogFragment, itemListener!!)
                    rvList.adapter = adapter
                    rvList.layoutManager = LinearLayoutManager(builder.context)
                    adapter.submitList(items)

                    // Caps the list height at point.y times maxHeightRatio, for example 2000 × 0.5
                    // = 1000 px.
                    clMainView.setMaxHeight((point.y * maxHeightRatio).roundToInt())
                }
            }

            //Adapter Check Line
            TYPE_CHECKLIST -> {
                binding?.apply {
                    tvMessage.visibility = View.GONE
                    tvTitle.visibility = View.GONE

                    // Same non-local return as in TYPE_LIST: a missing provider or listener skips
                    // the rest of buildContent.
                    if (listItems == null) return
                    if (itemListener == null) return
                    val items = listItems?.getItems(this@PopupDialogFragment) as MutableList<ListCheckItemObject>

                    // Tạo divider line
                    val divider = DividerItemDecoration(
                        builder.context,
                        DividerItemDecoration.VERTICAL
                    )
                    // The divider_line drawable replaces the decoration's default divider only
                    // when it resolves.
                    ContextCompat.getDrawable(
                            builder.context,
                            R.drawable.divider_line // file drawable gạch ngang
                        )?.let { divider.setDrawable(it)
                    }
                    // The checklist gets the rounded_base background on the root view.
                    root.setBackground( AppExtensionsKt.getDrawableCompat(R.drawable.rounded_base,builder.context))
                    rvList.addItemDecoration(divider)

                    // Tạo adapter kiểu checklist
                    val adapter = CheckListAdapter(this@PopupDialogFragment, itemListener!!)
                    rvList.adapter = adapter
                    rvList.layoutManager = LinearLayoutManager(builder.context)
                    adapter.submitList(items)
                }
            }
            TYPE_CUSTOM -> {
                binding?.apply {
                    rvList.visibility = View.GONE
                    tvTitle.visibility = View.GONE
                    tvMessage.visibility = View.GONE
                    val layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    // Nothing is added when no ViewProvider was set; with fullScreen the cap
                    // becomes the full display height.
                    customView?.let { provider ->
                        val view = provider.createView(this@PopupDialogFragment)
                        if (fullScreen) maxHeightRatio = 1.0f
                        clMainView.setMaxHeight((point.y * maxHeightRatio).roundToInt())
                        clMainView.addView(view, layoutParams)
                    }
                }
            }
            // Adapter Calendar
            TYPE_CALENDAR -> {
                binding?.apply {
                    rvList.visibility = View.GONE
                    tvTitle.visibility = View.GONE
                    tvMessage.visibility = View.GONE

                    val layoutParams = ConstraintLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )

                    // Calendar dialogs ignore the configured ratio: a 2000 px display caps
                    // clMainView at 1400 px.
                    maxHeightRatio = 0.7f
                    clMainView.setMaxHeight((point.y * maxHeightRatio).roundToInt())

                    val calendarView = BindingLinearView<RecyclerListBinding>(
                        requireContext(),
                        R.layout.view_calendar
                    ).binding as RecyclerListBinding
                    // Adds 16 dp of padding above and below the calendar.
                    calendarView.root.setPadding(0, AppExtensionsKt.dpToPx(16), 0, AppExtensionsKt.dpToPx(16))

                    // Reads calendar, startDate and endDate, which Builder.build sets before the
                    // dialog is shown.
                    setupSingleCalendar(calendarView)
                    clMainView.addView(calendarView.root, layoutParams)
                }
            }

            TYPE_RANGE_CALENDAR -> {
                binding?.apply {
                    rvList.visibility = View.GONE
                    tvTitle.visibility = View.GONE
                    tvMessage.visibility = View.GONE

                    val layoutParams = ConstraintLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )

                    maxHeightRatio = 0.7f
                    clMainView.setMaxHeight((point.y * maxHeightRatio).roundToInt())

                    val calendarView = BindingLinearView<RecyclerListBinding>(
                        requireContext(),
                        R.layout.view_calendar
                    ).binding as RecyclerListBinding
                    calendarView.root.setPadding(0, AppExtensionsKt.dpToPx(16), 0, AppExtensionsKt.dpToPx(16))

                    // Same layout as TYPE_CALENDAR but with range selection, which dismisses once
                    // two dates are picked.
                    setupRangeCalendar(calendarView)
                    clMainView.addView(calendarView.root, layoutParams)
                }
            }
        }

        // With neither negative nor positive listener, the yes/no row is hidden and the single
        // bottom button shows only when "bottomButton" text was stored.
        if (negativeListener == null && positiveListener == null) {
            binding?.clBottomYesNo?.visibility = View.GONE

            val bottomText = bundle?.getCharSequence("bottomButton")
            if (bottomText != null) {
                binding?.btnClose?.text = bottomText
                // The click is attached to clBottomClose, the whole button container, not to btnClose
                // alone.
                binding?.clBottomClose?.setOnClickListener { onBottomButtonClick(this) }

            } else {
                binding?.clBottomClose?.visibility = View.GONE
            }

        } else {
            // With at least one listener the single bottom button is hidden and each side without
            // a listener is hidden; stored text replaces the layout's default label.
            binding?.clBottomClose?.visibility = View.GONE

            if (negativeListener != null) {
                val negText = bundle?.getCharSequence("negative")
                if (negText != null) binding?.btnNegative?.text = negText
                binding?.btnNegative?.setOnClickListener { onNegativeClick(this) }
            } else {
                binding?.btnNegative?.visibility = View.GONE
            }

            if (positiveListener != null) {
                val posText = bundle?.getCharSequence("positive")
                if (posText != null) binding?.btnPositive?.text = posText
                binding?.btnPositive?.setOnClickListener { onPositiveClick(this) }
            } else {
                binding?.btnPositive?.visibility = View.GONE
            }

        }

        // Passes the root, or null if binding was not created, as the dialog's content.
        builder.setView(binding?.root)
    }


    // Adapter
    class ListAdapter(
        private val dialog: PopupDialogFragment,
        private val listener: ItemClickListener
    ) : BaseBindingAdapter<ListItemObject, LabelBaseBinding>(R.layout.item_simple_list, BR.item) {
        /**
         * Only the click is wired here; the position is captured at bind time.
         */
        override fun bindItem(holder: BindingViewHolder<LabelBaseBinding>, position: Int) {
            val binding = holder.binding
            binding.root.setOnClickListener { listener.onItemClick(dialog, position) }
        }
    }

    //  Adapter Check Line
    class CheckListAdapter(
        private val dialog: PopupDialogFragment,
        private val listener: ItemClickListener
    ) : BaseBindingAdapter<ListCheckItemObject, RadioItemBindingBase>(R.layout.item_simple_checklist, BR.item_check) {
        override fun bindItem(holder: BindingViewHolder<RadioItemBindingBase>, position: Int) {
            val binding = holder.binding
            // Used only to read the enable flag for the row at this position.
            val currentItem = getItem(position)

            // Gắn sự kiện click
            binding.root.setOnClickListener {
                // The row and its radio button report the same position, so either tap gives the
                // caller one kind of event.
                listener.onItemClick(dialog, position)
            }

            // Gắn sự kiện click cho RadioButton
            binding.radioButton.setOnClickListener {
                listener.onItemClick(dialog, position)
            }

            // Enable / Disable UI không thay đổi data
            AppExtensionsKt.setViewEnabled(binding.labelText, currentItem.enable)
            AppExtensionsKt.setViewEnabled(binding.radioButton, currentItem.enable)
        }
    }

    private fun onBottomButtonClick(self: PopupDialogFragment) {
        // Without a bottomButtonListener the click falls back to dismiss().
        self.bottomButtonListener?.onClick(self) ?: self.dismiss()
    }
    /**
     * Reached only through btnNegative's listener, which buildContent sets only when
     * negativeListener is non-null.
     */
    private fun onNegativeClick(self: PopupDialogFragment) { self.negativeListener!!.onNegative(self) }
    /**
     * Reached only through btnPositive's listener, which buildContent sets only when
     * positiveListener is non-null.
     */
    private fun onPositiveClick(self: PopupDialogFragment) { self.positiveListener!!.onPositive(self) }

    /**
     * Called by Builder.build; the stored values feed the calendar adapters when buildContent
     * runs.
     */
    fun setDateRange(start: DeviceSession?, end: PlaybackSession?) {
        startDate = start
        endDate = end
    }

    fun setCalendar(cal : Calendar?){
        calendar = cal
    }


    /**
     * Wires a single-date calendar: the adapter reports picks through SingleCalendarListener, and
     * the month buttons move the adapter and call onClear.
     */
    fun setupSingleCalendar(binding : RecyclerListBinding) {
        fun onPreviousMonthClick(adapter: AlertCalendarViewAdapter, view: View) {
            adapter.moveToPreviousMonth()
            // The caller is told to clear after every month change, since the visible month no
            // longer matches the earlier pick.
            calendarListener?.onClear()
        }

        fun onNextMonthClick(adapter: AlertCalendarViewAdapter, view: View) {
            adapter.moveToNextMonth()
            calendarListener?.onClear()
        }

        // The adapter receives the preset calendar and a listener that updates tvCurrentMonth
        // before forwarding to this dialog's calendarListener.
        val adapter = AlertCalendarViewAdapter(calendar,SingleCalendarListener(binding,this))
        LOG.d("setCalendar adapter", calendar?.time)
        // Seven equal grid columns.
        binding.rvSchedule.layoutManager = GridLayoutManager(binding.root.context, 7)
        binding.rvSchedule.adapter = adapter
        // Passes the selected start and end values from setDateRange to the adapter.
        adapter.bindData(startDate, endDate)

        binding.btnNextMonth.setOnClickListener { onNextMonthClick(adapter, it) }
        binding.btnPrevMonth.setOnClickListener { onPreviousMonthClick(adapter, it) }
    }

    /**
     * Forwards each event to the dialog's calendarListener; the safe calls make every event a
     * no-op when no listener is set or after onDestroyView has cleared it.
     */
    class SingleCalendarListener(private val binding : RecyclerListBinding,private val dialog: PopupDialogFragment) : CalendarListener {
        override fun onDateSelected(calendar: java.util.Calendar) {
            // Shows the picked date as month and year in tvCurrentMonth before forwarding it.
            binding.tvCurrentMonth.text = AppExtensionsKt.formatMonthYear(calendar)
            dialog.calendarListener?.onDateSelected(calendar)
        }

        override fun onClose() {
            dialog.calendarListener?.onClose()
        }

        /**
         * Passed through unchanged; only RangeCalendarListener tracks range ends.
         */
        override fun onDateRangeSelected(calendar: java.util.Calendar) {
            dialog.calendarListener?.onDateRangeSelected(calendar)
        }

        override fun onClear() {
            dialog.calendarListener?.onClear()
        }

        override fun onVisibilityChanged(visible: Boolean) {
            dialog.calendarListener?.onVisibilityChanged(visible)
        }
    }



    /**
     * Wires a range calendar whose listener keeps the two picked ends in Ref holders created fresh
     * for each call.
     */
    fun setupRangeCalendar(binding : RecyclerListBinding) {
        fun onPreviousMonthClick(adapter: CalendarDayAdapter, view: View) {
            adapter.showPreviousMonth()
            calendarListener?.onClear()
        }

        fun onNextMonthClick(adapter: CalendarDayAdapter, view: View) {
            adapter.showNextMonth()
            calendarListener?.onClear()
        }


        // Both Ref holders start with a null element, so the first range pick becomes the start.
        val adapter = CalendarDayAdapter(RangeCalendarListener(binding,this,
            Ref.ObjectRef<Calendar>(),
            Ref.ObjectRef<Calendar>()))

        binding.rvSchedule.layoutManager = GridLayoutManager(binding.root.context, 7)
        binding.rvSchedule.adapter = adapter
        // Passes the selected start and end values from setDateRange to the adapter as its event
        // source.
        adapter.setEventSource(startDate, endDate)

        binding.btnNextMonth.setOnClickListener { onNextMonthClick(adapter, it) }
        binding.btnPrevMonth.setOnClickListener { onPreviousMonthClick(adapter, it) }
    }

    /**
     * The startRef and endRef holders are owned by this listener alone; the month buttons call the
     * caller's onClear directly and do not reset them.
     */
    class RangeCalendarListener(private val binding : RecyclerListBinding,private val dialog: PopupDialogFragment, private val startRef: Ref.ObjectRef<Calendar>,
                                private val endRef: Ref.ObjectRef<Calendar>) : CalendarListener {
        override fun onDateSelected(calendar: java.util.Calendar) {
            binding.tvCurrentMonth.text = AppExtensionsKt.formatMonthYear(calendar)
            dialog.calendarListener?.onDateSelected(calendar)
        }

        override fun onClose() {
            dialog.calendarListener?.onClose()
        }

        override fun onDateRangeSelected(calendar: java.util.Calendar) {
            // Trace: the first pick sets startRef, the second sets endRef and then triggers
            // dismiss; any later pick before dismissal overwrites only endRef.
            if (startRef.element != null) {
                endRef.element = calendar
            } else {
                startRef.element = calendar
            }
            dialog.calendarListener?.onDateRangeSelected(calendar)
            // Once both ends are set, dismiss() is called on the dialog right after the caller has been
            // told of the pick.
            if (startRef.element != null && endRef.element != null) {
                dialog.dismiss()
            }
        }

        override fun onClear() {
            dialog.calendarListener?.onClear()
        }

        override fun onVisibilityChanged(visible: Boolean) {
            dialog.calendarListener?.onVisibilityChanged(visible)
        }
    }

    /**
     * Recomputes clMainView's height cap from the display height and applies the body alpha.
     */
    fun updateMaxHeight( isLandscape : Boolean) {
        val point = Point()
        val windowManager = WMApplication.appContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = windowManager.defaultDisplay
        display?.getSize(point)

        // Setting the ratio to 1.0 persists in the field, so later portrait calls also use the
        // full height.
        if(fullScreen)  maxHeightRatio = 1.0f

        // Landscape ignores the ratio and uses 0.75: a 1080 px high display gives 810 px; portrait
        // uses point.y times maxHeightRatio.
        val maxHeight =  if (isLandscape)  ((point.y * 0.75).roundToInt()) else ((point.y * maxHeightRatio).roundToInt())
        binding?.clMainView?.setMaxHeight(maxHeight)
        binding?.clMainView?.alpha = alpha
    }

    /**
     * Delegates to updateWindowAttributes, which reads the orientation from the app configuration
     * itself.
     */
    private fun updateLayout(rotation: Int) {
        updateWindowAttributes()
    }

    // Set toàn bộ window của dialog
    fun updateWindowAttributes() {
        // bottomPosition is checked before topPosition, so when both are set the bottom placement
        // wins.
        val appContext = WMApplication.appContext
        val landscape = isLandscape(appContext.resources.configuration)
        dialog?.apply {
            window?.apply {
                val params = attributes

                //Bottom Margin
                if (bottomPosition) {
                    // With BOTTOM gravity, y is the offset from the bottom edge; it holds the
                    // margin passed to setBottomPosition.
                    params.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                    params.y = topMargin
                    updateMaxHeight(isLandscape(appContext.resources.configuration))
                }
                // Top Margin
                else if (topPosition) {
                    // With TOP gravity, y is the offset from the top edge; it holds the margin
                    // passed to setTopPosition, and this branch leaves the height cap unchanged.
                    params.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
                    params.y = bottomMargin
                }
                else {
                    params.gravity = Gravity.CENTER
                    params.y = 0
                    updateMaxHeight(isLandscape(appContext.resources.configuration))
                }

                val point = Point()
                val windowManager = appContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                val display = windowManager.defaultDisplay
                display?.getSize(point)

                // Top-positioned dialogs span the full width; otherwise landscape uses the ratio,
                // for example 2400 × 0.6 = 1440 px, and portrait the full width.
                params.width = if (topPosition) {
                    point.x
                }
                else{
                    if (landscape) ((point.x * widthRatio).roundToInt()) else point.x
                }

                // fullScreen takes the height from ViewUtils.getScreenHeight; otherwise the window
                // wraps its content.
                if(fullScreen == true)  params.height =  ViewUtils.getScreenHeight(true)
                else params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                params.dimAmount = dimAmount

                // Assigning the params back is what applies the changes to the window.
                attributes = params
                // The rounded window background is used only for bottom-positioned, zero-margin
                // dialogs without a custom view.
                if((bottomPosition) && bottomMargin == 0 && (customView == null)){
                    setBackgroundDrawable(AppExtensionsKt.getDrawableCompat(R.drawable.rounded,context))
                }
            }
        }
    }

    /**
     * Sets immersive full-screen flags on the activity's decor view; nothing happens when there is
     * no activity window.
     */
    private fun hideSystemUi() {
        LOG.d("SystemUI HIDE")
        val decorView: View
        val uiOptions: Int
        // Dark mode omits the light status bar flag and adds LAYOUT_STABLE; the light branch adds
        // LIGHT_STATUS_BAR instead.
        if(AppPreferences.isDarkMode()){
            decorView = activity?.window?.decorView ?: return
            uiOptions = (View.SYSTEM_UI_FLAG_IMMERSIVE
                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_FULLSCREEN)
        }else{
            decorView = activity?.window?.decorView ?: return
            uiOptions = (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    or View.SYSTEM_UI_FLAG_IMMERSIVE
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_FULLSCREEN)
        }
        decorView.setSystemUiVisibility(uiOptions)
    }

    interface ShowListener { fun onDialogShown(dialog: PopupDialogFragment) }
    interface CancelListener { fun onDialogCancelled(dialog: PopupDialogFragment) }
    /**
     * The Boolean returned is passed back to the dialog as the handled result for that key.
     */
    interface KeyListener { fun onKey(dialog: PopupDialogFragment, keyCode: Int, event: KeyEvent): Boolean }
    interface ConfigChangeListener { fun onConfigChanged(dialog: PopupDialogFragment, newConfig: Configuration) }

    /**
     * Collects options: plain flags go into args and travel as the fragment's arguments, while
     * listener objects, dates and the snackbar text are kept in fields and copied into the
     * fragment by build.
     */
    class Builder(ctx: Context, dialogType: Int = TYPE_LIST, theme: Int = 0) {
        private val args = Bundle()
        /**
         * Used only to resolve string resource ids in the *Res setters.
         */
        private val weakRefContext: Context = WeakReference(ctx).get()!!

        // 0 = not set, VALUE_TRUE = cancelable, VALUE_FALSE = not cancelable
        private var cancelable: Int = 0

        private var customView: ViewProvider? = null
        private var listItems: ListItemProvider? = null
        private var itemListener: ItemClickListener? = null
        private var bottomButtonListener: BottomButtonListener? = null
        private var negativeListener: NegativeListener? = null
        private var positiveListener: PositiveListener? = null
        private var showListener: ShowListener? = null
        private var cancelListener: CancelListener? = null
        private var dismissListener: DismissListener? = null
        private var keyListener: KeyListener? = null
        private var configListener: ConfigChangeListener? = null
        private var calendarListener: CalendarListener? = null

        private var startDate: DeviceSession? = null
        private var endDate: PlaybackSession? = null
        private var calendar: Calendar? = null

        private var snackbarMessage: String? = null

        /**
         * The dialog type and theme are always stored, so onCreateDialog can always read them.
         */
        init {
            args.apply {
                putInt(ARG_DIALOG_TYPE, dialogType)
                putInt(ARG_THEME, theme)
            }
        }

        fun setCalendar(calendar: Calendar): Builder {
            this.calendar = calendar
            return this
        }

        /**
         * VALUE_TRUE forces the dark styles regardless of the app's dark mode setting.
         */
        fun setBlackTheme(value: Boolean): Builder {
            args.putInt(ARG_BLACK_THEME, if (value) VALUE_TRUE else VALUE_FALSE)
            return this
        }

        /**
         * Stored aside and applied in build, so the fragment's default stays unless this is
         * called.
         */
        fun setCancelable(value: Boolean): Builder {
            cancelable = if (value) VALUE_TRUE else VALUE_FALSE
            return this
        }

        /**
         * The margin is in dp and is converted to pixels in onCreateDialog.
         */
        fun setBottomPosition(value: Boolean, topMarginDp: Int): Builder {
            args.putInt(ARG_BOTTOM_POSITION, if (value) VALUE_TRUE else VALUE_FALSE)
            args.putInt(ARG_TOP_MARGIN, topMarginDp)
            return this
        }

        fun setTopPosition(value: Boolean, bottomMarginDp: Int): Builder {
            args.putInt(ARG_TOP_POSITION, if (value) VALUE_TRUE else VALUE_FALSE)
            args.putInt(ARG_BOTTOM_MARGIN, bottomMarginDp)
            return this
        }

        fun setBackgroundDim(dim: Boolean): Builder {
            args.putInt(ARG_DIM, if (dim) VALUE_TRUE else VALUE_FALSE)
            return this
        }

        fun setMessage(message: CharSequence): Builder {
            args.putCharSequence(ARG_MESSAGE, message)
            return this
        }

        fun setMessageRes(resId: Int): Builder =
            setMessage(weakRefContext.getText(resId))

        fun setSnackbarMessage(message: String?): Builder {
            this.snackbarMessage = message
            return this
        }

        /**
         * Only TYPE_CUSTOM dialogs call the provider.
         */
        fun setCustomView(listener: ViewProvider): Builder {
            args.putInt(ARG_CUSTOM_VIEW, VALUE_TRUE)
            customView = listener
            return this
        }

        /**
         * Both are needed: buildContent stops early for list and checklist dialogs when either is
         * missing.
         */
        fun setItems(adapterItem: ListItemProvider, listener: ItemClickListener): Builder {
            listItems = adapterItem
            itemListener = listener
            return this
        }

        fun setBottomButtonResListener(resId: Int, listener: BottomButtonListener): Builder =
            setBottomButtonTextListener(weakRefContext.getText(resId), listener)

        /**
         * Stores the label text and the click handler for the single bottom button.
         */
        fun setBottomButtonTextListener(text: CharSequence, listener: BottomButtonListener): Builder {
            args.putCharSequence(ARG_BOTTOM_BUTTON_TEXT, text)
            bottomButtonListener = listener
            return this
        }

        /**
         * Without a BottomButtonListener a click on this button dismisses the dialog.
         */
        fun setBottomButtonText(text: CharSequence): Builder {
            args.putCharSequence(ARG_BOTTOM_BUTTON_TEXT, text)
            return this
        }

        fun setDefaultBottomButton(): Builder {
            // Uses the lang_ok string as the label, with dismiss as the click result.
            return setBottomButtonRes(R.string.lang_ok)
        }

        fun setBottomButtonRes(resId: Int): Builder =
            setBottomButtonText(weakRefContext.getText(resId))

        /**
         * A ratio of display height, for example 0.4 caps a 2000 px display at 800 px in portrait.
         */
        fun setMaxHeight(value: Float): Builder {
            args.putFloat(ARG_MAX_HEIGHT, value)
            return this
        }

        /**
         * Any positive or negative listener switches the dialog to the yes/no button row.
         */
        fun setPositiveButton(text: CharSequence, listener: PositiveListener): Builder {
            args.putCharSequence(ARG_POSITIVE_TEXT, text)
            positiveListener = listener
            return this
        }

        fun setPositiveButtonResId(resId: Int, listener: PositiveListener): Builder =
            setPositiveButton(weakRefContext.getText(resId), listener)

        fun setNegativeButton(text: CharSequence, listener: NegativeListener): Builder {
            args.putCharSequence(ARG_NEGATIVE_TEXT, text)
            negativeListener = listener
            return this
        }

        fun setNegativeButtonResId(resId: Int, listener: NegativeListener): Builder =
            setNegativeButton(weakRefContext.getText(resId), listener)

        /**
         * Also flags the arguments; the listener object itself lives only in the Builder field
         * passed on by build.
         */
        fun setCancelListener(listener: CancelListener): Builder {
            args.putInt(ARG_CANCEL_LISTENER, VALUE_TRUE)
            cancelListener = listener
            return this
        }

        /**
         * Held only as a field; notified from onDestroyView.
         */
        fun setDismissListener(listener: DismissListener): Builder {
            dismissListener = listener
            return this
        }

        /**
         * The start value is the session's device and the end value is the session itself; null
         * clears both.
         */
        fun setSelectedDates(dates: PlaybackSession?) : Builder {
            this.startDate = dates?.device
            this.endDate = dates
            return this
        }

        fun setCalendarListener(listener: CalendarListener): Builder {
            calendarListener = listener
            return this
        }

        fun setOutsideCancelable(value: Boolean): Builder {
            args.putInt(ARG_OUTSIDECANCEL, if (value) VALUE_TRUE else VALUE_FALSE)
            return this
        }

        /**
         * When set, touches outside the dialog reach the windows behind it.
         */
        fun setOutsideEvent(value: Boolean): Builder {
            args.putInt(ARG_OUTSIDE_EVENT, if (value) VALUE_TRUE else VALUE_FALSE)
            return this
        }

        /**
         * Full screen makes the window use the screen height and raises maxHeightRatio to 1.0.
         */
        fun setFullScreen(value: Boolean): Builder {
            args.putInt(ARG_FULL_SCREEN, if (value) VALUE_TRUE else VALUE_FALSE)
            return this
        }

        /** Share of the screen width used in landscape. */
        fun setWidthRatio(value: Float): Builder {
            args.putFloat(ARG_WIDTH_RATIO, value)
            return this
        }

        /**
         * Also flags the arguments; the listener object is passed to the fragment through
         * assignListeners.
         */
        fun setShowListener(listener: ShowListener): Builder {
            args.putInt(ARG_SHOW_LISTENER, VALUE_TRUE)
            showListener = listener
            return this
        }

        /**
         * Creates the fragment and copies listeners, arguments, dates, calendar and snackbar text
         * into it before it is shown.
         */
        fun build(): PopupDialogFragment {
            val p = PopupDialogFragment()

            // Listener objects go straight into fragment fields rather than the Bundle, so only
            // this instance receives them.
            p.assignListeners(
                customView,
                listItems,
                itemListener,
                bottomButtonListener,
                negativeListener,
                positiveListener,
                showListener,
                cancelListener,
                dismissListener,
                keyListener,
                configListener,
                calendarListener
            )

            p.arguments = args
            p.setDateRange(startDate, endDate)
            p.setCalendar(calendar)
            p.setSnackbarMessage(snackbarMessage)

            // Zero means setCancelable was never called, leaving the fragment's default cancelable
            // state.
            if (cancelable != 0) {
                p.isCancelable = cancelable == VALUE_TRUE
            }

            return p
        }

        /**
         * Builds a new fragment on each call and shows it under the given tag.
         */
        fun show(manager: FragmentManager, tag: String) {
            build().show(manager, tag)
        }

        fun showSafely(manager: FragmentManager, tag: String) {
            // Dismisses any dialog shown under this tag, then builds and shows this one.
            PopupDialogManager.dismissDialog(manager, tag)
            show(manager, tag)
        }
    }

    companion object {
        internal const val ARG_THEME = "theme"
        internal const val ARG_ACTIVITY = "activity"
        internal const val ARG_FRAGMENT = "fragment"
        internal const val ARG_VIEW = "view"
        internal const val ARG_DIALOG_TYPE = "dialog_type"
        internal const val ARG_DIM = "background_dim"
        internal const val ARG_KEY_LISTENER = "keyListener"
        internal const val ARG_CONFIG_CHANGE_LISTENER = "configChangeListener"
        internal const val ARG_MESSAGE = "message"
        internal const val ARG_BOTTOM_BUTTON_TEXT = "bottomButton"
        internal const val ARG_CUSTOM_VIEW = "customView"
        internal const val ARG_POSITIVE_TEXT = "positive"
        internal const val ARG_NEGATIVE_TEXT = "negative"
        internal const val ARG_SHOW_LISTENER = "showListener"
        internal const val ARG_CANCEL_LISTENER = "cancelListener"
        internal const val ARG_DISMISS_LISTENER = "dismissListener"
        internal const val ARG_MAX_HEIGHT = "max_height"
        internal const val ARG_OUTSIDECANCEL = "outsideCancel"
        internal const val ARG_OUTSIDE_EVENT = "outsideevent"
        internal const val ARG_BOTTOM_POSITION   = "bottom_position"
        internal const val ARG_TOP_POSITION = "top_position"
        internal const val ARG_TOP_MARGIN = "top_margin"
        internal const val ARG_BOTTOM_MARGIN = "bottom_margin"
        internal const val ARG_BLACK_THEME = "black_theme"
        internal const val ARG_BODY_ALPHA = "alpha_body"
        internal const val ARG_FULL_SCREEN = "full_screen"
        internal const val ARG_WIDTH_RATIO = "width_ratio"


        /**
         * Flags use 1 and 2 instead of booleans, leaving 0, which getInt returns for missing keys,
         * free to mean unset.
         */
        internal const val VALUE_TRUE = 1
        internal const val VALUE_FALSE = 2
        /**
         * Selects the branch buildContent takes; TYPE_LIST is the default when none is stored.
         */
        internal const val TYPE_MESSAGE = 1
        internal const val TYPE_LIST = 2
        internal const val TYPE_CUSTOM = 3
        internal const val TYPE_CHECKLIST = 4
        internal const val TYPE_CALENDAR = 5
        internal const val TYPE_RANGE_CALENDAR = 6


        /**
         * Each factory returns a Builder preset to one dialog type with theme 0.
         */
        fun createMessage(context: Context): Builder = Builder(context, TYPE_MESSAGE)
        fun createList(context: Context): Builder = Builder(context, TYPE_LIST)
        fun createCustom(context: Context): Builder = Builder(context, TYPE_CUSTOM)
        fun createCheckList(context: Context): Builder = Builder(context, TYPE_CHECKLIST)
        fun createCalendar(context: Context): Builder = Builder(context, TYPE_CALENDAR)
    }

    /**
     * Copies every listener and provider from Builder.build into the fragment's fields, replacing
     * any earlier values.
     */
    private fun assignListeners(
        viewProvider: ViewProvider?,
        itemProvider: ListItemProvider?,
        itemClickListener: ItemClickListener?,
        bottomListener: BottomButtonListener?,
        negative: NegativeListener?,
        positive: PositiveListener?,
        show: ShowListener?,
        cancel: CancelListener?,
        dismiss: DismissListener?,
        key: KeyListener?,
        configChange: ConfigChangeListener?,
        calendarCallback: CalendarListener?
    ) {
        this.customView = viewProvider
        this.listItems = itemProvider
        this.itemListener = itemClickListener
        this.bottomButtonListener = bottomListener
        this.negativeListener = negative
        this.positiveListener = positive
        this.showListener = show
        this.cancelListener = cancel
        this.dismissListener = dismiss
        this.keyListener = key
        this.configChangeListener = configChange
        this.calendarListener = calendarCallback
    }
}
