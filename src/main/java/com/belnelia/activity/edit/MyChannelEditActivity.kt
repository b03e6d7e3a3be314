/*
 * Edits one saved channel layout. It loads the MyChannelDto and its ordered ChannelSeq rows from
 * Room on the IO dispatcher, then wires the name field, the grid and the header controls on the
 * main thread. Last, it seeds the adapter's checked list in the saved order. EditLayoutAdapter
 * keeps a snapshot of that starting order, so saving rewrites the sequence rows only when
 * membership or order changed. Deletion goes through a confirm dialog identified by its tag. Name
 * edits, check toggles and search-mode switches all recompute whether Save is enabled.
 */
package com.belnelia.activity.edit

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.priveria.wisenetmobile.android.R
import com.belnelia.common.StickyHeadersGridLayoutManager
import com.belnelia.db.RoomDb
import adapter.BaseChannelAdapter
import base.BaseBindingActivity
import dao.ChannelSeqDao
import databinding.ActivityMyChannelEditBinding
import databinding.ItemGridListHeaderBinding
import dialog.CommonDialog
import entity.ChannelDto
import entity.ChannelSeq
import entity.MyChannelDto
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import repository.ChannelOrderRepository
import ui.ActionType
import ui.ChannelAdapterBase
import ui.ChannelAdapterBase.ChannelViewHolder
import ui.ChannelAdapterBase.ChannelViewType
import util.ButtonStyles
import util.ViewUtils
import viewmodel.PlaybackViewModel
import java.util.concurrent.CopyOnWriteArrayList

class MyChannelEditActivity : BaseBindingActivity<ActivityMyChannelEditBinding,
        PlaybackViewModel>(R.layout.activity_my_channel_edit), ChannelAdapterBase.ChannelAdapterListener {

    /**
     * Passed as the fragment tag when the delete dialog is shown and compared in onPositiveClick,
     * so only that dialog's OK button deletes the layout.
     */
    private val dialogTag = "delete_confirm"
    /**
     * Assigned inside the IO coroutine of initLayoutAttributes; being lateinit, reading it before
     * that coroutine finishes throws UninitializedPropertyAccessException.
     */
    lateinit var mMyChannel: MyChannelDto
    lateinit var mChannelSeqList: ArrayList<ChannelSeq>
    /**
     * Matches the 4 columns given to the layout manager; the span lookup returns it so header rows
     * fill a whole row.
     */
    var spanCount = 4
        private set

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder) {

    }

    override fun onItemMoved(fromPosition: Int, toPosition: Int) {

    }

    /**
     * Adapter for this screen: it hides the header checkbox and remembers the checked channels as
     * loaded, for comparison at save time.
     */
    class EditLayoutAdapter(context: Context, layoutManager: GridLayoutManager, selectedListener: ChannelAdapterBase.ChannelAdapterListener) :
        BaseChannelAdapter(context, layoutManager, selectedListener) {

        /**
         * Set only at the end of showCheckList, so hasCheckListChanged depends on that load having
         * completed.
         */
        lateinit var originCheckList : CopyOnWriteArrayList<ChannelDto>

        override fun onBindViewHolder(
            holder: ChannelViewHolder,
            position: Int
        ) {
            // The base binding runs first, then the header checkbox is hidden, so this screen
            // offers no per-header check toggle.
            super.onBindViewHolder(holder, position)
            when (holder.itemViewType) {
                ChannelViewType.HEADER -> {
                    val binding = holder.getBinding() as ItemGridListHeaderBinding
                    binding.cbHeader.visibility = View.GONE
                }
                ChannelViewType.ITEM -> {
                }
            }
        }

        /**
         * Looks up each ChannelSeq's channel by id and appends it to checkList in list order,
         * adding to whatever checkList already holds.
         */
        fun showCheckList(list: ArrayList<ChannelSeq>) {
            CoroutineScope(Dispatchers.IO).launch {
                // 저장된 레이아웃 순서대로 CCTV 목록 동기화
                for (item in list) {
                    val channelDto : ChannelDto = RoomDb.getInstance().channelDao().getById(item.channelId)
                    checkList.add(channelDto)  // 저장된 순서대로 추가
                }
                // Taken after the loop into a fresh list, so it holds exactly the loaded order and
                // later changes to checkList leave it untouched.
                originCheckList = CopyOnWriteArrayList<ChannelDto>() // 초기화
                originCheckList.addAll(checkList)

                // The notify call is moved to Main because RecyclerView adapter notifications must
                // happen on the UI thread.
                launch(Dispatchers.Main) {
                    notifyDataSetChanged()
                }
            }


        }

        /**
         * Compares by size first, then element by element using ChannelDto equality. Original
         * [A,B,C] vs current [A,C,B]: sizes match, index 1 differs, so true. [A,B,C] vs [A,B]:
         * true from the size check. Both empty: false.
         */
        fun hasCheckListChanged() : Boolean {
            // Past the size check the two sizes are equal, so this is simply their common length.
            val originSize = if(originCheckList.size > checkList.size) originCheckList.size else checkList.size
            if(originCheckList.size != checkList.size) { // 레이아웃에 추가 또는 삭제 된 내용이 있을 경우
                return true
            }
            if (originSize - 1 >= 0) {
                for (i in 0..originSize - 1) {
                    // 기존 레이아웃과 변경 된 레이아웃이 다를 경우
                    if(originCheckList[i] != checkList[i]) {
                        return true
                    }
                    // Reaching the last index without a mismatch means the order is unchanged, so
                    // false is returned from inside the loop.
                    if (i == originSize - 1) {
                        return false
                    }
                }
            }else{
                return false
            }
            return false
        }


    }

    lateinit var mChannelListAdapter: EditLayoutAdapter
    lateinit var mSearchView: View
    override fun initLayoutAttributes() {

        // 어댑터 기초 셋팅 후 데이터 로딩
        val myChannelId = intent.getLongExtra(ActionType.MY_CHANNEL_ID.name, -1)
        val layoutManager = StickyHeadersGridLayoutManager<ChannelAdapterBase<ChannelDto>>(this, 4)
        layoutManager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Header and group-header rows take all 4 spans; each channel item takes 1, giving
                // four items per row.
                val viewType = mChannelListAdapter.getItemViewType(position)
                return if(viewType == ChannelViewType.HEADER ||
                    viewType == ChannelViewType.GROUP_HEADER) spanCount else 1
            }
        })
        // The adapter exists before the grid is attached, so the span lookup always has an adapter
        // to query.
        mChannelListAdapter = EditLayoutAdapter(this, layoutManager, this)

        // Both DAO reads run off the main thread; all view wiring waits in the nested Main launch
        // until both values are set.
        CoroutineScope(Dispatchers.IO).launch {
            mMyChannel = RoomDb.getInstance().myChannelDao().getById(myChannelId)
            mChannelSeqList = RoomDb.getInstance().channelSeqDao().getByMyChannelId(myChannelId)

            launch(Dispatchers.Main) {
                binding.etLayoutName.setText(mMyChannel.name)
                mChannelListAdapter.setSelectionMode(false)
                binding.sensorGrid.adapter = mChannelListAdapter
                layoutManager.setOrientation(RecyclerView.VERTICAL)
                binding.sensorGrid.layoutManager = layoutManager
                binding.layHeader.title.text = getString(R.string.lang_edit_layout)
                binding.layHeader.back.setOnClickListener { view -> onBackClicked(view) }
                // The layout id is captured here so save can rewrite that layout's sequence rows.
                binding.btnSave.setOnClickListener { view -> onSaveClicked(myChannelId, view) }
                binding.layHeader.delete.background = ButtonStyles.createBackground(
                    20,
                    activityContext
                )
                binding.layHeader.delete.setOnClickListener { view -> onDeleteClicked(view) }

                binding.layHeader.search.setOnClickListener { view -> onSearchClicked(view) }
                binding.layHeader.searchMenu.back.setOnClickListener { view -> onSearchClearClicked(view) }
                binding.layHeader.searchMenu.searchTxt.setOnEditorActionListener { v, actionId, event ->
                    onSearchEditorAction(v, actionId, event)
                }
                binding.layHeader.searchMenu.searchTxt.addTextChangedListener(object: TextWatcher{
                    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                    }

                    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                    }

                    override fun afterTextChanged(p0: Editable?) {
                        val currentSearchTxt = binding.layHeader.searchMenu.searchTxt.text.toString()
                        // Filters on every edit. With 0 or 1 filtered entries, select-all and
                        // clear-all are disabled and dimmed to 0.6 alpha; with 2 or more they are
                        // enabled at full alpha.
                        mChannelListAdapter.search(currentSearchTxt)

                        if (mChannelListAdapter.filteredList.size <= 1) {
                            binding.layHeader.searchMenu.selectAll.isEnabled = false
                            binding.layHeader.searchMenu.clearAll.isEnabled = false
                            binding.layHeader.searchMenu.selectAll.alpha = 0.6f
                            binding.layHeader.searchMenu.clearAll.alpha = 0.6f
                        } else {
                            binding.layHeader.searchMenu.selectAll.isEnabled = true
                            binding.layHeader.searchMenu.clearAll.isEnabled = true
                            binding.layHeader.searchMenu.selectAll.alpha = 1.0f
                            binding.layHeader.searchMenu.clearAll.alpha = 1.0f
                        }
                    }

                })
                binding.btnClear.setOnClickListener { view -> onNameClearClicked(view) }
                binding.layHeader.searchMenu.selectAll.setOnClickListener { view -> onSelectAllClicked(view) }
                binding.layHeader.searchMenu.clearAll.setOnClickListener { view -> onClearSelectionClicked(view) }
                binding.etLayoutName.setOnFocusChangeListener { v, hasFocus ->
                    onNameFocusChanged(v, hasFocus)
                }

                // 텍스트 필드에 리스너 추가 (입력 변경 감지)
                binding.etLayoutName.addTextChangedListener(object: TextWatcher{
                    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                    }

                    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                    }

                    // A name change can flip Save between enabled and disabled.
                    override fun afterTextChanged(s: Editable) {
                        updateSaveButton()
                    }

                })
                // setSearchMode applies the save button's rule.
                setSearchMode(false)
                // Called last, after the adapter is attached, so its notify call redraws the grid
                // once the saved channels are loaded.
                mChannelListAdapter.showCheckList(mChannelSeqList)
            }

        }

    }

    override fun onItemsChanged(
        items: ArrayList<ChannelDto>,
        currentTime: Long
    ) {

    }

    override fun onScrollRequested(position: Int) {
        // The scroll is posted on the main looper with a 100 ms delay, so it runs after the
        // current call returns rather than immediately.
        Handler(Looper.getMainLooper()).postDelayed({
            binding.sensorGrid.scrollToPosition(position)
        }, 100)
    }

    override fun onResume() {
        super.onResume()
        // On each resume the adapter is refreshed, then every channel and group is reloaded on IO
        // and handed to updateItems on Main.
        mChannelListAdapter.refresh()
        CoroutineScope(Dispatchers.IO).launch {
            val channels = RoomDb.getInstance().channelDao().getAll()
            val groups = RoomDb.getInstance().channelGroupDao().getAll()
            launch(Dispatchers.Main) {
                mChannelListAdapter.updateItems(channels, groups, null)

            }
        }
    }

    private fun showDeleteConfirmDialog() {
        // The layout name is formatted into the confirm message, and this activity receives both
        // button callbacks.
        CommonDialog.builder(
            activityContext
        )
            .setMessage(String.format(getString(R.string.lang_delete_layout_confirm), mMyChannel.name))
            .setNegativeButton(
                R.string.lang_cancel,
                this
            )
            .setPositiveButton(
                R.string.lang_ok,
                this
            )
            .setCancelable(true).setCanceledOnTouchOutside(true).build()
            .show(supportFragmentManager,
                dialogTag
            )
    }

    override fun onNegativeClick(dialog: CommonDialog) {
        dialog.dismiss()
    }

    override fun onPositiveClick(dialog: CommonDialog) {
        // Only the dialog shown with dialogTag triggers deletion; the activity closes from the
        // repository callback, switched back to Main.
        if (dialog.tag == dialogTag) {
            CoroutineScope(Dispatchers.IO).launch {
                ChannelOrderRepository.deleteMyChannel(
                    mMyChannel
                ) {
                    launch(Dispatchers.Main) {
                        finish()
                    }
                }
            }
        }
    }

    /**
     * Any check toggle changes checkList size, so Save's enabled state is recomputed.
     */
    override fun onStateChanged(item: Any, isChecked: Boolean, isChecking : Boolean) {
        updateSaveButton()

    }

    private fun onBackClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        finish()
    }

    private fun onSaveClicked(myChannelId: Long, view: View) {
        // Nothing is saved with zero channels checked, the same rule updateSaveButton uses to
        // disable the button.
        if(mChannelListAdapter.checkList.size > 0){ // 1개 채널 이상 선택 되었을 때 저장 가능
            // The name is read on the main thread before the IO work starts.
            mMyChannel.name = binding.etLayoutName.text.toString()

            CoroutineScope(Dispatchers.IO).launch {
                // When membership or order changed, all sequence rows for the layout are deleted
                // and reinserted in checkList order, so insertion order carries the layout order.
                // channelCount is refreshed only in this branch.
                if(mChannelListAdapter.hasCheckListChanged()) {
                    val dao: ChannelSeqDao = RoomDb.getInstance().channelSeqDao()
                    dao.deleteByMyChannelId(myChannelId)
                    for (item in mChannelListAdapter.checkList) {
                        val layoutItem = ChannelSeq(myChannelId, (item as ChannelDto).id)
                        RoomDb.getInstance().channelSeqDao().insert(layoutItem)
                    }
                    mMyChannel.channelCount = mChannelListAdapter.checkList.size
                }
                // Runs whether or not channels changed, so a rename alone is still saved.
                RoomDb.getInstance().myChannelDao().update(mMyChannel)
                finish()
            }
        }
    }

    private fun onDeleteClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        showDeleteConfirmDialog()
    }

    private fun onSearchClicked(view: View) {
        // Select-all and clear-all start disabled; the search TextWatcher enables them once a
        // query leaves more than one filtered entry.
        setSearchMode(true)
        binding.layHeader.searchMenu.selectAll.isEnabled = false
        binding.layHeader.searchMenu.clearAll.isEnabled = false
        binding.layHeader.searchMenu.selectAll.alpha = 0.6f
        binding.layHeader.searchMenu.clearAll.alpha = 0.6f
    }

    private fun onSearchClearClicked(view: View) {
        // Clearing the text also fires the search TextWatcher, which re-filters with the empty
        // string.
        binding.layHeader.searchMenu.searchTxt.setText("")
        mChannelListAdapter.search("")
        setSearchMode(false)
    }

    private fun onSearchEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // The Done key hides the keyboard and consumes the event; other actions return false so
        // default handling continues.
        return if (actionId == EditorInfo.IME_ACTION_DONE) {
            hideKeyboard(binding.layHeader.searchMenu.searchTxt)
            true
        } else {
            false
        }
    }

    /**
     * Leaving search mode also resets the filter to empty so the full list is shown again. In
     * either mode the save button follows the same name and channel rule as elsewhere.
     */
    fun setSearchMode(searchMode: Boolean) {
        // Entering search swaps the header title for the search field and gives it focus with the
        // keyboard shown.
        if (searchMode) {
            binding.layHeader.searchMenu.laySearch.visibility = View.VISIBLE
            binding.layHeader.layTitle.visibility = View.GONE
            binding.layHeader.searchMenu.searchTxt.requestFocus()
            showKeyboard(binding.layHeader.searchMenu.searchTxt)
        } else {
            binding.layHeader.searchMenu.laySearch.visibility = View.GONE
            binding.layHeader.layTitle.visibility = View.VISIBLE
            hideKeyboard(binding.layHeader.searchMenu.searchTxt)
            mChannelListAdapter.search("")
        }
        updateSaveButton()
    }

    /** Save is enabled only when the name is non-empty and at least one channel is checked. */
    private fun updateSaveButton() {
        if(binding.etLayoutName.text.isEmpty() || mChannelListAdapter.checkList.size == 0) {
            binding.btnSave.alpha = 0.6f
            binding.btnSave.isEnabled = false
        }else{
            binding.btnSave.alpha = 1f
            binding.btnSave.isEnabled = true
        }
    }

    private fun onNameClearClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        binding.etLayoutName.setText("")
    }

    private fun onSelectAllClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        mChannelListAdapter.selectAll()
    }

    private fun onClearSelectionClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        mChannelListAdapter.clearAll()
    }

    private fun onNameFocusChanged(@Suppress("UNUSED_PARAMETER") view: View, hasFocus: Boolean) {
        // The name field's underline takes one theme color while focused and another otherwise.
        val colorAttr = if (hasFocus) R.attr.t_f37321 else R.attr.l_797979
        ViewUtils.setViewColor(binding.ivUnderLine, ButtonStyles.getAttrColor(colorAttr, activityContext))
    }

}
