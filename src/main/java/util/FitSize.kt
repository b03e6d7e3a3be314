package util

/**
 * The largest [width, height] with the frame's aspect ratio that fits in the box: for example a
 * 1920x1080 frame in a 1080x1920 box gives 1080x607.
 */
fun getFitSize(frameWidth: Int, frameHeight: Int, boxWidth: Int, boxHeight: Int): Array<Int> {
    if (boxWidth.toLong() * frameHeight <= boxHeight.toLong() * frameWidth) {
        return arrayOf(boxWidth, (boxWidth.toLong() * frameHeight / frameWidth).toInt())
    }
    return arrayOf((boxHeight.toLong() * frameWidth / frameHeight).toInt(), boxHeight)
}
