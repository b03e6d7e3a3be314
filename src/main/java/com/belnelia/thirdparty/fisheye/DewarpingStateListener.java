/*
 * Callback interface with one method for dewarping success and one for close.
 */
package com.belnelia.thirdparty.fisheye;

public interface DewarpingStateListener {


    void onSuccess();

    void onClose();
}
