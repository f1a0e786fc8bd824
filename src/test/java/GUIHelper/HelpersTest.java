package GUIHelper;

import static org.junit.Assert.*;

import RalviNex.ConfigurationHelpers.ConfigEngine;
import RalviNex.ConfigurationHelpers.IRConfigHelper.IRConfigEngine;
import Topology.TopologyHelper;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import support.TestAgent;

public class HelpersTest {
    @After
    public void tearDown() throws Exception {
        TestAgent.stop();
    }

    @Test
    public void rebuildingDriveHasProgressAndAnIdleOneNone() throws Exception {
        TestAgent.start();
        PhysicalDriveHelper[] pds = TestAgent.adapter(0).getPhysicalDrives();
        ProgressInfo p = pds[1].getProgressInfo();
        assertEquals("Rebuild", p.text);
        assertEquals(5, p.opCode);
        assertEquals(6, p.abortOpCode);
        try {
            pds[0].getProgressInfo();
            fail();
        } catch (Exception e) {
            assertEquals("No Progress", e.getMessage());
        }
    }

    @Test
    public void topologyLinksControllerExpanderAndDrivesBothWays() throws Exception {
        TestAgent.start();
        AdapterHelper a = TestAgent.adapter(0);
        TopologyHelper head = a.getTopologyHelper();
        TopologyHelper expander = (TopologyHelper) head.getChildren().get(0), direct = (TopologyHelper) head.getChildren().get(1);
        assertSame(a, head.getHelper());
        assertTrue(expander.getHelper() instanceof ExpanderHelper);
        assertSame(a, expander.getHelper().getParent());
        assertEquals(List.of(head), expander.getParentList());
        assertEquals(15, expander.getChildren().size());
        TopologyHelper first = (TopologyHelper) expander.getChildren().get(0);
        assertSame(a.getPhysicalDrives()[0], first.getHelper());
        assertEquals(List.of(expander), first.getParentList());
        assertSame(a.getPhysicalDrives(1)[0], direct.getHelper());
        assertEquals(List.of(head), direct.getParentList());
    }

    @Test
    public void configEngineByAdapterType() throws Exception {
        TestAgent.start();
        assertTrue(TestAgent.adapter(1).getConfigEngine() instanceof IRConfigEngine);
        assertTrue(TestAgent.adapter(0).getConfigEngine() instanceof ConfigEngine);
    }
}
