/*
 * Holds a backup record as a Java proxy over a value that lives on the Go side of the go.Seq
 * bridge. No field data is stored in Java: every field is read and written through a native getter
 * and setter pair keyed by the integer handle refnum. The handle comes either from __New or from
 * the bridge when it hands over an existing Go value. equals, hashCode and toString all read the
 * same twenty-four string fields through those getters in one fixed order, so each of them crosses
 * into native code once per field it reaches.
 */
package mobile;

import go.Seq;

public final class CggmpBackup implements Seq.Proxy {
    static { Mobile.touch(); }

    /**
     * Handle naming the Go-side value; being final, it ties one proxy to the same Go value for the
     * proxy's whole life.
     */
    private final int refnum;

    /**
     * Increments the Go-side reference count for this handle through Seq.incGoRef and returns the
     * handle, so the Go value stays referenced while the number is passed across the bridge.
     */
    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    /**
     * Wraps a handle that already exists on the Go side; being package-private, only code in
     * package mobile can call it. trackGoRef registers this proxy against the handle so the bridge
     * can link the Go value's lifetime to this Java object.
     */
    CggmpBackup(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

    /**
     * Asks native code for a fresh Go value through __New and registers the returned handle the
     * same way as the wrapping constructor.
     */
    public CggmpBackup() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }


    /**
     * Creates the Go-side value and returns its handle.
     */
    private static native int __New();

    /**
     * Getters read the Go-side value on every call and setters write straight through, so nothing
     * is cached in Java and a later getter sees the latest setter.
     */
    public final native String getClientId();
    public final native void setClientId(String v);

    public final native String getCustodianId();
    public final native void setCustodianId(String v);

    public final native String getX();
    public final native void setX(String v);

    public final native String getY();
    public final native void setY(String v);

    public final native String getClientBk();
    public final native void setClientBk(String v);

    public final native String getServerBk();
    public final native void setServerBk(String v);

    public final native String getShare();
    public final native void setShare(String v);

    /**
     * The _x and _y parts of each pair are separate strings with their own accessors; setting one
     * part leaves the other unchanged.
     */
    public final native String getClientPartialPubKey_x();
    public final native void setClientPartialPubKey_x(String v);

    public final native String getClientPartialPubKey_y();
    public final native void setClientPartialPubKey_y(String v);

    public final native String getServerPartialPubKey_x();
    public final native void setServerPartialPubKey_x(String v);

    public final native String getServerPartialPubKey_y();
    public final native void setServerPartialPubKey_y(String v);

    public final native String getYClient_x();
    public final native void setYClient_x(String v);

    public final native String getYClient_y();
    public final native void setYClient_y(String v);

    public final native String getYServer_x();
    public final native void setYServer_x(String v);

    public final native String getYServer_y();
    public final native void setYServer_y(String v);

    public final native String getPailler_p();
    public final native void setPailler_p(String v);

    public final native String getPailler_q();
    public final native void setPailler_q(String v);

    public final native String getSsid();
    public final native void setSsid(String v);

    public final native String getPedersenClient_n();
    public final native void setPedersenClient_n(String v);

    public final native String getPedersenClient_s();
    public final native void setPedersenClient_s(String v);

    public final native String getPedersenClient_t();
    public final native void setPedersenClient_t(String v);

    public final native String getPedersenServer_n();
    public final native void setPedersenServer_n(String v);

    public final native String getPedersenServer_s();
    public final native void setPedersenServer_s(String v);

    public final native String getPedersenServer_t();
    public final native void setPedersenServer_t(String v);

    /**
     * Compares all twenty-four fields in declaration order and returns false at the first
     * mismatch. For example, a difference in ClientId is found after two native reads, while two
     * equal objects cost forty-eight reads.
     */
    @Override public boolean equals(Object o) {
        // Null or an object of any other class is never equal.
        if (o == null || !(o instanceof CggmpBackup)) {
            return false;
        }
        CggmpBackup that = (CggmpBackup)o;
        // Both sides are read through their own handles, so two distinct proxies compare by
        // content, not by handle.
        String thisClientID = this.getClientId();
        String thatClientID = that.getClientId();
        // Null rule used for every field below: two nulls count as equal, null against non-null is
        // unequal, and otherwise String.equals decides, so an empty string and null differ.
        if (thisClientID == null) {
            if (thatClientID != null) {
                return false;
            }
        } else if (!thisClientID.equals(thatClientID)) {
            return false;
        }
        String thisCustodianID = this.getCustodianId();
        String thatCustodianID = that.getCustodianId();
        if (thisCustodianID == null) {
            if (thatCustodianID != null) {
                return false;
            }
        } else if (!thisCustodianID.equals(thatCustodianID)) {
            return false;
        }
        String thisX = this.getX();
        String thatX = that.getX();
        if (thisX == null) {
            if (thatX != null) {
                return false;
            }
        } else if (!thisX.equals(thatX)) {
            return false;
        }
        String thisY = this.getY();
        String thatY = that.getY();
        if (thisY == null) {
            if (thatY != null) {
                return false;
            }
        } else if (!thisY.equals(thatY)) {
            return false;
        }
        String thisClientBk = this.getClientBk();
        String thatClientBk = that.getClientBk();
        if (thisClientBk == null) {
            if (thatClientBk != null) {
                return false;
            }
        } else if (!thisClientBk.equals(thatClientBk)) {
            return false;
        }
        String thisServerBk = this.getServerBk();
        String thatServerBk = that.getServerBk();
        if (thisServerBk == null) {
            if (thatServerBk != null) {
                return false;
            }
        } else if (!thisServerBk.equals(thatServerBk)) {
            return false;
        }
        String thisShare = this.getShare();
        String thatShare = that.getShare();
        if (thisShare == null) {
            if (thatShare != null) {
                return false;
            }
        } else if (!thisShare.equals(thatShare)) {
            return false;
        }
        // Each part of a pair must match exactly on its own; there is no trimming or case folding,
        // so "0a" and "0A" differ.
        String thisClientPartialPubKeyX = this.getClientPartialPubKey_x();
        String thatClientPartialPubKeyX = that.getClientPartialPubKey_x();
        if (thisClientPartialPubKeyX == null) {
            if (thatClientPartialPubKeyX != null) {
                return false;
            }
        } else if (!thisClientPartialPubKeyX.equals(thatClientPartialPubKeyX)) {
            return false;
        }
        String thisClientPartialPubKeyY = this.getClientPartialPubKey_y();
        String thatClientPartialPubKeyY = that.getClientPartialPubKey_y();
        if (thisClientPartialPubKeyY == null) {
            if (thatClientPartialPubKeyY != null) {
                return false;
            }
        } else if (!thisClientPartialPubKeyY.equals(thatClientPartialPubKeyY)) {
            return false;
        }
        String thisServerPartialPubKeyX = this.getServerPartialPubKey_x();
        String thatServerPartialPubKeyX = that.getServerPartialPubKey_x();
        if (thisServerPartialPubKeyX == null) {
            if (thatServerPartialPubKeyX != null) {
                return false;
            }
        } else if (!thisServerPartialPubKeyX.equals(thatServerPartialPubKeyX)) {
            return false;
        }
        String thisServerPartialPubKeyY = this.getServerPartialPubKey_y();
        String thatServerPartialPubKeyY = that.getServerPartialPubKey_y();
        if (thisServerPartialPubKeyY == null) {
            if (thatServerPartialPubKeyY != null) {
                return false;
            }
        } else if (!thisServerPartialPubKeyY.equals(thatServerPartialPubKeyY)) {
            return false;
        }
        String thisYClientX = this.getYClient_x();
        String thatYClientX = that.getYClient_x();
        if (thisYClientX == null) {
            if (thatYClientX != null) {
                return false;
            }
        } else if (!thisYClientX.equals(thatYClientX)) {
            return false;
        }
        String thisYClientY = this.getYClient_y();
        String thatYClientY = that.getYClient_y();
        if (thisYClientY == null) {
            if (thatYClientY != null) {
                return false;
            }
        } else if (!thisYClientY.equals(thatYClientY)) {
            return false;
        }
        String thisYServerX = this.getYServer_x();
        String thatYServerX = that.getYServer_x();
        if (thisYServerX == null) {
            if (thatYServerX != null) {
                return false;
            }
        } else if (!thisYServerX.equals(thatYServerX)) {
            return false;
        }
        String thisYServerY = this.getYServer_y();
        String thatYServerY = that.getYServer_y();
        if (thisYServerY == null) {
            if (thatYServerY != null) {
                return false;
            }
        } else if (!thisYServerY.equals(thatYServerY)) {
            return false;
        }
        // The two Pailler fields are compared one after the other like any other pair.
        String thisPaillerP = this.getPailler_p();
        String thatPaillerP = that.getPailler_p();
        if (thisPaillerP == null) {
            if (thatPaillerP != null) {
                return false;
            }
        } else if (!thisPaillerP.equals(thatPaillerP)) {
            return false;
        }
        String thisPaillerQ = this.getPailler_q();
        String thatPaillerQ = that.getPailler_q();
        if (thisPaillerQ == null) {
            if (thatPaillerQ != null) {
                return false;
            }
        } else if (!thisPaillerQ.equals(thatPaillerQ)) {
            return false;
        }
        String thisSsid = this.getSsid();
        String thatSsid = that.getSsid();
        if (thisSsid == null) {
            if (thatSsid != null) {
                return false;
            }
        } else if (!thisSsid.equals(thatSsid)) {
            return false;
        }
        // The client's three Pedersen fields come before the server's three, matching the order
        // used in hashCode and toString.
        String thisPedersenClientN = this.getPedersenClient_n();
        String thatPedersenClientN = that.getPedersenClient_n();
        if (thisPedersenClientN == null) {
            if (thatPedersenClientN != null) {
                return false;
            }
        } else if (!thisPedersenClientN.equals(thatPedersenClientN)) {
            return false;
        }
        String thisPedersenClientS = this.getPedersenClient_s();
        String thatPedersenClientS = that.getPedersenClient_s();
        if (thisPedersenClientS == null) {
            if (thatPedersenClientS != null) {
                return false;
            }
        } else if (!thisPedersenClientS.equals(thatPedersenClientS)) {
            return false;
        }
        String thisPedersenClientT = this.getPedersenClient_t();
        String thatPedersenClientT = that.getPedersenClient_t();
        if (thisPedersenClientT == null) {
            if (thatPedersenClientT != null) {
                return false;
            }
        } else if (!thisPedersenClientT.equals(thatPedersenClientT)) {
            return false;
        }
        String thisPedersenServerN = this.getPedersenServer_n();
        String thatPedersenServerN = that.getPedersenServer_n();
        if (thisPedersenServerN == null) {
            if (thatPedersenServerN != null) {
                return false;
            }
        } else if (!thisPedersenServerN.equals(thatPedersenServerN)) {
            return false;
        }
        String thisPedersenServerS = this.getPedersenServer_s();
        String thatPedersenServerS = that.getPedersenServer_s();
        if (thisPedersenServerS == null) {
            if (thatPedersenServerS != null) {
                return false;
            }
        } else if (!thisPedersenServerS.equals(thatPedersenServerS)) {
            return false;
        }
        String thisPedersenServerT = this.getPedersenServer_t();
        String thatPedersenServerT = that.getPedersenServer_t();
        if (thisPedersenServerT == null) {
            if (thatPedersenServerT != null) {
                return false;
            }
        } else if (!thisPedersenServerT.equals(thatPedersenServerT)) {
            return false;
        }
        // Reached only when all twenty-four fields matched under the null rule above.
        return true;
    }

    /**
     * Hashes the same twenty-four fields in the same order as equals, so equal objects get equal
     * hash codes. The result follows the Go-side data, so changing a field with a setter while the
     * object is a HashMap key or HashSet member leaves it stored under its old hash.
     */
    @Override public int hashCode() {
        // Arrays.hashCode starts at 1 and, for each element, multiplies by 31 and adds the
        // element's hash, counting null as 0. Overflow simply wraps in int arithmetic.
        return java.util.Arrays.hashCode(new Object[] {
            this.getClientId(),
            this.getCustodianId(),
            this.getX(),
            this.getY(),
            this.getClientBk(),
            this.getServerBk(),
            this.getShare(),
            this.getClientPartialPubKey_x(),
            this.getClientPartialPubKey_y(),
            this.getServerPartialPubKey_x(),
            this.getServerPartialPubKey_y(),
            this.getYClient_x(),
            this.getYClient_y(),
            this.getYServer_x(),
            this.getYServer_y(),
            this.getPailler_p(),
            this.getPailler_q(),
            this.getSsid(),
            this.getPedersenClient_n(),
            this.getPedersenClient_s(),
            this.getPedersenClient_t(),
            this.getPedersenServer_n(),
            this.getPedersenServer_s(),
            this.getPedersenServer_t()
        });
    }

    /**
     * Writes "CggmpBackup{" followed by each field as Name:value and a comma. The output therefore
     * ends in ",}". A null field prints as the word null, because StringBuilder.append(String)
     * writes "null".
     */
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("CggmpBackup").append("{");
        // Labels are fixed text, so the output keeps this field order even if a getter returns an
        // empty string.
        b.append("ClientId:").append(getClientId()).append(",");
        b.append("CustodianId:").append(getCustodianId()).append(",");
        b.append("X:").append(getX()).append(",");
        b.append("Y:").append(getY()).append(",");
        b.append("ClientBk:").append(getClientBk()).append(",");
        b.append("ServerBk:").append(getServerBk()).append(",");
        b.append("Share:").append(getShare()).append(",");
        b.append("ClientPartialPubKey_x:").append(getClientPartialPubKey_x()).append(",");
        b.append("ClientPartialPubKey_y:").append(getClientPartialPubKey_y()).append(",");
        b.append("ServerPartialPubKey_x:").append(getServerPartialPubKey_x()).append(",");
        b.append("ServerPartialPubKey_y:").append(getServerPartialPubKey_y()).append(",");
        b.append("YClient_x:").append(getYClient_x()).append(",");
        b.append("YClient_y:").append(getYClient_y()).append(",");
        b.append("YServer_x:").append(getYServer_x()).append(",");
        b.append("YServer_y:").append(getYServer_y()).append(",");
        b.append("Pailler_p:").append(getPailler_p()).append(",");
        b.append("Pailler_q:").append(getPailler_q()).append(",");
        b.append("Ssid:").append(getSsid()).append(",");
        b.append("PedersenClient_n:").append(getPedersenClient_n()).append(",");
        b.append("PedersenClient_s:").append(getPedersenClient_s()).append(",");
        b.append("PedersenClient_t:").append(getPedersenClient_t()).append(",");
        b.append("PedersenServer_n:").append(getPedersenServer_n()).append(",");
        b.append("PedersenServer_s:").append(getPedersenServer_s()).append(",");
        b.append("PedersenServer_t:").append(getPedersenServer_t()).append(",");
        // Closes right after the last field's comma, giving output such as
        // "...PedersenServer_t:abc,}".
        b.append("}");
        return b.toString();
    }
}
