/*
 * Wraps a Go-side value with four strings (ID, Address, BackupStatus and SigningStatus), each read
 * and written through native accessors keyed by the refnum handle. equals, hashCode and toString
 * visit the four fields in that same order, and every visit reads the current Go-side value.
 */
package mobile;

import go.Seq;

public final class GetMeResponse implements Seq.Proxy {
    static { Mobile.touch(); }

    private final int refnum;

    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    /**
     * Wraps a handle the Go side already owns. Being package-private, only code in package mobile
     * can call it, and registration with trackGoRef matches the public constructor.
     */
    GetMeResponse(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

    /**
     * Creates a new Go value through __New and registers its handle.
     */
    public GetMeResponse() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }


    private static native int __New();

    /**
     * Each getter call reads the current Go-side value; nothing is cached in this proxy.
     */
    public final native String getID();
    public final native void setID(String v);

    public final native String getAddress();
    public final native void setAddress(String v);

    public final native String getBackupStatus();
    public final native void setBackupStatus(String v);

    public final native String getSigningStatus();
    public final native void setSigningStatus(String v);

    /**
     * Checks ID, Address, BackupStatus and SigningStatus in order and stops at the first mismatch.
     * For example, a different Address returns false after four native reads, without reading
     * either status.
     */
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof GetMeResponse)) {
            return false;
        }
        GetMeResponse that = (GetMeResponse)o;
        String thisID = this.getID();
        String thatID = that.getID();
        // Null rule used for all four fields: two nulls are equal, null against non-null is
        // unequal, and otherwise String.equals decides, so the status strings are compared
        // case-sensitively.
        if (thisID == null) {
            if (thatID != null) {
                return false;
            }
        } else if (!thisID.equals(thatID)) {
            return false;
        }
        String thisAddress = this.getAddress();
        String thatAddress = that.getAddress();
        if (thisAddress == null) {
            if (thatAddress != null) {
                return false;
            }
        } else if (!thisAddress.equals(thatAddress)) {
            return false;
        }
        String thisBackupStatus = this.getBackupStatus();
        String thatBackupStatus = that.getBackupStatus();
        if (thisBackupStatus == null) {
            if (thatBackupStatus != null) {
                return false;
            }
        } else if (!thisBackupStatus.equals(thatBackupStatus)) {
            return false;
        }
        String thisSigningStatus = this.getSigningStatus();
        String thatSigningStatus = that.getSigningStatus();
        if (thisSigningStatus == null) {
            if (thatSigningStatus != null) {
                return false;
            }
        } else if (!thisSigningStatus.equals(thatSigningStatus)) {
            return false;
        }
        return true;
    }

    /**
     * Uses the same four fields in the same order as equals, so equal objects hash equally.
     * Changing a field with a setter changes the hash, so do not mutate an instance while it is a
     * key in a hashed collection.
     */
    @Override public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {
            this.getID(),
            this.getAddress(),
            this.getBackupStatus(),
            this.getSigningStatus()
        });
    }

    /**
     * Example output: GetMeResponse{ID:1,Address:a,BackupStatus:null,SigningStatus:s,}. A null
     * field prints as null, and the last field keeps its trailing comma.
     */
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("GetMeResponse").append("{");
        b.append("ID:").append(getID()).append(",");
        b.append("Address:").append(getAddress()).append(",");
        b.append("BackupStatus:").append(getBackupStatus()).append(",");
        b.append("SigningStatus:").append(getSigningStatus()).append(",");
        b.append("}");
        return b.toString();
    }
}
