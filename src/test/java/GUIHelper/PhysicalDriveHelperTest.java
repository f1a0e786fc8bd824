/*
 * Issues physical-drive operations on adapter 0 as the Operations tab does and checks drive state,
 * logical tree contents, spare lists and the opcode an operation carries. setUp starts the agent
 * before every test and tearDown stops it. drive finds a helper by device id, op finds an
 * operation by opcode, and go queues dialog answers, runs the panel's isReady and
 * isOperationAllowed checks, issues the operation and returns the dialogs' text.
 */
package GUIHelper;

import static org.junit.Assert.*;

import GUI.OperationDetailPanel;
import GUI.VivaldiStartupDialog;
import KernelServices.NotifyObject;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASPhysical.SASPhysicalDrive;
import Services.CommonConstants;
import Utils.MultiSelectList;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.tree.TreeNode;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import support.TestAgent;

public class PhysicalDriveHelperTest {
    @Before
    public void setUp() throws Exception {
        TestAgent.start();
    }

    @After
    public void tearDown() throws Exception {
        TestAgent.stop();
    }

    private static PhysicalDriveHelper drive(int id) {
        // Scans on each call rather than caching, since drive helpers can be replaced after
        // configuration changes; gives null if no drive has the id.
        for (PhysicalDriveHelper d : TestAgent.adapter(0).getPhysicalDrives())
            if (((SASPhysicalDrive) d.getDeviceObject()).getDeviceId() == id)
                return d;
        return null;
    }

    private static OperationDetails op(PhysicalDriveHelper d, int opcode) throws Exception {
        // The list is read on the Swing thread; a missing opcode gives null, which tests use to
        // check that an operation is no longer offered.
        return TestAgent.onEdt(() -> {
            for (Object o : d.getOperationList())
                if (((OperationDetails) o).getOpcode() == opcode)
                    return (OperationDetails) o;
            return null;
        });
    }

    /** Go as the Operations tab does it (panel's isReady, the confirmations answered, issueOperation); the dialogs' text. */
    private static String go(PhysicalDriveHelper d, OperationDetails op, OperationDetailPanel panel, String... answers)
            throws Exception {
        Future<String> said = TestAgent.answer(answers);
        TestAgent.onEdt(() -> {
            // Without a panel a new OperationDetailPanel supplies isReady, otherwise the caller's
            // configured panel does; if either check returns false, nothing is issued.
            if ((panel != null ? panel : new OperationDetailPanel(op, d)).isReady() && d.isOperationAllowed(op.getOpcode()))
                d.issueOperation(op);
            return null;
        });
        // The text from the queued answers is returned for tests that check a dialog message.
        return said.get();
    }

    private static OperationDetailPanel panel(PhysicalDriveHelper d, OperationDetails op) throws Exception {
        return TestAgent.onEdt(() -> new OperationDetailPanel(op, d));
    }

    /** The logical tree's nodes under array a of controller 0 (call on the Swing thread). */
    private static String underArray(int a) {
        // The root's first child is controller 0 and its child a is the array node; each child's
        // toString becomes one line.
        TreeNode array = ((TreeNode) VivaldiStartupDialog.mainScreen.getLogicalTree().getModel().getRoot()).getChildAt(0).getChildAt(a);
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < array.getChildCount(); i++)
            s.append(array.getChildAt(i)).append('\n');
        return s.toString();
    }

    @Test
    public void offlineAsksTwiceThenOnline() throws Exception {
        PhysicalDriveHelper d = drive(0);
        // Yes then No declines at the second question, so the drive still offers opcode 2.
        go(d, op(d, 2), null, "Yes", "No");
        assertNotNull("declined: still online on the controller", op(d, 2));
        go(d, op(d, 2), null, "Yes", "Yes");
        // getState reads status 16 as Offline and 24 as Online, as the assertions check.
        TestAgent.waitFor(() -> d.getStatus() == 16, 5000);
        assertEquals("Offline", d.getState());
        go(d, op(d, 1), null);
        TestAgent.waitFor(() -> d.getStatus() == 24, 5000);
        assertEquals("Online", d.getState());
    }

    @Test
    public void markMissingThenReplaceMissing() throws Exception {
        go(drive(3), op(drive(3), 4), null, "Yes");
        // Status 0 and drive 3's absence from array 1's node are polled together.
        TestAgent.waitFor(() -> drive(3).getStatus() == 0 && !underArray(1).contains("Physical Drive 3 :"), 5000);
        assertFalse(TestAgent.onEdt(() -> underArray(1)).contains("Physical Drive 3 :"));
        PhysicalDriveHelper d = drive(8);
        OperationDetails op = op(d, 3);
        OperationDetailPanel p = panel(d, op);
        // The combo box lists the missing slot first as "Array 1 : Missing Drive 1", and go uses
        // the panel as built, so that slot is the target.
        assertEquals("Array 1 : Missing Drive 1", TestAgent.find(p, JComboBox.class).getItemAt(0));
        go(d, op, p);
        TestAgent.waitFor(() -> drive(8).getStatus() == 16 && underArray(1).contains("Physical Drive 8 :"), 5000);
        assertEquals("Offline", drive(8).getState());
        assertTrue(TestAgent.onEdt(() -> underArray(1)).contains("Physical Drive 8 :"));
    }

    @Test
    public void rebuildShowsProgressThenAborts() throws Exception {
        PhysicalDriveHelper d = drive(6);
        go(d, op(d, 5), null, "Yes");
        TestAgent.waitFor(() -> d.getStatus() == 20, 5000);
        // abortOpCode 6 is the opcode this test issues next to stop the rebuild.
        ProgressInfo p = TestAgent.onEdt(() -> d.getProgressInfo());
        assertEquals("Rebuild", p.text);
        assertEquals(6, p.abortOpCode);
        assertTrue(p.value > 0);
        go(d, op(d, 6), null);
        TestAgent.waitFor(() -> d.getStatus() == 16, 5000);
        assertEquals("Offline", d.getState());
    }

    @Test
    public void locateAndStopReachTheDrive() throws Exception {
        PhysicalDriveHelper d = drive(0);
        List<Integer> codes = new ArrayList<>();
        // Both operations are observed as event 84 relative to 0x102000, and exactly two events
        // arrive.
        d.addObserver((o, arg) -> codes.add(((NotifyObject) arg).getNotifyCode() - 0x102000));
        go(d, op(d, 8), null);
        go(d, op(d, 9), null);
        TestAgent.waitFor(() -> codes.size() == 2, 5000);
        assertEquals(List.of(84, 84), codes);
    }

    @Test
    public void prepareForRemovalThenUndo() throws Exception {
        PhysicalDriveHelper d = drive(8);
        go(d, op(d, 14), null);
        // After opcode 14 the drive no longer offers it; opcode 15 makes it offered again.
        assertNull(op(d, 14));
        go(d, op(d, 15), null);
        assertNotNull(op(d, 14));
    }

    @Test
    public void globalSpareWithAffinityThenARefusedOneGetsItsOpcodeBack() throws Exception {
        PhysicalDriveHelper d = drive(8);
        OperationDetails op = op(d, 20);
        OperationDetailPanel p = panel(d, op);
        // Ticking the panel's check box changes the opcode op carries: after success it holds
        // 67371008 instead of 20.
        TestAgent.find(p, JCheckBox.class).setSelected(true);
        go(d, op, p);
        TestAgent.waitFor(() -> d.getStatus() == 2, 5000);
        assertEquals("Global Hot Spare (Affinity)", d.getState());
        assertEquals(67371008, op.getOpcode());
        // A second attempt is refused with a dialog containing 0x32, answered OK, and op's opcode
        // is back to 20.
        assertTrue(go(d, op, p, "OK").contains("0x32"));
        assertEquals(20, op.getOpcode());
    }

    @Test
    public void dedicatedSpareServesAnEligibleArrayUntilRemoved() throws Exception {
        PhysicalDriveHelper d = drive(8);
        OperationDetails op = op(d, 21);
        OperationDetailPanel p = panel(d, op);
        MultiSelectList arrays = TestAgent.find(p, MultiSelectList.class);
        // Three arrays are listed; selecting index 1 targets array 1, as the spare and tree checks
        // below confirm.
        assertEquals("array 3 (no redundancy) is not offered", 3, arrays.getListCount());
        arrays.setSelectedIndex(1, true);
        go(d, op, p);
        TestAgent.waitFor(() -> d.getStatus() == 2 && underArray(1).contains("Physical Drive 8 :"), 5000);
        assertEquals("Dedicated Hot Spare", d.getState().trim());
        assertSame(d, TestAgent.adapter(0).getArrays()[1].getSpares()[0]);
        assertTrue(TestAgent.onEdt(() -> underArray(1)).contains("Physical Drive 8 :"));
        // Opcode 13 with Yes removes the spare: status goes back to 0 and array 1's spare list
        // becomes null.
        go(d, op(d, 13), null, "Yes");
        TestAgent.waitFor(() -> d.getStatus() == 0, 5000);
        assertNull(TestAgent.adapter(0).getArrays()[1].getSpares());
        assertFalse(TestAgent.onEdt(() -> underArray(1)).contains("Physical Drive 8 :"));
        // A MultiSelectList built from an empty list ignores setSelectedIndex(0, true), so nothing
        // is selected afterwards.
        MultiSelectList none = new MultiSelectList(new ArrayList());
        none.setSelectedIndex(0, true);
        assertEquals(0, none.getSelectedIndices().length);
        assertFalse(none.isSelectedIndex(0));
    }

    @Test
    public void writeCacheAndSmartOnOem2561TypeFourSystem() throws Exception {
        // OEM_TYPE is static, so it is saved and restored in finally even if an assertion fails.
        int oem = VivaldiStartupDialog.OEM_TYPE;
        VivaldiStartupDialog.OEM_TYPE = CommonConstants.OEM_DELL;
        try {
            PhysicalDriveHelper d = drive(0);
            // Opcode 33541 is not offered under this OEM type, and opcode 33540 stops being
            // offered once issued.
            assertNull(op(d, 33541));
            go(d, op(d, 33540), null);
            assertNull(op(d, 33540));
            OperationDetails smart = op(d, 33538);
            // The SMART operation's parameter is 6 before issuing it and 0 in a fresh lookup
            // afterwards.
            assertEquals((byte) 6, smart.getParam());
            go(d, smart, null);
            assertEquals((byte) 0, op(d, 33538).getParam());
        } finally {
            VivaldiStartupDialog.OEM_TYPE = oem;
        }
    }

    @Test
    public void unconfiguredBadChangesToUnconfiguredGood() throws Exception {
        PhysicalDriveHelper d = drive(9);
        // Opcode 19 moves drive 9 to status 0, shown as "Unconfigured & Good".
        go(d, op(d, 19), null);
        TestAgent.waitFor(() -> d.getStatus() == 0, 5000);
        assertEquals("Unconfigured & Good", d.getState());
    }
}
