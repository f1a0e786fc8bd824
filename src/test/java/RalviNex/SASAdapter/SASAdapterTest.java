/*
 * Checks that a controller's adapter fails its next configuration read with
 * VKNotRespondingException once the agent behind it has stopped.
 */
package RalviNex.SASAdapter;

import static org.junit.Assert.*;

import KernelExceptions.VKNotRespondingException;
import org.junit.After;
import org.junit.Test;
import support.TestAgent;

public class SASAdapterTest {
    @After
    public void tearDown() throws Exception {
        TestAgent.stop();
    }

    @Test(expected = VKNotRespondingException.class)
    public void noAgentIsNotResponding() throws Exception {
        TestAgent.start();
        SASAdapter adapter = (SASAdapter) TestAgent.adapter(0).getDeviceObject();
        // Stops only the agent; the main window stays open until tearDown.
        TestAgent.agent.stop();
        adapter.getConfig();
    }
}
