/*
 * Checks start-up against the test agent: the physical and logical trees list the expected
 * controller, port, enclosure, drive, array and virtual disk rows, the third tab holds the
 * topology tree, and connecting to a port with no listener fails with a message and leaves no main
 * screen.
 */
package GUI;

import static org.junit.Assert.*;

import java.net.ServerSocket;
import java.util.concurrent.Future;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.tree.TreeNode;
import org.junit.After;
import org.junit.Test;
import support.TestAgent;

public class StartTest {
    @After
    public void tearDown() throws Exception {
        TestAgent.stop();
    }

    @Test
    public void connectsAndShowsBothTrees() throws Exception {
        MainFrame frame = TestAgent.start();
        // rows joins the tree's shown rows into one string, so each check below is a substring
        // match.
        String physical = TestAgent.rows(frame.getPhysicalTree());
        assertTrue(physical, physical.contains("SAS RAID Controller 8E"));
        assertTrue(physical, physical.contains("Port 1"));
        assertTrue(physical, physical.contains("Enclosure 252"));
        assertTrue(physical, physical.contains("Physical Drive 3"));
        String logical = TestAgent.rows(frame.getLogicalTree());
        assertTrue(logical, logical.contains("Array 0"));
        assertTrue(logical, logical.contains("Virtual Disk 1"));
    }

    @Test
    public void topologyTabShowsTheExpanderWithItsDrivesAndADirectDrive() throws Exception {
        MainFrame frame = TestAgent.start();
        JTabbedPane tabs = TestAgent.find(frame.getContentPane(), JTabbedPane.class);
        assertEquals("Topology", tabs.getTitleAt(2));
        // The third tab is a scroll pane whose viewport view is the topology JTree.
        JTree tree = (JTree) ((JScrollPane) tabs.getComponentAt(2)).getViewport().getView();
        TreeNode controller = ((TreeNode) tree.getModel().getRoot()).getChildAt(0), expander = controller.getChildAt(0);
        assertEquals("Expander", expander.toString());
        // The expander holds 15 drives beginning with drive 0, while drive 16 hangs directly under
        // the controller as its second child.
        assertEquals(15, expander.getChildCount());
        assertTrue(expander.getChildAt(0).toString().startsWith("Physical Drive 0 :"));
        assertTrue(controller.getChildAt(1).toString().startsWith("Physical Drive 16 :"));
    }

    @Test
    public void noAgentKeepsTheDialogAndSaysWhy() throws Exception {
        int port;
        // Binding port 0 lets the system pick a free port; closing the socket at once leaves that
        // port with no listener, so the connect attempt is refused.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        Future<String> msg = TestAgent.answer("OK");
        // connect runs on the Swing thread and must return false; its error dialog is dismissed by
        // the queued OK.
        boolean connected = TestAgent.onEdt(() -> new VivaldiStartupDialog("127.0.0.1", port).connect());
        assertFalse(connected);
        // mainScreen stays null, so no main window was made.
        assertNull(VivaldiStartupDialog.mainScreen);
        assertTrue(msg.get(), msg.get().contains("Could not connect to the agent at 127.0.0.1:" + port));
    }
}
