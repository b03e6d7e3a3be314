package com.belnelia.activity.common.player

/** Receives the decoded ARGB frames of a player (for the fisheye dewarping view). */
interface FrameDataListener {
    fun onSetFrameData(frameData: IntArray?, width: Int, height: Int)
}
