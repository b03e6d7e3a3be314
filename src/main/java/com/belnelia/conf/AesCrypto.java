/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, producing and reading
 * Base64 text without line wraps. There are two key sets. A fixed one is built once at class load
 * from CryptoKeyIv's native getters and is used by encryptStatic and decryptStatic. The other is
 * derived lazily by initKeys from seeds in AppPreferences and is used by encrypt and decrypt. Each
 * operation re-initializes the single shared Cipher first, and checked security exceptions are
 * rethrown unchecked.
 */
package com.belnelia.conf;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import com.belnelia.settings.AppPreferences;

public final class AesCrypto {

    /**
     * Assigned before the static block below runs, because static initializers run in textual
     * order, and that block calls it.
     */
    public static final AesCrypto INSTANCE = new AesCrypto();
    private AesCrypto() {    }

    /**
     * Seeds and specs for encrypt and decrypt, filled by initKeys; being public and static, they
     * are shared by every caller.
     */
    public static String newKey;
    public static String newIv;

    public static SecretKeySpec newKeySpec;
    public static IvParameterSpec newIvSpec;

    /**
     * When the field is unset, this throws UninitializedPropertyAccessException naming mNewKey
     * instead of returning null. The other three getters do the same.
     */
    public final String getNewKey() {
        String str = newKey;

        if (str == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mNewKey");
        }

        return str;
    }

    public final void setNewKey(String value) {
        newKey = value;
    }

    public final String getNewIv() {
        String str = newIv;

        if (str == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mNewIv");
        }

        return str;
    }

    public final void setNewIv(String value) {
        newIv = value;
    }

    public final SecretKeySpec getNewKeySpec() {
        SecretKeySpec str = newKeySpec;

        if (str == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mNewKeySpec");
        }

        return str;
    }

    public final void setNewKeySpec(SecretKeySpec value) {
        newKeySpec = value;
    }

    public final IvParameterSpec getNewIvSpec() {
        IvParameterSpec str = newIvSpec;

        if (str == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mNewIvSpec");
        }

        return str;
    }

    public final void setNewIvSpec(IvParameterSpec value) {
        newIvSpec = value;
    }

    private static final String TRANSFORMATION = "AES/CBC/PKCS5PADDING";
    private static final String ALGORITHM = "AES";

    /**
     * One Cipher shared by all four operations, each of which re-inits it with its own key and IV
     * before use.
     */
    private static final Cipher cipher;

    private static final String key;
    private static final String iv;

    private static final SecretKeySpec keySpec;
    private static final IvParameterSpec ivSpec;

    /**
     * Makes a new CryptoKeyIv on each read; both strings come from its native methods.
     */
    private final String readKey() {
        CryptoKeyIv cdInfo = new CryptoKeyIv();
        String keyRslt = cdInfo.getKey();

        return keyRslt;
    }

    private final String readIv() {
        CryptoKeyIv cdInfo = new CryptoKeyIv();
        String ivRslt = cdInfo.getIv();
        return ivRslt;
    }

    /**
     * Builds the new key from a prefix of the AppPreferences key seed and the IV from the IV seed.
     * Each is UTF-8 encoded into a zeroed 16-byte array, so shorter encodings are padded with
     * zeros and longer ones make copyInto throw.
     */
    public final void initKeys() throws InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        AppPreferences settings = AppPreferences.INSTANCE;
        String sTemp = settings.getKeySeed();
        String newKey = sTemp.substring(0, 16 - 1);
        this.setNewKey(newKey);
        this.setNewIv(settings.getIvSeed());
        byte[] keyBytes = new byte[16];
        byte[] ivBytes = new byte[16];
        Charset charset = Charsets.UTF_8;
        String currentKey = this.getNewKey();
        byte[] currentKeyBytes = currentKey.getBytes(charset);
        byte[] currentIvBytes = this.getNewIv().getBytes(charset);

        ArraysKt.copyInto(currentKeyBytes, keyBytes, 0, 0, currentKeyBytes.length);
        ArraysKt.copyInto(currentIvBytes, ivBytes, 0, 0, currentIvBytes.length);
        // A 16-byte key selects AES-128.
        SecretKeySpec ksNew = new SecretKeySpec(keyBytes, ALGORITHM);
        this.setNewKeySpec(ksNew);
        this.setNewIvSpec(new IvParameterSpec(ivBytes));
    }


    /**
     * Uses the fixed specs from the static block and ignores the seeds from initKeys.
     */
    public final String encryptStatic(String str) throws InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
        byte[] results = cipher.doFinal(str.getBytes(Charsets.UTF_8));

        return Base64.encodeToString(results, Base64.NO_WRAP);
    }

    public final String encrypt(String str) {
        try {
            // The first use derives the new specs and retries. The retry skips this branch because
            // initKeys has set newKey.
            if (newKey == null) {
                this.initKeys();
                return this.encrypt(str);
            }

            cipher.init(Cipher.ENCRYPT_MODE, this.getNewKeySpec(), this.getNewIvSpec());
            byte[] results = cipher.doFinal(str.getBytes(Charsets.UTF_8));

            return Base64.encodeToString(results, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            // Any GeneralSecurityException leaves through sneakyThrow, unchecked.
            throw sneakyThrow(e);
        }
    }

    public final String decryptStatic(String str) {
        try {
            // Null input gives an empty string rather than an error.
            if (str != null) {
                cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
                byte[] results = cipher.doFinal(Base64.decode(str, Base64.NO_WRAP));

                return new String(results, Charsets.UTF_8);
            } else {
                return "";
            }
        } catch (GeneralSecurityException e) {
            throw sneakyThrow(e);
        }
    }

    public final String decrypt(String strd) {
        try {
            if (newKey == null) {
                this.initKeys();
                return this.decrypt(strd);
            }

            if (strd != null) {

                // Covers specs cleared through the public setters while newKey stayed set.
                if(newKeySpec == null || newIvSpec == null) {
                    this.initKeys();
                }

                cipher.init(Cipher.DECRYPT_MODE, this.getNewKeySpec(), this.getNewIvSpec());
                // A wrong key or altered text usually fails the padding check with
                // BadPaddingException, which is rethrown unchecked.
                byte[] results = cipher.doFinal(Base64.decode(strd, Base64.NO_WRAP));

                return new String(results, Charsets.UTF_8);
            } else {
                return "";
            }
        } catch (GeneralSecurityException e) {
            throw sneakyThrow(e);
        }

    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The RuntimeException return type lets callers write throw sneakyThrow(e), which ends the
        // branch for the compiler. The method never returns.
        throw (T) thrown;
    }

    static {

        try {
            // Runs once at class load. A failure here escapes the initializer and leaves the class
            // unusable.
            cipher = Cipher.getInstance(TRANSFORMATION);

            key = INSTANCE.readKey();
            iv = INSTANCE.readIv();

            // Uses the same 16-byte copy as initKeys: shorter encodings are zero-padded and longer
            // ones throw.
            byte[] keyBytes = new byte[16];
            byte[] ivBytes = new byte[16];

            byte[] arrayKey = key != null ? key.getBytes(Charsets.UTF_8) : null;
            byte[] arrayIv = iv != null ? iv.getBytes(Charsets.UTF_8) : null;
            if (arrayKey != null) {
                ArraysKt.copyInto(arrayKey, keyBytes, 0, 0, arrayKey.length);
            }
            if (arrayIv != null) {
                ArraysKt.copyInto(arrayIv, ivBytes, 0, 0, arrayIv.length);
            }
            keySpec = new SecretKeySpec(keyBytes, ALGORITHM);
            ivSpec = new IvParameterSpec(ivBytes);
        } catch (GeneralSecurityException e) {
            throw sneakyThrow(e);
        }
    }
}
