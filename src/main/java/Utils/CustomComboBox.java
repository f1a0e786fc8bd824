package Utils;

import java.util.Vector;

import javax.swing.JComboBox;

/**
 * Combo box over the given items.
 */
public class CustomComboBox extends JComboBox {
    public CustomComboBox(Vector items) {
        super(items);
    }
}
