/*
 * Checks BBUHelper: the battery fields shown for adapter 0, starting a learn cycle there and the
 * refusal on adapter 1, and setting the learn period, delay and mode with the result read back
 * from the shown text.
 */
package GUIHelper;

import static org.junit.Assert.*;

import java.util.concurrent.Future;
import org.junit.After;
import org.junit.Test;
import support.TestAgent;

public class BBUHelperTest {
    @After
    public void tearDown() throws Exception {
        TestAgent.stop();
    }

    @Test
    public void showsTheSampleBBU() throws Exception {
        TestAgent.start();
        String s = TestAgent.shown(TestAgent.adapter(0).getBBU());
        for (String p : new String[] {"Battery Type=BBU", "Auto Learn Period=30 Days", "Next Learn Time=Jan 01 2008 24:00:00",
                "Relative State of Charge=96 %", "Full Capacity=1170 mAh", "Run time to Empty=4320 min", "Cycle Count=14",
                "Maximum Error Margin=2 %", "Temperature=27.0 Degree C", "Voltage=4071 mV", "Auto Learn Mode=Disabled"})
            assertTrue(s, s.contains(p + "\n"));
    }

    @Test
    public void learnStartsWhereTheBatteryAllowsElseSaysWhy() throws Exception {
        TestAgent.start();
        BBUHelper b = TestAgent.adapter(0).getBBU();
        TestAgent.go(b, "Learn");
        // While the learn cycle runs, Learn is no longer offered as a whole line.
        TestAgent.waitFor(() -> !TestAgent.shown(b).contains("\nLearn\n"), 5000);
        assertFalse(TestAgent.shown(b).contains("\nLearn\n"));
        Future<String> msg = TestAgent.answer("OK");
        TestAgent.go(TestAgent.adapter(1).getBBU(), "Learn");
        // Adapter 1's battery refuses, and the message begins with the charging reason.
        assertTrue(msg.get(), msg.get().startsWith("You cannot start a learn cycle at this time because the battery backup unit is charging"));
    }

    @Test
    public void setPropertiesReadBackAndADelayOver168HoursIsNotReady() throws Exception {
        TestAgent.start();
        BBUHelper b = TestAgent.adapter(0).getBBU();
        Future<String> msg = TestAgent.answer("OK");
        // 169 is one over the 168-hour limit, so the input is refused with the 0 to 168 message.
        TestAgent.go(b, "Set BBU Properties", "30", "169");
        assertTrue(msg.get(), msg.get().startsWith("Please enter a number from 0 to 168 !"));
        // Period 7 days, delay 5 hours and mode 2: the next learn time moves to 05:00:00 on the
        // same sample date and mode 2 shows as Warn.
        TestAgent.go(b, "Set BBU Properties", "7", "5", 2);
        String s = TestAgent.shown(b);
        assertTrue(s, s.contains("Auto Learn Period=7 Days\nNext Learn Time=Jan 01 2008 05:00:00\n"));
        assertTrue(s, s.contains("Auto Learn Mode=Warn\n"));
    }
}
