/*
 * Checks that getConfigEngine gives an IRConfigEngine for adapter 1 and a ConfigEngine for adapter
 * 0.
 */
package GUIHelper;

import static org.junit.Assert.*;

import RalviNex.ConfigurationHelpers.ConfigEngine;
import RalviNex.ConfigurationHelpers.IRConfigHelper.IRConfigEngine;
import org.junit.After;
import org.junit.Test;
import support.TestAgent;

public class HelpersTest {
    @After
    public void tearDown() throws Exception {
        TestAgent.stop();
    }

    @Test
    public void configEngineByAdapterType() throws Exception {
        TestAgent.start();
        assertTrue(TestAgent.adapter(1).getConfigEngine() instanceof IRConfigEngine);
        assertTrue(TestAgent.adapter(0).getConfigEngine() instanceof ConfigEngine);
    }
}
