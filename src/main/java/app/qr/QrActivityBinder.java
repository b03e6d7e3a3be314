package app.qr;

import com.belnelia.activity.register.qr.QrCodeActivity;

/**
 * QR코드 화면 클래스에 바인딩 처리를 하기 위한 인터페이스.
 */
public interface QrActivityBinder {

    /**
     * Attaches the implementation to the QR code screen instance it is given.
     */
    void bindActivity(QrCodeActivity activity);

}
