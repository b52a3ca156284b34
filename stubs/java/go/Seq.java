// Stand-in for gomobile's Java runtime class go.Seq, with only the members the mobile package calls.
// Reference counts are kept by the stand-in of the Go package, go.GoMobile.
package go;

import java.lang.ref.Cleaner;

public final class Seq {
    static { System.loadLibrary("gojni"); }

    private static final Cleaner cleaner = Cleaner.create();

    private Seq() {}

    /** Loads the library; called by bound packages before their first native call. */
    public static void touch() {}

    /** Adds a Go-side reference to the object refnum. */
    public static void incGoRef(int refnum, Proxy p) { GoMobile.incRef(refnum); }

    /** Adds a Go-side reference that is released once p is collected. */
    public static void trackGoRef(int refnum, Proxy p) {
        GoMobile.incRef(refnum);
        cleaner.register(p, () -> GoMobile.decRef(refnum));
    }

    /** A Java proxy of a Go object. */
    public interface Proxy {
        int incRefnum();
    }
}
