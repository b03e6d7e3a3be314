/*
 * Lets the user add a camera by hand or edit or delete a stored one, with one form whose visible
 * fields follow the chosen connection type. initView decides the mode: a DEVICE_ID extra loads the
 * device, snapshots its values into the origin fields and probes it, while no extra starts a blank
 * add form, optionally prefilled from a scanned READ_UID value. onClick validates with
 * isFieldInvalid, parses ports and then, on an IO coroutine, either builds and registers a new
 * CamInfo or writes the edits into mDevice. It then chains DDNS resolution, cloud registration,
 * push registration and model lookup, each of which ends by finishing the screen or showing a
 * mapped error. CommonDialog callbacks are told apart by dialog tag, and setConnectType is the
 * single place that changes connectType together with field visibility.
 */
package com.belnelia.activity.regist

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import b9.CamInfo
import b9.P2pManager
import c8.BaseBindingActivity
import c9.ConnectType
import c9.DeviceCategory
import ca.createRoundDrawable
import ca.setOnSingleClickListener
import ca.stringOf
import com.priveria.wisenetmobile.android.R
import com.belnelia.repository.datasource.cloudrestapi.ApiAuthService
import com.belnelia.repository.datasource.cloudrestapi.ApiTurnService
import com.belnelia.repository.datasource.cloudrestapi.ApiUserManageService
import com.belnelia.repository.datasource.cloudrestapi.CloudRestApiManager
import com.belnelia.common.WiseError
import com.belnelia.common.log.LOG
import d8.IntentExtras
import d9.ModelData
import da.RecordViewModel
import e9.DdnsUtil
import h9.ModelCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import t8.CommonDialog
import config.AppConfig
import y8.CloudDeviceManager
import y8.DeviceRepository
import z7.ActivityRegistManualBinding
import java.util.Locale

// 장비 추가 상세 화면
class SearchManualActivity : BaseBindingActivity<ActivityRegistManualBinding, RecordViewModel>(
    R.layout.activity_regist_manual,
), View.OnClickListener {

	/**
	 * Original display name, used by isModified to spot a rename; stays empty in add mode.
	 */
	private lateinit var context: Context
	private var deviceName: String = ""
	/**
	 * Set only in edit mode; isModified reads it, and that is reached only from the update button,
	 * which initView shows only in edit mode.
	 */
	private lateinit var mOriginId: String
	private lateinit var mOriginPassword: String
	private var mOriginDdns: String = ""
	/**
	 * Original DDNS/public port, compared against evDdnsPort, not evPort.
	 */
	private var port: Int = 80
	private var uid: String = ""
	private var host: String = ""
	/**
	 * Original local host port, compared against evPort.
	 */
	private var hostPort: Int = 80
	/**
	 * -1 means no RTSP port is stored; initView then leaves the field empty and isModified treats
	 * -1 as "".
	 */
	private var rtspPort: Int = 80
	private var secondaryRtspPort: Int = 80
	private lateinit var ddnsHost: String
	private var ddnsPort: Int = 80
	/**
	 * Connection type as it stood after initView's DDNS-to-URL adjustment; the update path
	 * compares it with connectType to choose the follow-up work.
	 */
	private var originConnectType: ConnectType = ConnectType.DDNS
	/**
	 * Initialized only in edit mode, so code that can also run in add mode must check
	 * ::mDevice.isInitialized first.
	 */
	private lateinit var mDevice: CamInfo

	/**
	 * Integer mode flags: 0 for add and 1 for edit.
	 */
	object Mode {
		private const val ADD_MODE = 0
		private const val EDIT_MODE = 1
		val addMode: Int
			get() = ADD_MODE
		val editMode: Int
			get() = EDIT_MODE
	}
	private var mode: Int = Mode.addMode

	/**
	 * Tag that routes the delete confirmation's positive click in onPositiveClick.
	 */
	private val deleteDialogTag: String = "delete_confirm"
	private val ipPattern = Regex("(\\d{1,2}|1\\d\\d|2[0-4]\\d|25[0-5])\\.(\\d{1,2}|1\\d\\d|2[0-4]\\d|25[0-5])\\.(\\d{1,2}|1\\d\\d|2[0-4]\\d|25[0-5])\\.(\\d{1,2}|1\\d\\d|2[0-4]\\d|25[0-5])")


	/**
	 * Only RESULT_OK results are handled. FINISH_MODE defaults to 2 when the extra is missing, so
	 * that case resets the form, and the null branch is reached only when data itself is null.
	 */
	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		if (resultCode == RESULT_OK) {
			when(data?.getIntExtra(IntentExtras.FINISH_MODE.name, 2)) {
				null -> {}

				0 -> {
					finish()
				}

				// Mode 1 goes back to the QR scanner instead of just closing.
				1 -> {
					startActivity(
						Intent(this, QrCodeActivity::class.java)
					)
					finish()
				}

				else -> {
					resetFields()
				}
			}
		}

		super.onActivityResult(requestCode, resultCode, data)
	}

	override fun onBackPressed() {
		if (intent.getStringExtra(IntentExtras.READ_UID.name) != null) {
			finish()
		}
		else {
			finish()
		}
	}

	override fun onPause() {
		super.onPause()
		hideKeyboard()
	}

	override fun initView() {
		// Keeps the screen on while the user types long addresses or waits for network calls.
		window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
		binding.tvTypeTitle.text = getString(R.string.lang_type) + " *"
		binding.evId.hint = getString(R.string.lang_id) + " *"
		binding.evPassword.hint = getString(R.string.lang_password) + " *"
		// Order matters: onItemClick and onItemsRequested use the index in this list as the dialog
		// item position, giving DDNS 0, URL 1, IP 2 and UID 3.
		connectTypes.add(ConnectType.DDNS.name)
		connectTypes.add(ConnectType.URL.name)
		connectTypes.add(ConnectType.IP.name)
		connectTypes.add(ConnectType.UID.name)

		// -1 is the "no device" sentinel that selects add mode.
		val deviceId = intent.getLongExtra(IntentExtras.DEVICE_ID.name, -1L)
		if (deviceId != -1L) {
			try {
				// A missing device makes !! throw, and the catch then reports the failure and
				// closes the screen before any field is read.
				mDevice = DeviceRepository.getDevice(deviceId)!!
			} catch (e: Exception) {
				LOG.e(e)
				showMessage(getString(R.string.lang_failed_device))
				finish()
				return
			}
			deviceName = mDevice.deviceName
			mOriginId = mDevice.rtspId
			mOriginPassword = mDevice.rtspPassword
			// Null address parts are stored as empty strings so the text comparisons in isModified
			// stay null-free.
			mOriginDdns = mDevice.DDNS ?: ""
			port = mDevice.ddnsPort
			uid = mDevice.uid ?: ""
			host = mDevice.host ?: ""
			hostPort = mDevice.port
			ddnsHost = mDevice.publicHost ?: ""
			ddnsPort = mDevice.publicPort
			rtspPort = mDevice.localRtspPort
			secondaryRtspPort = mDevice.localRtspPort2

			binding.evName.setText(deviceName)
			binding.evId.setText(mOriginId)
			binding.evPassword.setText(mOriginPassword)
			binding.evDdnsPort.setText(port.toString())
			binding.evUid.setText(uid)
			binding.evIp.setText(host)
			binding.evPort.setText(hostPort.toString())
			if (rtspPort != -1) {
				binding.evRtspPort.setText(rtspPort.toString())
			}
			if (secondaryRtspPort != -1) {
				binding.evDdnsRtspPort.setText(secondaryRtspPort.toString())
			}
			connectType = mDevice.connectionHostType

			// RTSP ports are marked mandatory in the hint only for DVR devices, which matches the
			// DVR-only RTSP checks in isFieldInvalid.
			val rtspHint = if (mDevice.connectCategory == DeviceCategory.DVR) "Rtsp Port *" else "Rtsp Port"
			binding.evRtspPort.hint = rtspHint
			binding.evDdnsRtspPort.hint = rtspHint

			mode = Mode.editMode
			binding.toolbar.tvTitle.text = getString(R.string.lang_edit_device)
			binding.btnRegistok.visibility = View.GONE
			binding.btnUpdate.visibility = View.VISIBLE

			val ddns = mDevice.DDNS
			if (ddns != null) {
				// A DDNS address that fails the vendor check is shown as a free-form URL with its
				// own port, and a stored DDNS type is shown as URL. This is the reverse of
				// normalizeConnectType, which saves URL as DDNS.
				if (!DdnsUtil.isHanwhaDDNS(ddns)) {
					binding.evDdns.visibility = View.GONE
					binding.evDdnsPublic.visibility = View.VISIBLE
					binding.evDdnsPort.visibility = View.VISIBLE
					binding.evDdnsPublic.setText(mOriginDdns)
					if (connectType == ConnectType.DDNS) {
						connectType = ConnectType.URL
					}
				} else {
					binding.evDdns.visibility = View.VISIBLE
					binding.evDdnsPublic.visibility = View.GONE
					binding.evDdnsPort.visibility = View.GONE
					// Drops everything up to the first "/", so "ddns.vendor.example/abc12345"
					// shows as "abc12345". With no "/", indexOf gives -1 and the whole string is
					// kept.
					binding.evDdns.setText(mOriginDdns.substring(mOriginDdns.indexOf("/") + 1))
				}
			}
			originConnectType = connectType

			binding.toolbar.btnMethod2.visibility = View.GONE
			binding.toolbar.btnMethod1.background = createRoundDrawable(20, getThemeColor())
			binding.toolbar.btnMethod1.setOnClickListener { showDeleteDialog() }

			// Probes the device to fill the name hint with the model name. A DDNS failure is
			// retried once over P2P when a p2pId exists, and the switch to P2P keeps the retry
			// from taking this path again.
			mDevice.getModelInfo(false, object : ModelCallback<ModelData> {
				override fun onError(exception: WiseError) {
					// DDNS 연결 실패 시 P2P로 재시도
					if (mDevice.connectionHostType == ConnectType.DDNS && mDevice.p2pId.isNotEmpty()) {
						mDevice.connectionHostType = ConnectType.P2P
						P2pManager.init()
						// P2pManager.connect reports an error object, or null on success, in which
						// case requestModelInfo retries the lookup on the new connection.
						P2pManager.connect(mDevice, true) { error ->
							error?.let {
								CoroutineScope(Dispatchers.Main).launch {
									showMessage(getErrorMessage(it.description, it.code))
								}
							} ?: requestModelInfo(mDevice)
						}
						return
					}
					CoroutineScope(Dispatchers.Main).launch {
						showMessage(getErrorMessage(exception.description, exception.code))
					}
				}

				override fun onSuccess(modelData: ModelData) {
					LOG.e("getModelInfo", modelData)
					// On success the device is synced to the cloud on IO while the hint is updated
					// on the main thread.
					CoroutineScope(Dispatchers.IO).launch {
						CloudDeviceManager.syncDevice(userManageService, mDevice)
					}
					CoroutineScope(Dispatchers.Main).launch {
						binding.evName.hint = modelData.name
					}
				}
			})
		} else {
			val stringExtra = intent.getStringExtra(IntentExtras.READ_UID.name)
			mode = Mode.addMode
			binding.toolbar.tvTitle.text = getString(R.string.lang_add_device)
			binding.btnRegistok.visibility = View.VISIBLE
			binding.btnUpdate.visibility = View.GONE
			binding.evPort.setText("80")
			binding.evDdns.setText("")
			binding.evDdns.visibility = View.VISIBLE
			binding.evDdnsPublic.visibility = View.GONE
			binding.evDdnsPort.visibility = View.GONE
			binding.toolbar.btnMethod2.visibility = View.GONE
			binding.toolbar.btnMethod1.visibility = View.VISIBLE
			binding.toolbar.btnMethod1.setOnClickListener(this)
			// A scanned code of exactly 8 characters is taken as a DDNS name and anything else as
			// a UID, which is uppercased. The length is checked before trimming, so surrounding
			// spaces count toward the 8.
			if (stringExtra != null) {
				// 8자리는 DDNS, 그 외는 UID
				var readUid: String = stringExtra
				val text: EditText
				if (readUid.length == 8) {
					connectType = ConnectType.DDNS
					text = binding.evDdns
				} else {
					connectType = ConnectType.UID
					text = binding.evUid
					readUid = readUid.uppercase(Locale.getDefault())
				}
				text.setText(readUid.trim())
			}
		}

		// Applies the visibility rules for whichever type the branches above settled on.
		setConnectType(connectType.name)
		binding.btnRegistok.setOnSingleClickListener(this)
		binding.btnUpdate.setOnSingleClickListener(this)
		binding.toolbar.btnBack.setOnClickListener {
			// Disables the back button before leaving so repeated taps cannot start a second exit.
			binding.toolbar.btnBack.isEnabled = false
			onCancelClick()
		}
		binding.btnConnectType.setOnClickListener { showConnectTypeDialog() }
	}

	/** 장비 추가, 수정 필드 검증
	 * @return 검증 성공 여부 */
	fun isFieldInvalid(): Boolean {
		// Returns true only when every field required by the current type is filled; on the first
		// empty one it focuses that field, opens the keyboard and returns false. P2P and any other
		// type fall through to the else branch and need only ID and password.
		when (connectType) {
			ConnectType.DDNS -> {
				if (binding.evDdns.text.isEmpty()) {
					binding.evDdns.requestFocus()
					showKeyboard(binding.evDdns)
					return false
				}
				// RTSP ports are required only when editing a DVR outside ONVIF builds; new
				// devices never need them here.
				if (!AppConfig.isOnvif() && mode == Mode.editMode) {
					if (mDevice.connectCategory == DeviceCategory.DVR) {
						if (binding.evDdnsRtspPort.text.isEmpty()) {
							binding.evDdnsRtspPort.requestFocus()
							showKeyboard(binding.evDdnsRtspPort)
							return false
						}
					}
				}
			}
			ConnectType.URL -> {
				if (binding.evDdnsPublic.text.isEmpty()) {
					binding.evDdnsPublic.requestFocus()
					showKeyboard(binding.evDdnsPublic)
					return false
				}
				if (binding.evDdnsPort.text.isEmpty()) {
					binding.evDdnsPort.requestFocus()
					showKeyboard(binding.evDdnsPort)
					return false
				}
				if (!AppConfig.isOnvif() && mode == Mode.editMode) {
					if (mDevice.connectCategory == DeviceCategory.DVR) {
						if (binding.evDdnsRtspPort.text.isEmpty()) {
							binding.evDdnsRtspPort.requestFocus()
							showKeyboard(binding.evDdnsRtspPort)
							return false
						}
					}
				}
			}
			ConnectType.IP -> {
				if (binding.evIp.text.isEmpty()) {
					binding.evIp.requestFocus()
					showKeyboard(binding.evIp)
					return false
				}
				if (binding.evPort.text.isEmpty()) {
					binding.evPort.requestFocus()
					showKeyboard(binding.evPort)
					return false
				}
				if (!AppConfig.isOnvif() && mode == Mode.editMode) {
					if (mDevice.connectCategory == DeviceCategory.DVR) {
						if (binding.evRtspPort.text.isEmpty()) {
							binding.evRtspPort.requestFocus()
							showKeyboard(binding.evRtspPort)
							return false
						}
					}
				}
			}
			ConnectType.UID -> {
				if (binding.evUid.text.isEmpty()) {
					binding.evUid.requestFocus()
					showKeyboard(binding.evUid)
					return false
				}
			}
			else -> {

			}
		}
		// ID and password are required for every connection type.
		if (binding.evId.text.isEmpty()) {
			binding.evId.requestFocus()
			showKeyboard(binding.evId)
			return false
		}
		if (binding.evPassword.text.isEmpty()) {
			binding.evPassword.requestFocus()
			showKeyboard(binding.evPassword)
			return false
		}

		return true
	}

	/** 연결 타입
	 * @see ConnectType */
	private var connectType: ConnectType = ConnectType.DDNS
	/**
	 * Display names of the selectable types, filled in initView; their indexes are the list dialog
	 * positions.
	 */
	private val connectTypes = ArrayList<String>()
	private val connectTypeDialogTag: String = "connect_type"

	override fun onPositiveClick(dialog: CommonDialog) {
		super.onPositiveClick(dialog)

		// The same callback serves several dialogs, and the tag picks the action.
		dialog.let {
			when (it.tag) {
				deleteDialogTag -> {
					showProgress(false)
					// Deletion runs on IO. Its success and failure callbacks switch back to the UI
					// thread before they finish the screen or show an error.
					CoroutineScope(Dispatchers.IO).launch {
						CloudDeviceManager.deleteDevice(
							userManageService,
							authService,
							turnService,
							mDevice.deviceId,
							{ runOnUiThread { finish() } },
							{ runOnUiThread { showMessage(getString(R.string.lang_network_access_error)) } }
						)
					}
				}
				// From a QR-started flow, confirming goes back to the scanner; otherwise the form
				// is cleared for another entry.
				backDialogTag() -> {
					intent.getStringExtra(IntentExtras.READ_UID.name)?.let {
						startActivity(Intent(this, QrCodeActivity::class.java))
						finish()
					} ?: resetFields()
				}
				else -> {}
			}
		}
		dialog.dismiss()
	}

	override fun onNegativeClick(dialog: CommonDialog) {
		super.onPositiveClick(dialog)

		dialog.let {
			when (it.tag) {
				backDialogTag() -> {
					finish()
				}

				else -> {}
			}
		}
		dialog.dismiss()
	}

	override fun onItemClick(dialog: CommonDialog, position: Int) {
		dialog.let {
			when (it.tag) {
				connectTypeDialogTag -> {
					// Position indexes connectTypes, so the order set in initView decides which
					// type is applied.
					val type: String = connectTypes[position]
					setConnectType(type)
					dialog.dismiss()
				}

				else -> {}
			}
		}
	}

	override fun onItemsRequested(dialog: CommonDialog): List<Any> {
		val items: MutableList<Any> = mutableListOf()
		dialog.let {
			when (it.tag) {
				connectTypeDialogTag -> {
					// Marks as checked the entry matching the current type. P2P has no entry of
					// its own, so when connectType is P2P the DDNS entry at index 0 is checked.
					// For example, with connectType URL only index 1 is checked.
					for (i: Int in 0 .. connectTypes.size - 1) {
						val type = if (connectType.name == connectTypes[i]) {
							true
						} else if (connectType.name == ConnectType.P2P.name) {
							if (connectTypes[i] == ConnectType.DDNS.name) {
								true
							} else {
								false
							}
						} else {
							false
						}

						val item: CommonDialog.DialogItem
						if (type) {
							// The DDNS entry carries the combined DDNS/P2P label, the same text
							// setConnectType puts on tvConnectType.
							if (connectTypes[i] == ConnectType.DDNS.name) {
								item = CommonDialog.DialogItem(
									id = i,
									content = "Belnelia DDNS/P2P",
									checked = true,
									selectable = true
								)
							}
							else {
								item = CommonDialog.DialogItem(
									id = i,
									content = connectTypes[i],
									checked = true,
									selectable = true
								)
							}
						} else {
							if (connectTypes[i] == ConnectType.DDNS.name) {
								item = CommonDialog.DialogItem(
									id = i,
									content = "Belnelia DDNS/P2P",
									checked = false,
									selectable = true
								)
							}
							else {
								item = CommonDialog.DialogItem(
									id = i,
									content = connectTypes[i],
									checked = false,
									selectable = true
								)
							}
						}

						items.add(item)
					}
				}
				else -> {}
			}
		}

		return items
	}

	/**
	 * Resolved from Koin on first use, with no lazy synchronization.
	 */
	private val userManageService: ApiUserManageService by lazy(LazyThreadSafetyMode.NONE) {
		get<ApiUserManageService>()
	}
	private val turnService: ApiTurnService by lazy(LazyThreadSafetyMode.NONE) {
		get<ApiTurnService>()
	}
	private val authService: ApiAuthService by lazy(LazyThreadSafetyMode.NONE) {
		get<ApiAuthService>()
	}

	/**
	 * Prepended to the short DDNS name on save and stripped back off at the first "/" on display.
	 * For example, "abc12345" is saved as "ddns.vendor.example/abc12345".
	 */
	private val ddnsDomainSuffix: String = "ddns.vendor.example/"

	@SuppressLint("SetTextI18n")
	override fun onClick(v: View) {
		// Defaults used when an optional field is blank: 80 for host and DDNS ports, and -1 for
		// "no RTSP port".
		var setUid = ""
		var setHost = ""
		var setDdns = ""
		var setPort = 80
		var setDdnsPort = 80
		var setRtspPort = -1
		var setDdnsRtspPort = -1

		// 메뉴 버튼 클릭
		if (v.id == R.id.btnMethod1) {
			showMethodMenu()
			return
		}

		// 뒤로가기 버튼 클릭
		if (v.id == R.id.btnBack) {
			finish()
			return
		}

		// Add path: validate, parse, build a CamInfo, then resolve, register and look up the model
		// off the main thread.
		if (v.id == R.id.btnRegistok) {
			if (!isFieldInvalid()) {
				val message = getString(R.string.lang_necessary_input)
				showMessage(message)
				return
			}

			//IP Valid Check
			setHost = binding.evIp.text.toString().trim()
			// The IP pattern is enforced only for the IP type, and other types keep whatever the
			// IP field holds.
			if (connectType == ConnectType.IP) {
				if (!ipPattern.matches(setHost)) {
					binding.evIp.requestFocus()
					val message = getString(R.string.lang_host_invalid)
					showMessage(message)
					return
				}
			}

			//Port Empty Check
			try {
				// Emptiness is checked before trim, so a field of only spaces trims to "" and
				// fails toInt, which lands in the catch.
				if (binding.evPort.text.toString().isNotEmpty()) {
					setPort = binding.evPort.text.toString().trim().toInt()
				}
			} catch (e: NumberFormatException) {
				binding.evPort.requestFocus()
				// This error uses a hard-coded message string, unlike the other port errors, which
				// use resources.
				showMessage("\ud3ec\ud2b8\uac00 \uc62c\ubc14\ub974\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4.")
				return
			}

			setUid = binding.evUid.text.toString().uppercase(Locale.getDefault()).trim()

			// URL mode saves the public address as typed, and DDNS mode replaces it with the
			// suffix plus the short name.
			setDdns = binding.evDdnsPublic.text.toString().trim()
			if (connectType == ConnectType.DDNS) {
				setDdns = ddnsDomainSuffix + binding.evDdns.text.toString().trim()
			}

			//Port Valid Check
			try {
				if (binding.evDdnsPort.text.toString().isNotEmpty()) {
					setDdnsPort = binding.evDdnsPort.text.toString().trim().toInt()
				}
			} catch (e: NumberFormatException) {
				binding.evDdnsPort.requestFocus()
				val message = getString(R.string.lang_port_invalid)
				showMessage(message)
				return
			}

			try {
				if (binding.evRtspPort.text.toString().isNotEmpty()) {
					setRtspPort = binding.evRtspPort.text.toString().trim().toInt()
				} else {
					setRtspPort = -1
				}
			} catch (e: NumberFormatException) {
				binding.evRtspPort.requestFocus()
				val message = getString(R.string.lang_port_invalid)
				showMessage(message)
				return
			}

			try {
				if (binding.evDdnsRtspPort.text.toString().isNotEmpty()) {
					setDdnsRtspPort = binding.evDdnsRtspPort.text.toString().trim().toInt()
				} else {
					setDdnsRtspPort = -1
				}
			} catch (e: NumberFormatException) {
				binding.evDdnsRtspPort.requestFocus()
				val message = getString(R.string.lang_port_invalid)
				showMessage(message)

				return
			}

			// 장비 추가
			val deviceInfo = CamInfo.DeviceInfoBuilder(
				binding.evId, binding.evPassword)
				.context(applicationContext)
				.setConnectType(normalizeConnectType(connectType))
				.setOnvif(AppConfig.isOnvif())
				.setHost(setHost, setPort)
				.setUid(setUid)
				.setDdns(setDdns)
				.setRtspPort(setRtspPort)
				.setDdnsRtspPort(setDdnsRtspPort)
				.setDdnsPort(setDdnsPort)
				.build()

			clearInputFocus()
			showProgress(false)
			// The DDNS lookup and registration do network I/O, so they run on IO after the
			// progress indicator is shown.
			CoroutineScope(Dispatchers.IO).launch {
				if (connectType == ConnectType.DDNS) {
					val ddns = DdnsUtil(deviceInfo.DDNS)

					//DDNS 주소를 받아옴
					if (ddns.getDomain() == 0) {
						//DDNS 주소 받을 때 변경
						deviceInfo.publicHost = ddns.publicHost
						deviceInfo.publicPort = ddns.publicPort
						deviceInfo.p2pId = ddns.p2pId
					}
				}

				// After registCam calls back, modelInfo runs in a new IO coroutine because it is a
				// suspend function.
				deviceInfo.registCam {
					CoroutineScope(Dispatchers.IO).launch {
						modelInfo(deviceInfo)
					}
				}
			}

			return
		}

		if (v.id == R.id.btnUpdate) {
			if (!isFieldInvalid()) {
				val message = getString(R.string.lang_necessary_input)
				showMessage(message)
				return
			}
			// Nothing is saved when the form matches the snapshot, and the screen just closes.
			if (isModified()) {
				//Host Valid Check
				setHost = binding.evIp.text.toString().trim()
				if (connectType == ConnectType.IP) {
					if (!ipPattern.matches(setHost)) {
						binding.evIp.requestFocus()
						val message = getString(R.string.lang_host_invalid)
						showMessage(message)
						return
					}
				}

				//Port Empty Check
				try {
					if (binding.evPort.text.toString().isNotEmpty()) {
						setPort = binding.evPort.text.toString().trim().toInt()
					}
				} catch (e: NumberFormatException) {
					binding.evPort.requestFocus()
					val message = getString(R.string.lang_port_invalid)
					showMessage(message)
					return
				}

				setUid = binding.evUid.text.toString().uppercase(Locale.getDefault()).trim()

				// Prefers the DDNS field with the suffix, and falls back to the public URL field
				// when the DDNS field is empty.
				setDdns = ddnsDomainSuffix + binding.evDdns.text.toString().trim()
				if (binding.evDdns.text.isEmpty()) {
					setDdns = binding.evDdnsPublic.text.toString().trim()
				}

				//Port Valid Check
				try {
					if (binding.evDdnsPort.text.toString().isNotEmpty()) {
						setDdnsPort = binding.evDdnsPort.text.toString().trim().toInt()
					} else {
						// Unlike the add path, a blank DDNS port is explicitly reset to 80.
						setDdnsPort = 80
					}
				} catch (e: NumberFormatException) {
					binding.evDdnsPort.requestFocus()
					val message = getString(R.string.lang_port_invalid)
					showMessage(message)
					return
				}

				try {
					if (binding.evRtspPort.text.toString().isNotEmpty()) {
						setRtspPort = binding.evRtspPort.text.toString().trim().toInt()
					} else {
						setRtspPort = -1
					}
				} catch (e: NumberFormatException) {
					binding.evRtspPort.requestFocus()
					val message = stringOf(R.string.lang_port_invalid)
					showMessage(message)
					return
				}

				try {
					if (binding.evDdnsRtspPort.text.toString().isNotEmpty()) {
						setDdnsRtspPort = binding.evDdnsRtspPort.text.toString().trim().toInt()
					} else {
						setDdnsRtspPort = -1
					}
				} catch (e: NumberFormatException) {
					binding.evDdnsRtspPort.requestFocus()
					val message = stringOf(R.string.lang_port_invalid)
					showMessage(message)
					return
				}

				mDevice.rtspId = binding.evId.text.toString()
				mDevice.rtspPassword = binding.evPassword.text.toString()
				mDevice.host = setHost
				mDevice.port = setPort
				mDevice.uid = setUid
				mDevice.DDNS = setDdns
				mDevice.ddnsPort = setDdnsPort
				mDevice.connectionHostType = normalizeConnectType(connectType)
				// The resolved public address is cleared so an old value is not kept; only a
				// successful DDNS lookup below refills it.
				mDevice.publicHost = ""
				mDevice.publicPort = 80

				mDevice.localRtspPort = setRtspPort
				mDevice.localRtspPort2 = setDdnsRtspPort

				if (!AppConfig.isOnvif()) {
					if (!binding.evRtspPort.text.isNullOrEmpty()) {
						mDevice.localRtspPort = binding.evRtspPort.text.toString().trim().toInt()
					}
					else {
						mDevice.localRtspPort = -1
					}

					if (!binding.evDdnsRtspPort.text.isNullOrEmpty()) {
						mDevice.localRtspPort2 = binding.evDdnsRtspPort.text.toString().trim().toInt()
					}
					else {
						mDevice.localRtspPort2 = -1
					}
				}

				showProgress(false)
				CoroutineScope(Dispatchers.IO).launch {
					if (connectType == ConnectType.DDNS) {
						// Re-resolves the edited DDNS name. When the lookup returns 0, the
						// protocol is set to "http" and the fresh public host, port and p2pId are
						// stored.
						val ddns = DdnsUtil(mDevice.DDNS)

						//DDNS 주소를 받아옴
						if (ddns.getDomain() == 0) {
							//DDNS 주소 받을 때 변경
							mDevice.protocol = "http"
							mDevice.publicHost = ddns.publicHost
							mDevice.publicPort = ddns.publicPort
							mDevice.p2pId = ddns.p2pId
						}
					}
					else {
						// Non-DDNS types clear the DDNS flag and set the access-token flag.
						mDevice.isDdns = false
						mDevice.isAccessToken = true
					}

					// A vendor DDNS device with a p2pId is re-registered in the cloud and synced
					// before it is saved. Any exception is shown with code 0, which
					// getErrorMessage maps to the generic network error.
					if (!mDevice.p2pId.isNullOrEmpty() && DdnsUtil.isHanwhaDDNS(mDevice.DDNS) && connectType == ConnectType.DDNS) {
						try {
							CloudRestApiManager.cloudRegist(
								userManageService,
								authService,
								turnService,
								mDevice
							)
							if (mDevice.p2pId != "") {
								CloudDeviceManager.syncDevice(userManageService, mDevice)
							}
							updateDeviceInfo()
						} catch (e: Exception) {
							launch(Dispatchers.Main) {
								showMessage(getErrorMessage(e.message, 0))
							}
						}
						return@launch
					}

					// UID에서 다른 연결 타입으로 바뀐 경우
					if (originConnectType != connectType && originConnectType == ConnectType.UID) {
						mDevice.updatePushRegistration("YOUR_APP_ID", AppConfig.getPushToken()) {
							updateDeviceInfo()
						}
						return@launch
					}

					// If an originally P2P device changed either RTSP port, its P2P entry is
					// removed by p2pId and the save continues below. Otherwise devices with an
					// hbirdDeviceId that were on vendor DDNS or P2P are synced first.
					if (originConnectType == ConnectType.P2P &&
						(rtspPort != mDevice.localRtspPort || secondaryRtspPort != mDevice.localRtspPort2)) {
						P2pManager.remove(mDevice.p2pId)
					} else if (!mDevice.hbirdDeviceId.isNullOrEmpty() &&
						((originConnectType == ConnectType.DDNS && DdnsUtil.isHanwhaDDNS(mOriginDdns)) ||
							originConnectType == ConnectType.P2P)) {
						CoroutineScope(Dispatchers.IO).launch {
							CloudDeviceManager.syncDevice(userManageService, mDevice)
							updateDeviceInfo()
						}
						return@launch
					}

					updateDeviceInfo()
				}
			}
			else {
				finish()
			}

			return
		}
	}

	/** 장비 정보 조회 후 이름, 모델 정보 갱신 */
	private fun updateDeviceInfo() {
		// Saving happens only after the device answers a model query, so the stored model and
		// version come from the device.
		mDevice.getModelInfo(false, object : ModelCallback<ModelData> {
			override fun onError(exception: WiseError) {
				LOG.e("API Error!!!! ", exception.code, exception.description)
				// Falls back once to P2P for a vendor DDNS device with a p2pId. Because
				// connectionHostType is P2P after the switch, a second failure shows the error
				// instead of looping.
				if (mDevice.connectionHostType == ConnectType.DDNS &&
					DdnsUtil.isHanwhaDDNS(mDevice.DDNS) &&
					mDevice.p2pId.isNotEmpty()) {
					mDevice.connectionHostType = ConnectType.P2P
					P2pManager.connect(mDevice, true) { error ->
						error?.let {
							CoroutineScope(Dispatchers.Main).launch {
								showMessage(getErrorMessage(it.description, it.code))
							}
						} ?: updateDeviceInfo()
					}
					return
				}
				CoroutineScope(Dispatchers.Main).launch {
					showMessage(getErrorMessage(exception.description, exception.code))
				}
			}

			override fun onSuccess(modelData: ModelData) {
				// A blank name field takes the model's name, and otherwise the trimmed text is
				// used.
				mDevice.deviceName = if (binding.evName.text.toString().isEmpty()) {
					modelData.name
				} else {
					binding.evName.text.toString().trim()
				}
				mDevice.model = modelData.model
				mDevice.version = modelData.version
				CoroutineScope(Dispatchers.IO).launch {
					// Persists on IO, then finishes on the UI thread.
					DeviceRepository.updateDevice(mDevice)
					runOnUiThread { finish() }
				}
			}
		})
	}

	/**
	 * Used after adding, and for the edit-mode P2P retry. Success hands off to push registration,
	 * whose callback finishes the screen.
	 */
	private fun requestModelInfo(device: CamInfo) {
		device.getModelInfo(false, object : ModelCallback<ModelData> {
			override fun onError(exception: WiseError) {
				// This fallback checks hbirdDeviceId, while the callers' fallbacks check p2pId.
				if (device.connectionHostType == ConnectType.DDNS && device.hbirdDeviceId.isNotEmpty()) {
					device.connectionHostType = ConnectType.P2P
					P2pManager.init()
					P2pManager.connect(device, true) { error ->
						error?.let {
							CoroutineScope(Dispatchers.Main).launch {
								showMessage(getErrorMessage(it.description, it.code))
							}
						} ?: requestModelInfo(device)
					}
					return
				}
				LOG.e("API Error!!!! ", exception.code, exception.description)
				CoroutineScope(Dispatchers.Main).launch {
					showMessage(getErrorMessage(exception.description, exception.code))
				}
			}

			override fun onSuccess(modelData: ModelData) {
				CoroutineScope(Dispatchers.Main).launch {
					registerPush(device)
				}
			}
		})
	}

	/** P2P ID가 있으면 클라우드 등록 후 모델 정보 조회 */
	private suspend fun modelInfo(device: CamInfo) {
		if (device.p2pId.isNullOrEmpty()) {
			requestModelInfo(device)
			return
		}
		try {
			CloudRestApiManager.cloudRegist(userManageService, authService, turnService, device)
			requestModelInfo(device)
		} catch (e: Exception) {
			CoroutineScope(Dispatchers.Main).launch {
				showMessage(getErrorMessage(e.message, 0))
			}
		}
	}

	fun registerPush(device: CamInfo) {
		// The callback closes the screen once registration reports back.
		device.pushManager.register(device, true, AppConfig.getPushSettings()) {
			finish()
		}
	}

	/**
	 * Only positive codes are mapped: 401 gives the invalid ID/password text, 490 the
	 * account-blocked text and 1000 the max-user text. Anything else, such as 0 or 500, gives the
	 * generic network error.
	 */
	private fun getErrorMessage(message: String?, code: Int): String {
		if (code > 0) {
			when (code) {
				401 -> return getString(R.string.lang_id_pw_invalid)
				490 -> return getString(R.string.lang_error_account_block)
				1000 -> return getString(R.string.lang_max_user)
			}
		}
		return getString(R.string.lang_network_access_error)
	}

	/**
	 * URL and DDNS are both stored as DDNS, and every other type passes through. For example URL
	 * becomes DDNS and IP stays IP.
	 */
	private fun normalizeConnectType(type: ConnectType): ConnectType {
		if (type != ConnectType.URL && type != ConnectType.DDNS) {
			return type
		}
		return ConnectType.DDNS
	}

	private fun showDeleteDialog() {
		// The current name field, rather than the saved name, is formatted into the confirmation
		// text.
		val message = String.format(getString(R.string.lang_delete_confirm), binding.evName.text.toString())
		CommonDialog.builder(this)
			.setMessage(message)
			.setNegativeButton(R.string.lang_cancel, this)
			.setPositiveButton(R.string.lang_ok, this)
			.setCanceledOnTouchOutside(true)
			.setCancelable(true)
			.build()
			.show(supportFragmentManager, deleteDialogTag)
	}

	/**
	 * Items are supplied by onItemsRequested and selections handled by onItemClick, both keyed on
	 * connectTypeDialogTag.
	 */
	fun showConnectTypeDialog() {
		CommonDialog.listBuilder(this)
			.setListeners(this, this)
			.setCancelable(true)
			.setCanceledOnTouchOutside(true)
			.build()
			.show(supportFragmentManager, connectTypeDialogTag)
	}

	fun onCancelClick() {
		val qrData = intent.getStringExtra(IntentExtras.READ_UID.name)

		// In add mode without QR data, the keyboard is hidden before closing. With QR data, or in
		// edit mode, the screen closes directly.
		if (mode == Mode.addMode) {
			qrData?.let {
				finish()
				return
			}
			hideKeyboard()
		}
		finish()
	}

	/**
	 * Returns the form to a fresh DDNS add state. The UID, IP and RTSP fields are left as they
	 * are.
	 */
	private fun resetFields() {
		connectType = ConnectType.DDNS
		setConnectType(connectType.name)
		binding.btnRegistok.visibility = View.VISIBLE
		binding.btnUpdate.visibility = View.GONE
		binding.evDdnsPort.visibility = View.GONE
		binding.evPort.setText("80")
		binding.evDdns.setText("")
		binding.evId.setText("")
		binding.evPassword.setText("")
		binding.evDdns.requestFocus()
	}

	/** 입력값이 원래 장비 정보와 다른지 확인 */
	fun isModified(): Boolean {
		// Compares each snapshot from initView with the field text and returns on the first
		// difference. Ports are compared as strings, so a port field of "080" counts as changed
		// from 80.
		if (deviceName != binding.evName.text.toString()) {
			return true
		}
		if (mOriginId != binding.evId.text.toString()) {
			return true
		}
		if (mOriginPassword != binding.evPassword.text.toString()) {
			return true
		}
		if (port.toString() != binding.evDdnsPort.text.toString()) {
			return true
		}
		if (uid != binding.evUid.text.toString()) {
			return true
		}
		if (host != binding.evIp.text.toString()) {
			return true
		}
		if (hostPort.toString() != binding.evPort.text.toString()) {
			return true
		}
		if (originConnectType != connectType) {
			return true
		}
		// A stored -1 is compared as "", so an empty field counts as unchanged.
		if ((if (rtspPort == -1) "" else rtspPort.toString()) != binding.evRtspPort.text.toString()) {
			return true
		}
		if ((if (secondaryRtspPort == -1) "" else secondaryRtspPort.toString()) != binding.evDdnsRtspPort.text.toString()) {
			return true
		}
		// In DDNS mode the stored address is compared without its prefix, because that is how the
		// field shows it; the other types compare the full public URL field.
		if (connectType == ConnectType.DDNS) {
			if (mOriginDdns.substring(mOriginDdns.indexOf("/") + 1) != binding.evDdns.text.toString()) {
				return true
			}
		} else if (mOriginDdns != binding.evDdnsPublic.text.toString()) {
			return true
		}
		return false
	}

	/** 연결 타입 변경
	 * @param type 연결 타입 */
	fun setConnectType(type: String) {
		when {
			// DDNS and P2P share the DDNS layout and the combined label. The type string keeps
			// them apart in connectType, which onItemsRequested and normalizeConnectType rely on.
			type == ConnectType.DDNS.name || type == ConnectType.P2P.name -> {
				connectType =
					if (type == ConnectType.DDNS.name) ConnectType.DDNS else ConnectType.P2P
				binding.evUid.visibility = View.GONE
				binding.layoutDdns.visibility = View.VISIBLE
				binding.layoutIp.visibility = View.GONE
				binding.evDdns.visibility = View.VISIBLE
				binding.evDdnsPublic.visibility = View.GONE
				binding.evDdnsPort.visibility = View.GONE
				if (AppConfig.isOnvif()) {
					binding.evDdnsRtspPort.visibility = View.GONE
					binding.tvDdnsRtspPort.visibility = View.GONE
				} else {
					if (!::mDevice.isInitialized) {
						binding.evDdnsRtspPort.visibility = View.VISIBLE
						binding.tvDdnsRtspPort.visibility = View.VISIBLE
					} else {
						if (mDevice.connectCategory != DeviceCategory.DVR) {
							binding.evDdnsRtspPort.visibility = View.GONE
							binding.tvDdnsRtspPort.visibility = View.GONE
						} else {
							binding.evDdnsRtspPort.visibility = View.VISIBLE
							binding.tvDdnsRtspPort.visibility = View.VISIBLE
						}
					}

					binding.evDdnsRtspPort.visibility = View.VISIBLE
					binding.tvDdnsRtspPort.visibility = View.VISIBLE
				}
				// Strips any prefix up to "/" so a pasted full DDNS address shows as its short
				// name, and clears the URL field so the save logic in onClick picks the DDNS
				// value.
				var tempDDNS = binding.evDdns.text.toString()
				if (!tempDDNS.isNullOrEmpty()) {
					binding.evDdns.setText(tempDDNS.substring(tempDDNS.indexOf("/") + 1))
				}
				binding.evDdnsPublic.setText("")
			}

			type == ConnectType.URL.name -> {
				connectType = ConnectType.URL
				binding.evUid.visibility = View.GONE
				binding.layoutDdns.visibility = View.VISIBLE
				binding.layoutIp.visibility = View.GONE
				binding.evDdns.visibility = View.GONE
				binding.evDdnsPublic.visibility = View.VISIBLE
				binding.evDdnsPort.visibility = View.VISIBLE
				if (AppConfig.isOnvif()) {
					binding.evDdnsRtspPort.visibility = View.GONE
					binding.tvDdnsRtspPort.visibility = View.GONE
				} else {
					if (!::mDevice.isInitialized) {
						binding.evDdnsRtspPort.visibility = View.VISIBLE
						binding.tvDdnsRtspPort.visibility = View.VISIBLE
					} else {
						if (mDevice.connectCategory != DeviceCategory.DVR) {
							binding.evDdnsRtspPort.visibility = View.GONE
							binding.tvDdnsRtspPort.visibility = View.GONE
						} else {
							binding.evDdnsRtspPort.visibility = View.VISIBLE
							binding.tvDdnsRtspPort.visibility = View.VISIBLE
						}
					}

					binding.evDdnsRtspPort.visibility = View.VISIBLE
					binding.tvDdnsRtspPort.visibility = View.VISIBLE
				}
				var tempDDNS = binding.evDdnsPublic.text.toString()
				if (!tempDDNS.isNullOrEmpty()) {
					binding.evDdnsPublic.setText(tempDDNS)
				}
				// Clears the DDNS field, because the update path in onClick uses the public URL
				// only when the DDNS field is empty.
				binding.evDdns.setText("")
			}

			type == ConnectType.UID.name -> {
				connectType = ConnectType.UID
				binding.evUid.visibility = View.VISIBLE
				// UID mode hides both address layouts, leaving only the UID field, ID and
				// password.
				binding.layoutDdns.visibility = View.GONE
				binding.layoutIp.visibility = View.GONE
			}

			else -> {
				// Any name not matched above, including the IP entry, selects IP mode.
				connectType = ConnectType.IP
				binding.evUid.visibility = View.GONE
				binding.layoutDdns.visibility = View.GONE
				binding.layoutIp.visibility = View.VISIBLE
				if (AppConfig.isOnvif()) {
					binding.evRtspPort.visibility = View.GONE
					binding.tvRtspPort.visibility = View.GONE
				} else {
					if (!::mDevice.isInitialized) {
						binding.evRtspPort.visibility = View.VISIBLE
						binding.tvRtspPort.visibility = View.VISIBLE
					} else {
						if (mDevice.connectCategory != DeviceCategory.DVR) {
							binding.evRtspPort.visibility = View.GONE
							binding.tvRtspPort.visibility = View.GONE
						} else {
							binding.evRtspPort.visibility = View.VISIBLE
							binding.tvRtspPort.visibility = View.VISIBLE
						}
					}
					binding.evRtspPort.visibility = View.VISIBLE
					binding.tvRtspPort.visibility = View.VISIBLE
				}
			}
		}

		// The label uses the raw type name except for DDNS and P2P, which share the combined
		// label.
		binding.tvConnectType.text = if (type == ConnectType.DDNS.name || type == ConnectType.P2P.name) "Belnelia DDNS/P2P" else type
	}
}
