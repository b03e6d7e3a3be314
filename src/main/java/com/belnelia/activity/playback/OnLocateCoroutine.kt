/*
 * Moves the playback screen to a located date for the selected player. It updates the calendar,
 * the time text, the timeline and the DST button, and toggles DST when the layout selector asks
 * for it. It also scrolls the timeline list to the current item. The work runs on the caller's
 * thread, and each view change is launched on Dispatchers.Main in the given scope, so those
 * changes may apply after run returns.
 */
package com.belnelia.activity.playback

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.priveria.wisenetmobile.android.R
import com.belnelia.common.log.LOG
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import player.PlayerManager
import util.DateUtil2
import java.util.Calendar
import java.util.Date

class OnLocateCoroutine(private val activity: PlaybackActivity, date: Date) {

        private val date: Date = date

        fun run(coroutineScope: CoroutineScope) {
            // The player index comes from the current page's slot at selectIndex, and the cast
            // throws ClassCastException if that entry is not an Int.
            val playerIndex = (activity.playerPageList[activity.curPage][activity.selectIndex] as Int)
            val cal = Calendar.getInstance()
            cal.time = date

            activity.updateCalendar(playerIndex, cal, false)

            coroutineScope.launch(Dispatchers.Main) {
                // 1x1 화면일 경우만 실행
                if (activity.viewMode ==  PlayerManager.MultiViewMode.VIEW_1X1) {
                    activity.playerController?.getPlayer(activity.curPage)?.setTimeText(DateUtil2.format(date))
                }
            }

            LOG.d("DST ", DateUtil2.format(date))
            if(!activity.isFullscreen) {
                if (activity.playerTimelines[activity.selectIndex] != null) {
                    activity.setTimeOnPlayer(playerIndex, cal)
                }
            }
            val setDstEnable = activity.binding.layoutSelector.isDstEnabled()
            coroutineScope.launch(Dispatchers.Main) {
                // The DST button shows only while DST is enabled in the selector and the activity
                // is busy.
                activity.binding.dstButton.visibility = if(setDstEnable && activity.isBusy) View.VISIBLE else View.GONE
            }

            // DST 처리
            if((activity.binding.layoutSelector.shouldTurnDstOn() && !activity.setIsDstOn[playerIndex]) ||
                    (activity.binding.layoutSelector.shouldTurnDstOff() && activity.setIsDstOn[playerIndex])) {

                activity.setPlayerState(playerIndex, !activity.setIsDstOn[playerIndex])

                coroutineScope.launch(Dispatchers.Main) {
                    // The label is chosen from setIsDstOn when this main-thread block runs, not
                    // when it was scheduled.
                    val dstButtonText = activity.getString(if (activity.setIsDstOn[playerIndex]) R.string.lang_before_dst_end else R.string.lang_after_dst_end)
                    activity.binding.dstButton.text = dstButtonText
                    activity.refreshPlayer(playerIndex)
                }
            }

            if (!activity.isResizing) {
                activity.timelineAdapter.apply {
                    // The item is redrawn only when setCurrentTime reports a change, using the
                    // position it had just after that call.
                    if (setCurrentTime(cal, activity.setIsDstCheck[playerIndex], activity.setIsDstOn[playerIndex])) {
                        val lastItemPosition = getCurrentPosition()

                        coroutineScope.launch(Dispatchers.Main) {
                            activity.timelineAdapter.refreshItem(lastItemPosition)
                        }
                    }

                    val lastItemPosition = getCurrentPosition()
                    // This starts at -1, the same value as RecyclerView.NO_POSITION. If the layout
                    // manager throws, scrolling is skipped.
                    var firstItemPosition = -1
                    try {
                        firstItemPosition = activity.timelineLayoutManager.findFirstVisibleItemPosition()
                    } catch (npe: NullPointerException) {
                        npe.printStackTrace()
                    }
                    if (lastItemPosition != RecyclerView.NO_POSITION && firstItemPosition != RecyclerView.NO_POSITION) {
                        // The list scrolls only when the current item is not already the first
                        // visible one. Offset 0 pins it to the top.
                        if (lastItemPosition != firstItemPosition) {
                            if (!activity.isResizing) {
                                coroutineScope.launch(Dispatchers.Main) {
                                    activity.timelineLayoutManager.scrollToPositionWithOffset(lastItemPosition, 0)
                                }
                            }
                        }
                    }
                }
            }
        }
    }
