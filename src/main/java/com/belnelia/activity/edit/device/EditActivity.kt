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

class EditActivity : DeviceEditBaseActivity<AbstractDeviceEditBinding, EditViewModel>(R.layout.activity_edit),
    EditListAdapter.ItemEditActionListener {

    /**
     * These negative ids are never real group ids. They only tell showDialogDeleteDevice which
     * delete path to take: -1 deletes a camera, -2 deletes a device.
     */
    private val cameraGroupId = -1L
    private val deviceGroupId = -2L
    private var searchMode = false

    private lateinit var getResult: ActivityResultLauncher<Intent>

    override fun initUi() {
        binding.apply {
            lifecycleOwner = this@EditActivity
            vm = viewModel
        }

        getResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                viewModel.refreshList()
            }
        }

        setupViews()
        observeViewModel()
    }

    override fun onBackPressed() {
        if (!viewModel.getSearchText().value.isNullOrEmpty()) {
            // Reload the list while a search text is set instead of leaving the screen
            binding.rvList.visibility = View.GONE
            viewModel.loadItems(null)
            binding.rvList.visibility = View.VISIBLE
        } else {
            // Other screens are told the list may have changed before this one closes.
            sendBroadcast(Intent("Belnelia_mobile.list_change"))
            finish()
        }
    }

    // Every started activity goes through the result launcher so the list can be refreshed afterwards
    override fun startActivity(intent: Intent) {
        getResult.launch(intent)
    }

    override fun onDeviceOpen(camTechType: Long, deviceName: String?) {
        showDialogDeleteDevice(cameraGroupId, camTechType, deviceName ?: "", true)
    }

    override fun onDeviceCheckChanged(camTechType: Long, deviceName: String?, checked: Boolean) {
        showDialogDeleteDevice(deviceGroupId, camTechType, deviceName ?: "", checked)
    }

    override fun onItemMoveFinished(from: Int, to: Int) {
        viewModel.moveItem(from, to)
    }

    override fun onDeleteDeviceGroup(headerItem: ListItem.HeaderDeviceItem) {
        viewModel.loadItems(headerItem)
    }

    private fun observeViewModel() {
        // A count of zero disables and dims both buttons. openSearch applies the same state before
        // the first count arrives.
        viewModel.getCheckedCount().observe(this) { count ->
            binding.viewHeader.searchMenu.btnDelete.isEnabled = count > 0
            binding.viewHeader.searchMenu.btnDelete.alpha = if (count > 0) 1f else 0.6f
            binding.viewHeader.searchMenu.btnSelectAll.alpha = if (count > 0) 1f else 0.6f
            binding.viewHeader.searchMenu.btnSelectAll.isEnabled = count > 0
        }

        // Any non-empty query turns on edit mode, and every change refreshes the list. The cast
        // throws if the adapter is unset or of another type.
        viewModel.getSearchText().observe(this) { query ->
            val editMode = query.isNotEmpty()
            (binding.rvList.adapter as EditListAdapter).setEditMode(editMode)
            viewModel.refreshList()
        }

        // Loading is hidden only on DELETE_DONE. Any other state leaves the spinner shown.
        viewModel.getDeleteState().observe(this) { state ->
            if (state == EditViewModel.DeleteState.DELETE_DONE) {
                hideLoading()
            }
        }

        viewModel.getToastMessage().observe(this) { message ->
            showToast(message)
        }
    }

    private fun showDialogDeleteDevice(groupId: Long, camTechType: Long, cameraModel: String, open: Boolean) {
        PopupDialogFragment.newBuilder(this)
            .setMessage(String.format(getString(R.string.lang_delete_confirm), cameraModel) + "${if (open) "\n" + getString(R.string.lang_camera_group_delete) else ""}")
            .setNegativeButton(R.string.lang_cancel, this)
            .setPositiveButton(R.string.lang_ok, object : PopupDialogFragment.PositiveListener {
                override fun onPositiveClick(dialog: PopupDialogFragment) {
                    showLoading(true)

                    // The camera path calls the view model on the main thread and the device path
                    // does not. In both, the loading view stays up until the delete state becomes
                    // DELETE_DONE.
                    if (groupId == cameraGroupId) {
                        viewModel.deleteCamera(camTechType)
                    } else {
                        // Device deletion runs on the IO dispatcher in a new scope not bound to
                        // this activity, so leaving the screen does not cancel it.
                        CoroutineScope(Dispatchers.IO).launch {
                            viewModel.deleteDevice(camTechType, false)
                        }
                    }
                    dialog.dismiss()
                }
            })
            .setButtonStyle(true, 0)
            .setShowTitle(false)
            .setCancelable(true)
            .build()
            .show(supportFragmentManager, "delete_confirm")
    }

    override fun onClick3(dialog: PopupDialogFragment) {
        dialog.dismiss()
    }

    private fun setupViews() {
        binding.viewHeader.tvTitle.text = getString(R.string.lang_edit_device)
        setSearchVisible(false)

        binding.viewHeader.btnBack.setOnClickListener {
            onBackPressed()
        }

        binding.viewHeader.searchMenu.ivReset.setOnClickListener {
            closeSearch()
        }

        binding.viewHeader.searchMenu.searchTxt.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                hideKeyboard(binding.viewHeader.searchMenu.searchTxt)
            }
            // Returning false leaves the action unconsumed, so the default IME handling still
            // runs.
            false
        }

        binding.viewHeader.searchMenu.searchTxt.addTextChangedListener(object : TextWatcher {
            // This flag limits searches to real text edits. It is set in onTextChanged and cleared
            // once the query has been sent.
            private var isJustTextChanged = false
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                isJustTextChanged = true
            }

            override fun afterTextChanged(s: Editable?) {
                if (isJustTextChanged) {
                    val query: String = binding.viewHeader.searchMenu.searchTxt.text.toString()
                    viewModel.search(query)
                    isJustTextChanged = false
                }
            }
        })

        binding.viewHeader.searchMenu.btnDelete.setOnClickListener {
            viewModel.deleteSelected()
        }

        binding.viewHeader.searchMenu.btnSelectAll.setOnClickListener {
            viewModel.selectAll()
        }

        binding.viewHeader.btnSearch.visibility = View.GONE
        binding.viewHeader.btnSearch.setOnClickListener {
            openSearch()
        }

        binding.viewHeader.imgDpMode.visibility = View.GONE
    }

    private fun openSearch() {
        searchMode = true
        setSearchVisible(true)
        binding.viewHeader.searchMenu.btnDelete.isEnabled = false
        binding.viewHeader.searchMenu.btnSelectAll.isEnabled = false
        binding.viewHeader.searchMenu.btnDelete.alpha = 0.6f
        binding.viewHeader.searchMenu.btnSelectAll.alpha = 0.6f
        showKeyboard(binding.viewHeader.searchMenu.searchTxt)
    }

    private fun closeSearch() {
        searchMode = false
        // setText("") also fires the watcher, so search("") runs from there as well as from the
        // next line.
        binding.viewHeader.searchMenu.searchTxt.setText("")
        viewModel.search("")
        setSearchVisible(false)
        hideKeyboard(binding.viewHeader.searchMenu.searchTxt)
    }

    private fun setSearchVisible(visible: Boolean) {
        if (visible) {
            binding.viewHeader.titleBar.visibility = View.GONE
            binding.viewHeader.searchMenu.root.visibility = View.VISIBLE
            binding.viewHeader.searchMenu.searchTxt.requestFocus()
        } else {
            binding.viewHeader.titleBar.visibility = View.VISIBLE
            binding.viewHeader.searchMenu.root.visibility = View.GONE
        }
    }

    /**
     * Each access goes through the provider, which returns the instance already held for this
     * activity.
     */
    override val viewModel: EditViewModel
        get() = ViewModelProvider(this).get(EditViewModel::class.java)
}
