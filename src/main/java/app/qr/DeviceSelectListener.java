package app.qr;

import app.model.QrDeviceItem;

/**
 * QR코드로 선택된 기기를 전달한다.
 */
public interface DeviceSelectListener {

    /**
     * Receives the item chosen from the QR scan device list.
     */
    void onDeviceSelected(QrDeviceItem item);

}
