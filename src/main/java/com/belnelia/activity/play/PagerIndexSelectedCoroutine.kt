/*
 * Handles a pager page selection. The header shows the new index, or a layout selector while
 * scrolling. A settled move to a different page stops all playback, resets volume and timeline
 * scale, and restarts playback there.
 */
package com.belnelia.activity.play

internal suspend fun pagerIndexSelected(activity: PlayActivity, position: Int) {
    if ( !activity.pagerScrolling ) {
        activity.binding.vHeaderBar.setIndexText(position + 1, activity.viewModel.pagerCount)
    } else {
        activity.binding.vHeaderBar.setSelectLayout(activity.viewModel.layoutMode.size)
    }

    if ( activity.viewModel.playIndex != position && !activity.pagerScrolling) {
        activity.viewModel.setVolume(1f)
        activity.binding.vTimeLine.setScale(1f)
        activity.viewModel.stopAll()
        activity.viewModel.playIndex = position
        // Example: a 2×2 layout on page 3 selects player 12.
        activity.viewModel.selectPlayer(activity.viewModel.layoutMode.size * activity.viewModel.layoutMode.size * position)
        activity.viewModel.startPlay()
        activity.viewModel.setPlaying(true, true)
    }
}
