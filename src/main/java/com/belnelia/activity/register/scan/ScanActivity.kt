/*
 * Scans for devices, lists the results and lets the user submit an id and password to connect.
 * Searching starts in onResume, when a network becomes available and on pull-to-refresh. It stops
 * and the list clears in onPause, on network loss and on refresh, while back and submit only stop
 * it. The connectivity callback registered in initUi is unregistered before leaving for the QR or
 * manual screens or going back. The sort dialog carries a "type" argument that getItems and
 * onItemClick read back to pick which list's sort method to show and apply.
 */
package com.belnelia.activity.register.scan

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.callback.ScanAdapter
import app.callback.SetupListener
import com.priveria.wisenetmobile.android.R
import com.belnelia.activity.register.manual.SearchManualActivity
import com.belnelia.activity.register.qr.QrCodeActivity
import com.belnelia.common.log.LOG
import com.belnelia.viewmodel.register.ScanViewModel
import app.databinding.ScanBindingBase
import app.calendar.PopupDialogFragment
import app.calendar.PopupDialogFragment.ListCheckItemObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ui.binding.BindingChangeListener
import app.model.ScanItem
import app.ui.AppExtensionsKt

class ScanActivity : HiltScanActivity<ScanBindingBase, ScanViewModel>(R.layout.activity_scan),
    SwipeRefreshLayout.OnRefreshListener, SetupListener,
    View.OnClickListener, BindingChangeListener {
    /**
     * Dialog tags: getItems and onItemClick compare dialog.tag against orderTag to tell the sort
     * dialog from other dialogs.
     */
    private var orderTag: String = "ORDER"
    /**
     * The warning dialog is shown under this tag. Its list and clicks fall through the orderTag
     * checks, so it gets an empty item list and ignores item clicks.
     */
    private var alertTag: String = "ALERT_WARNING"

    /**
     * A non-empty message shows the result text. An empty one hides it, so posting "" clears an
     * old status.
     */
    private fun observeMessage(){
        viewModel.getToastMessage().observe(this) { message ->
            if (message.isNotEmpty()) {
                binding.resultText.visibility = View.VISIBLE
                binding.resultText.text = message
            }
            else
                binding.resultText.visibility = View.GONE
        }
    }

    /**
     * Toggles the submit layout. onStateChanged passes the loading flag, and onDetail passes
     * whether any item is checked.
     */
    private fun setProgressVisible(isVisible: Boolean) {
        binding.submitLayout.visibility = if(isVisible) View.VISIBLE else View.GONE
    }

    /**
     * Stops the running search and clears the list before calling findDevice, so old and new
     * results never mix. The refresh spinner is reset at once instead of waiting for results.
     */
    override fun onRefresh() {
        viewModel.stopSearch()
        viewModel.clearItems()
        setProgressVisible(false)
        viewModel.findDevice()
        binding.swipeRefresh.isRefreshing = false
    }

    override fun initUi() {
        // Keeps the screen on while the scan runs.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        binding.lifecycleOwner = this
        binding.setViewModel(viewModel)

        // If registration throws, the failure is only logged. The screen still works, but network
        // changes no longer restart or stop searches.
        try {
            networkCallback = object : ConnectivityManager.NetworkCallback() {
                // Each newly available network starts another search.
                override fun onAvailable(network: Network) {
                    LOG.e("WM Network onAvailable", network)
                    viewModel.findDevice()
                }

                // The cleanup also moves to Main because stopSearch, clearItems and
                // setProgressVisible run together with the view updates.
                override fun onLost(network: Network) {
                    LOG.e("WM Network onLost", network)
                    // Views may only be touched on the main thread
                    CoroutineScope(Dispatchers.Main).launch {
                        binding.resultText.visibility = View.VISIBLE
                        binding.resultText.text = context.getString(R.string.lang_connect_wifi_forsearching)
                        viewModel.stopSearch()
                        viewModel.clearItems()
                        setProgressVisible(false)
                    }
                }
            }

            cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            cm.registerNetworkCallback(NetworkRequest.Builder().build(), networkCallback)
        }
        catch (e: Exception) {
            LOG.e(e)
        }

        // The password end icon is tinted orange while the field has focus and falls back to the
        // theme colour when focus leaves.
        binding.passwordEdit.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus)
                binding.passwordLayout.setEndIconTintList(ColorStateList.valueOf(context.getColor(R.color.dusty_orange)))
            else
                binding.passwordLayout.setEndIconTintList(ColorStateList.valueOf(context.getColor(AppExtensionsKt.resolveThemeAttribute(R.attr.t_000000, context))))
        }

        binding.headerBinding.tvTitle.text = ""
        binding.swipeRefresh.setOnRefreshListener(this)
        binding.submitButton.setOnClickListener(this)
        binding.headerBinding.btnBack.setOnClickListener(this)
        binding.headerBinding.btnMethod1.setOnClickListener(this)
        binding.headerBinding.tvMethod1.text = getString(R.string.lang_qr)
        // Compares the simple class name of activityStack[0] with the target. The callback is
        // unregistered and this screen finished only when they differ, so the callback never runs
        // against a finished activity's binding.
        binding.headerBinding.tvMethod1.setOnClickListener { view ->
            val cs = (activityStack[0] as AppCompatActivity).javaClass.simpleName
            if (cs != QrCodeActivity::class.simpleName) {
                cm.unregisterNetworkCallback(networkCallback)
                startActivity(Intent(this@ScanActivity, QrCodeActivity::class.java))
                finish()
            }
        }
        binding.headerBinding.tvMethod2.text = getString(R.string.lang_manual)
        binding.headerBinding.tvMethod2.setOnClickListener { view ->
            val cs = (activityStack[0] as AppCompatActivity).javaClass.simpleName
            if (cs != SearchManualActivity::class.simpleName) {
                cm.unregisterNetworkCallback(networkCallback)
                startActivity(Intent(this@ScanActivity, SearchManualActivity::class.java))
                finish()
            }
        }
        binding.deviceIdEdit.hint = getString(R.string.lang_id) + " *"
        binding.passwordEdit.hint = getString(R.string.lang_password) + " *"

        observeMessage()
    }

    /**
     * ViewModelProvider(this) returns the same instance for this activity on every read, so all
     * calls share one view model.
     */
    val viewModel: ScanViewModel
        get() = ViewModelProvider(this)[ScanViewModel::class.java]

    /**
     * Does not call super. It unregisters the callback and stops the search before finishing.
     */
    override fun onBackPressed() {
        cm.unregisterNetworkCallback(networkCallback)
        viewModel.stopSearch()
        finish()
    }

    /**
     * Every click, including back, is ignored until listView has an adapter.
     */
    override fun onClick(v: View) {
        if(binding.listView.adapter == null)
            return

        when(v.id) {
            R.id.btnMethod1 -> onRefresh()
            R.id.btnBack -> {
                cm.unregisterNetworkCallback(networkCallback)
                viewModel.stopSearch()
                finish() }
            // The search is stopped before validation. A blank id or password shows a toast,
            // focuses that field and returns without connecting. A value of only spaces still
            // passes, because only "" is rejected.
            R.id.submitIdBtn -> {
                val curView : EditText
                viewModel.stopSearch()
                val id = binding.deviceIdEdit.text.toString()
                val password = binding.passwordEdit.text.toString()
                if (id == "") {
                    showToast(getString(R.string.lang_input_id))
                    curView = binding.deviceIdEdit
                    curView.requestFocus()
                    return
                }
                if (password == "") {
                    showToast(getString(R.string.lang_input_pw))
                    curView = binding.passwordEdit
                    curView.requestFocus()
                    return
                }
                viewModel.connectWithCredentials(id, password)
                setProgressVisible(false)

                // Hiding the keyboard is posted to the main looper 100 ms later rather than run
                // inline.
                Handler(Looper.getMainLooper()).postDelayed({
                    hideKeyboard(binding.passwordEdit)
                }, 100)
            }
        }
    }

    /**
     * Stores the search type, then builds a check-list dialog with this activity as both item
     * source and listener. "type" is 1 for SEARCH_CAMERA and 0 otherwise. If the arguments bundle
     * is null, nothing is stored, and getItems treats the type as 0.
     */
    override fun onResult(searchType: ScanAdapter.SearchType) {
        viewModel.mOrderSelectType = searchType
        val orderDialog = PopupDialogFragment.createCheckList(context)
            .setItems(this, this)
            .setBackgroundDim(true)
            .setBottomPosition(true, 0)
            .setOutsideCancelable(true)
            .build()
        val bundle = orderDialog.arguments
        if (searchType == ScanAdapter.SearchType.SEARCH_CAMERA)
            bundle?.putInt("type", 1)
        else
            bundle?.putInt("type", 0)
        orderDialog.arguments = bundle
        orderDialog.show(supportFragmentManager, orderTag)
    }

    /**
     * Cannot be dismissed by tapping outside. Only the OK button closes it, through onPositive.
     */
    fun showLocalConnectWarning() {
        val messageBuilder = PopupDialogFragment.createMessage(this)
        val message = getString(R.string.lang_local_connect_warnig)

        val warningDialog = messageBuilder.setMessage(message)
            .setPositiveButtonResId(R.string.lang_ok , this)
            .setBottomPosition(true, 0)
            .setBackgroundDim(true)
            .setOutsideCancelable(false)
            .build()

        warningDialog.show(supportFragmentManager, alertTag)
    }

    /**
     * The cast throws if the adapter ever passes anything other than a HeaderScanItem.
     */
    override fun onValueChanged(isExpanded: Boolean, headerItem: Any) {
        viewModel.setHeaderExpanded(isExpanded, headerItem as ScanItem.HeaderScanItem)
    }

    override fun onStateChanged(searchType: ScanAdapter.SearchType, loading: Boolean) {
        setProgressVisible(loading)
        viewModel.updateHeaderSelection(searchType)
    }

    override fun onDetail(itemInfo: ScanItem.ChildScanItem) {
        viewModel.updateItemSelection(itemInfo)
        setProgressVisible(viewModel.hasCheckedItems())
    }

    override fun onPositive(dialog: PopupDialogFragment) {
        dialog.dismiss()
    }

    /**
     * For the sort dialog, builds four rows with ids 0 to 3: name ascending, name descending, IP
     * ascending, IP descending. The row whose id equals the current sort value is checked. For
     * example, type 1 with a camera sort value of 2 checks IP ascending. Type 0 reads the recorder
     * value, and any other tag returns an empty list.
     */
    override fun getItems(dialog: PopupDialogFragment): List<ListCheckItemObject> {
        val itemList = ArrayList<ListCheckItemObject>()
        if(dialog.tag == orderTag) {
            val type = dialog.arguments?.getInt("type") ?: 0
            val sortMethod = if(type == 0) viewModel.getRecorderSortMethod().value else viewModel.getCameraSortMethod().value
            var name = getString(R.string.lang_sorting_model_asc)
            itemList.add(ListCheckItemObject(0, name, sortMethod == 0, true))
            name = getString(R.string.lang_sorting_model_desc)
            itemList.add(ListCheckItemObject(1, name, sortMethod == 1, true))
            name = getString(R.string.lang_sorting_ip_asc)
            itemList.add(ListCheckItemObject(2, name, sortMethod == 2, true))
            name = getString(R.string.lang_sorting_ip_desc)
            itemList.add(ListCheckItemObject(3, name, sortMethod == 3, true))
        }
        return itemList
    }

    /**
     * Positions follow the same 0 to 3 order as getItems and map to a sort order plus a field and
     * descending flag. A position outside 0 to 3 changes nothing, but the dialog still closes.
     * With no "type" argument, the dialog stays open.
     */
    override fun onItemClick(dialog: PopupDialogFragment, position: Int) {
        if(dialog.tag == orderTag) {
            val type = dialog.arguments?.getInt("type")
            if (type != null) {
                when (position) {
                    0 -> {
                        viewModel.setSortMethod(ScanAdapter.SortOrder.sortName)
                        viewModel.sortItems(type, "name", false)
                    }
                    1 -> {
                        viewModel.setSortMethod(ScanAdapter.SortOrder.sortNameDesc)
                        viewModel.sortItems(type, "name", true)
                    }
                    2 -> {
                        viewModel.setSortMethod(ScanAdapter.SortOrder.sortIp)
                        viewModel.sortItems(type, "ip", false)
                    }
                    3 -> {
                        viewModel.setSortMethod(ScanAdapter.SortOrder.sortIpDesc)
                        viewModel.sortItems(type, "ip", true)
                    }
                }
                dialog.dismiss()
            }
        }
    }

    /**
     * Every return to the foreground starts a fresh search.
     */
    override fun onResume() {
        super.onResume()
        viewModel.findDevice()
    }

    /**
     * Leaving the foreground stops the search and empties the list, so onResume starts over from
     * nothing.
     */
    override fun onPause() {
        super.onPause()
        viewModel.stopSearch()
        viewModel.clearItems()
    }
}
