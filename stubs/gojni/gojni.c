/*
 * Stand-in for the JNI library gojni that gomobile builds from the Go package mobile. Each native
 * method of the mobile package is forwarded to the static method of the same name in go.GoMobile,
 * the stand-in of the Go package; a proxy's getter or setter passes its refnum and the field's name.
 */
#include <jni.h>
#include <stdarg.h>

#define S "Ljava/lang/String;"

static jclass go;

static jmethodID method(JNIEnv *e, const char *name, const char *sig) {
    return (*e)->GetStaticMethodID(e, go, name, sig);
}

static jstring call(JNIEnv *e, const char *name, const char *sig, ...) {
    va_list a;
    va_start(a, sig);
    jobject r = (*e)->CallStaticObjectMethodV(e, go, method(e, name, sig), a);
    va_end(a);
    return (jstring)r;
}

static jint refnum(JNIEnv *e, jobject o) {
    return (*e)->GetIntField(e, o, (*e)->GetFieldID(e, (*e)->GetObjectClass(e, o), "refnum", "I"));
}

static jstring get(JNIEnv *e, jobject o, const char *field) {
    return call(e, "get", "(I" S ")" S, refnum(e, o), (*e)->NewStringUTF(e, field));
}

static void set(JNIEnv *e, jobject o, const char *field, jstring v) {
    (*e)->CallStaticVoidMethod(e, go, method(e, "set", "(I" S S ")V"), refnum(e, o), (*e)->NewStringUTF(e, field), v);
}

JNIEXPORT void JNICALL Java_mobile_Mobile__1init(JNIEnv *e, jclass c) {
    go = (*e)->NewGlobalRef(e, (*e)->FindClass(e, "go/GoMobile"));
}

#define F0(n) JNIEXPORT jstring JNICALL Java_mobile_Mobile_##n(JNIEnv *e, jclass c) { \
    return call(e, #n, "()" S); }
#define F1(n) JNIEXPORT jstring JNICALL Java_mobile_Mobile_##n(JNIEnv *e, jclass c, jstring a) { \
    return call(e, #n, "(" S ")" S, a); }
#define F2(n) JNIEXPORT jstring JNICALL Java_mobile_Mobile_##n(JNIEnv *e, jclass c, jstring a, jstring b) { \
    return call(e, #n, "(" S S ")" S, a, b); }
#define F4(n) JNIEXPORT jstring JNICALL Java_mobile_Mobile_##n(JNIEnv *e, jclass c, jstring a, jstring b, \
    jstring d, jstring f) { return call(e, #n, "(" S S S S ")" S, a, b, d, f); }
#define F5(n) JNIEXPORT jstring JNICALL Java_mobile_Mobile_##n(JNIEnv *e, jclass c, jstring a, jstring b, \
    jstring d, jstring f, jstring g) { return call(e, #n, "(" S S S S S ")" S, a, b, d, f, g); }

F5(backup) F5(backupEd25519) F5(backupSecp256k1)
F2(decrypt) F2(decryptWithPassword)
F2(ejectWalletAndDiscontinueMPC) F2(ejectWalletAndDiscontinueMPCEd25519)
F1(encrypt) F2(encryptWithPassword) F1(formatShares)
F4(generate) F4(generateEd25519) F4(generateSecp256k1)
F1(getCustodianIdClientIdHashes) F2(getMe) F0(getVersion)
F5(recoverBackup) F5(recoverBackupEd25519) F5(recoverBackupSecp256k1)
F5(recoverSigning) F5(recoverSigningEd25519) F5(recoverSigningSecp256k1)
F1(websocketHealthcheck)

JNIEXPORT jstring JNICALL Java_mobile_Mobile_createEjectResult(JNIEnv *e, jclass c, jstring result, jobject error) {
    return call(e, "createEjectResult", "(" S "Ljava/lang/Exception;)" S, result, error);
}

JNIEXPORT jstring JNICALL Java_mobile_Mobile_sign(JNIEnv *e, jclass c, jstring sdk, jstring keys, jstring payload,
        jstring tx, jstring x, jstring y, jstring ssid, jstring params) {
    return call(e, "sign", "(" S S S S S S S S ")" S, sdk, keys, payload, tx, x, y, ssid, params);
}

#define NEW(C) JNIEXPORT jint JNICALL Java_mobile_##C##__1_1New(JNIEnv *e, jclass c) { \
    return (*e)->CallStaticIntMethod(e, go, method(e, "__New", "()I")); }
/* A field F, or A_B where the name holds an underscore (mangled as _1 in the JNI name). */
#define FIELD(C, F) \
    JNIEXPORT jstring JNICALL Java_mobile_##C##_get##F(JNIEnv *e, jobject o) { return get(e, o, #F); } \
    JNIEXPORT void JNICALL Java_mobile_##C##_set##F(JNIEnv *e, jobject o, jstring v) { set(e, o, #F, v); }
#define FIELD_(C, A, B) \
    JNIEXPORT jstring JNICALL Java_mobile_##C##_get##A##_1##B(JNIEnv *e, jobject o) { return get(e, o, #A "_" #B); } \
    JNIEXPORT void JNICALL Java_mobile_##C##_set##A##_1##B(JNIEnv *e, jobject o, jstring v) { set(e, o, #A "_" #B, v); }

NEW(CggmpBackup)
FIELD(CggmpBackup, ClientId) FIELD(CggmpBackup, CustodianId) FIELD(CggmpBackup, X) FIELD(CggmpBackup, Y)
FIELD(CggmpBackup, ClientBk) FIELD(CggmpBackup, ServerBk) FIELD(CggmpBackup, Share)
FIELD_(CggmpBackup, ClientPartialPubKey, x) FIELD_(CggmpBackup, ClientPartialPubKey, y)
FIELD_(CggmpBackup, ServerPartialPubKey, x) FIELD_(CggmpBackup, ServerPartialPubKey, y)
FIELD_(CggmpBackup, YClient, x) FIELD_(CggmpBackup, YClient, y)
FIELD_(CggmpBackup, YServer, x) FIELD_(CggmpBackup, YServer, y)
FIELD_(CggmpBackup, Pailler, p) FIELD_(CggmpBackup, Pailler, q)
FIELD(CggmpBackup, Ssid)
FIELD_(CggmpBackup, PedersenClient, n) FIELD_(CggmpBackup, PedersenClient, s) FIELD_(CggmpBackup, PedersenClient, t)
FIELD_(CggmpBackup, PedersenServer, n) FIELD_(CggmpBackup, PedersenServer, s) FIELD_(CggmpBackup, PedersenServer, t)

NEW(Custodian) FIELD(Custodian, ID) FIELD(Custodian, Name)
NEW(EjectResult) FIELD(EjectResult, PrivateKey)
NEW(GetMeErrorType) FIELD(GetMeErrorType, Message)
NEW(GetMeResponse)
FIELD(GetMeResponse, ID) FIELD(GetMeResponse, Address) FIELD(GetMeResponse, BackupStatus) FIELD(GetMeResponse, SigningStatus)
NEW(GetMeResult)
