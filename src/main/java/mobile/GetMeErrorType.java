/*
 * Wraps a Go-side value holding one string, Message, reached through a native getter and setter
 * over the refnum handle, with equals, hashCode and toString based on that string.
 */
package mobile;

import go.Seq;

public final class GetMeErrorType implements Seq.Proxy {
    static { Mobile.touch(); }

    private final int refnum;

    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    /**
     * Wraps an existing Go handle and registers it, in the same way as the public constructor.
     */
    GetMeErrorType(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

    public GetMeErrorType() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }


    private static native int __New();

    public final native String getMessage();
    public final native void setMessage(String v);

    /**
     * Two instances are equal when their Message strings match; two nulls count as equal.
     */
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof GetMeErrorType)) {
            return false;
        }
        GetMeErrorType that = (GetMeErrorType)o;
        String thisMessage = this.getMessage();
        String thatMessage = that.getMessage();
        if (thisMessage == null) {
            if (thatMessage != null) {
                return false;
            }
        } else if (!thisMessage.equals(thatMessage)) {
            return false;
        }
        return true;
    }

    /**
     * Arrays.hashCode over one element gives 31 + hash(Message), so a null Message hashes to 31.
     */
    @Override public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {
            this.getMessage()
        });
    }

    /**
     * Example output: GetMeErrorType{Message:boom,}, or Message:null when the message is null.
     */
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("GetMeErrorType").append("{");
        b.append("Message:").append(getMessage()).append(",");
        b.append("}");
        return b.toString();
    }
}
