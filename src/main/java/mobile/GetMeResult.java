/*
 * Wraps a Go-side value that exposes no fields to Java, so only the refnum handle and its bridge
 * registration exist here.
 */
package mobile;

import go.Seq;

public final class GetMeResult implements Seq.Proxy {
    static { Mobile.touch(); }

    private final int refnum;

    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    GetMeResult(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

    public GetMeResult() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }


    private static native int __New();

    /**
     * With no fields to compare, any two GetMeResult instances are equal, even with different
     * handles.
     */
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof GetMeResult)) {
            return false;
        }
        return true;
    }

    /**
     * Arrays.hashCode of an empty array returns 1, so every instance hashes to 1, which is
     * consistent with equals.
     */
    @Override public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {
        });
    }

    /**
     * Always produces "GetMeResult{}".
     */
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("GetMeResult").append("{");
        b.append("}");
        return b.toString();
    }
}
