/*
 * Supplies key and IV strings to AesCrypto through native methods.
 */
package com.belnelia.conf;

public class CryptoKeyIv {
    public native String getKey();
    public native String getIv();
}
