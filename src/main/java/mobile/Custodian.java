/*
 * Wraps a Go-side value with an ID and a Name. Both are read and written through native accessors
 * keyed by the refnum handle, and equals, hashCode and toString use the two fields in that order.
 */
package mobile;

import go.Seq;

public final class Custodian implements Seq.Proxy {
    static { Mobile.touch(); }

    private final int refnum;

    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    /**
     * Package-private wrapper for a handle that already exists on the Go side; registers it with
     * the bridge like the public constructor.
     */
    Custodian(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

    public Custodian() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }


    private static native int __New();

    public final native String getID();
    public final native void setID(String v);

    public final native String getName();
    public final native void setName(String v);

    /**
     * Equal when ID and Name both match under null-safe String comparison. ID is checked first,
     * and a mismatch there returns false without reading Name.
     */
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof Custodian)) {
            return false;
        }
        Custodian that = (Custodian)o;
        String thisID = this.getID();
        String thatID = that.getID();
        if (thisID == null) {
            if (thatID != null) {
                return false;
            }
        } else if (!thisID.equals(thatID)) {
            return false;
        }
        String thisName = this.getName();
        String thatName = that.getName();
        if (thisName == null) {
            if (thatName != null) {
                return false;
            }
        } else if (!thisName.equals(thatName)) {
            return false;
        }
        return true;
    }

    /**
     * Uses the same fields as equals, giving 31 * (31 + hash(ID)) + hash(Name), with null counted
     * as 0.
     */
    @Override public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {
            this.getID(),
            this.getName()
        });
    }

    /**
     * Example output when Name is null: Custodian{ID:c1,Name:null,}.
     */
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("Custodian").append("{");
        b.append("ID:").append(getID()).append(",");
        b.append("Name:").append(getName()).append(",");
        b.append("}");
        return b.toString();
    }
}
