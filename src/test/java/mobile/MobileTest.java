/*
 * Drives the mobile package through Mobile's string-in, string-out functions and parses each
 * result as JSON. Signatures are checked independently with Bouncy Castle against the returned X
 * and Y. Backup, share recovery, eject and both encryption forms are round-tripped. Every failure
 * is expected as a JSON object with an error key, never as a thrown exception. What getMe reports
 * depends on earlier calls for the same sdk and user id, so each test uses a user id of its own.
 */
package mobile;

import static org.junit.jupiter.api.Assertions.*;

import java.math.BigInteger;
import java.util.Arrays;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.digests.SHA256Digest;
import org.bouncycastle.crypto.ec.CustomNamedCurves;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.params.Ed25519PublicKeyParameters;
import org.bouncycastle.crypto.signers.ECDSASigner;
import org.bouncycastle.crypto.signers.Ed25519Signer;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.util.BigIntegers;
import org.bouncycastle.util.encoders.Hex;
import org.json.JSONObject;
import org.junit.jupiter.api.Test;

class MobileTest {
    private static final X9ECParameters SECP256K1 = CustomNamedCurves.getByName("secp256k1");
    /**
     * Exactly 32 bytes, so ECDSASigner takes it directly as the digest on the verifying side,
     * while Ed25519Signer hashes it itself.
     */
    private static final byte[] PAYLOAD = Hex.decode("2b4e6a0c7f21d3e5a9b8c7d6e5f4a3b2c1d0e9f8a7b6c5d4e3f2a1b0c9d8e7f6");

    private static JSONObject json(String s) { return new JSONObject(s); }

    /**
     * x is a separate argument so a test can offer a public key that does not belong to keys. Y
     * and Ssid are always read from keys, so changing Ssid inside keys changes the session that
     * sign is given.
     */
    private static String sign(JSONObject keys, String x) {
        return Mobile.sign("sdk", keys.toString(), Hex.toHexString(PAYLOAD), "", x, keys.getString("Y"), keys.getString("Ssid"), "");
    }

    @Test void generateRecordsTheUserAndIdsForEachCurve() {
        JSONObject keys = json(Mobile.generateSecp256k1("sdk", "alice", "app", "mobile"));
        JSONObject me = json(Mobile.getMe("sdk", "alice"));
        assertEquals("alice", me.getString("ID"));
        // 40 lowercase hex digits after 0x, which is 20 bytes.
        assertTrue(me.getString("Address").matches("0x[0-9a-f]{40}"));
        assertEquals("pending", me.getString("BackupStatus"));
        assertEquals("active", me.getString("SigningStatus"));
        // Only the user id is passed here, yet both ids must equal the ones generate returned, so
        // they are expected to depend on the user id alone.
        JSONObject ids = json(Mobile.getCustodianIdClientIdHashes("alice"));
        assertEquals(ids.getString("CustodianId"), keys.getString("CustodianId"));
        assertEquals(ids.getString("ClientId"), keys.getString("ClientId"));

        Mobile.generateEd25519("sdk", "bob", "app", "mobile");
        assertTrue(json(Mobile.getMe("sdk", "bob")).getString("Address").matches("[1-9A-HJ-NP-Za-km-z]{43,44}"));
        // An unknown user gives a Message key, not an error key.
        assertEquals("user not found", json(Mobile.getMe("sdk", "nobody")).getString("Message"));
    }

    @Test void signaturesVerifyAgainstTheKeysAndBadSessionsAreRefused() {
        JSONObject keys = json(Mobile.generate("sdk", "carol", "app", "mobile"));
        // The secp256k1 signature is expected as 64 bytes: r in the first 32 and s in the last 32,
        // each big-endian.
        byte[] rs = Hex.decode(sign(keys, keys.getString("X")));
        ECDSASigner verifier = new ECDSASigner();
        ECPoint q = SECP256K1.getCurve().createPoint(new BigInteger(keys.getString("X"), 16), new BigInteger(keys.getString("Y"), 16));
        verifier.init(false, new ECPublicKeyParameters(q, new ECDomainParameters(SECP256K1)));
        // The signum 1 keeps r and s positive even when their top bit is set.
        assertTrue(verifier.verifySignature(PAYLOAD, new BigInteger(1, Arrays.copyOf(rs, 32)), new BigInteger(1, Arrays.copyOfRange(rs, 32, 64))));

        JSONObject ed = json(Mobile.generateEd25519("sdk", "dave", "app", "mobile"));
        Ed25519Signer edVerifier = new Ed25519Signer();
        // For Ed25519 the X field alone holds the 32-byte encoded public key; Y is not used.
        edVerifier.init(false, new Ed25519PublicKeyParameters(Hex.decode(ed.getString("X"))));
        edVerifier.update(PAYLOAD, 0, PAYLOAD.length);
        assertTrue(edVerifier.verifySignature(Hex.decode(sign(ed, ed.getString("X")))));

        // secp256k1 keys offered with an Ed25519 X must be refused.
        assertTrue(json(sign(keys, ed.getString("X"))).has("error"));
        // put changes keys in place, so this bad Ssid would reach any later use of keys; this is
        // the last one.
        assertTrue(json(sign(keys.put("Ssid", "no-such-session"), keys.getString("X"))).has("error"));
    }

    @Test void backupOpensOnlyWithTheSameFormAndWifs() {
        JSONObject keys = json(Mobile.generate("sdk", "erin", "app", "mobile"));
        JSONObject shares = json(Mobile.formatShares(keys.toString()));
        String clientBk = shares.getString("ClientBk"), serverBk = shares.getString("ServerBk"), share = shares.getString("Share");
        String ssid = keys.getString("Ssid");
        String sealed = Mobile.backup(clientBk, serverBk, share, ssid, "backup data");
        // Opening with the same five arguments must give the plain text back, and the backup must
        // mark the user's BackupStatus as done.
        assertEquals("backup data", Mobile.recoverBackup(clientBk, serverBk, share, ssid, sealed));
        assertEquals("done", json(Mobile.getMe("sdk", "erin")).getString("BackupStatus"));

        // Swapping ClientBk and ServerBk must fail, so the order of the WIFs matters.
        assertTrue(json(Mobile.recoverBackup(serverBk, clientBk, share, ssid, sealed)).has("error"));
        // The Ed25519 form must not open a backup sealed by the plain form, even with identical
        // arguments.
        assertTrue(json(Mobile.recoverBackupEd25519(clientBk, serverBk, share, ssid, sealed)).has("error"));
        assertTrue(json(Mobile.backupEd25519(clientBk, serverBk, share, "no-such-session", "x")).has("error"));
    }

    @Test void recoverSigningTakesTheFormattedSharesAndChecksTheShare() {
        JSONObject keys = json(Mobile.generateEd25519("sdk", "frank", "app", "mobile"));
        JSONObject shares = json(Mobile.formatShares(keys.toString()));
        // The new ids replace the ones in keys. The Share WIF must come back as the same hex that
        // keys held.
        JSONObject recovered = json(Mobile.recoverSigningEd25519("custodian-2", "client-2", shares.getString("Share"),
            shares.getString("ServerBk"), keys.toString()));
        assertEquals("custodian-2", recovered.getString("CustodianId"));
        assertEquals("client-2", recovered.getString("ClientId"));
        assertEquals(keys.getString("Share"), recovered.getString("Share"));

        // ClientBk is a well-formed WIF but not the client's share, so the share check must reject
        // it.
        assertTrue(json(Mobile.recoverSigningEd25519("c", "c", shares.getString("ClientBk"), shares.getString("ServerBk"),
            keys.toString())).has("error"));
        assertTrue(json(Mobile.recoverSigningEd25519("c", "c", "not a wif", shares.getString("ServerBk"),
            keys.toString())).has("error"));
    }

    @Test void ejectGivesTheWholeKeyAndEndsSigning() {
        JSONObject keys = json(Mobile.generate("sdk", "grace", "app", "mobile"));
        String wif = json(Mobile.ejectWalletAndDiscontinueMPC(keys.toString(), "custodian")).getString("PrivateKey");
        BigInteger n = BigInteger.ZERO;
        // Base58 decoding: each character's index in the alphabet is one digit, most significant
        // first. For example, "21" gives 1·58 + 0 = 58.
        for (char c : wif.toCharArray()) {
            n = n.multiply(BigInteger.valueOf(58)).add(BigInteger.valueOf("123456789ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnopqrstuvwxyz".indexOf(c)));
        }
        // The WIF is read as 38 bytes. The first byte and the last five are dropped, which leaves
        // the 32 bytes of the private key d.
        BigInteger d = new BigInteger(1, Arrays.copyOfRange(BigIntegers.asUnsignedByteArray(38, n), 1, 33));
        // d·G must reproduce the public key from generate, so the WIF holds the whole key and not
        // one share of it.
        ECPoint q = SECP256K1.getG().multiply(d).normalize();
        assertEquals(keys.getString("X"), Hex.toHexString(q.getAffineXCoord().getEncoded()));
        assertEquals(keys.getString("Y"), Hex.toHexString(q.getAffineYCoord().getEncoded()));
        assertEquals("discontinued", json(Mobile.getMe("sdk", "grace")).getString("SigningStatus"));
        // After the eject, signing with the same keys and a second eject must both fail.
        assertTrue(json(sign(keys, keys.getString("X"))).has("error"));
        assertTrue(json(Mobile.ejectWalletAndDiscontinueMPC(keys.toString(), "custodian")).has("error"));

        // createEjectResult puts the key under PrivateKey when there is no error, and otherwise
        // reports the exception's message under error.
        assertEquals(wif, json(Mobile.createEjectResult(wif, null)).getString("PrivateKey"));
        assertEquals("refused", json(Mobile.createEjectResult(null, new Exception("refused"))).getString("error"));
    }

    @Test void encryptionRoundTripsOnlyWithTheRightKeyOrPassword() {
        String sealed = Mobile.encrypt("{\"master\":1}");
        // decrypt takes the ciphertext together with the whole encrypt result, whose key is read
        // from it.
        assertEquals("{\"master\":1}", Mobile.decrypt(json(sealed).getString("Ciphertext"), sealed));
        // A second encrypt gives a different key, which must not open the first ciphertext.
        String otherKey = json(Mobile.encrypt("x")).toString();
        assertTrue(json(Mobile.decrypt(json(sealed).getString("Ciphertext"), otherKey)).has("error"));

        String locked = Mobile.encryptWithPassword("{\"master\":2}", "pass phrase");
        assertEquals("{\"master\":2}", Mobile.decryptWithPassword(locked, "pass phrase"));
        // A password that differs by a single letter must fail.
        assertTrue(json(Mobile.decryptWithPassword(locked, "pass frase")).has("error"));
    }

    @Test void versionIsNamed() {
        // Only a non-blank version string is required; its value is not checked.
        assertFalse(Mobile.getVersion().isBlank());
    }
}
