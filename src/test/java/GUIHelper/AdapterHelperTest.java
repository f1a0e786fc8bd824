/*
 * Checks what AdapterHelper builds from the agent's sample controllers: the properties shown for
 * adapter 0, the lone warning shown for adapter 2, device counts, per-port lists of drives,
 * enclosures, CD-ROMs and tapes, ghost drives, and how often an observer hears a drive event after
 * the device lists are rebuilt. ids joins device ids so a whole list compares as one string.
 */
package GUIHelper;

import static org.junit.Assert.*;

import KernelServices.NotifyObject;
import RalviNex.Operations.OperationDetails;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import support.TestAgent;

public class AdapterHelperTest {
    @After
    public void tearDown() throws Exception {
        TestAgent.stop();
    }

    /** The device ids of helpers. */
    private static String ids(GUIHelperInterface[] helpers) {
        StringBuilder s = new StringBuilder();
        // Each id is followed by a space, so "252 " is one id and "" means none.
        for (GUIHelperInterface h : helpers)
            s.append(h.getDeviceObject().getID()).append(' ');
        return s.toString();
    }

    @Test
    public void controllerPropertiesAndTheIncompatibleWarning() throws Exception {
        TestAgent.start();
        String s = TestAgent.shown(TestAgent.adapter(0));
        for (String p : new String[] {"Rebuild Rate=30", "NVRAM Size=32 KB", "Vendor ID=0x1000", "Device ID=0x60",
                "Firmware Version=1.12.42-0482", "BIOS Version=2.01.00", "NVDATA Version=1.09.03-0014",
                "Backend SAS Address 1=0x500605B000A1C0D1", "MUX Setting : Quad 1=External"})
            assertTrue(s, s.contains(p + "\n"));
        // Adapter 2 shows only the warning line, with the value null.
        assertEquals("Incompatible Controller. Old firmware is being used.=null\n", TestAgent.shown(TestAgent.adapter(2)));
    }

    @Test
    public void devicesPortsAndGhosts() throws Exception {
        TestAgent.start();
        AdapterHelper a = TestAgent.adapter(0);
        // Counts in order: physical drives, logical drives, arrays, enclosures, CD-ROMs, tapes.
        assertEquals("[18, 3, 4, 1, 1, 1]", Arrays.toString(new int[] {a.getPhysicalDrives().length,
                a.getLogicalDrives().length, a.getArrays().length, a.getEnclosures().length,
                a.getCDROMs().length, a.getTapes().length}));
        assertNotNull(a.getBBU());
        assertEquals(2, a.getMaxPortCount());
        assertEquals(2, a.getPorts().length);
        assertEquals("252 ", ids(a.getEnclosures(0)));
        assertEquals(0, a.getEnclosures(1).length);
        // Port 0 has the enclosure but no direct drives; drive 16, the CD-ROM and the tape sit on
        // port 1, and drive 17 shows up only as a ghost.
        assertEquals(0, a.getPhysicalDrives(0).length);
        assertEquals("16 ", ids(a.getPhysicalDrives(1)));
        assertEquals("18 19 ", ids(a.getCDROMs(1)) + ids(a.getTapes(1)));
        assertEquals("17 ", ids(a.getGhostPhysicalDrives()));
    }

    @Test
    public void portsFromPortNumbersWhereMoreThan8Phys() throws Exception {
        TestAgent.start();
        AdapterHelper a = TestAgent.adapter(1);
        // Adapter 1 reports three ports, with no drives on port 0 and a drive of id 0 on each of
        // ports 1 and 2.
        assertEquals(3, a.getPorts().length);
        assertEquals("", ids(a.getPhysicalDrives(0)));
        assertEquals("0 0 ", ids(a.getPhysicalDrives(1)) + ids(a.getPhysicalDrives(2)));
    }

    @Test
    public void afterAConfigurationEventADrivesEventReachesTheControllerOnce() throws Exception {
        TestAgent.start();
        AdapterHelper a = TestAgent.adapter(0);
        PhysicalDriveHelper old = a.getPhysicalDrives()[3];
        TestAgent.onEdt(() -> { old.issueOperation(new OperationDetails(4, null)); return null; }); // mark missing: event 1
        // The drive helpers are rebuilt after the configuration event, so index 3 holds a new
        // object; the observer is added only after that.
        TestAgent.waitFor(() -> a.getPhysicalDrives()[3] != old, 5000);
        List<Integer> codes = new ArrayList<>();
        // Codes are stored relative to 0x102000, so the event commented as 91 is recorded as 91.
        a.addObserver((o, arg) -> codes.add(((NotifyObject) arg).getNotifyCode() - 0x102000));
        PhysicalDriveHelper pd = a.getPhysicalDrives()[0];
        TestAgent.onEdt(() -> { pd.issueOperation(new OperationDetails(2, null)); return null; }); // offline: event 91
        TestAgent.waitFor(() -> pd.getStatus() == 16, 5000);
        // A single entry shows the drive's event reached the controller's observer once; codes is
        // read through onEdt.
        assertEquals(List.of(91), TestAgent.onEdt(() -> codes));
    }
}
