/*
 * Checks PhysicalDriveDetailPanel: which tabs it shows, the label texts of its Properties tab, the
 * colour its graphical view paints, and how it rebuilds after a drive event; one test checks the
 * main frame's progress bar for the drive chosen in the physical tree. Helpers flatten labels and
 * tab titles into '|'-joined strings, so one contains or equals check covers a run of fields.
 * tearDown sets the static MainFrame.fullAccess back to true because one test clears it.
 */
package GUI;

import static org.junit.Assert.*;
import static support.TestAgent.find;

import GUIHelper.AdapterHelper;
import GUIHelper.LogicalDriveHelper;
import GUIHelper.PhysicalDriveHelper;
import KernelServices.NotifyObject;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASPhysical.SASPhysicalDrive;
import Utils.ColorHash;
import java.awt.Component;
import java.awt.Container;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.JTabbedPane;
import org.junit.After;
import org.junit.Test;
import support.TestAgent;

public class PhysicalDriveDetailPanelTest {
    @After
    public void tearDown() throws Exception {
        MainFrame.fullAccess = true;
        TestAgent.stop();
    }

    /** The labels' texts, each followed by '|'. */
    private static String texts(Container c) {
        StringBuilder s = new StringBuilder();
        // Walks the component tree depth first in component order: a JLabel adds its text and is
        // not descended into, any other Container is recursed, and anything else adds nothing;
        // labels "Slot Number" and "0" give "Slot Number|0|".
        for (Component x : c.getComponents())
            s.append(x instanceof JLabel ? ((JLabel) x).getText() + "|" : x instanceof Container ? texts((Container) x) : "");
        return s.toString();
    }

    private static String tabs(PhysicalDriveDetailPanel p) {
        JTabbedPane t = find(p, JTabbedPane.class);
        String s = "";
        // Titles come in tab order, each followed by '|', so three tabs give
        // "Properties|Operations|Graphical View|".
        for (int i = 0; i < t.getTabCount(); i++)
            s += t.getTitleAt(i) + "|";
        return s;
    }

    /** The colour the view paints a third of the way along the drive. */
    private static int colour(PhysicalDriveGraphicalView v) {
        // The view is sized first because an unsized component has zero width and height, which
        // BufferedImage rejects.
        v.setSize(v.getPreferredSize());
        BufferedImage img = new BufferedImage(v.getWidth(), v.getHeight(), BufferedImage.TYPE_INT_RGB);
        v.print(img.getGraphics());
        // Samples one pixel at a third of the width and half the height, e.g. x=100, y=20 for a
        // 300 by 40 view.
        return img.getRGB(v.getWidth() / 3, v.getHeight() / 2);
    }

    private static int rgb(String key) {
        // Comparing this RGB int with the sampled pixel tells which keyed colour the view drew,
        // without fixing colour numbers in the test.
        return ColorHash.getColor(key).getRGB();
    }

    @Test
    public void showsADriveAndRebuildsWhenItChanges() throws Exception {
        MainFrame frame = TestAgent.start();
        PhysicalDriveHelper phy = TestAgent.adapter(0).getPhysicalDrives()[0];
        PhysicalDriveDetailPanel p = TestAgent.onEdt(() -> new PhysicalDriveDetailPanel(phy, frame));
        assertEquals("Properties|Operations|Graphical View|", tabs(p));
        String props = texts(p);
        assertTrue(props, props.contains("|Enclosure Position|1|Enclosure Connector Name|Port 0 - 3|Slot Number|0|"));
        assertTrue(props, props.contains("|SAS Address 0|0x5000C50001A2B000|"));
        PhysicalDriveGraphicalView view = find(p, PhysicalDriveGraphicalView.class);
        // With nothing chosen the sampled pixel has the used-space colour; picking the combo box's
        // second item turns it to the highlighted colour.
        assertEquals(rgb("GRAPHICAL_VIEW_USED"), colour(view));
        TestAgent.onEdt(() -> { find(view.getParent(), JComboBox.class).setSelectedIndex(1); return null; });
        assertEquals(rgb("GRAPHICAL_VIEW_HIGHLIGHTED"), colour(view));

        // Opcode 2 on drive 0 is expected to take it Offline; the change arrives asynchronously,
        // so the labels are polled for up to 5000 ms.
        TestAgent.onEdt(() -> { phy.issueOperation(new OperationDetails(2, null)); return null; });
        TestAgent.waitFor(() -> texts(p).contains("|Offline|"), 5000);
        assertTrue(texts(p).contains("|Physical Drive State|Offline|"));
        // A different view instance shows the panel rebuilt its contents rather than reusing the
        // old view.
        assertNotSame(view, find(p, PhysicalDriveGraphicalView.class));
    }

    @Test
    public void operationsTabNeedsFullAccessAndOperations() throws Exception {
        MainFrame frame = TestAgent.start();
        AdapterHelper a = TestAgent.adapter(0);
        // With fullAccess false the Operations tab is left out even though the drive has
        // operations.
        MainFrame.fullAccess = false;
        assertEquals("Properties|Graphical View|", tabs(TestAgent.onEdt(() -> new PhysicalDriveDetailPanel(a.getPhysicalDrives()[0], frame))));
        MainFrame.fullAccess = true;
        boolean[] none = {false};
        // The subclass returns an empty operation list while none[0] is true; a one-element array
        // lets the loop below flip the flag the override reads.
        PhysicalDriveHelper phy = new PhysicalDriveHelper((SASPhysicalDrive) a.getPhysicalDrives()[0].getDeviceObject(), a) {
            public ArrayList getOperationList() {
                return none[0] ? new ArrayList() : super.getOperationList();
            }
        };
        PhysicalDriveDetailPanel p = TestAgent.onEdt(() -> new PhysicalDriveDetailPanel(phy, frame));
        // Each pass flips none and sends an update with code 0x102000, so the tabs are rebuilt:
        // first with an empty list and no Operations tab, then with the real list and the tab
        // back.
        for (String expected : new String[] {"Properties|Graphical View|", "Properties|Operations|Graphical View|"}) {
            none[0] = !none[0];
            TestAgent.onEdt(() -> { p.update(null, new NotifyObject(0x102000, null)); return null; });
            assertEquals(expected, tabs(p));
        }
    }

    @Test
    public void theChosenDrivesProgressRisesAndAnIdleDriveShowsNone() throws Exception {
        MainFrame frame = TestAgent.start();
        TestAgent.onEdt(() -> { frame.getPhysicalTree().setSelectionRow(5); return null; }); // drive 1, rebuilding
        // find returns the first JProgressBar in the content pane, looked up on the Swing thread.
        JProgressBar bar = TestAgent.onEdt(() -> find(frame.getContentPane(), JProgressBar.class));
        int first = bar.getValue();
        assertTrue(bar.isVisible() && bar.getString().startsWith("Rebuild "));
        // The value must rise above the first reading within 5000 ms, so the bar is refreshed
        // while the drive stays selected.
        TestAgent.waitFor(() -> bar.getValue() > first, 5000);
        assertTrue(bar.getString(), bar.getValue() > first);
        TestAgent.onEdt(() -> { frame.getPhysicalTree().setSelectionRow(4); return null; }); // drive 0
        // Choosing a drive with no operation in progress hides the bar.
        assertFalse(TestAgent.onEdt(() -> find(frame.getContentPane(), JProgressBar.class).isVisible()));
    }
}
