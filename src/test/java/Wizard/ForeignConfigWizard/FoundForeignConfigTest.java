/*
 * Drives the foreign configuration dialog against controllers from the agent that TestAgent
 * starts. Scanning controller 0 lists its foreign configurations; selecting one previews it as a
 * tree; Clear removes only that one; Import adds its virtual disk. Controller 1 has no foreign
 * configuration and only gives a message. Because the dialog is modal, each test opens it with
 * invokeLater and waits for it to show, works its components on the Swing thread through
 * TestAgent.onEdt, and answers confirmation dialogs with TestAgent.answer. Each test starts its
 * own agent through adapter, and tearDown stops it.
 */
package Wizard.ForeignConfigWizard;

import static org.junit.Assert.*;
import static support.TestAgent.find;

import GUIHelper.LogicalDriveHelper;
import RalviNex.SASAdapter.SASAdapter;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.concurrent.Future;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;
import org.junit.After;
import org.junit.Test;
import support.TestAgent;

public class FoundForeignConfigTest {
    @After
    public void tearDown() throws Exception {
        TestAgent.stop();
    }

    /**
     * Starts a fresh agent and main window before looking up controller i, so each test begins
     * from the sample description's state.
     */
    private static SASAdapter adapter(int i) throws Exception {
        TestAgent.start();
        return (SASAdapter) TestAgent.adapter(i).getDeviceObject();
    }

    /** The showing window of a type, once it shows. */
    private static <T> T showing(Class<T> type) throws Exception {
        // A one-element array lets the lambda record the window it finds; if none shows within ten
        // seconds, cast returns null.
        Object[] d = new Object[1];
        TestAgent.waitFor(() -> {
            for (Window w : Window.getWindows())
                if (type.isInstance(w) && w.isShowing())
                    d[0] = w;
            return d[0] != null;
        }, 10000);
        return type.cast(d[0]);
    }

    /** The scan of controller 0, opened as the menu item does (it is modal). */
    private static FoundForeignConfig open() throws Exception {
        SASAdapter adp = adapter(0);
        // invokeLater keeps the test thread from waiting on the modal dialog, and showing then
        // polls until the dialog appears.
        SwingUtilities.invokeLater(() -> new FoundForeignConfig(adp));
        return showing(FoundForeignConfig.class);
    }

    private static String items(JComboBox list) {
        List<Object> l = new ArrayList<>();
        for (int i = 0; i < list.getItemCount(); i++)
            l.add(list.getItemAt(i));
        return l.toString();
    }

    /** Selects entry i of the list, which previews it; returns the preview's nodes. */
    private static List<DefaultMutableTreeNode> preview(FoundForeignConfig d, int i) throws Exception {
        // Selecting and reading the tree happen in one Swing-thread call, so no other event runs
        // in between.
        return TestAgent.onEdt(() -> {
            find(d, JComboBox.class).setSelectedIndex(i);
            List<DefaultMutableTreeNode> l = new ArrayList<>();
            // A preorder walk gives the root first and then each subtree in turn, so node finds
            // the first match in tree order.
            Enumeration e = ((DefaultMutableTreeNode) find(d, JTree.class).getModel().getRoot()).preorderEnumeration();
            while (e.hasMoreElements())
                l.add((DefaultMutableTreeNode) e.nextElement());
            return l;
        });
    }

    /**
     * Matches by prefix and returns the first such node, or null; flag then throws
     * NullPointerException for a missing node.
     */
    private static DefaultMutableTreeNode node(List<DefaultMutableTreeNode> nodes, String text) {
        for (DefaultMutableTreeNode n : nodes)
            if (n.toString().startsWith(text))
                return n;
        return null;
    }

    private static int flag(List<DefaultMutableTreeNode> nodes, String text) {
        return ((GUIData) node(nodes, text).getUserObject()).flag;
    }

    @Test
    public void scanListsConfigurationsAndPreviewsThem() throws Exception {
        FoundForeignConfig d = open();
        // The list holds an All entry followed by one GUID entry per foreign configuration of
        // controller 0.
        assertEquals("[All, GUID 0(FGN-A001), GUID 1(FGN-B002)]", TestAgent.onEdt(() -> items(find(d, JComboBox.class))));
        List<DefaultMutableTreeNode> nodes = preview(d, 1);
        // Entry 1 is the first configuration; its virtual disk must sit under its array, and on
        // failure the message prints every node.
        assertEquals(nodes.toString(), "Array 3", node(nodes, "Virtual Disk 3").getParent().toString());
        assertEquals(15, flag(nodes, "Physical Drive 12 (Foreign)"));
        assertEquals(0, flag(nodes, "Virtual Disk 3"));
        assertNull(node(nodes, "Array 4"));

        nodes = preview(d, 2);
        assertNotNull(node(nodes, "Physical Drive Missing"));
        assertEquals(9, flag(nodes, "Virtual Disk 4"));
        DefaultMutableTreeNode vd = node(nodes, "Virtual Disk 4");
        String text = TestAgent.onEdt(() -> {
            // Selecting the virtual disk fills the details pane, whose whole document text is read
            // back in the same Swing-thread call.
            find(d, JTree.class).setSelectionPath(new TreePath(vd.getPath()));
            JEditorPane details = find(d, JEditorPane.class);
            return details.getDocument().getText(0, details.getDocument().getLength());
        });
        assertTrue(text, text.contains("One or more drives are missing"));
    }

    @Test
    public void clearDropsOnlyTheSelectedConfiguration() throws Exception {
        FoundForeignConfig d = open();
        preview(d, 1);
        // The click runs later on the Swing thread because the confirmation it opens is modal;
        // answer presses Yes in it, and get waits until that dialog has closed.
        SwingUtilities.invokeLater(find(d, "Clear", null)::doClick);
        TestAgent.answer("Yes").get();
        JComboBox list = find(d, JComboBox.class);
        // waitFor does not fail when time runs out, so a list that never shrinks is caught by the
        // next assertion.
        TestAgent.waitFor(() -> list.getItemCount() == 2, 5000);
        // The configuration that remains is renumbered GUID 0 and keeps its FGN-B002 name.
        assertEquals("[All, GUID 0(FGN-B002)]", TestAgent.onEdt(() -> items(list)));
    }

    @Test
    public void importAddsItsVirtualDiskToTheController() throws Exception {
        FoundForeignConfig d = open();
        preview(d, 1);
        SwingUtilities.invokeLater(find(d, "Import", null)::doClick);
        // The Import click opens the import dialog, so showing waits for it before its Accept
        // button is clicked.
        SwingUtilities.invokeLater(find(showing(ImportForeignConfigDialog.class), "Accept", null)::doClick);
        // Yes confirms the import and OK closes the result message, whose text must report
        // success.
        assertTrue(TestAgent.answer("Yes", "OK").get().contains("imported successfully"));
        List<String> lds = new ArrayList<>();
        // The list is gathered again on each poll, so the check below sees the latest drives and
        // prints them if the disk never appears.
        TestAgent.waitFor(() -> {
            lds.clear();
            for (LogicalDriveHelper ld : TestAgent.adapter(0).getLogicalDrives())
                lds.add(ld.toString());
            return lds.toString().contains("Virtual Disk 3 : RAID 1 : 68.00 GB");
        }, 5000);
        assertTrue(lds.toString(), lds.toString().contains("Virtual Disk 3 : RAID 1 : 68.00 GB"));
    }

    @Test
    public void controllerWithoutForeignConfigurationSaysSo() throws Exception {
        SASAdapter adp = adapter(1);
        // The answer starts before the dialog is built because the message box is modal, and onEdt
        // returns only after that box is closed.
        Future<String> msg = TestAgent.answer("OK");
        FoundForeignConfig d = TestAgent.onEdt(() -> new FoundForeignConfig(adp));
        assertTrue(msg.get(), msg.get().contains("No Foreign Configuration is found !"));
        assertFalse(d.isShowing());
    }
}
