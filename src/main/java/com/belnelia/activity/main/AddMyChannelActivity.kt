/*
 * Lets the user type a name in etSearch, pick channels from a grid and save them through
 * DbManager.addMyChannel, closing the screen when the save calls back. initUi builds the grid
 * adapter and wires every listener. onResume reloads the adapter and builds the channel and device
 * lists on the IO dispatcher, then hands them to the adapter on the main thread; onPause cancels
 * that job. The add button is enabled only while the name is non-empty and at least one item is
 * selected. A header search bar takes the place of the main menu, filters the grid, and its
 * up/down buttons select or deselect all items.
 */
package com.belnelia.activity.main

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseActivity
import com.priveria.wisenetmobile.android.R
import app.device.DeviceChannelRegistry
import app.device.DbManager
import viewmodel.PlaybackViewModel
import adapter.ChannelAdapterBase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import channeladapter.BaseChannelAdapter
import model.ChannelItem
import databinding.ActivityAddLayoutBinding
import app.databinding.ChannelItemBaseBinding
import app.ui.AppExtensionsKt
import app.ui.ViewUtils

/**
 * The activity is its own adapter listener. mChannelListAdapter is lateinit and assigned only in
 * initUi, so every handler and lifecycle method that touches it needs initUi to have run first.
 */
class AddMyChannelActivity : BaseActivity<ActivityAddLayoutBinding, PlaybackViewModel>(R.layout.activity_add_layout), ChannelAdapterBase.ChannelAdapterListener{
    private lateinit var mChannelListAdapter: ChannelGridAdapter
    /**
     * Number of grid columns, and also the span that header and footer rows take so they fill a
     * whole row.
     */
    private var spanCount = 4
    /**
     * The running channel-load coroutine, kept so onPause can cancel it; each onResume replaces
     * it.
     */
    private var loadJob: Job? = null

/**
 * Nested rather than inner, so it holds no reference to the activity and works only through the
 * base adapter and the listener passed in.
 */
class ChannelGridAdapter : BaseChannelAdapter {
    constructor(
        context: Context,
        layoutManager: GridLayoutManager,
        selectedListener: ChannelAdapterBase.ChannelAdapterListener
    ) : super(context, layoutManager, selectedListener) {

    }

    // Header rows of this screen hide their divider
    override fun onBindViewHolder(holder: ChannelAdapterBase.ChannelViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // The cast assumes header holders are bound with ChannelItemBaseBinding; any other binding
        // type would throw here.
        if(holder.itemViewType == ChannelAdapterBase.ChannelViewType.header){
            (holder.binding as ChannelItemBaseBinding).footerText.visibility = View.GONE
        }
    }
}
    override fun onItemsLoaded(obj: ArrayList<ChannelItem>, itemsCount: Long) {

    }

    /**
     * Called by the adapter when selection changes; its arguments are ignored. It applies the same
     * rule as the etSearch watcher: a name of "Lobby" with 2 selected enables the button at alpha
     * 1.0, while an empty name with 3 selected disables it at 0.6.
     */
    override fun updateAddButton(obj: Any, selections: Boolean, enabled: Boolean) {
        if(binding.etSearch.text.isNotEmpty()){
            if(mChannelListAdapter.selectedItems().size != 0) {
                binding.btnAdd.alpha = 1.0f
                binding.btnAdd.isEnabled = true
            }else{
                binding.btnAdd.alpha = 0.6f
                binding.btnAdd.isEnabled = false
            }
        }else{
            binding.btnAdd.alpha = 0.6f
            binding.btnAdd.isEnabled = false
        }
    }

    override fun onItemRemoved(position: Int) {
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
    }

    override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
    }

    private fun onBackClicked(){
        finish()
    }
    private fun onAddClicked(){
        // The name is read when the button is clicked, so later edits do not affect a save already
        // started.
        val layoutName = binding.etSearch.text.toString()
        if(mChannelListAdapter.selectedItems().size > 0){
            // The database write runs on IO. The inner launch uses the outer coroutine's scope to
            // post finish to the main thread, and selectedItems() is read again inside the
            // coroutine.
            CoroutineScope(Dispatchers.IO).launch {
                DbManager.addMyChannel(layoutName, mChannelListAdapter.selectedItems()) {
                    launch(Dispatchers.Main) {
                        finish()
                    }
                }
            }
        }else{
            // Reached only when nothing is selected at click time; the screen stays open.
            showToast("추가추가")
        }
    }

    private fun onSearchOpenClicked(){
        setSearchVisible(true)
        // Up/down start disabled; the search text watcher enables them once more than one item is
        // checked.
        binding.layHeader.headerSearch.btnSearchUp.isEnabled = false
        binding.layHeader.headerSearch.btnSearchDown.isEnabled = false
        binding.layHeader.headerSearch.btnSearchUp.alpha = 0.6f
        binding.layHeader.headerSearch.btnSearchDown.alpha = 0.6f
    }

    private fun onSearchCloseClicked(){
        // Clears the query and resets the filter so the full list shows again before the bar is
        // hidden.
        binding.layHeader.headerSearch.searchTxt.setText("")
        mChannelListAdapter.filter("")
        setSearchVisible(false)
    }

    private fun onSearchEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
        // Returning false lets the editor's default handling of the action still run after the
        // keyboard is hidden.
        if(actionId == EditorInfo.IME_ACTION_DONE){
            hideKeyboard(binding.layHeader.headerSearch.searchTxt)
        }
        return false
    }

    private fun onClearSearchClicked(){
        binding.etSearch.setText("")
    }

    private fun onSelectAllClicked(){
        mChannelListAdapter.selectAll()
    }
    private fun onDeselectAllClicked(){
        mChannelListAdapter.deselectAll()
    }

    private fun onSearchFocusChanged(hasFocus:Boolean){
        // The underline colour comes from a theme attribute chosen by focus state.
        val s = if(hasFocus) R.attr.t_f37321 else R.attr.l_797979
        AppExtensionsKt.setViewBackgroundColor(binding.ivUnderLine, ViewUtils.getThemeColor(s, context))
    }
    /**
     * Swaps the search bar and main menu. Opening also expands search in the adapter and focuses
     * the field with the keyboard shown. Closing hides the keyboard and clears the filter.
     */
    fun setSearchVisible(visible: Boolean) {
        if (visible) {
            binding.layHeader.headerSearch.root.visibility = View.VISIBLE
            binding.layHeader.mainMenu.visibility = View.GONE
            mChannelListAdapter.expandSearch()
            binding.layHeader.headerSearch.searchTxt.requestFocus()
            showKeyboard(binding.layHeader.headerSearch.searchTxt)
        }
        else {
            binding.layHeader.headerSearch.root.visibility = View.GONE
            binding.layHeader.mainMenu.visibility = View.VISIBLE
            hideKeyboard(binding.layHeader.headerSearch.searchTxt)
            mChannelListAdapter.filter("");
        }
    }

    override fun onPause() {
        super.onPause()
        loadJob?.cancel()
    }

    override fun onResume() {
        super.onResume()
        // The adapter is reloaded before the background build, so it is refreshed on every resume,
        // not just the first.
        mChannelListAdapter.reload()
        // Both lists are built off the main thread, then pushed to the adapter as one updateData
        // call on Main, with null as the third argument.
        loadJob = CoroutineScope(Dispatchers.IO).launch {
            val channels = DeviceChannelRegistry.buildChannelList()
            val channelGroups = DeviceChannelRegistry.buildDeviceList()
            launch(Dispatchers.Main) {
                mChannelListAdapter.updateData(channels, channelGroups, null)
            }
        }
    }

    override fun initUi() {

        val layoutManager = GridLayoutManager(this ,spanCount)
        // Header and footer rows span all 4 columns; every other item takes 1. A header followed
        // by 6 channels lays out as a header row, a row of 4 and a row of 2.
        layoutManager.spanSizeLookup = object: GridLayoutManager.SpanSizeLookup(){
            override fun getSpanSize(position: Int): Int {
                val viewType = mChannelListAdapter.getItemViewType(position)
                val viewType2 = ChannelAdapterBase.ChannelViewType
                return if (viewType == viewType2.header || viewType == viewType2.footer) spanCount else 1
            }
        }

            // Stable ids are turned on before the adapter is attached, and adapter selection mode
            // starts disabled.
            mChannelListAdapter = ChannelGridAdapter(this, layoutManager, this)
            mChannelListAdapter.setHasStableIds(true)
            mChannelListAdapter.setSelectionEnabled(false)
            binding.rvChannels.adapter = mChannelListAdapter
            layoutManager.orientation = RecyclerView.VERTICAL
            binding.rvChannels.layoutManager = layoutManager

            binding.layHeader.tvEditTitle.text = getString(R.string.lang_add_layout)
            binding.layHeader.btnBack.setOnClickListener{onBackClicked()}
        binding.btnAdd.setOnClickListener{onAddClicked()}

        binding.layHeader.btnTwo.visibility = View.GONE

        // The background is a theme drawable looked up by index.
        binding.layHeader.btnSearch.background = ViewUtils.getThemeDrawable(36, context)
        binding.layHeader.btnSearch.setOnClickListener{onSearchOpenClicked()}

        binding.layHeader.headerSearch.btnSearchClose.setOnClickListener{onSearchCloseClicked()}
        binding.layHeader.headerSearch.searchTxt.setOnEditorActionListener(){view, actionId, event -> onSearchEditorAction(view, actionId, event) }
        binding.layHeader.headerSearch.searchTxt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                // Filters with the current query. Up/down are enabled only when more than one item
                // is checked, so a query with a single match leaves them disabled at 0.6.
                val str = binding.layHeader.headerSearch.searchTxt.text.toString()
                mChannelListAdapter.filter(str)
                if(mChannelListAdapter.checkedItems().size <= 1){
                    binding.layHeader.headerSearch.btnSearchUp.isEnabled = false
                    binding.layHeader.headerSearch.btnSearchDown.isEnabled = false

                    binding.layHeader.headerSearch.btnSearchUp.alpha = 0.6f
                    binding.layHeader.headerSearch.btnSearchDown.alpha = 0.6f
                }
                else{
                    binding.layHeader.headerSearch.btnSearchUp.isEnabled = true
                    binding.layHeader.headerSearch.btnSearchDown.isEnabled = true

                    binding.layHeader.headerSearch.btnSearchUp.alpha = 1.0f
                    binding.layHeader.headerSearch.btnSearchDown.alpha = 1.0f
                }
            }
        })
        binding.btnClear.setOnClickListener{onClearSearchClicked()}
        binding.layHeader.headerSearch.btnSearchUp.setOnClickListener{onSelectAllClicked()}
        binding.layHeader.headerSearch.btnSearchDown.setOnClickListener{onDeselectAllClicked()}
        binding.etSearch.setOnFocusChangeListener{ view, b -> onSearchFocusChanged(b)  }
        // The screen opens with the main menu showing and no filter applied.
        setSearchVisible(false)

        // Re-runs the add-button rule on every name edit, since typing can make the name empty or
        // non-empty without any selection change.
        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                if(binding.etSearch.text.isNotEmpty()){
                    if(mChannelListAdapter.selectedItems().size != 0) {
                        binding.btnAdd.alpha = 1.0f
                        binding.btnAdd.isEnabled = true
                    }else{
                        binding.btnAdd.alpha = 0.6f
                        binding.btnAdd.isEnabled = false
                    }
                }else{
                    binding.btnAdd.alpha = 0.6f
                    binding.btnAdd.isEnabled = false
                }
            }
        })
        // Sets the starting state. It only disables the button: with a non-empty name and existing
        // selections, the button keeps the state the layout gave it.
        if(binding.etSearch.text.isNotEmpty()){
            if(mChannelListAdapter.selectedItems().size == 0) {
                binding.btnAdd.alpha = 0.6f
                binding.btnAdd.isEnabled = false
            }
        }else{
            binding.btnAdd.alpha = 0.6f
            binding.btnAdd.isEnabled = false
        }


    }
}
