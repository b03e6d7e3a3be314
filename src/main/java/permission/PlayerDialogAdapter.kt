/*
 * Shows one kind of player-dialog row in a RecyclerView: stream profiles, alarm outputs or audio
 * channels. The kind is picked once, at construction, from the class of the first item.
 * onCreateViewHolder inflates the layout for that kind, and onBindViewHolder fills the holder and
 * wires its clicks to private handlers. Those handlers change UI state kept on the items
 * themselves, such as expansion or the alarm value. They then ask the adapter to redraw and pass
 * the item to the shared OnItemClickListener. Every element is cast to the class matching the
 * chosen kind, so the list must hold items of a single class.
 */
package permission

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import model.AlarmOutputData
import model.ProfileInfo
import app.ui.AppExtensionsKt
import com.priveria.wisenetmobile.android.R

class PlayerDialogAdapter<T>(
    private val context: Context,
    private val items: ArrayList<T>,
    private val clickListener: OnItemClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Starts as profileType, which is kept when the list is empty or the first item matches none
     * of the branches below.
     */
    private var viewType = ViewType.profileType

    init {
        // Only the first item is inspected; every later item is assumed to be of the same class.
        when (items.firstOrNull()) {
            is ProfileInfo -> {
                viewType = ViewType.profileType
            }
            is AlarmOutputData -> {
                viewType = ViewType.alarmType
            }
            is AudioData -> {
                viewType = ViewType.audioType
            }
        }
    }

    /**
     * Every position reports the same type, so one adapter never mixes row kinds.
     */
    override fun getItemViewType(position: Int): Int = viewType

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(viewType == ViewType.profileType) {
            holder as ProfileViewHolder
            val item = items[position] as Profile
            val number = item.profile.name
            val codec= "${AppExtensionsKt.getStringFromRes(R.string.lang_codec)} : ${item.profile.encodingType}"
            val resolution = "${AppExtensionsKt.getStringFromRes(R.string.lang_resolution)} : ${item.profile.resolution}"
            val frameRate = "${AppExtensionsKt.getStringFromRes(R.string.lang_frame_rate)} : ${String.format("%d", item.profile.frameRate)}"
            val compression = "${AppExtensionsKt.getStringFromRes(R.string.lang_compression)} : ${String.format("%d", item.profile.compressionLevel)}"
            val bitrate = "${AppExtensionsKt.getStringFromRes(R.string.lang_max_bitrate)} : ${String.format("%d", item.profile.bitrate)}"

            holder.expandButton.isSelected = item.isExpanded
            holder.subscriptionView.visibility = if (item.isExpanded) View.VISIBLE else View.GONE
            // The lambdas capture this bind's item and position. Each toggle calls
            // notifyItemChanged, so the row is rebound and the captured values are refreshed.
            holder.expandButton.setOnClickListener { toggleExpanded(item, this, position, it) }
            holder.profileNumView.text = number
            holder.profileNumView.setOnClickListener { onTitleClick(item, this, position, it) }
            // The old listener is removed before isChecked is set. A recycled holder still carries
            // the listener bound to its previous item, which would otherwise fire and report that
            // item as selected.
            holder.selectRadio.setOnCheckedChangeListener(null)
            holder.selectRadio.isChecked = item.isChecked
            // Only checking is reported. item.isChecked is not updated here, so after a rebind the
            // radio shows the model's value again.
            holder.selectRadio.setOnCheckedChangeListener { buttonView, isChecked ->
                onProfileChecked(this, item, buttonView, isChecked)
            }

            holder.codecView.text = codec
            holder.resolutionView.text = resolution
            holder.frameRateView.text = frameRate
            holder.compressionView.text = compression
            holder.bitrateView.text = bitrate
        }else if(viewType == ViewType.alarmType) {
            holder as AlarmViewHolder
            val item = items[position] as AlarmOutputData

            // Pads the index to at least two digits: index 3 gives the label followed by " 03",
            // while index 12 stays "12".
            holder.titleView.text = String.format("%s %02d", AppExtensionsKt.getStringFromRes(R.string.lang_alarm_output), item.index)
            holder.checkBox.isChecked = item.value
            holder.alarmOutputView.tag = item
            holder.alarmOutputView.setOnClickListener { onAlarmToggled(item, this, it) }
        }else if(viewType == ViewType.audioType) {
            holder as AudioViewHolder
            val item = items[position] as AudioData

            holder.titleView.text = item.channelName
            holder.selectButton.isSelected = item.selected
            // The whole row is the click target; the select button only displays the selected
            // state.
            holder.audioInView.setOnClickListener { onAudioClicked(holder, this, item, it) }
        }

    }

    override fun getItemCount(): Int = items.size

    /**
     * The else branch serves audioType and any other value.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when(viewType) {
        ViewType.profileType -> {
            val v: View = LayoutInflater.from(parent.context).inflate(R.layout.view_item_player_dialog_profile, parent, false)
            ProfileViewHolder(v)
        }
        ViewType.alarmType -> {
            val v: View = LayoutInflater.from(parent.context).inflate(R.layout.view_item_player_dialog_alarm, parent, false)
            AlarmViewHolder(v)
        }
        else -> {
            val v: View = LayoutInflater.from(parent.context).inflate(R.layout.view_item_player_dialog_audio, parent, false)
            AudioViewHolder(v)
        }
    }

    /**
     * Holds the views of one profile row; subscriptionView is the details section that is shown or
     * hidden by expansion.
     */
    private class ProfileViewHolder(mView: View) : RecyclerView.ViewHolder(mView) {
        private val profileView: LinearLayout
        val subscriptionView: LinearLayout
        val expandButton: ImageButton
        val profileNumView: TextView
        val selectRadio: RadioButton
        val codecView: TextView
        val resolutionView: TextView
        val frameRateView: TextView
        val compressionView: TextView
        val bitrateView: TextView

        init {
            profileView = mView.findViewById(R.id.clProfileView)
            subscriptionView = mView.findViewById(R.id.clProfileSubscription)
            expandButton = mView.findViewById(R.id.ibExpandCollapse)
            profileNumView = mView.findViewById(R.id.tvProfileNum)
            selectRadio = mView.findViewById(R.id.rbSelectProfile)
            codecView = mView.findViewById(R.id.tvCodec)
            resolutionView = mView.findViewById(R.id.tvResolution)
            frameRateView = mView.findViewById(R.id.tvFrameRate)
            compressionView = mView.findViewById(R.id.tvCompression)
            bitrateView = mView.findViewById(R.id.tvBitrate)
        }
    }

    private class AlarmViewHolder(mView: View) : RecyclerView.ViewHolder(mView) {
        val alarmOutputView: ConstraintLayout
        val titleView: TextView
        val checkBox: CheckBox

        init {
            alarmOutputView = mView.findViewById(R.id.clAlarmOutputView)
            titleView = mView.findViewById(R.id.tvAlarmTitle)
            checkBox = mView.findViewById(R.id.cbAlarmOut)
        }
    }

    private class AudioViewHolder(mView: View) : RecyclerView.ViewHolder(mView) {
        val audioInView: ConstraintLayout
        val titleView: TextView
        val selectButton: ImageButton

        init {
            audioInView = mView.findViewById(R.id.clAudioInView)
            titleView = mView.findViewById(R.id.tvAudioTitle)
            selectButton = mView.findViewById(R.id.ibSelectAudio)
        }
    }

    /**
     * Wraps a ProfileInfo with the row's UI state; both flags are changed in place, on the item,
     * rather than in the holder.
     */
    data class Profile(
        var isExpanded: Boolean = false,
        var isChecked: Boolean = false,
        val profile: ProfileInfo
    )

    data class AudioData(
        var channelName: String = ""
    ) {
        /**
         * Declared in the body, so selected is left out of equals, hashCode, copy and toString.
         * Two AudioData with the same channelName are equal whatever their selection.
         */
        var selected: Boolean = false
    }

    interface OnItemClickListener {
        /**
         * Receives a Profile, AlarmOutputData or AudioData, depending on which row was acted on.
         */
        fun onItemClick(item: Any?)
    }

    /**
     * Row kinds 0, 1 and 2, returned by getItemViewType and matched in onCreateViewHolder.
     */
    object ViewType {
        private const val PROFILE_TYPE = 0
        private const val ALARM_TYPE = 1
        private const val AUDIO_TYPE = 2

        val profileType: Int get() = PROFILE_TYPE
        val alarmType: Int get() = ALARM_TYPE
        val audioType: Int get() = AUDIO_TYPE
    }

    private fun toggleExpanded(
        item: Profile,
        adapter: PlayerDialogAdapter<T>,
        position: Int,
        view: View
    ) {
        // Flipping the flag alone changes nothing on screen. The rebind reads it to set the
        // button's selected state and the visibility of the details.
        item.isExpanded = !item.isExpanded
        adapter.notifyItemChanged(position)   // 리스트의 특정 항목만 다시 그림!
    }

    private fun onTitleClick(
        item: Profile,
        adapter: PlayerDialogAdapter<T>,
        position: Int,
        view: View
    ) {
        // Has the same effect as the expand button, so tapping the title also expands or collapses
        // the row.
        item.isExpanded = !item.isExpanded
        adapter.notifyItemChanged(position)
    }

    private fun onProfileChecked(
        adapter: PlayerDialogAdapter<T>,
        profile: Profile,
        buttonView: CompoundButton?,
        isChecked: Boolean
    ) {
        if (isChecked) {
            adapter.clickListener.onItemClick(profile)
        }
    }

    private fun onAlarmToggled(
        item: AlarmOutputData,
        adapter: PlayerDialogAdapter<T>,
        view: View
    ) {
        // The value is flipped before notifying, so both the redrawn checkbox and the listener see
        // the new state. notifyDataSetChanged redraws every row, not only this one.
        item.value = !item.value
        adapter.notifyDataSetChanged()
        adapter.clickListener.onItemClick(item)
    }

    private fun onAudioClicked(
        dHolder: AudioViewHolder,
        adapter: PlayerDialogAdapter<T>,
        item: AudioData,
        view: View
    ) {
        // A tap on a channel whose button already shows as selected is ignored. The adapter itself
        // never sets selected, so the button keeps its bound look until the item changes and the
        // row is rebound.
        if(!dHolder.selectButton.isSelected) {
            adapter.clickListener.onItemClick(item)
        }
    }
}
