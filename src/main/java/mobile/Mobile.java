/*
 * Exposes this package's entry points as static native methods that take and return strings. It
 * also owns the one-time native setup that every proxy class here triggers by calling touch. The
 * static initializer runs Seq.touch and then _init the first time the class is used, whether
 * through a call here or through another class calling touch. Several operations come in a plain
 * form plus Ed25519 and Secp256k1 forms with the same parameter types.
 */
package mobile;

import go.Seq;

public abstract class Mobile {
    static { Seq.touch(); _init(); }

    private Mobile() {} // uninstantiable

    // touch is called from other bound packages to initialize this package
    public static void touch() {}

    /**
     * Native setup, run once from the static initializer.
     */
    private static native void _init();

    public static native String backup(String clientBkWif, String serverBkWif, String shareWif, String ssid, String backupData);

    public static native String backupEd25519(String clientBkWif, String serverBkWif, String shareWif, String ssid, String backupData);

    public static native String backupSecp256k1(String clientBkWif, String serverBkWif, String shareWif, String ssid, String backupData);

    /**
     * Unlike the other entry points, this one takes an Exception alongside its string argument;
     * both are handed to native code.
     */
    public static native String createEjectResult(String result, Exception error);

    public static native String decrypt(String ciphertext, String keysAsJson);

    public static native String decryptWithPassword(String ciphertext, String password);

    /**
     * Of the eject operations, only this plain form and an Ed25519 form exist.
     */
    public static native String ejectWalletAndDiscontinueMPC(String keysAsJson, String custodianName);

    public static native String ejectWalletAndDiscontinueMPCEd25519(String keysAsJson, String custodianName);

    public static native String encrypt(String masterKeysJson);

    public static native String encryptWithPassword(String masterKeysJson, String password);

    public static native String formatShares(String keysAsJson);

    public static native String generate(String sdk, String connectedUserId, String clientName, String clientType);

    public static native String generateEd25519(String sdk, String connectedUserId, String clientName, String clientType);

    public static native String generateSecp256k1(String sdk, String connectedUserId, String clientName, String clientType);

    public static native String getCustodianIdClientIdHashes(String userId);

    public static native String getMe(String sdk, String connectedUserId);

    public static native String getVersion();

    public static native String recoverBackup(String clientBkWif, String serverBkWif, String shareWif, String ssid, String backupData);

    public static native String recoverBackupEd25519(String clientBkWif, String serverBkWif, String shareWif, String ssid, String backupData);

    /**
     * Unlike the other two recoverBackup forms, the last argument here is named keysAsJson rather
     * than backupData; its type is still String.
     */
    public static native String recoverBackupSecp256k1(String clientBkWif, String serverBkWif, String shareWif, String ssid, String keysAsJson);

    public static native String recoverSigning(String custodianId, String clientId, String shareWif, String serverBkWif, String keysAsJson);

    public static native String recoverSigningEd25519(String custodianId, String clientId, String shareWif, String serverBkWif, String keysAsJson);

    public static native String recoverSigningSecp256k1(String custodianId, String clientId, String shareWif, String serverBkWif, String keysAsJson);

    /**
     * The only entry point with eight parameters, all strings, passed in this fixed order.
     */
    public static native String sign(String sdk, String keysAsJson, String payloadHex, String txHex, String x, String y, String ssid, String params);

    public static native String websocketHealthcheck(String serverUrl);

}
