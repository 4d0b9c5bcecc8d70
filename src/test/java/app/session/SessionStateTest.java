/*
 * Checks that SessionState.clone returns a distinct object with the same values, holding the very
 * same name string, and that reassigning the clone's fields leaves the original unchanged.
 */
package app.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class SessionStateTest {

    @Test
    public void aCloneHoldsTheSameValuesAndItsChangesStayInIt() {
        SessionState original = new SessionState();
        original.userName = "ann";
        original.retryCount = 3;
        SessionState clone = original.clone();
        assertNotSame(original, clone);
        assertSame(original.userName, clone.userName);
        assertEquals(3, clone.retryCount);

        clone.userName = "bob";
        clone.retryCount = 4;
        assertEquals("ann", original.userName);
        assertEquals(3, original.retryCount);
    }
}
