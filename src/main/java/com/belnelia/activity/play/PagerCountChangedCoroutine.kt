/*
 * Refreshes the header's one-based index text against the current pager count.
 */
package com.belnelia.activity.play

internal suspend fun pagerCountChanged(activity: PlayActivity) {
    activity.binding.vHeaderBar.setIndexText(activity.viewModel.playIndex + 1, activity.viewModel.pagerCount)
}
