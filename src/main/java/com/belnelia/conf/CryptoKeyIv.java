package com.belnelia.conf;

class CryptoKeyIv {
    public native String getKey();
    public native String getIv();
}
