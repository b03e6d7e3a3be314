/*
 * Lets the user register a new camera or recorder by typing its connection details, or edit a
 * stored one, choosing among the DDNS/P2P, URL, IP and UID connection types. initUi picks the mode
 * from the DEVICE_ID extra: with an id it loads the device through SearchManualViewModel and fills
 * the form, otherwise it prepares a blank form, which a READ_UID extra may pre-fill. The register
 * and update buttons validate the visible fields, parse ports, build the address and pass
 * everything to the ViewModel's register or update. Results come back through LiveData observers:
 * state values drive dialogs, loading and finishing, and a posted channel list opens
 * ChannelSelectActivity, whose result in onActivityResult closes the screen, returns to the QR
 * scanner or clears the form. The selected connection type lives in the ViewModel and is read by
 * validation, the change check and both submit paths.
 */
package com.belnelia.activity.register.manual;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import app.calendar.DismissOnceDialogFragment;
import app.calendar.PopupDialogFragment;
import app.databinding.SearchManualBinding;
import app.device.DeviceChannelRegistry;
import app.endpoint.ServerRedirector;
import app.model.RegisterFAData;
import app.ui.AppExtensionsKt;

import com.priveria.wisenetmobile.android.R;
import com.belnelia.activity.register.qr.QrCodeActivity;
import com.belnelia.activity.register.scan.ScanActivity;
import com.belnelia.common.log.LOG;
import com.belnelia.settings.AppPreferences;
import com.belnelia.viewmodel.register.SearchManualViewModel;

import device.ConnectionType;
import device.DeviceType;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

/**
 * Implements View.OnClickListener so the single-click listeners on the register and update buttons
 * reach onClick; getItems, onItemClick, onPositive and onNegative are overrides of dialog hooks
 * inherited through ManualSearchHiltActivity.
 */
public final class SearchManualActivity extends ManualSearchHiltActivity<SearchManualBinding, SearchManualViewModel> implements View.OnClickListener {
    /**
     * Holds the two screen modes as ints, 0 for adding a new device and 1 for editing; the mode
     * field is compared against these values in finishIfDone.
     */
    public static final class ModeHolder {
        public static final SearchManualActivity.ModeHolder INSTANCE = new SearchManualActivity.ModeHolder();
        private static final int MODE_NEW = 0;
        private static final int MODE_EDIT = 1;

        private ModeHolder() {
        }

        public final int getNewMode() {
            return MODE_NEW;
        }

        public final int getEditMode() {
            return MODE_EDIT;
        }
    }

    /**
     * Type names offered by the connection type dialog, filled in initUi. getItems uses the list
     * index as each row's id and onItemClick indexes this list with the clicked position, so a row
     * maps straight back to an entry here.
     */
    private final ArrayList<String> connectionTypeList = new ArrayList<>();
    // Dotted IPv4 address, each octet 0-255
    private final Regex ipPattern =
            new Regex("(\\d{1,2}|1\\d\\d|2[0-4]\\d|25[0-5])\\.(\\d{1,2}|1\\d\\d|2[0-4]\\d|25[0-5])\\.(\\d{1,2}|1\\d\\d|2[0-4]\\d|25[0-5])\\.(\\d{1,2}|1\\d\\d|2[0-4]\\d|25[0-5])");
    /**
     * Prefix joined to the DDNS name typed in evDdns when the address for the ViewModel is built;
     * initUi and selectConnectionType strip everything up to the first slash so that only the name
     * is shown for editing.
     */
    private final String ddnsHost = "redirect.vendor-b.example/";
    /**
     * Fragment tag of the connection type dialog; getItems and onItemClick compare the dialog's
     * tag with it, so they ignore other dialogs such as the add-complete one.
     */
    private final String connectTypeKey = "connect_type";
    /**
     * Starts as the new mode and becomes the edit mode only when initUi finds a DEVICE_ID extra;
     * finishIfDone reads it to decide how to close.
     */
    private int mode;

    public SearchManualActivity() {
        super(R.layout.activity_regist_manual);
        this.mode = ModeHolder.INSTANCE.getNewMode();
    }

    /**
     * Overrides the base activity's setup hook. It registers the LiveData observers, splits on the
     * DEVICE_ID extra into edit and new setup, and only after both branches have settled the
     * ViewModel's host type does it apply that type's layout and attach the button listeners.
     */
    @Override
    @SuppressLint("SetTextI18n")
    public void initUi() {
        // Keep the screen on
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Adding DDNS, URL, IP and UID in this order makes them dialog rows 0 to 3; P2P is never
        // added, so it can only be present as the ViewModel's stored type, which getItems then
        // shows on the DDNS row.
        this.connectionTypeList.add(ConnectionType.DDNS.name());
        this.connectionTypeList.add(ConnectionType.URL.name());
        this.connectionTypeList.add(ConnectionType.IP.name());
        this.connectionTypeList.add(ConnectionType.UID.name());
        // The two header links lead to the QR and scan screens; the edit branch below hides them
        // again.
        this.getBinding().headerBinding.tvMethod1.setText(this.getString(R.string.lang_qr));
        this.getBinding().headerBinding.tvMethod1.setOnClickListener((view) -> {
            navigateToQr(this, view);
        });
        this.getBinding().headerBinding.tvMethod2.setText(this.getString(R.string.lang_scan));
        this.getBinding().headerBinding.tvMethod2.setOnClickListener((view) -> {
            navigateToScan(this, view);
        });
        this.observeViewModel();
        // The asterisk marks ID and password as required; validateInput rejects either one empty
        // whatever the connection type.
        this.getBinding().evId.setHint(this.getString(R.string.lang_id) + " *");
        this.getBinding().evPassword.setHint(this.getString(R.string.lang_password) + " *");
        // Recolours the password field's end icon as focus moves; see updateEndIconTint.
        this.getBinding().evPassword.setOnFocusChangeListener((view, hasFocus) -> {
            updateEndIconTint(this, view, hasFocus);
        });
        // -1 is the value returned when no DEVICE_ID extra was passed and selects the new-device
        // branch; any other value is treated as the id of a stored device to edit.
        long deviceId = this.getIntent().getLongExtra("DEVICE_ID", -1L);
        if (deviceId != -1L) {
            // A failed load is logged and reported by toast, but the form below is still filled
            // from whatever the ViewModel getters return.
            try {
                this.getViewModel().loadDeviceById(deviceId);
            } catch (Exception e) {
                LOG.e(e);
                String string = this.getString(R.string.lang_failed_device);
                this.showToast(string);
            }
            this.getBinding().evDeviceName.setText(this.getViewModel().getOriginName());
            this.getBinding().evId.setText(this.getViewModel().getOriginId());
            this.getBinding().evPassword.setText(this.getViewModel().getOriginPassword());
            // The HTTP port fills the URL-type port field, while the origin port number fills the
            // IP-type port field.
            this.getBinding().evDdnsPort.setText(String.valueOf(this.getViewModel().getHttpPort()));
            this.getBinding().evUid.setText(this.getViewModel().getOriginUid());
            this.getBinding().evIp.setText(this.getViewModel().getOriginIp());
            this.getBinding().evPort.setText(String.valueOf(this.getViewModel().getOriginPortNumber()));
            // -1 marks an unset TCP or RTSP port. These fields are left blank in that case, and
            // isInputChanged reads a blank field as -1, so an untouched form still counts as
            // unchanged.
            if (this.getViewModel().getOriginTcpPort() != -1) {
                this.getBinding().evDdnsRtspPort.setText(String.valueOf(this.getViewModel().getOriginTcpPort()));
            }

            if (this.getViewModel().getRtspPort() != -1) {
                this.getBinding().evRtspPort.setText(String.valueOf(this.getViewModel().getRtspPort()));
            }

            this.getBinding().evDdnsRtspPort.setHint("Rtsp Port");
            this.getBinding().evRtspPort.setHint("Rtsp Port");
            // From here on the screen is in edit mode: the update button replaces register and the
            // title shows the edit label.
            this.mode = ModeHolder.INSTANCE.getEditMode();
            this.getBinding().headerBinding.tvTitle.setText(this.getString(R.string.lang_edit_device));
            this.getBinding().btnRegistok.setVisibility(View.GONE);
            this.getBinding().btnUpdate.setVisibility(View.VISIBLE);
            this.getBinding().tlPassword.setEndIconMode(0);
            // ddnsRedirect decides which address field shows the stored address. A null value
            // leaves both fields as they are, and the later selectConnectionType call sets the
            // layout. An address that ServerRedirector.isSupportedAddress rejects is shown whole
            // in the public field together with its port, and a stored DDNS type is switched to
            // URL to match that layout.
            String address = this.getViewModel().getDevice().ddnsRedirect;
            if (address != null) {
                if (!ServerRedirector.isSupportedAddress(address)) {
                    this.getBinding().evDdns.setVisibility(View.GONE);
                    this.getBinding().evDdnsPublic.setVisibility(View.VISIBLE);
                    this.getBinding().evDdnsPort.setVisibility(View.VISIBLE);
                    this.getBinding().evDdnsPublic.setText(this.getViewModel().getOriginDdns());
                    if (this.getViewModel().getSelectedHostType() == ConnectionType.DDNS) {
                        this.getViewModel().setSelectedHostType(ConnectionType.URL);
                    }
                } else {
                    this.getBinding().evDdns.setVisibility(View.VISIBLE);
                    this.getBinding().evDdnsPublic.setVisibility(View.GONE);
                    this.getBinding().evDdnsPort.setVisibility(View.GONE);
                    // indexOf returns -1 when there is no slash, so substring(0) keeps the whole
                    // text; a stored "host/cam01" shows as "cam01".
                    String originDdns = this.getViewModel().getOriginDdns();
                    EditText ddnsText = this.getBinding().evDdns;
                    // Only the part after the DDNS host is editable
                    String ddnsName = originDdns.substring(originDdns.indexOf("/") + 1);
                    ddnsText.setText(ddnsName);
                }
            }

            // The QR and scan switches are hidden in edit mode; their handlers would open a
            // registration screen and finish this one.
            this.getBinding().headerBinding.btnMethod1.setVisibility(View.GONE);
            this.getBinding().headerBinding.btnMethod1.setVisibility(View.GONE);
            this.getBinding().headerBinding.tvMethod1.setVisibility(View.GONE);
            this.getBinding().headerBinding.viewLine2.setVisibility(View.GONE);
            this.getBinding().headerBinding.tvMethod2.setVisibility(View.GONE);
            this.getViewModel().fetchDeviceModelInfo();
        } else {
            String readUid = this.getIntent().getStringExtra("READ_UID");
            // A fresh form starts on DDNS with HTTP port 80, the same value the submit paths use
            // when evPort is left empty.
            this.getViewModel().setSelectedHostType(ConnectionType.DDNS);
            this.mode = ModeHolder.INSTANCE.getNewMode();
            this.getBinding().headerBinding.tvTitle.setText("");
            this.getBinding().btnRegistok.setVisibility(View.VISIBLE);
            this.getBinding().btnUpdate.setVisibility(View.GONE);
            this.getBinding().evPort.setText("80");
            this.getBinding().evDdns.setText("");
            this.getBinding().evDdns.setVisibility(View.VISIBLE);
            this.getBinding().evDdnsPublic.setVisibility(View.GONE);
            this.getBinding().evDdnsPort.setVisibility(View.GONE);
            this.getBinding().headerBinding.btnMethod1.setVisibility(View.GONE);
            this.getBinding().headerBinding.btnMethod1.setVisibility(View.GONE);
            // READ_UID, when present, pre-fills one field here; finishIfDone, onPositive and the
            // channel hand-off also check it to treat the flow as scanner-started.
            if (readUid != null) {
                EditText uidText;
                // An 8 character code is a DDNS name, anything else is a device UID
                if (readUid.length() == 8) {
                    this.getViewModel().setSelectedHostType(ConnectionType.DDNS);
                    uidText = this.getBinding().evDdns;
                } else {
                    this.getViewModel().setSelectedHostType(ConnectionType.UID);
                    uidText = this.getBinding().evUid;
                    // Locale.ROOT keeps uppercasing independent of the device language; under a
                    // Turkish locale, for example, "i" would otherwise become a dotted capital.
                    Locale locale = Locale.ROOT;
                    readUid = readUid.toUpperCase(locale);
                }

                // Trimming happens after the length test, so surrounding spaces count toward the 8
                // characters that choose the DDNS field.
                uidText.setText(StringsKt.trim((CharSequence) readUid).toString());
            }
        }

        // Applies the layout and label for whatever type the edit or new branch left in the
        // ViewModel.
        this.selectConnectionType(this.getViewModel().getSelectedHostType().name());
        Button button = this.getBinding().btnRegistok;
        // Both the register and update buttons are routed to onClick, which tells them apart by
        // view id.
        AppExtensionsKt.setOnSingleClickListener(button, this);
        Button updateButton = this.getBinding().btnUpdate;
        AppExtensionsKt.setOnSingleClickListener(updateButton, this);
        // The header back button goes through onRegisterClick and finishIfDone rather than through
        // onClick.
        this.getBinding().headerBinding.btnBack.setOnClickListener((view) -> {
            onRegisterClick(this, view);
        });
        this.getBinding().layConnectionType.setOnClickListener((view) -> {
            onConnectionTypeClick(this, view);
        });
    }

    /**
     * Connects four ViewModel LiveData streams to the screen. Each observer is tied to this
     * activity's lifecycle by observe(this, ...), so it only receives values while the activity is
     * started and is removed when it is destroyed.
     */
    private final void observeViewModel() {
        LiveData errorMessage = this.getViewModel().getErrorMessage();
        errorMessage.observe(this, it -> {
            this.getBinding().tvFirmwareInfo.setText((String) it);
        });
        LiveData state = this.getViewModel().getState();
        state.observe(this, it -> {
            // A null state is ignored. HIDE_ALL and HIDE_DIALOG_LOADING both re-enable the
            // register button that onClick disables before register, and differ only in calling
            // dismissLoadingDialog or hideLoading.
            ViewState viewState = (ViewState) it;
            if (viewState != null) {
                switch (viewState) {
                    case SHOW_LOADING:
                        this.showLoading(false);
                        break;
                    case FINISH_ACTIVITY:
                        // RESULT_OK tells the caller the device was saved.
                        this.setResult(RESULT_OK);
                        this.finish();
                        break;
                    case HIDE_ALL:
                        AppExtensionsKt.enableView(this.getBinding().btnRegistok);
                        this.dismissLoadingDialog();
                        break;
                    case HIDE_DIALOG_LOADING:
                        AppExtensionsKt.enableView(this.getBinding().btnRegistok);
                        this.hideLoading();
                        break;
                    case SHOW_DIALOG_ADD_COMPLETE:
                        // onPositive and onNegative act only on a dialog tagged
                        // getAddCompleteTag(), choosing between returning to the scanner, clearing
                        // the form or closing.
                        this.showDeviceAddDialog(this.getViewModel().getDevice());
                        break;
                }
            }
        });
        LiveData toastMessage = this.getViewModel().getToastMessage();
        toastMessage.observe(this, it -> {
            this.showToast((String) it);
        });
        LiveData deviceList = this.getViewModel().getDeviceList();
        // A posted channel list starts channel selection. The device is stored in
        // DeviceChannelRegistry before launch, and the result for request code 0 comes back to
        // onActivityResult.
        deviceList.observe(this, it -> {
            Intent intent = new Intent(this.getContext(), ChannelSelectActivity.class);
            DeviceChannelRegistry.INSTANCE.setCurrentDevice(this.getViewModel().getDevice());
            // FROM_QR is true only when the screen was opened with a scanned UID
            if (this.getIntent().getStringExtra("READ_UID") == null
                    || intent.putExtra("FROM_QR", true) == null) {
                intent.putExtra("FROM_QR", false);
            }

            // Search event data is forwarded only when the ViewModel holds one.
            RegisterFAData registerData = this.getViewModel().getSearchEvent();
            if (registerData != null) {
                intent.putExtra("REGISTER_DATA", registerData);
            }

            // The raw ArrayList cast selects the Serializable overload of putExtra, so the list's
            // elements must be serializable for the hand-off.
            intent.putExtra("CHANNEL_LIST", (ArrayList) it);
            this.startActivityForResult(intent, 0);
        });
    }

    /**
     * Checks required fields in screen order and stops at the first empty one, focusing it and
     * opening the keyboard before returning false. The host checks depend on the selected type:
     * DDNS needs a name, URL a public address and port, IP an address and port, UID a UID, and P2P
     * has no host check. ID and password are then required for every type. Only emptiness is
     * tested here; the IP format and port numbers are checked later in onClick.
     */
    private final boolean validateInput() {
        boolean result = true;
        EditText resultObj;
        if (this.getViewModel().getSelectedHostType() == ConnectionType.DDNS) {
            if ((this.getBinding().evDdns.getText()).length() == 0) {
                result = false;
                this.getBinding().evDdns.requestFocus();
                resultObj = this.getBinding().evDdns;
                this.showKeyboard(resultObj);
                return result;
            }
        } else if (this.getViewModel().getSelectedHostType() == ConnectionType.URL) {
            if ((this.getBinding().evDdnsPublic.getText()).length() == 0) {
                result = false;
                this.getBinding().evDdnsPublic.requestFocus();
                resultObj = this.getBinding().evDdnsPublic;
                this.showKeyboard(resultObj);
                return result;
            }

            if ((this.getBinding().evDdnsPort.getText()).length() == 0) {
                result = false;
                this.getBinding().evDdnsPort.requestFocus();
                resultObj = this.getBinding().evDdnsPort;
                this.showKeyboard(resultObj);
                return result;
            }
        } else if (this.getViewModel().getSelectedHostType() == ConnectionType.IP) {
            if ((this.getBinding().evIp.getText()).length() == 0) {
                result = false;
                this.getBinding().evIp.requestFocus();
                resultObj = this.getBinding().evIp;
                this.showKeyboard(resultObj);
                return result;
            }
            if ((this.getBinding().evPort.getText()).length() == 0) {
                result = false;
                this.getBinding().evPort.requestFocus();
                resultObj = this.getBinding().evPort;
                this.showKeyboard(resultObj);
                return result;
            }
        } else if (this.getViewModel().getSelectedHostType() == ConnectionType.UID) {
            if ((this.getBinding().evUid.getText()).length() == 0) {
                result = false;
                this.getBinding().evUid.requestFocus();
                resultObj = this.getBinding().evUid;
                this.showKeyboard(resultObj);
                return result;
            }
        }

        if ((this.getBinding().evId.getText()).length() == 0) {
            result = false;
            this.getBinding().evId.requestFocus();
            resultObj = this.getBinding().evId;
            this.showKeyboard(resultObj);
            return result;
        } else if (this.getBinding().evPassword.getText() != null
                && (this.getBinding().evPassword.getText()).length() == 0) {
            result = false;
            this.getBinding().evPassword.requestFocus();
            resultObj = this.getBinding().evPassword;
            this.showKeyboard(resultObj);
            return result;
        } else {
            return result;
        }
    }

    /**
     * Returns true as soon as any field differs from the values loaded for the edited device, so
     * onClick can finish without calling update when nothing changed. Fields are compared as text,
     * so a stored port of 80 against a typed "080" counts as a change.
     */
    private final boolean isInputChanged() {
        if (!Intrinsics.areEqual(this.getViewModel().getOriginName(),
                this.getBinding().evDeviceName.getText().toString())) {
            return true;
        } else if (!Intrinsics.areEqual(this.getViewModel().getOriginId(),
                this.getBinding().evId.getText().toString())) {
            return true;
        } else if (!Intrinsics.areEqual(this.getViewModel().getOriginPassword(),
                String.valueOf(this.getBinding().evPassword.getText()))) {
            return true;
        } else if (!Intrinsics.areEqual(String.valueOf(this.getViewModel().getHttpPort()),
                this.getBinding().evDdnsPort.getText().toString())) {
            return true;
        } else if (!Intrinsics.areEqual(this.getViewModel().getOriginUid(),
                this.getBinding().evUid.getText().toString())) {
            return true;
        } else if (!Intrinsics.areEqual(this.getViewModel().getOriginIp(),
                this.getBinding().evIp.getText().toString())) {
            return true;
        } else if (!Intrinsics.areEqual(String.valueOf(this.getViewModel().getOriginPortNumber()),
                this.getBinding().evPort.getText().toString())) {
            return true;
        } else if (this.getViewModel().getEffectiveHostType() !=
                this.getViewModel().getSelectedHostType()) {
            return true;
        } else {
            // A blank port field stands for -1, the unset value that initUi leaves blank. Text
            // that is not a whole number makes toIntOrNull return null, which also counts as a
            // change so that onClick goes on to parse it and report the bad port. For example,
            // origin -1 with a blank field is unchanged, while "554" against -1 is a change.
            String tcpText = StringsKt.trim((CharSequence) this.getBinding().evDdnsRtspPort.getText().toString()).toString();
            Integer tcpPort = tcpText.length() > 0 ? StringsKt.toIntOrNull(tcpText) : Integer.valueOf(-1);
            if (tcpPort == null || this.getViewModel().getOriginTcpPort() != tcpPort.intValue()) {
                return true;
            }
            String rtspText = StringsKt.trim((CharSequence) this.getBinding().evRtspPort.getText().toString()).toString();
            Integer rtspPort = rtspText.length() > 0 ? StringsKt.toIntOrNull(rtspText) : Integer.valueOf(-1);
            if (rtspPort == null || this.getViewModel().getRtspPort() != rtspPort.intValue()) {
                return true;
            }
            // For DDNS only the part after the first slash of the stored address is compared,
            // matching what initUi put in evDdns; every other type compares the full stored
            // address with the public field.
            String originDdns = this.getViewModel().getOriginDdns();
            if (this.getViewModel().getSelectedHostType() == ConnectionType.DDNS) {
                String ddnsName = originDdns.substring(originDdns.indexOf("/") + 1);
                if (!Intrinsics.areEqual(ddnsName, this.getBinding().evDdns.getText().toString())) {
                    return true;
                }
            } else if (!Intrinsics.areEqual(originDdns, this.getBinding().evDdnsPublic.getText().toString())) {
                return true;
            }

            return false;
        }
    }

    /**
     * Shows the cancelable check-list popup under the connectTypeKey tag, which getItems and
     * onItemClick look for when filling rows and handling a pick.
     */
    private final void showConnectionTypeDialog() {
        DismissOnceDialogFragment dialog =
                PopupDialogFragment.Companion.createCheckList(this).setItems(this, this).setCancelable(true)
                        .build();
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        dialog.show(fragmentManager, this.connectTypeKey);
    }

    /**
     * Returns the form to a fresh DDNS registration; onActivityResult and onPositive call it after
     * a device was added. The type is set before selectConnectionType so the layout and label
     * follow it, and the port goes back to 80 as on a new form.
     */
    private final void resetFields() {
        this.getViewModel().setSelectedHostType(ConnectionType.DDNS);
        this.selectConnectionType(this.getViewModel().getSelectedHostType().name());
        this.getBinding().btnRegistok.setVisibility(View.VISIBLE);
        this.getBinding().btnUpdate.setVisibility(View.GONE);
        this.getBinding().evDdnsPort.setVisibility(View.GONE);
        this.getBinding().evPort.setText("80");
        this.getBinding().evDdns.setText("");
        this.getBinding().evId.setText("");
        this.getBinding().evPassword.setText("");
        this.getBinding().evDdns.requestFocus();
    }

    /**
     * Stores the type in the ViewModel and shows the matching input group: evUid for UID, clIp for
     * IP, and clDdns for the rest, where DDNS and P2P show the name field evDdns and URL shows the
     * public address and port fields. Any name other than DDNS, P2P, URL or UID falls into the IP
     * branch. The RTSP fields are hidden whenever AppPreferences reports simple mode.
     */
    private final void selectConnectionType(String type) {
        DeviceType deviceType;
        if (!Intrinsics.areEqual(type, ConnectionType.DDNS.name()) && !Intrinsics.areEqual(type,
                ConnectionType.P2P.name())) {
            if (Intrinsics.areEqual(type, ConnectionType.URL.name())) {
                this.getViewModel().setSelectedHostType(ConnectionType.URL);
                this.getBinding().evUid.setVisibility(View.GONE);
                this.getBinding().clDdns.setVisibility(View.VISIBLE);
                this.getBinding().clIp.setVisibility(View.GONE);
                this.getBinding().evDdns.setVisibility(View.GONE);
                this.getBinding().evDdnsPublic.setVisibility(View.VISIBLE);
                this.getBinding().evDdnsPort.setVisibility(View.VISIBLE);
                if (AppPreferences.INSTANCE.isSimpleMode()) {
                    this.getBinding().evRtspPort.setVisibility(View.GONE);
                    this.getBinding().tvRtspPortGuide.setVisibility(View.GONE);
                } else {
                    if (this.getViewModel().hasDevice()) {
                        deviceType = this.getViewModel().getDevice().deviceType;
                        if (DeviceType.DVR.equals(deviceType)) {
                            this.getBinding().evRtspPort.setVisibility(View.VISIBLE);
                            this.getBinding().tvRtspPortGuide.setVisibility(View.VISIBLE);
                        } else {
                            this.getBinding().evRtspPort.setVisibility(View.GONE);
                            this.getBinding().tvRtspPortGuide.setVisibility(View.GONE);
                        }
                    } else {
                        this.getBinding().evRtspPort.setVisibility(View.VISIBLE);
                        this.getBinding().tvRtspPortGuide.setVisibility(View.VISIBLE);
                    }

                    this.getBinding().evRtspPort.setVisibility(View.VISIBLE);
                    this.getBinding().tvRtspPortGuide.setVisibility(View.VISIBLE);
                }

                // Moving to URL keeps any public address already typed and clears the DDNS name,
                // so update, which prefers the DDNS name whenever evDdns has text, builds the
                // address from the public field.
                String publicAddress = this.getBinding().evDdnsPublic.getText().toString();
                if (publicAddress.length() > 0) {
                    this.getBinding().evDdnsPublic.setText(publicAddress);
                }

                this.getBinding().evDdns.setText("");
            } else if (Intrinsics.areEqual(type, ConnectionType.UID.name())) {
                this.getViewModel().setSelectedHostType(ConnectionType.UID);
                this.getBinding().evUid.setVisibility(View.VISIBLE);
                this.getBinding().clDdns.setVisibility(View.GONE);
                this.getBinding().clIp.setVisibility(View.GONE);
            } else {
                this.getViewModel().setSelectedHostType(ConnectionType.IP);
                this.getBinding().evUid.setVisibility(View.GONE);
                this.getBinding().clDdns.setVisibility(View.GONE);
                this.getBinding().clIp.setVisibility(View.VISIBLE);
                if (AppPreferences.INSTANCE.isSimpleMode()) {
                    this.getBinding().evDdnsRtspPort.setVisibility(View.GONE);
                    this.getBinding().tvDdnsRtspPortGuide.setVisibility(View.GONE);
                } else {
                    if (this.getViewModel().hasDevice()) {
                        deviceType = this.getViewModel().getDevice().deviceType;
                        if (DeviceType.DVR.equals(deviceType)) {
                            this.getBinding().evDdnsRtspPort.setVisibility(View.VISIBLE);
                            this.getBinding().tvDdnsRtspPortGuide.setVisibility(View.VISIBLE);
                        } else {
                            this.getBinding().evDdnsRtspPort.setVisibility(View.GONE);
                            this.getBinding().tvDdnsRtspPortGuide.setVisibility(View.GONE);
                        }
                    } else {
                        this.getBinding().evDdnsRtspPort.setVisibility(View.VISIBLE);
                        this.getBinding().tvDdnsRtspPortGuide.setVisibility(View.VISIBLE);
                    }

                    this.getBinding().evDdnsRtspPort.setVisibility(View.VISIBLE);
                    this.getBinding().tvDdnsRtspPortGuide.setVisibility(View.VISIBLE);
                }
            }
        } else {
            if (Intrinsics.areEqual(type, ConnectionType.DDNS.name())) {
                this.getViewModel().setSelectedHostType(ConnectionType.DDNS);
            } else {
                this.getViewModel().setSelectedHostType(ConnectionType.P2P);
            }

            this.getBinding().evUid.setVisibility(View.GONE);
            this.getBinding().clDdns.setVisibility(View.VISIBLE);
            this.getBinding().clIp.setVisibility(View.GONE);
            this.getBinding().evDdns.setVisibility(View.VISIBLE);
            this.getBinding().evDdnsPublic.setVisibility(View.GONE);
            this.getBinding().evDdnsPort.setVisibility(View.GONE);
            if (AppPreferences.INSTANCE.isSimpleMode()) {
                this.getBinding().evRtspPort.setVisibility(View.GONE);
                this.getBinding().tvRtspPortGuide.setVisibility(View.GONE);
            } else {
                if (this.getViewModel().hasDevice()) {
                    deviceType = this.getViewModel().getDevice().deviceType;
                    if (deviceType == null) {
                        this.getBinding().evRtspPort.setVisibility(View.GONE);
                        this.getBinding().tvRtspPortGuide.setVisibility(View.GONE);
                    } else {
                        if (deviceType.equals(DeviceType.DVR)) {
                            this.getBinding().evRtspPort.setVisibility(View.VISIBLE);
                            this.getBinding().tvRtspPortGuide.setVisibility(View.VISIBLE);
                        } else {
                            this.getBinding().evRtspPort.setVisibility(View.GONE);
                            this.getBinding().tvRtspPortGuide.setVisibility(View.GONE);
                        }
                    }
                } else {
                    this.getBinding().evRtspPort.setVisibility(View.VISIBLE);
                    this.getBinding().tvRtspPortGuide.setVisibility(View.VISIBLE);
                }

                this.getBinding().evRtspPort.setVisibility(View.VISIBLE);
                this.getBinding().tvRtspPortGuide.setVisibility(View.VISIBLE);
            }

            // Moving to DDNS or P2P strips any text up to the first slash from the name field and
            // clears the public field; "host/cam01" becomes "cam01", while text without a slash is
            // kept whole.
            String ddnsAddress = this.getBinding().evDdns.getText().toString();
            if (ddnsAddress.length() > 0) {
                EditText ddnsText = this.getBinding().evDdns;
                String ddnsName = ddnsAddress.substring(ddnsAddress.indexOf("/") + 1);
                ddnsText.setText(ddnsName);
            }

            this.getBinding().evDdnsPublic.setText("");
        }

        // DDNS and P2P share one label, the same text getItems shows for the DDNS row; other types
        // display their enum name.
        if (!type.equals(ConnectionType.DDNS.name()) && !type.equals(ConnectionType.P2P.name())) {
            this.getBinding().tvConnectionType.setText(type);
        } else {
            this.getBinding().tvConnectionType.setText("Vendor DDNS/P2P");
        }

    }

    /**
     * Starts the QR screen and finishes this one unless element 0 of getActivityStack() is already
     * a QrCodeActivity, compared by simple class name; in that case the tap does nothing.
     */
    private static final void navigateToQr(SearchManualActivity activity, View view) {
        String className = activity.getActivityStack().get(0).getClass().getSimpleName();
        if (!Intrinsics.areEqual(className, QrCodeActivity.class.getSimpleName())) {
            activity.startActivity(new Intent(activity, QrCodeActivity.class));
            activity.finish();
        }

    }

    /**
     * Same rule as navigateToQr, applied to ScanActivity.
     */
    private static final void navigateToScan(SearchManualActivity activity, View view) {
        String className = activity.getActivityStack().get(0).getClass().getSimpleName();
        if (!Intrinsics.areEqual(className, ScanActivity.class.getSimpleName())) {
            activity.startActivity(new Intent(activity, ScanActivity.class));
            activity.finish();
        }

    }

    /**
     * Uses the dusty_orange colour while the password field has focus and otherwise the colour
     * resolved from the t_000000 theme attribute, applied as a single-colour state list to the end
     * icon of tlPassword.
     */
    private static final void updateEndIconTint(SearchManualActivity activity, View view, boolean hasFocus) {
        activity.getBinding().tlPassword.setEndIconTintList(
                ColorStateList.valueOf(activity.getColor(hasFocus ? R.color.dusty_orange :
                AppExtensionsKt.resolveThemeAttribute(R.attr.t_000000, activity.getContext()))));
    }

    /**
     * The back button is disabled first; a disabled view receives no clicks, so repeated taps
     * cannot run finishIfDone again while the screen closes.
     */
    private static final void onRegisterClick(SearchManualActivity activity, View view) {
        activity.getBinding().headerBinding.btnBack.setEnabled(false);
        activity.finishIfDone();
    }

    /**
     * Opens the type picker and hides any open soft keyboard.
     */
    private static final void onConnectionTypeClick(SearchManualActivity activity, View view) {
        activity.showConnectionTypeDialog();
        activity.hideKeyboard();
    }

    /**
     * The base handler runs first; a negative answer on the add-complete dialog closes the screen,
     * and every dialog is dismissed afterwards whatever its tag.
     */
    @Override
    public void onNegative(PopupDialogFragment dialog) {
        super.onNegative(dialog);
        if (Intrinsics.areEqual(dialog.getTag(), this.getAddCompleteTag())) {
            this.finish();
        }

        dialog.dismiss();
    }

    /**
     * Builds one row per connectionTypeList entry, using the list index as the row id and the
     * shared DDNS/P2P label for the DDNS entry. The third argument is true for the row of the
     * selected type, and also for the DDNS row when P2P is selected; the fourth is always true.
     * With P2P selected, for example, DDNS gets true and URL, IP and UID get false. Dialogs with
     * another tag get an empty list.
     */
    @Override
    public List<Object> getItems(PopupDialogFragment dialog) {
        if (Intrinsics.areEqual(dialog.getTag(), this.connectTypeKey)) {
            ArrayList<Object> items = new ArrayList<>();
            int size = this.connectionTypeList.size();

            for (int i = 0; i < size; ++i) {
                if (!Intrinsics.areEqual(this.getViewModel().getSelectedHostType().name(), this.connectionTypeList.get(i)) &&
                        (!Intrinsics.areEqual(this.getViewModel().getSelectedHostType().name(),
                                ConnectionType.P2P.name()) || !Intrinsics.areEqual(this.connectionTypeList.get(i),
                                ConnectionType.DDNS.name()))) {
                    if (Intrinsics.areEqual(this.connectionTypeList.get(i),
                            ConnectionType.DDNS.name())) {
                        items.add(new PopupDialogFragment.ListCheckItemObject(i, "Vendor DDNS/P2P", false, true));
                    } else {
                        String typeName = this.connectionTypeList.get(i);
                        items.add(new PopupDialogFragment.ListCheckItemObject(i, typeName, false, true));
                    }
                } else if (Intrinsics.areEqual(this.connectionTypeList.get(i),
                        ConnectionType.DDNS.name())) {
                    items.add(new PopupDialogFragment.ListCheckItemObject(i, "Vendor DDNS/P2P", true, true));
                } else {
                    String typeName = this.connectionTypeList.get(i);
                    items.add(new PopupDialogFragment.ListCheckItemObject(i, typeName, true, true));
                }
            }

            return items;
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * position indexes connectionTypeList directly, relying on getItems having added one row per
     * entry in list order; the pick is applied before the dialog closes.
     */
    @Override
    public void onItemClick(PopupDialogFragment dialog, int position) {
        if (Intrinsics.areEqual(dialog.getTag(), this.connectTypeKey)) {
            String type = this.connectionTypeList.get(position);
            this.selectConnectionType(type);
            dialog.dismiss();
        }

    }

    /**
     * Handles the result of the channel selection started from the deviceList observer, for any
     * request code. Only RESULT_OK with data acts, and FINISH_MODE falls back to 2 when missing,
     * so a result without it resets the form. The base handler is called afterwards in every case.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            Integer finishMode;
            if (data != null) {
                finishMode = data.getIntExtra("FINISH_MODE", 2);
            } else {
                finishMode = null;
            }

            if (finishMode != null) {
                // 0 closes, 1 goes back to the QR scanner, anything else resets the form
                int mode = finishMode;
                if (mode == 0) {
                    this.finish();
                } else if (mode == 1) {
                    this.startActivity(new Intent(this, QrCodeActivity.class));
                    this.finish();
                } else {
                    this.resetFields();
                }
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Finishes the screen whether or not READ_UID was passed, without calling the base handler.
     */
    @Override
    public void onBackPressed() {
        Unit result = null;
        if (this.getIntent().getStringExtra("READ_UID") != null) {
            this.finish();
            result = Unit.INSTANCE;
        }

        if (result == null) {
            this.finish();
        }

    }

    /**
     * Handles the register and update buttons. Both paths validate first, check the IP format when
     * IP is selected, parse the ports with their defaults and build the DDNS address from
     * ddnsHost. Update also closes early when isInputChanged finds nothing new, while register
     * hides the keyboard and disables its button before calling the ViewModel. The btnBack id
     * closes the screen, and any other id returns without action.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        String message;
        if (id != R.id.btnBack) {
            if (id != R.id.btnRegistok) {
                if (id == R.id.btnUpdate) {
                    if (!this.validateInput()) {
                        message = this.getString(R.string.lang_necessary_input);
                        this.showToast(message);
                        return;
                    }

                    if (!this.isInputChanged()) {
                        this.finish();
                        return;
                    }

                    String host = StringsKt.trim((CharSequence) this.getBinding().evIp.getText().toString()).toString();
                    if (this.getViewModel().getSelectedHostType() == ConnectionType.IP && !this.ipPattern.matches(host)) {
                        this.getBinding().evIp.requestFocus();
                        message = this.getString(R.string.lang_host_invalid);
                        this.showToast(message);
                        return;
                    }

                    int port;
                    try {
                        // An empty field falls back to 80, while text that parseInt rejects,
                        // including a number beyond int range, focuses the field and stops the
                        // update. The length test runs on untrimmed text, so a field holding only
                        // spaces parses as an empty string and is rejected.
                        if (this.getBinding().evPort.getText().toString().length() > 0) {
                            port = Integer.parseInt(StringsKt.trim((CharSequence) this.getBinding().evPort.getText().toString()).toString());
                        } else {
                            port = 80;
                        }
                    } catch (NumberFormatException e) {
                        this.getBinding().evPort.requestFocus();
                        message = this.getString(R.string.lang_port_invalid);
                        this.showToast(message);
                        return;
                    }

                    String uid = this.getBinding().evUid.getText().toString();
                    String upperUid = uid.toUpperCase(Locale.ROOT);
                    String connectUid = StringsKt.trim((CharSequence) upperUid).toString();
                    String url;
                    // Update picks the address by field content rather than by type: a non-empty
                    // DDNS name wins, otherwise the trimmed public address is used.
                    if ((this.getBinding().evDdns.getText()).length() == 0) {
                        url = StringsKt.trim((CharSequence) this.getBinding().evDdnsPublic.getText().toString()).toString();
                    } else {
                        // The name is appended directly after ddnsHost. For example, "cam01"
                        // becomes "redirect.vendor-b.example/cam01".
                        url = this.ddnsHost + StringsKt.trim((CharSequence) this.getBinding().evDdns.getText().toString()).toString();
                    }

                    int ddnsPort;
                    try {
                        if (this.getBinding().evDdnsPort.getText().toString().length() > 0) {
                            ddnsPort = Integer.parseInt(StringsKt.trim((CharSequence) this.getBinding().evDdnsPort.getText().toString()).toString());
                        } else {
                            ddnsPort = 80;
                        }
                    } catch (NumberFormatException e) {
                        this.getBinding().evDdnsPort.requestFocus();
                        message = this.getString(R.string.lang_port_invalid);
                        this.showToast(message);
                        return;
                    }

                    int connectTcpPort;
                    try {
                        // A blank TCP or RTSP field is sent as -1, the unset value that initUi and
                        // isInputChanged also use.
                        if (this.getBinding().evDdnsRtspPort.getText().toString().length() > 0) {
                            connectTcpPort = Integer.parseInt(StringsKt.trim((CharSequence) this.getBinding().evDdnsRtspPort.getText().toString()).toString());
                        } else {
                            connectTcpPort = -1;
                        }
                    } catch (NumberFormatException e) {
                        this.getBinding().evDdnsRtspPort.requestFocus();
                        message = AppExtensionsKt.getStringFromRes(R.string.lang_port_invalid);
                        this.showToast(message);
                        return;
                    }

                    int rtspPort;
                    try {
                        if (this.getBinding().evRtspPort.getText().toString().length() > 0) {
                            rtspPort = Integer.parseInt(StringsKt.trim((CharSequence) this.getBinding().evRtspPort.getText().toString()).toString());
                        } else {
                            rtspPort = -1;
                        }
                    } catch (NumberFormatException e) {
                        this.getBinding().evRtspPort.requestFocus();
                        message = AppExtensionsKt.getStringFromRes(R.string.lang_port_invalid);
                        this.showToast(message);
                        return;
                    }

                    String connectId = this.getBinding().evId.getText().toString();
                    String connectPw = String.valueOf(this.getBinding().evPassword.getText());
                    String name = this.getBinding().evDeviceName.getText().toString();
                    // Values go to update in the same order register takes them, from host through
                    // name.
                    this.getViewModel().update(host, port, connectUid, url, ddnsPort, connectTcpPort, rtspPort, connectId, connectPw, name);
                    return;
                }

                return;
            }

            // Register path; it follows the update steps but has no change check.
            if (this.validateInput()) {
                String host = StringsKt.trim((CharSequence) this.getBinding().evIp.getText().toString()).toString();
                if (this.getViewModel().getSelectedHostType() == ConnectionType.IP && !this.ipPattern.matches(host)) {
                    this.getBinding().evIp.requestFocus();
                    message = this.getString(R.string.lang_host_invalid);
                    this.showToast(message);
                    return;
                }

                int port;
                try {
                    if (this.getBinding().evPort.getText().toString().length() > 0) {
                        port = Integer.parseInt(StringsKt.trim((CharSequence) this.getBinding().evPort.getText().toString()).toString());
                    } else {
                        port = 80;
                    }
                } catch (NumberFormatException e) {
                    this.getBinding().evPort.requestFocus();
                    message = this.getContext().getString(R.string.lang_port_invalid);
                    this.showToast(message);
                    return;
                }

                String uid = this.getBinding().evUid.getText().toString();
                String upperUid = uid.toUpperCase(Locale.ROOT);
                String connectUid = StringsKt.trim((CharSequence) upperUid).toString();
                // Register picks the address by type: DDNS prefixes the trimmed name with
                // ddnsHost, and every other type sends the trimmed public field.
                String url = StringsKt.trim((CharSequence) this.getBinding().evDdnsPublic.getText().toString()).toString();
                if (this.getViewModel().getSelectedHostType().equals(ConnectionType.DDNS)) {
                    url = this.ddnsHost + StringsKt.trim((CharSequence) this.getBinding().evDdns.getText().toString()).toString();
                }

                int ddnsPort;
                try {
                    if (this.getBinding().evDdnsPort.getText().toString().length() > 0) {
                        ddnsPort = Integer.parseInt(StringsKt.trim((CharSequence) this.getBinding().evDdnsPort.getText().toString()).toString());
                    } else {
                        ddnsPort = 80;
                    }
                } catch (NumberFormatException e) {
                    this.getBinding().evDdnsPort.requestFocus();
                    message = this.getString(R.string.lang_port_invalid);
                    this.showToast(message);
                    return;
                }

                int connectTcpPort;
                try {
                    if (this.getBinding().evDdnsRtspPort.getText().toString().length() > 0) {
                        connectTcpPort = Integer.parseInt(StringsKt.trim((CharSequence) this.getBinding().evDdnsRtspPort.getText().toString()).toString());
                    } else {
                        connectTcpPort = -1;
                    }
                } catch (NumberFormatException e) {
                    this.getBinding().evDdnsRtspPort.requestFocus();
                    message = this.getString(R.string.lang_port_invalid);
                    this.showToast(message);
                    return;
                }

                int rtspPort;
                try {
                    if (this.getBinding().evRtspPort.getText().toString().length() > 0) {
                        rtspPort = Integer.parseInt(StringsKt.trim((CharSequence) this.getBinding().evRtspPort.getText().toString()).toString());
                    } else {
                        rtspPort = -1;
                    }
                } catch (NumberFormatException e) {
                    this.getBinding().evRtspPort.requestFocus();
                    message = this.getString(R.string.lang_port_invalid);
                    this.showToast(message);
                    return;
                }

                String connectId = this.getBinding().evId.getText().toString();
                String connectPw = String.valueOf(this.getBinding().evPassword.getText());
                String name = this.getBinding().evDeviceName.getText().toString();
                // The register button stays disabled until a HIDE_ALL or HIDE_DIALOG_LOADING state
                // or onResume enables it again, so a second tap cannot submit twice.
                this.hideKeyboard();
                Button button = this.getBinding().btnRegistok;
                AppExtensionsKt.disableView(button);
                this.getViewModel().register(host, port, connectUid, url, ddnsPort, connectTcpPort, rtspPort, connectId, connectPw, name);
                return;
            }

            // Reached when validateInput failed; it has already focused the first empty field.
            message = this.getString(R.string.lang_necessary_input);
            this.showToast(message);
        } else {
            this.finish();
        }

    }

    /**
     * Dismisses the loading dialog whenever the screen leaves the foreground, for example when
     * ChannelSelectActivity starts.
     */
    @Override
    protected void onPause() {
        super.onPause();
        this.dismissLoadingDialog();
    }

    /**
     * Re-enables the register button and hides loading on every return to the foreground,
     * including coming back from channel selection, so a button disabled by a submit does not stay
     * disabled.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Button button = this.getBinding().btnRegistok;
        AppExtensionsKt.enableView(button);
        this.hideLoading();
    }

    /**
     * In new mode with READ_UID the screen finishes at once; in new mode without it the loading
     * dialog is dismissed before finishing; in edit mode it finishes directly.
     */
    public final void finishIfDone() {
        String readUid = this.getIntent().getStringExtra("READ_UID");
        if (this.mode == ModeHolder.INSTANCE.getNewMode()) {
            Unit result;
            if (readUid != null) {
                this.finish();
                result = Unit.INSTANCE;
            } else {
                result = null;
            }

            if (result != null) {
                return;
            }

            this.dismissLoadingDialog();
        }

        this.finish();
    }

    /**
     * The base handler runs first. A positive answer on the add-complete dialog returns to the QR
     * scanner when READ_UID was passed and otherwise clears the form for the next device; every
     * dialog is dismissed afterwards.
     */
    @Override
    public void onPositive(PopupDialogFragment dialog) {
        super.onPositive(dialog);
        if (Intrinsics.areEqual(dialog.getTag(), this.getAddCompleteTag())) {
            Unit result;
            if (this.getIntent().getStringExtra("READ_UID") != null) {
                this.startActivity(new Intent(this, QrCodeActivity.class));
                this.finish();
                result = Unit.INSTANCE;
            } else {
                result = null;
            }

            if (result == null) {
                this.resetFields();
            }
        }

        dialog.dismiss();
    }

    /**
     * Values posted through the ViewModel's getState(); observeViewModel maps each one to a
     * dialog, loading or finish action.
     */
    public enum ViewState {
        SHOW_DIALOG_ADD_COMPLETE,
        SHOW_LOADING,
        HIDE_ALL,
        HIDE_DIALOG_LOADING,
        FINISH_ACTIVITY
    }

    /**
     * ViewModelProvider keeps one SearchManualViewModel per activity, so every call returns the
     * same object and the many calls above share its state, including the selected host type,
     * which also survives configuration changes.
     */
    public SearchManualViewModel getViewModel() {
        return new ViewModelProvider(this).get(SearchManualViewModel.class);
    }

}
