/*
 * Runs every library function once in a fixed order and prints the raw string each returns. Values
 * are chained from earlier results. The keys JSON from generate supplies X, Y and Ssid for sign.
 * formatShares supplies the three WIFs that backup and recoverBackup take with that Ssid. Eject
 * comes after signing and backup, and getMe is called a second time to show the user's state
 * afterwards.
 */
import mobile.Mobile;
import org.json.JSONObject;

/**
 * Calls the library's main functions in turn and prints each result. The one argument is the
 * WebSocket URL for websocketHealthcheck.
 */
public class Example {
    public static void main(String[] args) {
        String keys = Mobile.generate("example-sdk", "user-1", "example", "java");
        JSONObject k = new JSONObject(keys);
        String ssid = k.getString("Ssid");
        print("generate", keys);
        print("getMe", Mobile.getMe("example-sdk", "user-1"));
        // The same keys JSON is passed alongside its own X, Y and Ssid. The hex payload and the
        // two empty strings go through as they stand.
        print("sign", Mobile.sign("example-sdk", keys, "48656c6c6f", "", k.getString("X"), k.getString("Y"), ssid, ""));

        JSONObject shares = new JSONObject(Mobile.formatShares(keys));
        print("formatShares", shares.toString());
        String clientBk = shares.getString("ClientBk"), serverBk = shares.getString("ServerBk"), share = shares.getString("Share");
        // recoverBackup below must get these same three WIFs in this order and the same Ssid to
        // open what backup sealed.
        String sealed = Mobile.backup(clientBk, serverBk, share, ssid, "wallet backup");
        print("backup", sealed);
        print("recoverBackup", Mobile.recoverBackup(clientBk, serverBk, share, ssid, sealed));

        String secret = Mobile.encryptWithPassword(keys, "correct horse");
        print("encryptWithPassword", secret);
        print("decryptWithPassword", Mobile.decryptWithPassword(secret, "correct horse"));

        // The eject is placed after signing and backup; MobileTest expects signing with these keys
        // to fail once they have been ejected.
        print("ejectWalletAndDiscontinueMPC", Mobile.ejectWalletAndDiscontinueMPC(keys, "example custodian"));
        print("getMe", Mobile.getMe("example-sdk", "user-1"));
        print("getVersion", Mobile.getVersion());
        // With no command-line argument this throws ArrayIndexOutOfBoundsException, but only after
        // every earlier result has been printed.
        print("websocketHealthcheck", Mobile.websocketHealthcheck(args[0]));
    }

    private static void print(String name, String result) {
        System.out.println(name + ": " + result);
    }
}
