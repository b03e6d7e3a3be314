/*
 * Screen for naming a channel group and choosing its channels, either adding a new group or
 * editing the one whose id arrives in the "MY_CHANNEL_ID" intent extra. initUi wires the views,
 * starts a background load of the group and channel list, picks ADD or EDIT mode, and then
 * subscribes to the view model's LiveData. Channel and header taps arrive through the callback
 * methods and are passed to the view model. The confirm button is enabled only while both the name
 * field and searchedChannelList are non-empty, and updateConfirmButton re-checks this after each
 * name edit, each toggle and the end of the load. The search header is switched on and off by
 * setSearchMode, and the view model's result count and index drive the arrow buttons and the list
 * scroll.
 */
package com.belnelia.activity.edit.mychannel

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.channel2.ChannelCallback
import com.priveria.wisenetmobile.android.R
import app.model.ListItem.ChildChannelItem
import app.model.ListItem.HeaderDeviceItem
import app.databinding.MyChannelEditBinding
import app.ui.AppExtensionsKt
import app.ui.ViewUtils.getThemeColor
import app.ui.ViewUtils.getThemeDrawable
import com.belnelia.viewmodel.edit.MyChannelEditViewModel
import device.dto.MyChannelDto
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ui.binding.BindingChangeListener

class MyChannelEditActivity : MyChannelEditBaseActivity<MyChannelEditBinding, MyChannelEditViewModel>(R.layout.activity_my_channel_edit), ChannelCallback, BindingChangeListener {
    /**
     * This is a getter, so each read calls ViewModelProvider, which returns the same instance for
     * this activity and class. Every access therefore shares one view model's state.
     */
    val viewModel: MyChannelEditViewModel
        get() = ViewModelProvider(this)[MyChannelEditViewModel::class.java]

    enum class ViewMode {
        ADD,  // add layout
        EDIT // edit layout
    }

    /**
     * This is assigned in initUi before configureViewMode reads it, and it must stay in that
     * order.
     */
    private lateinit var viewMode: ViewMode
    /**
     * The job is kept so that onDestroy can cancel the background load.
     */
    private var loadJob: Job? = null
    override fun initUi() {
        binding.setViewModel(viewModel)
        binding.channelHeader.btnBack.setOnClickListener { v: View? -> finish() }
        binding.channelHeader.headerSearch.btnSearchClose.setOnClickListener { view: View? ->
            binding.channelHeader.headerSearch.searchTxt.setText("")
            viewModel.search("")
            setSearchMode(false)
        }
        binding.channelHeader.headerSearch.searchTxt.addTextChangedListener(object : TextWatcher {
            // onTextChanged sets this flag and afterTextChanged clears it once the search has run,
            // so each text change leads to one search call.
            private var userEdited = false
            override fun beforeTextChanged(s: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(s: CharSequence, i: Int, i1: Int, i2: Int) {
                userEdited = true
            }

            override fun afterTextChanged(s: Editable) {
                if (userEdited) {
                    val text = binding.channelHeader.headerSearch.searchTxt.getText().toString()
                    viewModel.search(text)
                    userEdited = false
                }
            }
        })
        binding.channelHeader.headerSearch.btnSearchUp.setOnClickListener { view: View? -> viewModel.selectPreviousSearchResult() }
        binding.channelHeader.headerSearch.btnSearchDown.setOnClickListener { view: View? -> viewModel.selectNextSearchResult() }
        binding.btnClear.setOnClickListener { view: View? -> binding.evlayoutName.setText("") }

        // Change the underline color depending on whether the name input has focus
        binding.evlayoutName.setOnFocusChangeListener { v: View?, hasFocus: Boolean ->
            AppExtensionsKt.setViewBackgroundColor(
                binding.divider,
                if (hasFocus) getThemeColor(R.attr.t_f37321, context) else getThemeColor(
                    R.attr.l_797979,
                    context
                )
            )
        }
        // The screen starts with the title header shown, and setSearchMode(false) also resets the
        // view model's search to "".
        setSearchMode(false)
        binding.evlayoutName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                updateConfirmButton()
            }
        })

        // Disable the confirm button while the name is empty or the channel list is empty
        var nameText: CharSequence = binding.evlayoutName.getText()
        // This applies the same rule as updateConfirmButton but only disables the button. Enabling
        // happens later through updateConfirmButton, for example after the load finishes. An empty
        // name gives alpha 0.6 and a disabled button.
        if (nameText.length == 0 || viewModel.searchedChannelList.size == 0) {
            binding.confirmButton.setAlpha(0.6f)
            binding.confirmButton.setEnabled(false)
        }
        // The value is -1 when the extra is missing, and any value of 0 or below leads to ADD mode
        // below.
        val myChannelEditId = getIntent().getLongExtra("MY_CHANNEL_ID", -1)
        val loadViewModel = viewModel
        // The load runs on the IO dispatcher: it first initialises the group info, then the
        // channel list, and then switches to Main because the confirm button's views are changed
        // there.
        loadJob = CoroutineScope(Dispatchers.IO).launch {
            loadViewModel.initMyChannelInfo(myChannelEditId)
            loadViewModel.refreshChannelList()
            withContext(Dispatchers.Main) { updateConfirmButton() }
        }
        // For example, id 7 gives EDIT and id -1 gives ADD.
        viewMode =
            if (myChannelEditId > 0) ViewMode.EDIT else ViewMode.ADD
        configureViewMode()
        observeViewModel()
    }

    /**
     * The cast throws ClassCastException if headerItem is not a HeaderDeviceItem.
     */
    override fun onValueChanged(expanded: Boolean, headerItem: Any) {
        viewModel.setHeaderExpanded(expanded, headerItem as HeaderDeviceItem)
    }

    /**
     * Toggling a channel can change the list state that updateConfirmButton checks, so the check
     * runs again right after.
     */
    override fun accept(item: ChildChannelItem) {
        viewModel.toggleChannel(item)
        updateConfirmButton()
    }

    /**
     * A header toggle switches that device's channels, so the confirm state is computed again.
     */
    override fun deliver(item: HeaderDeviceItem) {
        viewModel.toggleHeaderChannels(item)
        updateConfirmButton()
    }
    // ChannelCallback implementation ends
    /**
     * Handles the back press event. Always finishes the current activity.
     */
    override fun onBackPressed() {
        finish()
    }

    override fun onDestroy() {
        // This stops the IO coroutine when the activity is destroyed; the cancellation takes
        // effect at the coroutine's suspension points.
        loadJob?.cancel()
        super.onDestroy()
    }

    private fun observeViewModel() {
        viewModel.searchCountLiveData
            .observe(this
            ) { numResults: Int? ->
                val canSearch: Boolean = numResults!! > 0
                // For example, 0 results dims both arrows to 0.6 and disables them, while 3
                // results shows them at full opacity and enables them.
                val alpha = if (canSearch) 1f else .6f
                binding.channelHeader.headerSearch.btnSearchUp.setAlpha(alpha)
                binding.channelHeader.headerSearch.btnSearchDown.setAlpha(alpha)
                binding.channelHeader.headerSearch.btnSearchUp.setEnabled(canSearch)
                binding.channelHeader.headerSearch.btnSearchDown.setEnabled(canSearch)
            }
        viewModel.messages
            .observe(this
            ) { message: String? -> showToast(message!!) }
        viewModel.searchItemIndexLiveData
            .observe(this
            ) { index: Int? -> binding.channelList.scrollToPosition(index!!) }
        viewModel.events.observe(this
        ) { event: MyChannelEditViewModel.MyChannelEvent? ->
            when (event) {
                MyChannelEditViewModel.MyChannelEvent.MY_CHANNEL_INIT_DONE -> {
                    // Once loading is done, this fills the name field; the name watcher then runs
                    // updateConfirmButton.
                    val name: String? = viewModel.myChannelEditor?.name
                    binding.evlayoutName.setText(name)
                }

                // Add mode closes only when this event arrives, whereas edit mode closes straight
                // after calling updateMyChannel.
                MyChannelEditViewModel.MyChannelEvent.ADD_MY_CHANNEL_DONE ->                     // move to previous activity
                    finish()

                else -> {}
            }
        }
    }

    /**
     * The search header and the title menu take turns being visible, and the keyboard follows
     * whichever one is shown.
     */
    private fun setSearchMode(isSearching: Boolean) {
        // search mode is off, so show the title header
        if (!isSearching) {
            binding.channelHeader.headerSearch.root.setVisibility(View.GONE)
            binding.channelHeader.mainMenu.setVisibility(View.VISIBLE)
            hideKeyboard(binding.channelHeader.headerSearch.searchTxt)
            viewModel.search("")
        } else {
            binding.channelHeader.headerSearch.root.setVisibility(View.VISIBLE)
            binding.channelHeader.mainMenu.setVisibility(View.GONE)
            binding.channelHeader.headerSearch.searchTxt.requestFocus()
            showKeyboard(binding.channelHeader.headerSearch.searchTxt)
        }
    }

    private fun updateConfirmButton() {
        val keyword = binding.evlayoutName.getText()
        // For example, the name "Lobby" with an empty channel list leaves the button at 0.6 and
        // disabled.
        val shouldEnable = keyword.length != 0 && viewModel.searchedChannelList.size != 0
        if (shouldEnable) {
            binding.confirmButton.setAlpha(1f)
            binding.confirmButton.setEnabled(true)
        } else {
            binding.confirmButton.setAlpha(0.6f)
            binding.confirmButton.setEnabled(false)
        }
    }

    private fun configureViewMode() {
        // confirm button
        val confirmAction: Runnable
        if (viewMode == ViewMode.EDIT) {
            // header
            binding.channelHeader.btnSearch.setBackground(getThemeDrawable(44, context))
            binding.channelHeader.btnSearch.setOnClickListener { v: View? ->
                openSearchForEdit() // search header
            }
            binding.channelHeader.btnTwo.setVisibility(View.GONE)

            // change title text
            binding.channelHeader.tvEditTitle.setText(getString(R.string.lang_edit_layout))
            // myChannelEditor is nullable. If it is not yet set here, the field receives null, and
            // the name is filled in later by the MY_CHANNEL_INIT_DONE observer.
            val layoutToEdit: MyChannelDto? = viewModel.myChannelEditor
            // set keyword text
            binding.evlayoutName.setText(layoutToEdit?.name)

            // confirm button
            confirmAction = Runnable {
                // The activity finishes right after this call, without waiting for any event from
                // the view model.
                viewModel.updateMyChannel(
                    binding.evlayoutName.getText().toString())
                finish()
            }
        } else  // ADD is default
        {
            // hide divider
            binding.channelHeader.btnTwo.setVisibility(View.GONE)

            // add header
            binding.channelHeader.btnSearch.setBackground(getThemeDrawable(44, context))
            binding.channelHeader.btnSearch.setOnClickListener { v: View? -> openSearchForAdd() }


            // change title text
            binding.channelHeader.tvEditTitle.setText(getString(R.string.lang_add_layout))

            // confirm button
            confirmAction = Runnable { viewModel.addMyChannel(binding.evlayoutName.getText().toString()) }
        }

        // confirm button
        binding.confirmButton.setOnClickListener { v: View? -> confirmAction.run() }
    }

    // open search (when add layout)
    private fun openSearchForAdd() {
        // The arrows start disabled and dimmed until searchCountLiveData reports at least one
        // result.
        setSearchMode(true)
        binding.channelHeader.headerSearch.btnSearchUp.setEnabled(false)
        binding.channelHeader.headerSearch.btnSearchDown.setEnabled(false)
        binding.channelHeader.headerSearch.btnSearchUp.setAlpha(0.6f)
        binding.channelHeader.headerSearch.btnSearchDown.setAlpha(0.6f)
    }

    // open search (when edit layout)
    private fun openSearchForEdit() {
        // This matches the add-mode path: the arrows stay disabled until a search count above zero
        // arrives.
        setSearchMode(true)
        binding.channelHeader.headerSearch.btnSearchUp.setEnabled(false)
        binding.channelHeader.headerSearch.btnSearchDown.setEnabled(false)
        binding.channelHeader.headerSearch.btnSearchUp.setAlpha(0.6f)
        binding.channelHeader.headerSearch.btnSearchDown.setAlpha(0.6f)
    }
}
