/*
 * Checks ArrayHelper on adapter 0: array 0's member drives and dedicated spare, that array 1 has
 * no spares, and which drives may become a dedicated spare for which array.
 */
package GUIHelper;

import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Test;
import support.TestAgent;

public class ArrayHelperTest {
    @After
    public void tearDown() throws Exception {
        TestAgent.stop();
    }

    @Test
    public void drivesDedicatedSpareAndAnEligibleDrive() throws Exception {
        TestAgent.start();
        AdapterHelper a = TestAgent.adapter(0);
        PhysicalDriveHelper[] all = a.getPhysicalDrives();
        ArrayHelper first = a.getArrays()[0];
        assertArrayEquals(new Object[] {all[0], all[1]}, first.getPhysicalDrives());
        assertArrayEquals(new Object[] {all[11]}, first.getSpares());
        // getSpares gives null, not an empty array, when an array has no spare.
        assertNull(a.getArrays()[1].getSpares());
        assertTrue(first.isPDEligibleforDHSP(all[8]));
    }

    @Test
    public void aNonRedundantVirtualDiskOrASmallerDriveRefusesASpare() throws Exception {
        TestAgent.start();
        AdapterHelper a = TestAgent.adapter(0);
        PhysicalDriveHelper[] all = a.getPhysicalDrives();
        // Drive 8, eligible for array 0 in the test above, is refused by array 3, and drive 15 is
        // refused by array 0.
        assertFalse(a.getArrays()[3].isPDEligibleforDHSP(all[8]));
        assertFalse(a.getArrays()[0].isPDEligibleforDHSP(all[15]));
    }
}
