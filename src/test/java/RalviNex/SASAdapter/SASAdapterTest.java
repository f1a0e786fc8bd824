package RalviNex.SASAdapter;

import static org.junit.Assert.*;

import KernelExceptions.VKNotRespondingException;
import KernelExceptions.VKOperationFailedException;
import RalviNex.Operations.OperationDetails;
import org.junit.After;
import org.junit.Test;
import support.TestAgent;

public class SASAdapterTest {
    @After
    public void tearDown() throws Exception {
        TestAgent.stop();
    }

    @Test
    public void aRefusalRaisesItsStatus() throws Exception {
        TestAgent.start();
        try {
            // offline (2) on the Unconfigured Good drive 8: the stand-in answers 50, wrong state
            TestAgent.adapter(0).getPhysicalDrives()[8].getDeviceObject().fireOperation(new OperationDetails(2, null));
            fail();
        } catch (VKOperationFailedException e) {
            assertEquals("32", e.GetErrorCode());
        }
    }

    @Test(expected = VKNotRespondingException.class)
    public void noAgentIsNotResponding() throws Exception {
        TestAgent.start();
        SASAdapter adapter = (SASAdapter) TestAgent.adapter(0).getDeviceObject();
        TestAgent.agent.stop();
        adapter.getConfig();
    }
}
