/*
 * Checks that GetMeResponse keeps its fields by refnum, not in Java fields. Two separate objects
 * with equal fields are equal, hash alike and print alike, and a field that was never set reads as
 * null. An object built from b.incRefnum() is equal to b and shares its fields, so setID through
 * it changes b.
 */
package mobile;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ProxyTest {
    @Test void fieldsLiveOnTheGoSideAndFeedEqualsHashCodeAndToString() {
        GetMeResponse a = new GetMeResponse(), b = new GetMeResponse();
        for (GetMeResponse r : new GetMeResponse[] { a, b }) {
            r.setID("u-1");
            r.setAddress("0xabc");
            r.setBackupStatus("pending");
        }
        assertEquals("0xabc", a.getAddress());
        assertNull(a.getSigningStatus());
        assertEquals(a, b);
        assertEquals(a.hashCode(), b.hashCode());
        assertEquals("GetMeResponse{ID:u-1,Address:0xabc,BackupStatus:pending,SigningStatus:null,}", a.toString());

        b.setBackupStatus("done");
        assertNotEquals(a, b);

        GetMeResponse sameObject = new GetMeResponse(b.incRefnum());
        assertEquals(b, sameObject);
        sameObject.setID("u-2");
        assertEquals("u-2", b.getID());
    }
}
