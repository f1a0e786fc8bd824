/*
 * Drives OperationViewPanel against the test agent: each test starts the agent, builds the panel
 * on the Swing thread, then checks either the text of the dialog that a queued TestAgent.answer
 * dismisses or the enabled state of an operation's radio button. tearDown stops the agent after
 * every test, so each test starts its own.
 */
package GUI;

import static org.junit.Assert.*;

import GUIHelper.BBUHelper;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASAdapter.SASBatteryBackUp;
import Services.CommonConstants;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Future;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import org.junit.After;
import org.junit.Test;
import support.TestAgent;

public class OperationViewPanelTest {
    @After
    public void tearDown() throws Exception {
        TestAgent.stop();
    }

    @Test
    public void goWithNothingChosenAsksForAnOperation() throws Exception {
        TestAgent.start();
        OperationViewPanel panel = TestAgent.onEdt(() -> new OperationViewPanel(TestAgent.adapter(0)));
        // The answer is queued before the call that raises the dialog, and msg.get then waits for
        // that dialog's text.
        Future<String> msg = TestAgent.answer("OK");
        TestAgent.onEdt(() -> { panel.invokeOperation(); return null; });
        assertTrue(msg.get(), msg.get().contains("Please select an operation !"));
    }

    @Test
    public void afterARefusalTheOperationAsksForItsInputsAgain() throws Exception {
        TestAgent.start();
        File bad = File.createTempFile("bad", ".rom");
        bad.deleteOnExit();
        // 64 zero bytes make a file that exists but has none of the header fields the flash test
        // in AdapterHelperOperationsTest writes, so it is refused as not a valid firmware file.
        Files.write(bad.toPath(), new byte[64]);
        OperationViewPanel view = TestAgent.onEdt(() -> new OperationViewPanel(TestAgent.adapter(0)));
        // Two rounds show that after a refusal the radio button and path field still take a new
        // attempt and give the same refusal.
        for (int i = 0; i < 2; i++) {
            Future<String> msg = TestAgent.answer("OK");
            TestAgent.onEdt(() -> {
                TestAgent.find(view, "Flash Firmware", null).doClick();
                TestAgent.find(view, JTextField.class).setText(bad.getPath());
                view.invokeOperation();
                return null;
            });
            assertTrue(msg.get(), msg.get().startsWith("This is not a valid FW File !"));
        }
    }

    @Test
    public void underOem98761AnOperationNotAllowedIsShownDisabled() throws Exception {
        TestAgent.start();
        BBUHelper helper = TestAgent.adapter(0).getBBU();
        SASBatteryBackUp bbu = (SASBatteryBackUp) helper.getDeviceObject();
        bbu.fireOperation(new OperationDetails(3, null)); // a learn cycle starts: Learn is not allowed while it runs
        // Polls for up to 5000 ms until the battery reports opcode 3 as not allowed, so the panel
        // is built only after that refusal is in place.
        TestAgent.waitFor(() -> !bbu.isOperationAllowed(3), 5000);
        // OEM_TYPE is static and shared by all tests, so it is saved here and put back in finally
        // even when an assertion fails.
        int oem = VivaldiStartupDialog.OEM_TYPE;
        VivaldiStartupDialog.OEM_TYPE = CommonConstants.OEM_INTEL;
        try {
            // The first radio button found in the new panel is expected to be Learn.
            JRadioButton learn = TestAgent.find(TestAgent.onEdt(() -> new OperationViewPanel(helper)), JRadioButton.class);
            assertEquals("Learn", learn.getText());
            assertFalse(learn.isEnabled());
        } finally {
            VivaldiStartupDialog.OEM_TYPE = oem;
        }
    }
}
