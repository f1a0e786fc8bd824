package GUIHelper;

import static org.junit.Assert.*;

import GUI.MainFrame;
import KernelServices.NotifyObject;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASAdapter.SASAdapter;
import RalviNex.SASAdapter.SASBatteryBackUp;
import RalviNex.SASPhysical.SASPhysicalDrive;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Observer;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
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
        assertEquals("Incompatible Controller. Old firmware is being used.=null\n", TestAgent.shown(TestAgent.adapter(2)));
    }

    @Test
    public void devicesPortsAndGhosts() throws Exception {
        TestAgent.start();
        AdapterHelper a = TestAgent.adapter(0);
        assertEquals("[18, 3, 4, 1, 1, 1]", Arrays.toString(new int[] {a.getPhysicalDrives().length,
                a.getLogicalDrives().length, a.getArrays().length, a.getEnclosures().length,
                a.getCDROMs().length, a.getTapes().length}));
        assertNotNull(a.getBBU());
        assertEquals(2, a.getMaxPortCount());
        assertEquals(2, a.getPorts().length);
        assertEquals("252 ", ids(a.getEnclosures(0)));
        assertEquals(0, a.getEnclosures(1).length);
        assertEquals(0, a.getPhysicalDrives(0).length);
        assertEquals("16 ", ids(a.getPhysicalDrives(1)));
        assertEquals("18 19 ", ids(a.getCDROMs(1)) + ids(a.getTapes(1)));
        assertEquals("17 ", ids(a.getGhostPhysicalDrives()));
    }

    @Test
    public void portsFromPortNumbersWhereMoreThan8Phys() throws Exception {
        TestAgent.start();
        AdapterHelper a = TestAgent.adapter(1);
        assertEquals(3, a.getPorts().length);
        assertEquals("", ids(a.getPhysicalDrives(0)));
        assertEquals("0 0 ", ids(a.getPhysicalDrives(1)) + ids(a.getPhysicalDrives(2)));
    }

    @Test
    public void agentChangesReachTheHelpers() throws Exception {
        TestAgent.start();
        AdapterHelper a = TestAgent.adapter(0);
        PhysicalDriveHelper pd = a.getPhysicalDrives()[0];
        SASBatteryBackUp bbu = (SASBatteryBackUp) a.getBBU().getDeviceObject();
        Set<String> seen = ConcurrentHashMap.newKeySet();
        Observer o = (src, arg) -> seen.add(src.getClass().getSimpleName() + (((NotifyObject) arg).getNotifyCode() - 0x102000));
        a.addObserver(o);
        pd.addObserver(o);
        bbu.addObserver(o);
        ((SASPhysicalDrive) pd.getDeviceObject()).fireOperation(new OperationDetails(2, null));
        ((SASAdapter) a.getDeviceObject()).fireOperation(new OperationDetails(9, null));
        bbu.fireOperation(new OperationDetails(3, null));
        TestAgent.waitFor(() -> seen.size() >= 4, 5000);
        assertTrue(seen.toString(), seen.containsAll(List.of("PhysicalDriveHelper91", "AdapterHelper91",
                "AdapterHelper40", "SASBatteryBackUp3")));
        assertEquals(16, pd.getStatus());
        assertEquals(0, a.getAdapterInfo().getproperties().getalarmEnable());
        assertFalse(bbu.isOperationAllowed(3));
    }

    @Test
    public void configurationEventsRebuildEveryHelperAndTheTrees() throws Exception {
        MainFrame f = TestAgent.start();
        AdapterHelper a = TestAgent.adapter(0);
        SASAdapter k = (SASAdapter) a.getDeviceObject();
        PhysicalDriveHelper old = a.getPhysicalDrives()[0];
        Object root = f.getLogicalTree().getModel().getRoot();
        k.fireConfigOperation(new OperationDetails(7, (short) 1));
        TestAgent.waitFor(() -> a.getPhysicalDrives()[0] != old, 5000);
        assertNotSame(old, a.getPhysicalDrives()[0]);
        assertNotSame(root, f.getLogicalTree().getModel().getRoot());
        k.fireConfigOperation(new OperationDetails(6, new ArrayList(Arrays.asList(null, (short) 0))));
        TestAgent.waitFor(() -> a.getArrays().length == 5, 5000);
        assertEquals(4, a.getLogicalDrives().length);
        String logical = TestAgent.rows(f.getLogicalTree());
        assertTrue(logical, logical.contains("Array 4\nVirtual Disk 3"));
    }
}
