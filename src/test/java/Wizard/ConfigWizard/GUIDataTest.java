/*
 * Checks the labels GUIData.toString gives for each kind of object the configuration wizard lists:
 * physical drives, hot spares, arrays, virtual disks, controllers and enclosures. The expected
 * texts come from the sample controller description that TestAgent.start loads.
 */
package Wizard.ConfigWizard;

import static org.junit.Assert.*;

import GUIHelper.AdapterHelper;
import RalviNex.ConfigurationHelpers.ArrayData;
import RalviNex.ConfigurationHelpers.LDData;
import RalviNex.ConfigurationHelpers.SpareData;
import RalviNex.LibraryAPI.StoreLib.SL_ARRAY_INFO_T;
import RalviNex.SASAdapter.SASAdapter;
import org.junit.After;
import org.junit.Test;
import support.TestAgent;

public class GUIDataTest {
    @After
    public void tearDown() throws Exception {
        TestAgent.stop();
    }

    /**
     * Returns the label GUIData builds for value with that flag.
     */
    private static String label(Object value, int flag) {
        return new GUIData(value, flag).toString();
    }

    @Test
    public void labelsEachItemKind() throws Exception {
        TestAgent.start();
        AdapterHelper a = TestAgent.adapter(0);
        // c0 and c1 are the adapters of controllers 0 and 1; the drive and enclosure labels use
        // controller 0's first physical drive and first enclosure.
        SASAdapter c0 = (SASAdapter) a.getDeviceObject(), c1 = (SASAdapter) TestAgent.adapter(1).getDeviceObject();
        Object drive = a.getPhysicalDrives()[0].getDeviceObject();
        assertEquals("Physical Drive 0 : 68.37 GB", label(drive, 0));
        assertEquals("HotSpare Physical Drive 0 : 68.37 GB", label(new SpareData((RalviNex.SASPhysical.SASPhysicalDrive) drive), 0));
        // Copies array entry 1 of controller 0's configuration into a fresh SL_ARRAY_INFO_T,
        // decoded from offset 0 of its bytes.
        SL_ARRAY_INFO_T info = new SL_ARRAY_INFO_T(c0.getConfig().getarray()[1].getByteArray(), 0);
        assertEquals("Array 1", label(new ArrayData(info, true), 0));
        // Either flag 1 or false as the second argument makes the label read New Array, as these
        // two assertions expect.
        assertEquals("New Array 1", label(new ArrayData(info, true), 1));
        assertEquals("New Array 1", label(new ArrayData(info, false), 0));
        assertEquals("Virtual Disk 1 : Data : RAID 50 : 272.00 GB", label(new LDData(c0, 1, "Data", 69, 278528), 0));
        assertEquals("Virtual Disk Boot : RAID 1 : 512 MB", label(new LDData(c1, 0, "Boot", 1, 512), 0));
        assertEquals("Controller 1", label(c1, 0));
        assertEquals("Enclosure 252", label(a.getEnclosures()[0].getDeviceObject(), 0));
    }
}
