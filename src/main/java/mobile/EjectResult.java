/*
 * Wraps a Go-side value holding one string, PrivateKey, reached through a native getter and setter
 * over the refnum handle, with equals, hashCode and toString based on that string.
 */
package mobile;

import go.Seq;

public final class EjectResult implements Seq.Proxy {
    static { Mobile.touch(); }

    private final int refnum;

    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    /**
     * Wraps an existing Go handle and registers it, in the same way as the public constructor.
     */
    EjectResult(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

    public EjectResult() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }


    private static native int __New();

    public final native String getPrivateKey();
    public final native void setPrivateKey(String v);

    /**
     * Two instances are equal when their PrivateKey strings match; two nulls count as equal.
     */
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof EjectResult)) {
            return false;
        }
        EjectResult that = (EjectResult)o;
        String thisPrivateKey = this.getPrivateKey();
        String thatPrivateKey = that.getPrivateKey();
        if (thisPrivateKey == null) {
            if (thatPrivateKey != null) {
                return false;
            }
        } else if (!thisPrivateKey.equals(thatPrivateKey)) {
            return false;
        }
        return true;
    }

    /**
     * Arrays.hashCode over one element gives 31 + hash(PrivateKey), so a null PrivateKey hashes to
     * 31.
     */
    @Override public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {
            this.getPrivateKey()
        });
    }

    /**
     * Prints PrivateKey in full, for example EjectResult{PrivateKey:abc,}, or PrivateKey:null when
     * unset.
     */
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("EjectResult").append("{");
        b.append("PrivateKey:").append(getPrivateKey()).append(",");
        b.append("}");
        return b.toString();
    }
}
