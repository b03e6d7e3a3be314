/*
 * Shows an editable device list with a header search bar, confirms deletions in a bottom popup,
 * and passes list actions to EditViewModel. initUi binds the view model, registers the result
 * launcher, then wires the views and observers. Search text goes from the TextWatcher into
 * viewModel.search, and the keyword and search-count LiveData come back to set the adapter's edit
 * mode and the up/down buttons. Each deletion goes through showDialogDeleteDevice, which shows
 * loading; the DELETE_DONE state hides it again.
 */
package com.belnelia.activity.edit.device

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider

import com.priveria.wisenetmobile.android.R
import com.belnelia.viewmodel.edit.EditViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import app.databinding.AbstractDeviceEditBinding
import app.calendar.PopupDialogFragment
import app.model.ListItem
import app.ui.editlist.EditListAdapter

/**
 * Acts as the adapter's edit-action listener, so rows report opens, check changes, moves and
 * header deletions back to this activity, which forwards them to the view model.
 */
class EditActivity : DeviceEditBaseActivity<AbstractDeviceEditBinding, EditViewModel>(R.layout.activity_edit),
    EditListAdapter.ItemEditActionListener {

    /**
     * Sentinel ids compared only inside showDialogDeleteDevice: -1 selects camera-group deletion
     * and any other value, here -2, selects single-device deletion.
     */
    private val cameraGroupId = -1L
    private val deviceGroupId = -2L
    private var searchMode = false

    /**
     * Assigned in initUi; the startActivity override below reads it, so calling that earlier
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var getResult: ActivityResultLauncher<Intent>

    override fun initUi() {
        binding.apply {
            lifecycleOwner = this@EditActivity
            setViewModel(viewModel)
        }

        // Only RESULT_OK refreshes the list; a cancelled child activity leaves it unchanged.
        getResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                viewModel.refreshItemList()
            }
        }

        setupViews()
        observeViewModel()
    }

    override fun onBackPressed() {
        // A null keyword and an empty one both count as no search and take the exit branch.
        if (!viewModel.getSearchKeyword().value.isNullOrEmpty()) {
            // Reload the list while a search text is set instead of leaving the screen
            binding.deviceList.visibility = View.GONE
            viewModel.setHeaderSearchText(null)
            binding.deviceList.visibility = View.VISIBLE
        } else {
            // The header back button also calls onBackPressed, so that path sends this broadcast
            // before finishing too.
            sendBroadcast(Intent("Belnelia_mobile.list_change"))
            finish()
        }
    }

    // Every started activity goes through the result launcher so the list can be refreshed afterwards
    override fun startActivity(intent: Intent) {
        getResult.launch(intent)
    }

    /**
     * Opening a device always asks for camera-group deletion and always adds the group warning
     * line.
     */
    override fun onDeviceOpen(camTechType: Long, deviceName: String?) {
        showDialogDeleteDevice(cameraGroupId, camTechType, deviceName ?: "", true)
    }

    /**
     * The checked flag becomes the dialog's open flag, so the group warning shows only when
     * checked is true; confirming uses the device path either way.
     */
    override fun onDeviceCheckChanged(camTechType: Long, deviceName: String?, checked: Boolean) {
        showDialogDeleteDevice(deviceGroupId, camTechType, deviceName ?: "", checked)
    }

    override fun onItemMoveFinished(from: Int, to: Int) {
        viewModel.moveItem(from, to)
    }

    override fun onHeaderDelete(headerItem: ListItem.HeaderDeviceItem) {
        viewModel.setHeaderSearchText(headerItem)
    }

    private fun observeViewModel() {
        // Both arrows are enabled and opaque only for count > 0; count 0 gives disabled arrows at
        // alpha 0.6, the same state openSearch sets.
        viewModel.searchCountLiveData.observe(this) { count ->
            binding.headerBinding.headerSearch.btnSearchUp.isEnabled = count > 0
            binding.headerBinding.headerSearch.btnSearchUp.alpha = if (count > 0) 1f else 0.6f
            binding.headerBinding.headerSearch.btnSearchDown.alpha = if (count > 0) 1f else 0.6f
            binding.headerBinding.headerSearch.btnSearchDown.isEnabled = count > 0
        }

        // Any non-empty keyword turns the adapter's edit mode on; the cast throws
        // ClassCastException if the list's adapter is not an EditListAdapter.
        viewModel.getSearchKeyword().observe(this) { query ->
            val editMode = query.isNotEmpty()
            (binding.deviceList.adapter as EditListAdapter).setEditMode(editMode)
            viewModel.refreshItemList()
        }

        // Only DELETE_DONE hides the loading shown in onPositive; any other state leaves it
        // visible.
        viewModel.getDeleteState().observe(this) { state ->
            if (state == EditViewModel.DeleteState.DELETE_DONE) {
                hideLoading()
            }
        }

        viewModel.getToastMessage().observe(this) { message ->
            showToast(message)
        }
    }

    /**
     * The message is the confirmation text formatted with cameraModel, plus a newline and the
     * group warning when open is true; with open false only the confirmation appears.
     */
    private fun showDialogDeleteDevice(groupId: Long, camTechType: Long, cameraModel: String, open: Boolean) {
        PopupDialogFragment.createMessage(this)
            .setMessage(String.format(getString(R.string.lang_delete_confirm), cameraModel) + "${if (open) "\n" + getString(R.string.lang_camera_group_delete) else ""}")
            .setNegativeButtonResId(R.string.lang_cancel, this)
            .setPositiveButtonResId(R.string.lang_ok, object : PopupDialogFragment.PositiveListener {
                override fun onPositive(dialog: PopupDialogFragment) {
                    showLoading(true)

                    if (groupId == cameraGroupId) {
                        viewModel.deleteCameraGroup(camTechType)
                    } else {
                        // Device deletion is launched on the IO dispatcher with false as its
                        // second argument, while camera-group deletion above is called directly on
                        // the main thread.
                        CoroutineScope(Dispatchers.IO).launch {
                            viewModel.deleteDevice(camTechType, false)
                        }
                    }
                    // Runs right after the deletion starts, without waiting for it.
                    dialog.dismiss()
                }
            })
            .setBottomPosition(true, 0)
            .setBackgroundDim(false)
            .setCancelable(true)
            .build()
            .show(supportFragmentManager, "delete_confirm")
    }

    /**
     * Also reached from the dialog's negative button, which was registered with this activity as
     * its listener.
     */
    override fun onNegative(dialog: PopupDialogFragment) {
        dialog.dismiss()
    }

    private fun setupViews() {
        binding.headerBinding.tvEditTitle.text = getString(R.string.lang_edit_device)
        setSearchVisible(false)

        binding.headerBinding.btnBack.setOnClickListener {
            onBackPressed()
        }

        binding.headerBinding.headerSearch.btnSearchClose.setOnClickListener {
            closeSearch()
        }

        binding.headerBinding.headerSearch.searchTxt.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                hideKeyboard(binding.headerBinding.headerSearch.searchTxt)
            }
            // Returning false keeps the editor's default handling after the keyboard is hidden.
            false
        }

        binding.headerBinding.headerSearch.searchTxt.addTextChangedListener(object : TextWatcher {
            // Set in onTextChanged and cleared after searching, so each edit sends exactly one
            // search with the field's full text.
            private var isJustTextChanged = false
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                isJustTextChanged = true
            }

            override fun afterTextChanged(s: Editable?) {
                if (isJustTextChanged) {
                    val query: String = binding.headerBinding.headerSearch.searchTxt.text.toString()
                    viewModel.search(query)
                    isJustTextChanged = false
                }
            }
        })

        binding.headerBinding.headerSearch.btnSearchUp.setOnClickListener {
            viewModel.selectPreviousSearchResult()
        }

        binding.headerBinding.headerSearch.btnSearchDown.setOnClickListener {
            viewModel.selectNextSearchResult()
        }

        // The search button and btnTwo are hidden when the views are set up.
        binding.headerBinding.btnSearch.visibility = View.GONE
        binding.headerBinding.btnSearch.setOnClickListener {
            openSearch()
        }

        binding.headerBinding.btnTwo.visibility = View.GONE
    }

    private fun openSearch() {
        searchMode = true
        setSearchVisible(true)
        binding.headerBinding.headerSearch.btnSearchUp.isEnabled = false
        binding.headerBinding.headerSearch.btnSearchDown.isEnabled = false
        binding.headerBinding.headerSearch.btnSearchUp.alpha = 0.6f
        binding.headerBinding.headerSearch.btnSearchDown.alpha = 0.6f
        showKeyboard(binding.headerBinding.headerSearch.searchTxt)
    }

    private fun closeSearch() {
        searchMode = false
        // Clearing the field fires the TextWatcher as well, and the explicit call then resets the
        // search to empty.
        binding.headerBinding.headerSearch.searchTxt.setText("")
        viewModel.search("")
        setSearchVisible(false)
        hideKeyboard(binding.headerBinding.headerSearch.searchTxt)
    }

    private fun setSearchVisible(visible: Boolean) {
        if (visible) {
            binding.headerBinding.mainMenu.visibility = View.GONE
            binding.headerBinding.headerSearch.root.visibility = View.VISIBLE
            // Focus is requested only when showing; hiding does not clear it.
            binding.headerBinding.headerSearch.searchTxt.requestFocus()
        } else {
            binding.headerBinding.mainMenu.visibility = View.VISIBLE
            binding.headerBinding.headerSearch.root.visibility = View.GONE
        }
    }

    /**
     * Asks ViewModelProvider on each access; it returns the same activity-scoped instance, so
     * state holds across accesses.
     */
    val viewModel: EditViewModel
        get() = ViewModelProvider(this).get(EditViewModel::class.java)
}
