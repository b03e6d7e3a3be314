/*
 * Writes two clips and a text file, each with a set modified time, into the app's folder under the
 * public Movies directory. The first test checks that the file list groups the clips by day with
 * the newest day first and leaves out the text file. It then checks that a tap on a clip starts
 * FilePlayActivity with that clip's path. The second test opens the player with a path directly
 * and hands its VideoView a prepared MediaPlayer by hand. It then checks that playback starts and
 * that the seek bar spans the clip.
 */
package com.belnelia.activity.export

import android.content.Intent
import android.media.MediaPlayer
import android.os.Environment
import android.os.Looper
import app.databinding.ThumbnailItemBinding
import app.model.ExportListItem
import com.belnelia.activity.main.MainScreenTest.Companion.idleUntil
import config.AppConfig
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import ui.binding.BindingViewHolder

/** Exported clips: the list of saved files, and the player a tap opens. */
@RunWith(RobolectricTestRunner::class)
class ExportFilesTest {
    @After
    fun stopDi() = stopKoin()

    @Test
    fun listsSavedClipsNewestFirstByDateAndOpensOne() {
        val folder = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), AppConfig.FOLDER_NAME)
        folder.mkdirs()
        val day = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
        // Each file gets 16 bytes of content and a last-modified time parsed from the given text;
        // the list's day headers come from these times.
        fun clip(name: String, time: String) = File(folder, name).apply { writeBytes(ByteArray(16)); setLastModified(day.parse(time)!!.time) }
        clip("older.mp4", "2024-01-01 12:00")
        val newer = clip("newer.mp4", "2024-03-05 12:00")
        clip("notes.txt", "2024-04-01 12:00")

        val activity = Robolectric.buildActivity(ExportFileListActivity::class.java).setup().get()
        val list = activity.binding.fileList
        // Four rows: a header for each of the two days, each followed by its one clip; notes.txt
        // adds no row even though it is the newest file.
        idleUntil { list.adapter?.itemCount == 4 }
        val shown = activity.viewModel.groupedFilesLiveData.value!!
        assertEquals(listOf("2024-03-05", "2024-01-01"), shown.keys.map { it.date })
        assertEquals(listOf(listOf("newer.mp4"), listOf("older.mp4")), shown.values.map { files -> files.map { it.title } })

        // A tap on the newest clip opens the player with its path.
        val row = (list.findViewHolderForAdapterPosition(1) as BindingViewHolder<*>).binding as ThumbnailItemBinding
        row.rootLayout.performClick()
        val play: Intent = shadowOf(activity).nextStartedActivity
        assertEquals(FilePlayActivity::class.java.name, play.component!!.className)
        assertEquals(newer.path, File(play.getStringExtra("EXPORT_FILE_PATH")!!).path)
    }

    @Test
    fun playerOpensThePathAndPlays() {
        val path = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "clip.mp4").path
        val intent = Intent(org.robolectric.RuntimeEnvironment.getApplication(), FilePlayActivity::class.java)
            .putExtra(FilePlayActivity.EXPORT_FILE_PATH, path)
        val activity = Robolectric.buildActivity(FilePlayActivity::class.java, intent).setup().get()
        val video = shadowOf(activity.binding.videoView)
        assertEquals(path, video.videoPath)

        // The host's media framework prepares the file (a 5 s clip here) and reports it ready.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), ShadowMediaPlayer.MediaInfo(5000, 0))
        val player = MediaPlayer().apply { setDataSource(path); prepare() }
        // The activity's own prepared listener is called with that player, in place of the
        // framework calling it after preparing.
        video.onPreparedListener.onPrepared(player)
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(activity.binding.videoView.isPlaying)
        assertEquals(5000, activity.binding.seekPosition.max)
    }
}
