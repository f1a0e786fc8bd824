package Utils;

import static org.junit.Assert.*;

import org.junit.Test;

public class ResourceTest {
    @Test
    public void mnemonicIsALetterInParentheses() {
        assertArrayEquals(new String[] {"Schedule Consistency Check", "S"},
                Resource.getResourceMnemonic("(S)chedule Consistency Check"));
        assertArrayEquals(new String[] {"Make Online", "O"}, Resource.getResourceMnemonic("Make (O)nline"));
        assertArrayEquals(new String[] {"Enable Alarm"}, Resource.getResourceMnemonic("Enable Alarm"));
        assertArrayEquals(new String[] {"Rates (0%-100%)"}, Resource.getResourceMnemonic("Rates (0%-100%)"));
    }
}
