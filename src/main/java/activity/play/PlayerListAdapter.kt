/*
 * Backs a RecyclerView of video player tiles laid out as a square grid of ViewGrid.size by
 * ViewGrid.size slots. The list holds player models plus placeholder models with no player, padded
 * so its length is a multiple of the slots per page. Layout changes, orientation changes and
 * header toggles re-derive the lock, auto-play and pause flags through applyItemLayout, then
 * rebind, and bindItemLayout sizes each renderer from matchWidth and matchHeight. Touch gestures
 * become listener callbacks: taps, double taps and, in single-tile PTZ mode, pan and zoom steps.
 * Gesture state is kept in adapter fields shared by every bound tile. setMatchSize must run before
 * binding, or every computed size is zero.
 */
package activity.play

import app.ui.AppExtensionsKt
import android.content.res.Configuration
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.databinding.PlayListItemBinding
import app.player.model.PlayerDataModel
import app.ui.events.EventListener
import com.priveria.wisenetmobile.android.R
import com.belnelia.common.log.LOG
import com.belnelia.settings.AppPreferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class PlayerListAdapter(
    val listener: EventListener,
) : RecyclerView.Adapter<PlayerListAdapter.ItemHolder>() {

    /**
     * With stable ids, RecyclerView identifies items by getItemId, which returns each model's
     * sessionId, rather than by position alone.
     */
    init {
        setHasStableIds(true)
    }

    /**
     * The available drawing area, set only through setMatchSize. Both stay 0 until then, so every
     * width and height derived from them is also 0.
     */
    private var matchWidth: Int = 0
    private var matchHeight: Int = 0

    /**
     * These fields belong to the adapter, not to a holder, so the touch listeners of every bound
     * tile read and write the same gesture state.
     */
    private var scale = 0.0f
    private var scaling = false
    private var skipTouch = false
    private var dragging = false
    private var pivotX: Int = 0
    private var pivotY: Int = 0
    private var touchStartX: Float = 0.0f
    private var touchStartY: Float = 0.0f
    private var panX = 0
    private var panY = 0
    /**
     * Limits the pan step sent to onPtzMove to the range -6..6, and also sets how finely a drag is
     * divided into steps.
     */
    private val maxZoom = 6
    /**
     * Set by onScale to 4, -4 or 0 and sent as the zoom argument of onPtzMove while a pinch
     * continues.
     */
    private var zoomStep = 4

    /**
     * Written only by the single-tile branch of bindItemLayout, so in grid modes they keep the
     * last single-tile size.
     */
    var itemWidth = 0
        private set
    var itemHeight = 0
        private set

    /**
     * Placeholder entries are PlayerDataModel(null, null). They fill the last page and are skipped
     * by bindItemLayout's renderer handling.
     */
    private val datas = ArrayList<PlayerDataModel>()
    private var layoutMode = ViewGrid.VIEW_2X2
    private var ratioEnabled = AppPreferences.isRatioEnabled()
    private var orientation = Configuration.ORIENTATION_PORTRAIT
    private var headerShown = true
    private var zoomMode = LensMode.NORMAL

    /**
     * Walks the list with a 1-based counter and locks only the last slot of each page in portrait.
     * With 2x2 (4 slots) and 10 entries, entries 4 and 8 are locked and the rest unlocked.
     * Auto-play is on only for grids smaller than 3x3 in portrait, and every entry is paused in
     * 1x1.
     */
    private fun applyItemLayout(mode: ViewGrid) {
        // check lockable state
        var i = 0
        val availableCount = mode.size * mode.size
        for (data in datas) {
            i += 1
            data.isLocked = false
            if (i % availableCount == 0 && orientation == Configuration.ORIENTATION_PORTRAIT) {
                data.isLocked = true
            }
            data.isAutoPlay =
                mode.size < ViewGrid.VIEW_3X3.size && orientation == Configuration.ORIENTATION_PORTRAIT
            data.isPaused = mode.size == ViewGrid.VIEW_1X1.size
        }
    }

    /**
     * Moves the player's renderer into the container for the current mode, then sizes the player
     * and control overlays from the match area, the ratio setting, the orientation and the video
     * size. An entry with no player only clears its containers.
     */
    private fun bindItemLayout(holder: ItemHolder, position: Int) {
        val player = datas[position].player
        if (player != null) {
            val binding = holder.binding
            if (layoutMode == ViewGrid.VIEW_1X1) {
                binding.clDZoomPlayerPage.visibility = View.VISIBLE
                binding.vRoot.visibility = View.GONE

                // A View may have only one parent, and addView throws if it still has one. The
                // renderer is therefore detached from any earlier container, possibly another
                // holder's, before it is added here.
                if (binding.clSingleMaxWindow.indexOfChild(player.renderer) == -1) {
                    binding.clSingleMaxWindow.removeAllViews()
                    if (player.renderer.parent != null) {
                        (player.renderer.parent as ViewGroup).removeView(player.renderer)
                    }
                    binding.clSingleMaxWindow.addView(player.renderer)
                }

                // Each layout bind in single-tile mode starts from an unzoomed view.
                binding.clDZoomPlayerPage.resetZoom()

                val playerParam =
                    binding.clSingleMaxWindow.layoutParams as ConstraintLayout.LayoutParams
                val controlParam =
                    binding.clPlayerControl.layoutParams as ConstraintLayout.LayoutParams
                // set width and height for match ratio
                if (ratioEnabled && datas[position].videoWidth != 0) {
                    if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                        if (datas[position].videoWidth != 0) {
                            if (0.5625f < datas[position].videoHeight.toFloat() / datas[position].videoWidth) {
                                playerParam.height = matchWidth / layoutMode.size * 9 / 16
                                playerParam.width =
                                    playerParam.height * datas[position].videoWidth / datas[position].videoHeight
                            } else {
                                playerParam.width = matchWidth / layoutMode.size
                                playerParam.height =
                                    playerParam.width * datas[position].videoHeight / datas[position].videoWidth
                            }
                        } else {
                            playerParam.width = matchWidth / layoutMode.size
                            playerParam.height = playerParam.width * 9 / 16
                        }
                        controlParam.width = matchWidth / layoutMode.size
                        controlParam.height = controlParam.width * 9 / 16
                    } else {
                        if (datas[position].videoWidth != 0) {
                            // Landscape fits the video to whichever screen side binds first. At
                            // 2400x1080 with a 1920x1080 video, 2.22 > 1.78, so height = 1080 and
                            // width = 1080 * 1920 / 1080 = 1920. The control overlay then takes
                            // the same size.
                            if (matchWidth.toFloat() / matchHeight > datas[position].videoWidth.toFloat() / datas[position].videoHeight) {
                                playerParam.height = matchHeight
                                playerParam.width =
                                    (playerParam.height.toFloat() * datas[position].videoWidth / datas[position].videoHeight).toInt()
                            } else {
                                playerParam.width = matchWidth
                                playerParam.height =
                                    (playerParam.width.toFloat() * datas[position].videoHeight / datas[position].videoWidth).toInt()
                            }
                        } else {
                            playerParam.width = matchWidth
                            playerParam.height = matchHeight
                        }
                        controlParam.width = playerParam.width
                        controlParam.height = playerParam.height
                    }
                } else {
                    if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                        playerParam.width = matchWidth / layoutMode.size
                        playerParam.height = playerParam.width * 9 / 16
                    } else {
                        playerParam.width = matchWidth / layoutMode.size
                        playerParam.height = matchHeight / layoutMode.size
                    }
                    controlParam.width = playerParam.width
                    controlParam.height = playerParam.height
                }

                // In portrait with the header hidden, both the player and the control overlay are
                // pushed down by the header-height dimension. In landscape, or with the header
                // shown, they sit at the top.
                if (headerShown || orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    playerParam.topMargin = 0
                } else {
                    playerParam.topMargin = AppExtensionsKt.dimenResToPx(R.dimen.header_height)
                }
                controlParam.topMargin = playerParam.topMargin

                binding.clPlayerControl.layoutParams = controlParam
                binding.clSingleMaxWindow.layoutParams = playerParam
                // Publishes the computed player size to callers through the read-only properties.
                itemWidth = playerParam.width
                itemHeight = playerParam.height

                // In PTZ mode the zoom container's own zoom is switched off, so pinch gestures go
                // only to the PTZ touch handling below.
                binding.clDZoomPlayerPage.zoomEnabled = zoomMode != LensMode.PTZ
            } else {
                binding.vRoot.visibility = View.VISIBLE
                binding.clDZoomPlayerPage.visibility = View.GONE

                if (binding.vRoot.indexOfChild(player.renderer) == -1) {
                    binding.vRoot.removeAllViews()
                    if (player.renderer.parent != null) {
                        (player.renderer.parent as ViewGroup).removeView(player.renderer)
                    }
                    binding.vRoot.addView(player.renderer)
                }

                // reset width and height for match ratio
                val playerParam = binding.vRoot.layoutParams
                val controlParam =
                    binding.clPlayerControl.layoutParams as ConstraintLayout.LayoutParams
                controlParam.topMargin = 0
                if (ratioEnabled && datas[position].videoWidth != 0) {
                    if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                        if (0.5625f < datas[position].videoHeight.toFloat() / datas[position].videoWidth) {
                            playerParam.height = matchWidth / layoutMode.size * 9 / 16
                            playerParam.width =
                                playerParam.height * datas[position].videoWidth / datas[position].videoHeight
                        } else {
                            playerParam.width = matchWidth / layoutMode.size
                            playerParam.height =
                                playerParam.width * datas[position].videoHeight / datas[position].videoWidth
                        }
                        controlParam.width = matchWidth / layoutMode.size
                        controlParam.height = controlParam.width * 9 / 16
                    } else {
                        // Compares the screen aspect with the video aspect to pick the binding
                        // side. At 2400x1080 in 2x2 with a 1920x1080 video, 0.5625 > 0.45, so
                        // height = 2400 / 2 * 1080 / 2400 = 540 and width = 540 * 1920 / 1080 =
                        // 960.
                        if (matchHeight.toFloat() / matchWidth < datas[position].videoHeight.toFloat() / datas[position].videoWidth) {
                            playerParam.height = matchWidth / layoutMode.size * matchHeight / matchWidth
                            playerParam.width =
                                playerParam.height * datas[position].videoWidth / datas[position].videoHeight
                        } else {
                            playerParam.width = matchWidth / layoutMode.size
                            playerParam.height =
                                playerParam.width * datas[position].videoHeight / datas[position].videoWidth
                        }
                        controlParam.width = matchWidth / layoutMode.size
                        controlParam.height = matchHeight / layoutMode.size
                    }
                } else {
                    // Without ratio matching, portrait tiles are a 16:9 slice of one column, and
                    // landscape tiles split the area evenly, e.g. 2400x1080 in 2x2 gives 1200x540.
                    if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                        playerParam.width = matchWidth / layoutMode.size
                        playerParam.height = playerParam.width * 9 / 16
                    } else {
                        playerParam.width = matchWidth / layoutMode.size
                        playerParam.height = matchHeight / layoutMode.size
                    }
                    controlParam.width = playerParam.width
                    controlParam.height = playerParam.height
                }

                binding.vRoot.layoutParams = playerParam
                binding.clPlayerControl.layoutParams = controlParam
            }
        } else {
            // A recycled holder may still hold another entry's renderer, so placeholder slots
            // empty both containers and hide the zoom page.
            holder.binding.clDZoomPlayerPage.visibility = View.GONE
            holder.binding.clSingleMaxWindow.removeAllViews()
            holder.binding.vRoot.removeAllViews()
        }
    }

    /**
     * Only live entries react. The tap position inside the single-tile window picks a quadrant,
     * which is stored as trackIndex, reported to the listener and redrawn through a partial PTZ
     * bind.
     */
    private fun handleItemTouch(holder: ItemHolder, position: Int, event: MotionEvent?) {
        if (event == null) {
            return
        }
        if (datas[position].isLive) {
            val width = holder.binding.clSingleMaxWindow.width.toFloat()
            val height = holder.binding.clSingleMaxWindow.height.toFloat()
            // pick the quadrant that was tapped
            if (0 <= event.x && event.x <= (width / 2)) {
                if (0 <= event.y && event.y <= (height / 2)) {
                    datas[position].trackIndex = 1
                } else {
                    datas[position].trackIndex = 3
                }
            } else {
                if (0 <= event.y && event.y <= (height / 2)) {
                    datas[position].trackIndex = 2
                } else {
                    datas[position].trackIndex = 4
                }
            }
            listener.onPageItemSelected(datas[position].trackIndex)
            notifyItemChanged(position, DisplayMode.PTZ)
        }
    }

    /**
     * Switches the grid size: it updates seekability for the given position, refreshes the
     * auto-play and pause flags, then grows or shrinks the trailing placeholders so the count of
     * placeholders matches the padding the new grid needs.
     */
    fun updateLayoutMode(mode: ViewGrid, position: Int) {
        if (mode == ViewGrid.VIEW_1X1) {
            datas[position].isSeekable = false
            notifyItemChanged(position)
        } else {
            datas[position].isSeekable = true
        }
        for (data in datas) {
            data.isAutoPlay =
                mode.size < ViewGrid.VIEW_3X3.size && orientation == Configuration.ORIENTATION_PORTRAIT
            data.isPaused = mode.size == ViewGrid.VIEW_1X1.size
        }
        // The needed padding depends only on how many entries have a player. With 5 players and
        // 2x2, 5 % 4 = 1, so 3 placeholders are needed. An exact multiple needs none.
        val difference = mutableListOf<PlayerDataModel>()
        val emptyItems = datas.filter { it.player == null }
        val availableCount = mode.size * mode.size
        if ((datas.filter { it.player != null }.size % availableCount) != 0) {
            for (i in 0 until availableCount - datas.filter { it.player != null }.size % availableCount) {
                difference.add(PlayerDataModel(null, null))
            }
        }
        // Continuing the example, moving from 3x3 (4 placeholders) to 2x2 (3 needed) gives diff =
        // 1, so one entry is dropped from the end of the list. Needing more appends new
        // placeholders.
        val diff = abs(emptyItems.size - difference.size)
        val start = datas.size
        if (difference.size <= emptyItems.size) {
            for (i in 0 until diff) {
                datas.removeAt(start - 1 - i)
            }
        } else {
            for (i in 0 until diff) {
                datas.add(PlayerDataModel(null, null))
            }
        }

        // applyItemLayout uses the new mode passed in, so the flags are already right when the
        // rebind runs.
        applyItemLayout(mode)
        notifyDataSetChanged()

        layoutMode = mode
    }

    /**
     * Only a real orientation change does any work. Landscape unlocks every entry before the flags
     * are recomputed and all tiles are rebound.
     */
    fun onConfigChanged(config: Configuration) {
        if (orientation != config.orientation) {
            orientation = config.orientation
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                for (data in datas) {
                    data.isLocked = false
                }
            }
            applyItemLayout(layoutMode)
            notifyDataSetChanged()
        }
    }

    /**
     * Sends no notification. The touch listeners read zoomMode when each event arrives, and
     * zoomEnabled picks it up at the next layout bind.
     */
    fun setPtzMode(enabled: Boolean) {
        zoomMode = if (enabled) LensMode.PTZ else LensMode.NORMAL
    }

    /**
     * Showing the header restores the lock and auto-play flags from the layout. Hiding it turns
     * both off for every entry. In either case each tile gets a partial LAUOUT rebind, which
     * recomputes the top margins.
     */
    fun setHeaderShown(shown: Boolean) {
        if (headerShown != shown) {
            headerShown = shown
            if (headerShown) {
                applyItemLayout(layoutMode)
            } else {
                for (data in datas) {
                    data.isAutoPlay = false
                    data.isLocked = false
                }
            }
            for (i in 0 until datas.size) {
                notifyItemChanged(i, DisplayMode.LAUOUT)
            }
        }
    }

    /**
     * Appends to the existing list rather than replacing it. Each input element goes through
     * clone(), and the list is padded with placeholders. On Dispatchers.Main.immediate, a call
     * made from the main thread runs right away.
     */
    fun insertItem(l: List<PlayerDataModel>, mode: ViewGrid) {
        CoroutineScope(Dispatchers.Main.immediate).launch {
            layoutMode = mode
            val items = ArrayList<PlayerDataModel>()
            for (item in l) {
                items.add(item.clone())
            }
            // pad with empty slots so the last page is full
            val availableCount = layoutMode.size * layoutMode.size
            val emptyCount =
                if (items.size % availableCount != 0) availableCount - items.size % availableCount else 0
            for (i in 0 until emptyCount) {
                items.add(PlayerDataModel(null, null))
            }
            datas.addAll(items)
            applyItemLayout(layoutMode)
            // The notification is posted as a child coroutine on the same immediate main
            // dispatcher, after the list and flags are updated.
            launch(Dispatchers.Main.immediate) {
                notifyDataSetChanged()
            }
        }
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    override fun getItemId(position: Int): Long {
        return datas[position].sessionId
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        val binding = PlayListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ItemHolder(binding)
    }

    /**
     * Full bind: it sets the data-binding model, sizes the tile, then installs new gesture
     * detectors and touch listeners for the current layout mode. Any partial bind with a payload
     * skips all of this.
     */
    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        holder.binding.viewModel = datas[position]
        bindItemLayout(holder, position)
        // Consumes every event on the zoom page and reports only the finger lift as a single tap.
        holder.binding.clDZoomPlayerPage.setOnTouchListener { view, event ->
            LOG.d("CLICK SINGLE 3")
            when (event.action) {
                MotionEvent.ACTION_UP -> {
                    listener.onSingleTap()
                }
            }
            true
        }
        // A new detector is created on each bind, but the state it writes is the adapter's shared
        // fields.
        val scaleDetector =
            ScaleGestureDetector(holder.binding.root.context, object : ScaleGestureDetector.OnScaleGestureListener {
                override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
                    scaling = true
                    scale = 1.0f
                    dragging = false
                    return true
                }

                override fun onScaleEnd(detector: ScaleGestureDetector) {
                    scale = 1.0f
                }

                override fun onScale(detector: ScaleGestureDetector): Boolean {
                    scale *= detector.scaleFactor
                    // The scale restarts at 1.0 for each pinch and accumulates. Factors of 1.2
                    // then 1.3 give 1.56 > 1.5, so the step becomes 4. Below 0.8 the step is -4.
                    // Anything in between stops zooming.
                    zoomStep = if (scale > 1.5) {
                        4
                    } else if (scale < 0.8) {
                        -4
                    } else {
                        0
                    }
                    return true
                }
            })

        val gestureDetector =
            GestureDetector(holder.binding.root.context, object : GestureDetector.SimpleOnGestureListener() {
                override fun onDoubleTap(event: MotionEvent): Boolean {
                    LOG.d("CLICK DOUBLE 2")
                    if (zoomMode == LensMode.NORMAL) {
                        // In normal mode the double tap goes to the listener with the holder's
                        // current adapter position. In PTZ mode only non-live entries request an
                        // area zoom at the tap point.
                        listener.onItemDoubleTap(holder.adapterPosition)
                    } else {
                        if (!datas[holder.adapterPosition].isLive) {
                            listener.onAreaZoom(event.x, event.y)
                        }
                    }
                    return false
                }

                override fun onSingleTapUp(event: MotionEvent): Boolean {
                    LOG.d("CLICK SINGLE 2", zoomMode)
                    if (zoomMode == LensMode.NORMAL) {
                        // In PTZ mode a single tap on a live entry selects a quadrant through
                        // handleItemTouch instead of reporting a click.
                        listener.onPlayerItemClick(holder.adapterPosition)
                    } else {
                        if (datas[holder.adapterPosition].isLive) {
                            handleItemTouch(holder, holder.adapterPosition, event)
                        }
                    }
                    return false
                }

                override fun onScroll(
                    e1: MotionEvent,
                    e2: MotionEvent,
                    distanceX: Float,
                    distanceY: Float,
                ): Boolean {
                    LOG.d("CLICK SCROLL 2")
                    // A scroll counts as a drag only when no pinch is active, so a two-finger
                    // pinch never also pans.
                    dragging = !scaling
                    return false
                }
            })

        // In single-tile mode the player window feeds both detectors, then runs its own PTZ
        // tracking. It returns true so it keeps receiving the rest of each gesture.
        if (layoutMode == ViewGrid.VIEW_1X1) {
            holder.binding.clSingleMaxWindow.setOnTouchListener { _, event ->
                LOG.d("onTouch clDZoomPlayerPage", event.action, event.actionMasked)
                scaleDetector.onTouchEvent(event)
                gestureDetector.onTouchEvent(event)
                if (zoomMode == LensMode.PTZ) {
                    when (event.actionMasked) {
                        MotionEvent.ACTION_DOWN -> {
                            if (skipTouch) {
                                skipTouch = false
                            } else {
                                // The anchor for the drag is the finger-down point. The window's
                                // half size is the reference that drag distances are divided by.
                                pivotX = holder.binding.clSingleMaxWindow.width / 2
                                pivotY = holder.binding.clSingleMaxWindow.height / 2
                                touchStartX = event.x
                                touchStartY = event.y
                            }
                        }
                        MotionEvent.ACTION_MOVE -> {
                            if (dragging && event.pointerCount == 1) {
                                // Dragging left or down gives a positive step on the matching
                                // axis.
                                val stepX = (touchStartX - event.x)
                                val stepY = (event.y - touchStartY)
                                // Width 1080 gives pivotX 540 and a divisor of 540 / 6 = 90 px per
                                // step. A 200 px leftward drag gives dx = 2, and steps are clamped
                                // to -6..6.
                                if (abs(stepX) > 0.0f || abs(stepY) > 0.0f) {
                                    // map the drag distance to a pan step in [-maxZoom, maxZoom]
                                    val dx = (stepX / (pivotX / maxZoom)).toInt()
                                    val dy = (stepY / (pivotY / maxZoom)).toInt()
                                    val panX = max(-maxZoom, min(maxZoom, dx))
                                    val panY = max(-maxZoom, min(maxZoom, dy))
                                    // Only a change of pan step is sent, so small moves within one
                                    // step make no repeated PTZ commands.
                                    if (this.panX != panX || this.panY != panY) {
                                        this.panX = panX
                                        this.panY = panY
                                        listener.onPtzMove(this.panX, this.panY, 0)
                                    }
                                }
                            } else if (scaling && zoomStep != 0) {
                                // While pinching, every move event resends the current non-zero
                                // zoom step.
                                listener.onPtzMove(0, 0, zoomStep)
                            }
                        }
                        // Lifting the finger after a drag or pinch clears the shared state and
                        // sends one stop command. A plain tap sends none.
                        MotionEvent.ACTION_UP -> {
                            if (dragging || scaling) {
                                scaling = false
                                dragging = false
                                panX = 0
                                panY = 0
                                listener.onPtzStop()
                            }
                        }
                    }
                }
                true
            }

            // Grid-mode touch handling is removed so a recycled holder does not keep it.
            holder.binding.clPlayerControl.setOnTouchListener(null)
        } else {
            // In grid modes only taps and double taps matter, so events go only to the gesture
            // detector, and the window listener is removed.
            holder.binding.clPlayerControl.setOnTouchListener { view, event ->
                LOG.d("onTouch clPlayerControl", event.action, event.actionMasked)
                gestureDetector.onTouchEvent(event)
                true
            }

            holder.binding.clSingleMaxWindow.setOnTouchListener(null)
        }

        holder.binding.btnLock.setOnClickListener {
            listener.onFullScreenClick()
        }

        holder.binding.btnStatus.setOnClickListener {
            listener.itemClickPlayPause(datas[position])
        }
        holder.binding.executePendingBindings()

    }

    /**
     * Only the first payload is inspected. RATIO, LAUOUT and PTZ re-run the sizing logic, and any
     * payload refreshes the bound model without rebuilding the listeners.
     */
    override fun onBindViewHolder(holder: ItemHolder, position: Int, payloads: List<Any>) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            // partial handling
            when (payloads.first()) {
                DisplayMode.RATIO, DisplayMode.LAUOUT, DisplayMode.PTZ -> {
                    bindItemLayout(holder, position)
                }
            }
            holder.binding.viewModel = datas[position]
        }
    }

    /**
     * Each tile gets a partial RATIO rebind so sizes are recomputed with the new setting. An
     * unchanged value sends nothing.
     */
    fun setRatioEnabled(enabled: Boolean) {
        if (ratioEnabled != enabled) {
            ratioEnabled = enabled
            for (i in datas.indices) {
                notifyItemChanged(i, DisplayMode.RATIO)
            }
        }
    }

    /**
     * Sends no notification. The new size is used the next time tiles are bound.
     */
    fun setMatchSize(width: Int, height: Int) {
        LOG.d("setMatchSize", width, height)
        this.matchWidth = width
        this.matchHeight = height
    }

    /**
     * Each remove-then-insert at the same index replaces that slot, so the two entries trade
     * places without shifting the rest.
     */
    fun swapItems(focusIndex: Int, swapIndex: Int) {
        val player1 = datas[focusIndex]
        val player2 = datas[swapIndex]

        datas.removeAt(focusIndex)
        datas.add(focusIndex, player2)

        datas.removeAt(swapIndex)
        datas.add(swapIndex, player1)

        // Each player's channel id is renumbered to its new list position.
        datas[focusIndex].player?.setChannelId(focusIndex)
        datas[swapIndex].player?.setChannelId(swapIndex)

        // The lock flag depends on position, so it is recomputed after the swap.
        applyItemLayout(layoutMode)

        notifyItemChanged(focusIndex)
        notifyItemChanged(swapIndex)
    }

    /**
     * The layoutMode parameter shadows the field. Seekability follows the argument, and the
     * adapter's stored mode is left unchanged.
     */
    fun replaceItem(data: PlayerDataModel, position: Int, layoutMode: ViewGrid) {
        datas.removeAt(position)
        datas.add(position, data)
        datas[position].player?.setChannelId(position)
        datas[position].isSeekable = layoutMode != ViewGrid.VIEW_1X1
        notifyItemChanged(position)
    }

    /**
     * Finds entries equal to data by ==, which relies on PlayerDataModel's equals. It copies data
     * into each match and posts a partial rebind with the given mode as payload.
     */
    fun updateItem(data: PlayerDataModel, updateType: DisplayMode) {
        CoroutineScope(Dispatchers.Main.immediate).launch {
            for ((index, item) in datas.withIndex()) {
                if (item == data) {
                    item.copyFrom(data)
                    launch(Dispatchers.Main.immediate) {
                        notifyItemChanged(index, updateType)
                    }
                }
            }
        }
    }

    /**
     * Holds the inflated item binding, and its root view serves as the RecyclerView item view.
     */
    data class ItemHolder(val binding: PlayListItemBinding) : RecyclerView.ViewHolder(binding.root)
}
