/*
 * Checks that GUIUtils.setDefault selects the combo box item whose GUIData flag matches, and keeps
 * the current selection when no item carries that flag.
 */
package Utils;

import static org.junit.Assert.*;

import Wizard.ConfigWizard.GUIData;
import javax.swing.JComboBox;
import org.junit.Test;

public class GUIUtilsTest {
    @Test
    public void setDefaultSelectsTheItemWithTheFlag() {
        JComboBox box = new JComboBox(new Object[] {new GUIData("a", 0), new GUIData("b", 2), new GUIData("c", 1)});
        GUIUtils.setDefault(box, 1);
        assertEquals(2, box.getSelectedIndex());
        GUIUtils.setDefault(box, 5);
        assertEquals(2, box.getSelectedIndex());
    }
}
