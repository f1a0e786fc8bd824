package Utils;

import KernelExceptions.VKOperationFailedException;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JOptionPane;

/**
 * Modal message, confirmation and error boxes. The constructors show their message and return
 * once the user has closed it.
 */
public class CustomMsgBox {
    public CustomMsgBox(String message) {
        this(null, message);
    }

    public CustomMsgBox(Component parent, String message) {
        this(parent, message, JOptionPane.INFORMATION_MESSAGE);
    }

    public CustomMsgBox(Component parent, String message, int messageType) {
        JOptionPane.showMessageDialog(parent, message, Resource.getString("MSG_BOX_TITLE", "Message"), messageType);
    }

    /**
     * Yes/No question; true for Yes.
     */
    public static boolean confirm(String message) {
        return JOptionPane.showConfirmDialog(null, message, Resource.getString("CONFIRM_BOX_TITLE", "Confirm"),
                JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION;
    }

    /**
     * Yes/No warning with an "I understand" check box: Yes counts only when the box is ticked.
     */
    public static boolean confirmWithCheck(String message) {
        JCheckBox check = new JCheckBox(Resource.getString("CONFIRM_CHECK_TEXT", "I understand"));
        return JOptionPane.showConfirmDialog(null, new Object[] { message, check },
                Resource.getString("CONFIRM_BOX_TITLE", "Confirm"), JOptionPane.YES_NO_OPTION,
                JOptionPane.WARNING_MESSAGE) == JOptionPane.YES_OPTION && check.isSelected();
    }

    public static void errorMsg(VKOperationFailedException e) {
        new CustomMsgBox(null, e.getMessage(), JOptionPane.ERROR_MESSAGE);
    }
}
