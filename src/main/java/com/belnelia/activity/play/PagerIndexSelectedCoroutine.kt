package com.belnelia.activity.play

internal suspend fun pagerIndexSelected(activity: PlayActivity, position: Int) {
    // While the pager is scrolling, only the grid is redrawn. The page switch waits until
    // scrolling stops.
    if ( !activity.isPagerScrolling ) {
        activity.binding.pageIndicator.setPage(position + 1, activity.viewModel.playerCount)
    } else {
        activity.binding.pageIndicator.setGrid(activity.viewModel.layoutMode.columnCount, false)
    }

    if ( activity.viewModel.playIndex != position && !activity.isPagerScrolling) {
        activity.viewModel.setVolume(1f)
        activity.binding.zoomLayout.setScale(1f)
        // Current players are stopped before the index changes and playback restarts on the new
        // page.
        activity.viewModel.stopAllPlayers()
        activity.viewModel.setPageIndex(position)
        // Focus moves to the first cell of the page. With 2 columns, position 2 focuses cell 2*2*2
        // = 8.
        activity.viewModel.changeFocus(activity.viewModel.layoutMode.columnCount * activity.viewModel.layoutMode.columnCount * position)
        activity.viewModel.startPlay()
        activity.viewModel.updateControlState(true, true)
    }
}
