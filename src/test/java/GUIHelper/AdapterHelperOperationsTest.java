/*
 * Runs controller operations through TestAgent.go on adapter 0 and checks the outcome in the text
 * the controller shows, in its read-back properties, or in dialog text from the queued answers.
 * Most tests end by checking that adapter 1 does not show the same operation. OEM_TYPE is captured
 * when the class loads and restored after each test, since one test changes it before the agent
 * starts.
 */
package GUIHelper;

import static org.junit.Assert.*;

import GUI.VivaldiStartupDialog;
import RalviNex.LibraryAPI.StoreLib.MR_CTRL_PROP;
import RalviNex.SASPhysical.SASPhysicalDrive;
import Services.CommonConstants;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.concurrent.Future;
import org.junit.After;
import org.junit.Test;
import support.TestAgent;

public class AdapterHelperOperationsTest {
    private static final int OEM = VivaldiStartupDialog.OEM_TYPE;

    @After
    public void tearDown() throws Exception {
        VivaldiStartupDialog.OEM_TYPE = OEM;
        TestAgent.stop();
    }

    /** Waits for the controller's event to show the text in its panel, then checks it. */
    private static void shows(AdapterHelper a, String text) throws Exception {
        // Changes arrive asynchronously, so shows polls for up to 5000 ms; the assertion after it
        // carries the whole shown text as its message.
        TestAgent.waitFor(() -> TestAgent.shown(a).contains(text), 5000);
        assertTrue(TestAgent.shown(a), TestAgent.shown(a).contains(text));
    }

    @Test
    public void alarmDisabledThenEnabled() throws Exception {
        TestAgent.start();
        AdapterHelper a = TestAgent.adapter(0);
        // Operation names are matched with a newline on both sides, so only a whole line counts,
        // not part of another name or a property.
        assertFalse(TestAgent.shown(a).contains("\nEnable Alarm\n"));
        TestAgent.go(a, "Disable Alarm");
        shows(a, "Alarm Enabled=No\n");
        // Once the alarm is disabled, neither Disable Alarm nor Silence Alarm is offered.
        assertFalse(TestAgent.shown(a).contains("\nDisable Alarm\n"));
        assertFalse(TestAgent.shown(a).contains("\nSilence Alarm\n"));
        TestAgent.go(a, "Enable Alarm");
        shows(a, "Alarm Enabled=Yes\n");
        assertFalse(TestAgent.shown(TestAgent.adapter(1)).contains("Alarm\n"));
    }

    @Test
    public void flashesAnImageAndRefusesAFileWithoutHeader() throws Exception {
        TestAgent.start();
        AdapterHelper a = TestAgent.adapter(0);
        // A 64-byte little-endian image with the checkword at offset 0, the header name at 0x10,
        // and at 0x1c the value 40, the offset where the version string is put.
        ByteBuffer image = ByteBuffer.allocate(64).order(ByteOrder.LITTLE_ENDIAN).putInt(0, a.FW_CHECKWORD_1078).putInt(0x1c, 40);
        image.put(0x10, AdapterHelper.FW_FILE_HEADER_NAME.getBytes()).put(40, "2.00.11-0999".getBytes());
        File good = File.createTempFile("good", ".rom"), bad = File.createTempFile("bad", ".rom");
        good.deleteOnExit();
        bad.deleteOnExit();
        Files.write(good.toPath(), image.array());
        Files.write(bad.toPath(), new byte[64]);
        // Yes confirms the flash and OK closes the last message; the text must name the current
        // version, then the image's version, then the reboot notice, in that order, and (?s) lets
        // .* cross line breaks.
        Future<String> msg = TestAgent.answer("Yes", "OK");
        TestAgent.go(a, "Flash Firmware", good.getPath());
        assertTrue(msg.get(), msg.get().matches("(?s).*1\\.12\\.42-0482.*2\\.00\\.11-0999.*You must reboot the system.*"));
        shows(a, "Firmware Version=2.00.11-0999\n");
        msg = TestAgent.answer("OK");
        // The all-zero file fails the header check, while a path that does not exist gets a
        // different message asking for an image file.
        TestAgent.go(a, "Flash Firmware", bad.getPath());
        assertTrue(msg.get(), msg.get().startsWith("This is not a valid FW File !"));
        msg = TestAgent.answer("OK");
        TestAgent.go(a, "Flash Firmware", bad.getPath() + ".none");
        assertTrue(msg.get(), msg.get().startsWith("Please select a firmware image file !"));
        assertFalse(TestAgent.shown(TestAgent.adapter(1)).contains("Flash Firmware"));
    }

    @Test
    public void patrolReadRefusedWhileRebuildingThenSetStartedAndStopped() throws Exception {
        TestAgent.start();
        AdapterHelper a = TestAgent.adapter(0);
        // After Yes the first start is refused, and the error dialog, answered OK, is expected to
        // contain "Error Code : 0x1c".
        Future<String> msg = TestAgent.answer("Yes", "OK");
        TestAgent.go(a, "Start Patrol Read");
        assertTrue(msg.get(), msg.get().contains("Error Code : 0x1c"));
        // Mode 1 and interval 72 are set; the interval is polled because the properties change
        // only after the operation is handled.
        TestAgent.go(a, "Set Patrol Read Properties", 1, "72");
        TestAgent.waitFor(() -> a.getAdapterProperties().getpatrolReadInterval() == 72, 5000);
        assertEquals(1, a.getAdapterProperties().getpatrolReadMode());
        // Waits, with a longer 25000 ms limit, for drive 1's firmware state to become 24 before
        // patrol read is started again.
        TestAgent.waitFor(() -> ((SASPhysicalDrive) a.getPhysicalDrives()[1].getDeviceObject()).getInformation().getfwState() == 24, 25000);
        msg = TestAgent.answer("Yes");
        TestAgent.go(a, "Start Patrol Read");
        // msg.get waits for the confirmation dialog to be answered before drive 0's progress is
        // read.
        msg.get();
        assertEquals("Patrol Read", a.getPhysicalDrives()[0].getProgressInfo().text);
        TestAgent.go(a, "Stop Patrol Read");
        // After stopping, getProgressInfo throws with the message "No Progress" instead of
        // returning a value.
        try {
            a.getPhysicalDrives()[0].getProgressInfo();
            fail();
        } catch (Exception e) {
            assertEquals("No Progress", e.getMessage());
        }
        assertFalse(TestAgent.shown(TestAgent.adapter(1)).contains("Patrol Read"));
    }

    @Test
    public void taskRatesFrom0To100() throws Exception {
        TestAgent.start();
        AdapterHelper a = TestAgent.adapter(0);
        Future<String> msg = TestAgent.answer("OK");
        TestAgent.go(a, "Set Adjustable Task Rates", "abc");
        assertTrue(msg.get(), msg.get().startsWith("Please enter a number from 0 to 100 !"));
        msg = TestAgent.answer("Yes");
        // Five rates in order: rebuild, patrol read, BGI, consistency check, reconstruction; 0 is
        // accepted as the lower end.
        TestAgent.go(a, "Set Adjustable Task Rates", "60", "50", "40", "35", "0");
        msg.get();
        shows(a, "Rebuild Rate=60\n");
        for (String p : new String[] {"Patrol Read Rate=50\n", "BGI Rate=40\n", "Consistency Check Rate=35\n", "Reconstruction Rate=0\n"})
            assertTrue(TestAgent.shown(a).contains(p));
    }

    @Test
    public void smartUnderOem2561OnAWorkstation() throws Exception {
        // OEM_TYPE is set before start so the session begins under that OEM type; tearDown
        // restores it.
        VivaldiStartupDialog.OEM_TYPE = CommonConstants.OEM_DELL;
        TestAgent.start();
        AdapterHelper a = TestAgent.adapter(0);
        TestAgent.go(a, "Enable SMART");
        // After enabling, the list offers Disable SMART and no longer Enable SMART.
        shows(a, "\nDisable SMART\n");
        assertFalse(TestAgent.shown(a).contains("\nEnable SMART\n"));
    }

    @Test
    public void consistencyCheckScheduleAndSettingsReadBack() throws Exception {
        TestAgent.start();
        AdapterHelper a = TestAgent.adapter(0);
        // Mode 2 with interval 336, then error action 1; each value is polled on its own because
        // the properties change only after the operation is handled.
        TestAgent.go(a, "Schedule Consistency Check", 2, "336");
        TestAgent.waitFor(() -> a.getAdapterProperties().getccScheduleInterval() == 336, 5000);
        TestAgent.go(a, "Consistency Check Settings", 1);
        TestAgent.waitFor(() -> a.getAdapterProperties().getccErrorAction() == 1, 5000);
        MR_CTRL_PROP p = a.getAdapterProperties();
        // Mode and error action are cast to int before joining, so the string reads "2 336 1".
        assertEquals("2 336 1", (int) p.getccScheduleMode() + " " + p.getccScheduleInterval() + " " + (int) p.getccErrorAction());
        assertFalse(TestAgent.shown(TestAgent.adapter(1)).contains("Consistency Check"));
        assertFalse("no cc rate", TestAgent.adapter(1).isOperationAllowed(18088704));
    }
}
