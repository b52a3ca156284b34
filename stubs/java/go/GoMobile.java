// Stand-in for the Go package mobile behind the gojni bridge, which cannot be had. stubs/gojni hands each
// native method of the mobile package to the static method of the same name here. It holds the Go-side
// objects of the proxies and, for the life of the process, the server's state: sessions and users.
package go;

import java.math.BigInteger;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.WebSocket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.TimeUnit;
import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.digests.KeccakDigest;
import org.bouncycastle.crypto.digests.SHA256Digest;
import org.bouncycastle.crypto.ec.CustomNamedCurves;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.Ed25519PrivateKeyParameters;
import org.bouncycastle.crypto.signers.ECDSASigner;
import org.bouncycastle.crypto.signers.Ed25519Signer;
import org.bouncycastle.crypto.signers.HMacDSAKCalculator;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.util.BigIntegers;
import org.bouncycastle.util.encoders.Hex;
import org.json.JSONObject;

final class GoMobile {
    private static final X9ECParameters SECP256K1_CURVE = CustomNamedCurves.getByName("secp256k1");
    private static final String BASE58 = "123456789ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnopqrstuvwxyz";
    private static final SecureRandom random = new SecureRandom();

    private GoMobile() {}

    // ---- Go-side objects of the proxies: fields by refnum and name, dropped with their last reference

    private static final Map<Integer, Map<String, String>> objects = new HashMap<>();
    private static final Map<Integer, Integer> references = new HashMap<>();
    private static int lastRefnum;

    static synchronized int __New() {
        objects.put(++lastRefnum, new HashMap<>());
        return lastRefnum;
    }

    static synchronized String get(int refnum, String field) { return objects.get(refnum).get(field); }

    static synchronized void set(int refnum, String field, String v) { objects.get(refnum).put(field, v); }

    static synchronized void incRef(int refnum) { references.merge(refnum, 1, Integer::sum); }

    static synchronized void decRef(int refnum) {
        if (references.merge(refnum, -1, Integer::sum) == 0) {
            references.remove(refnum);
            objects.remove(refnum);
        }
    }

    // ---- the server: a session per Ssid, a GetMeResponse per user (sdk, connectedUserId)

    private record Session(Curve curve, BigInteger serverShare, JSONObject user) {}

    private static final Map<String, Session> sessions = new HashMap<>();
    private static final Map<List<String>, JSONObject> users = new HashMap<>();

    /** The two curves; the plain forms of the functions use secp256k1. */
    private enum Curve {
        SECP256K1(SECP256K1_CURVE.getN()), ED25519(BigInteger.ONE.shiftLeft(256));

        final BigInteger order;

        Curve(BigInteger order) { this.order = order; }

        BigInteger newScalar() { return new BigInteger(256, random).mod(order); }

        /** The public key of k as hex x and y; an Ed25519 key has no y. */
        String[] publicKey(BigInteger k) {
            if (this == ED25519) {
                return new String[] { Hex.toHexString(ed25519(k).generatePublicKey().getEncoded()), "" };
            }
            ECPoint p = SECP256K1_CURVE.getG().multiply(k).normalize();
            return new String[] { Hex.toHexString(p.getAffineXCoord().getEncoded()),
                Hex.toHexString(p.getAffineYCoord().getEncoded()) };
        }
    }

    // ---- the functions of Mobile; each returns its result or {"error": message}

    static String generate(String sdk, String userId, String clientName, String clientType) {
        return run(() -> generate(Curve.SECP256K1, sdk, userId));
    }

    static String generateSecp256k1(String sdk, String userId, String clientName, String clientType) {
        return run(() -> generate(Curve.SECP256K1, sdk, userId));
    }

    static String generateEd25519(String sdk, String userId, String clientName, String clientType) {
        return run(() -> generate(Curve.ED25519, sdk, userId));
    }

    private static synchronized String generate(Curve curve, String sdk, String userId) {
        BigInteger share = curve.newScalar(), serverShare = curve.newScalar();
        String[] key = curve.publicKey(share.add(serverShare).mod(curve.order));
        String[] client = curve.publicKey(share), server = curve.publicKey(serverShare);
        String ssid = UUID.randomUUID().toString();
        JSONObject keys = new JSONObject(getCustodianIdClientIdHashes(userId))
            .put("X", key[0]).put("Y", key[1])
            .put("ClientBk", Hex.toHexString(randomBytes(32))).put("ServerBk", Hex.toHexString(randomBytes(32)))
            .put("Share", hex32(share))
            .put("ClientPartialPubKey_x", client[0]).put("ClientPartialPubKey_y", client[1])
            .put("ServerPartialPubKey_x", server[0]).put("ServerPartialPubKey_y", server[1])
            .put("Ssid", ssid);
        String address = curve == Curve.ED25519 ? base58(Hex.decode(key[0]))
            : "0x" + Hex.toHexString(keccak256(Hex.decode(key[0] + key[1])), 12, 20);
        JSONObject user = new JSONObject().put("ID", userId).put("Address", address)
            .put("BackupStatus", "pending").put("SigningStatus", "active");
        users.put(Arrays.asList(sdk, userId), user);
        sessions.put(ssid, new Session(curve, serverShare, user));
        return keys.toString();
    }

    static String sign(String sdk, String keysAsJson, String payloadHex, String txHex, String x, String y,
            String ssid, String params) {
        return run(() -> sign(new JSONObject(keysAsJson), Hex.decode(payloadHex), x, y, ssid));
    }

    private static synchronized String sign(JSONObject keys, byte[] payload, String x, String y, String ssid) {
        Session session = session(ssid);
        if (!keys.getString("X").equals(x) || !keys.getString("Y").equals(y)) {
            throw new IllegalArgumentException("x and y are not the keys' public key");
        }
        BigInteger d = privateKey(session.curve, keys, session);
        if (session.curve == Curve.ED25519) {
            Ed25519Signer signer = new Ed25519Signer();
            signer.init(true, ed25519(d));
            signer.update(payload, 0, payload.length);
            return Hex.toHexString(signer.generateSignature());
        }
        ECDSASigner signer = new ECDSASigner(new HMacDSAKCalculator(new SHA256Digest()));
        signer.init(true, new ECPrivateKeyParameters(d, new ECDomainParameters(SECP256K1_CURVE)));
        BigInteger[] rs = signer.generateSignature(payload);
        return hex32(rs[0]) + hex32(rs[1]);
    }

    static String formatShares(String keysAsJson) {
        return run(() -> {
            JSONObject keys = new JSONObject(keysAsJson), shares = new JSONObject();
            for (String name : new String[] { "Share", "ClientBk", "ServerBk" }) {
                shares.put(name, wif(Hex.decode(keys.getString(name))));
            }
            return shares.toString();
        });
    }

    static String backup(String clientBkWif, String serverBkWif, String shareWif, String ssid, String backupData) {
        return run(() -> backup(Curve.SECP256K1, clientBkWif, serverBkWif, shareWif, ssid, backupData));
    }

    static String backupSecp256k1(String clientBkWif, String serverBkWif, String shareWif, String ssid,
            String backupData) {
        return run(() -> backup(Curve.SECP256K1, clientBkWif, serverBkWif, shareWif, ssid, backupData));
    }

    static String backupEd25519(String clientBkWif, String serverBkWif, String shareWif, String ssid,
            String backupData) {
        return run(() -> backup(Curve.ED25519, clientBkWif, serverBkWif, shareWif, ssid, backupData));
    }

    private static synchronized String backup(Curve curve, String clientBkWif, String serverBkWif, String shareWif,
            String ssid, String backupData) throws Exception {
        Session session = session(ssid);
        byte[] sealed = seal(backupKey(curve, clientBkWif, serverBkWif, shareWif, ssid),
            backupData.getBytes(StandardCharsets.UTF_8));
        session.user.put("BackupStatus", "done");
        return base64(sealed);
    }

    static String recoverBackup(String clientBkWif, String serverBkWif, String shareWif, String ssid,
            String backupData) {
        return run(() -> recoverBackup(Curve.SECP256K1, clientBkWif, serverBkWif, shareWif, ssid, backupData));
    }

    /** The last argument is what backupSecp256k1 returned. */
    static String recoverBackupSecp256k1(String clientBkWif, String serverBkWif, String shareWif, String ssid,
            String keysAsJson) {
        return run(() -> recoverBackup(Curve.SECP256K1, clientBkWif, serverBkWif, shareWif, ssid, keysAsJson));
    }

    static String recoverBackupEd25519(String clientBkWif, String serverBkWif, String shareWif, String ssid,
            String backupData) {
        return run(() -> recoverBackup(Curve.ED25519, clientBkWif, serverBkWif, shareWif, ssid, backupData));
    }

    private static String recoverBackup(Curve curve, String clientBkWif, String serverBkWif, String shareWif,
            String ssid, String sealed) throws Exception {
        return new String(open(backupKey(curve, clientBkWif, serverBkWif, shareWif, ssid), unbase64(sealed)),
            StandardCharsets.UTF_8);
    }

    /** SHA-256 of the curve's name, the three WIFs and the ssid. */
    private static byte[] backupKey(Curve curve, String clientBkWif, String serverBkWif, String shareWif, String ssid) {
        return sha256(curve.name().toLowerCase() + clientBkWif + serverBkWif + shareWif + ssid);
    }

    static String recoverSigning(String custodianId, String clientId, String shareWif, String serverBkWif,
            String keysAsJson) {
        return run(() -> recoverSigning(Curve.SECP256K1, custodianId, clientId, shareWif, serverBkWif, keysAsJson));
    }

    static String recoverSigningSecp256k1(String custodianId, String clientId, String shareWif, String serverBkWif,
            String keysAsJson) {
        return run(() -> recoverSigning(Curve.SECP256K1, custodianId, clientId, shareWif, serverBkWif, keysAsJson));
    }

    static String recoverSigningEd25519(String custodianId, String clientId, String shareWif, String serverBkWif,
            String keysAsJson) {
        return run(() -> recoverSigning(Curve.ED25519, custodianId, clientId, shareWif, serverBkWif, keysAsJson));
    }

    private static String recoverSigning(Curve curve, String custodianId, String clientId, String shareWif,
            String serverBkWif, String keysAsJson) {
        JSONObject keys = new JSONObject(keysAsJson);
        byte[] share = unwif(shareWif);
        String[] pub = curve.publicKey(new BigInteger(1, share));
        if (!pub[0].equals(keys.getString("ClientPartialPubKey_x"))
                || !pub[1].equals(keys.getString("ClientPartialPubKey_y"))) {
            throw new IllegalArgumentException("the share is not the keys' client share");
        }
        return keys.put("CustodianId", custodianId).put("ClientId", clientId)
            .put("Share", Hex.toHexString(share)).put("ServerBk", Hex.toHexString(unwif(serverBkWif))).toString();
    }

    static String ejectWalletAndDiscontinueMPC(String keysAsJson, String custodianName) {
        return eject(Curve.SECP256K1, keysAsJson);
    }

    static String ejectWalletAndDiscontinueMPCEd25519(String keysAsJson, String custodianName) {
        return eject(Curve.ED25519, keysAsJson);
    }

    private static synchronized String eject(Curve curve, String keysAsJson) {
        try {
            JSONObject keys = new JSONObject(keysAsJson);
            String ssid = keys.getString("Ssid");
            Session session = session(ssid);
            BigInteger d = privateKey(curve, keys, session);
            sessions.remove(ssid);
            session.user.put("SigningStatus", "discontinued");
            return createEjectResult(wif(BigIntegers.asUnsignedByteArray(32, d)), null);
        } catch (Exception e) {
            return createEjectResult(null, e);
        }
    }

    static String createEjectResult(String result, Exception error) {
        return error != null ? error(error) : new JSONObject().put("PrivateKey", result).toString();
    }

    static String encrypt(String masterKeysJson) {
        return run(() -> {
            byte[] key = randomBytes(32);
            return new JSONObject().put("Ciphertext", base64(seal(key, masterKeysJson.getBytes(StandardCharsets.UTF_8))))
                .put("Key", Hex.toHexString(key)).toString();
        });
    }

    static String decrypt(String ciphertext, String keysAsJson) {
        return run(() -> new String(open(Hex.decode(new JSONObject(keysAsJson).getString("Key")), unbase64(ciphertext)),
            StandardCharsets.UTF_8));
    }

    static String encryptWithPassword(String masterKeysJson, String password) {
        return run(() -> {
            byte[] salt = randomBytes(16);
            byte[] sealed = seal(passwordKey(password, salt), masterKeysJson.getBytes(StandardCharsets.UTF_8));
            return base64(ByteBuffer.allocate(salt.length + sealed.length).put(salt).put(sealed).array());
        });
    }

    static String decryptWithPassword(String ciphertext, String password) {
        return run(() -> {
            byte[] data = unbase64(ciphertext);
            byte[] key = passwordKey(password, Arrays.copyOf(data, 16));
            return new String(open(key, Arrays.copyOfRange(data, 16, data.length)), StandardCharsets.UTF_8);
        });
    }

    static String getCustodianIdClientIdHashes(String userId) {
        return new JSONObject().put("CustodianId", Hex.toHexString(sha256("custodian:" + userId)))
            .put("ClientId", Hex.toHexString(sha256("client:" + userId))).toString();
    }

    static synchronized String getMe(String sdk, String connectedUserId) {
        JSONObject user = users.get(Arrays.asList(sdk, connectedUserId));
        return user != null ? user.toString() : new JSONObject().put("Message", "user not found").toString();
    }

    static String getVersion() { return "0.1.0-stand-in"; }

    static String websocketHealthcheck(String serverUrl) {
        return run(() -> {
            CompletableFuture<Void> pong = new CompletableFuture<>();
            WebSocket ws = HttpClient.newHttpClient().newWebSocketBuilder()
                .buildAsync(URI.create(serverUrl), new WebSocket.Listener() {
                    @Override public CompletionStage<?> onPong(WebSocket socket, ByteBuffer message) {
                        pong.complete(null);
                        return null;
                    }
                }).get(5, TimeUnit.SECONDS);
            try {
                ws.sendPing(ByteBuffer.wrap("healthcheck".getBytes(StandardCharsets.UTF_8)));
                pong.get(5, TimeUnit.SECONDS);
            } finally {
                ws.sendClose(WebSocket.NORMAL_CLOSURE, "").get(5, TimeUnit.SECONDS);
            }
            return new JSONObject().put("status", "ok").toString();
        });
    }

    // ---- shared steps

    private static String run(Callable<String> f) {
        try {
            return f.call();
        } catch (Exception e) {
            return error(e);
        }
    }

    private static String error(Exception e) {
        return new JSONObject().put("error", Objects.requireNonNullElse(e.getMessage(), e.toString())).toString();
    }

    private static Session session(String ssid) {
        Session session = sessions.get(ssid);
        if (session == null) {
            throw new IllegalArgumentException("unknown session " + ssid);
        }
        return session;
    }

    /** d, the sum of the keys' Share and the session's server share. */
    private static BigInteger privateKey(Curve curve, JSONObject keys, Session session) {
        return new BigInteger(keys.getString("Share"), 16).add(session.serverShare).mod(curve.order);
    }

    private static Ed25519PrivateKeyParameters ed25519(BigInteger seed) {
        return new Ed25519PrivateKeyParameters(BigIntegers.asUnsignedByteArray(32, seed), 0);
    }

    private static String hex32(BigInteger v) { return Hex.toHexString(BigIntegers.asUnsignedByteArray(32, v)); }

    private static byte[] randomBytes(int n) {
        byte[] b = new byte[n];
        random.nextBytes(b);
        return b;
    }

    private static String base64(byte[] b) { return java.util.Base64.getEncoder().encodeToString(b); }

    private static byte[] unbase64(String s) { return java.util.Base64.getDecoder().decode(s); }

    private static byte[] sha256(String s) { return sha256(s.getBytes(StandardCharsets.UTF_8)); }

    private static byte[] sha256(byte[] b) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(b);
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] keccak256(byte[] b) {
        KeccakDigest digest = new KeccakDigest(256);
        digest.update(b, 0, b.length);
        byte[] out = new byte[32];
        digest.doFinal(out, 0);
        return out;
    }

    private static String base58(byte[] b) {
        StringBuilder s = new StringBuilder();
        BigInteger base = BigInteger.valueOf(58);
        for (BigInteger n = new BigInteger(1, b); n.signum() > 0; n = n.divide(base)) {
            s.append(BASE58.charAt(n.mod(base).intValue()));
        }
        for (int i = 0; i < b.length && b[i] == 0; i++) {
            s.append('1');
        }
        return s.reverse().toString();
    }

    /** WIF: base58check of 0x80, the 32 key bytes and 0x01. */
    private static String wif(byte[] key) {
        byte[] b = ByteBuffer.allocate(38).put((byte) 0x80).put(key).put((byte) 1).array();
        System.arraycopy(checksum(b), 0, b, 34, 4);
        return base58(b);
    }

    /** The first four bytes of the double SHA-256 of a WIF's 34 leading bytes. */
    private static byte[] checksum(byte[] b) { return Arrays.copyOf(sha256(sha256(Arrays.copyOf(b, 34))), 4); }

    private static byte[] unwif(String wif) {
        BigInteger n = BigInteger.ZERO;
        for (char c : wif.toCharArray()) {
            int digit = BASE58.indexOf(c);
            if (digit < 0) {
                throw new IllegalArgumentException("bad WIF");
            }
            n = n.multiply(BigInteger.valueOf(58)).add(BigInteger.valueOf(digit));
        }
        byte[] b = BigIntegers.asUnsignedByteArray(38, n);
        if (b[0] != (byte) 0x80 || b[33] != 1 || !Arrays.equals(checksum(b), Arrays.copyOfRange(b, 34, 38))) {
            throw new IllegalArgumentException("bad WIF");
        }
        return Arrays.copyOfRange(b, 1, 33);
    }

    /** AES-256-GCM with a fresh IV; returns IV‖ciphertext. */
    private static byte[] seal(byte[] key, byte[] plain) throws Exception {
        byte[] iv = randomBytes(12);
        Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
        c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
        byte[] sealed = c.doFinal(plain);
        return ByteBuffer.allocate(iv.length + sealed.length).put(iv).put(sealed).array();
    }

    private static byte[] open(byte[] key, byte[] sealed) throws Exception {
        Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
        c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, sealed, 0, 12));
        return c.doFinal(sealed, 12, sealed.length - 12);
    }

    private static byte[] passwordKey(String password, byte[] salt) throws Exception {
        PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), salt, 100_000, 256);
        return SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded();
    }
}
