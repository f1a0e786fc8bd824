package support;

import GUI.MainFrame;
import GUI.OperationDetailPanel;
import GUI.OperationViewPanel;
import GUI.VivaldiStartupDialog;
import GUIHelper.AdapterHelper;
import GUIHelper.GUIHelperInterface;
import GUIHelper.PropertyInfo;
import GUIHelper.ServerObjectHelper;
import RalviNex.Operations.OperationDetails;
import agent.StandInAgent;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;
import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Shared test helper: starts the stand-in agent on a free loopback port, connects the client as
 * its start does, and answers modal dialogs by pressing their buttons.
 */
public final class TestAgent {
    public static StandInAgent agent;

    /** A fresh stand-in with the sample description and the client's main window connected to it. */
    public static MainFrame start() throws Exception {
        stop();
        agent = StandInAgent.start(0, "stubs/sample-controllers.txt");
        boolean connected = onEdt(() -> new VivaldiStartupDialog("127.0.0.1", agent.getPort()).connect());
        if (!connected)
            throw new IllegalStateException("not connected");
        return VivaldiStartupDialog.mainScreen;
    }

    public static void stop() throws Exception {
        if (VivaldiStartupDialog.mainScreen != null)
            onEdt(() -> { VivaldiStartupDialog.mainScreen.dispose(); return null; });
        VivaldiStartupDialog.mainScreen = null;
        if (agent != null)
            agent.stop();
        agent = null;
    }

    /** The main window's helper of controller i. */
    public static AdapterHelper adapter(int i) {
        Object root = ((DefaultMutableTreeNode) VivaldiStartupDialog.mainScreen.getPhysicalTree().getModel().getRoot())
                .getUserObject();
        return ((ServerObjectHelper) root).getAdapters()[i];
    }

    /** The shown rows of a tree, one a line. */
    public static String rows(JTree tree) throws Exception {
        return onEdt(() -> {
            StringBuilder s = new StringBuilder();
            for (int i = 0; i < tree.getRowCount(); i++)
                s.append(tree.getPathForRow(i).getLastPathComponent()).append('\n');
            return s.toString();
        });
    }

    public static <T> T onEdt(Callable<T> c) throws Exception {
        Object[] r = new Object[1];
        Exception[] e = new Exception[1];
        SwingUtilities.invokeAndWait(() -> {
            try { r[0] = c.call(); } catch (Exception x) { e[0] = x; }
        });
        if (e[0] != null)
            throw e[0];
        @SuppressWarnings("unchecked") T t = (T) r[0];
        return t;
    }

    /** Lets the Swing thread run what the agent's events queued, for up to ms milliseconds. */
    public static void waitFor(Callable<Boolean> cond, long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        while (!onEdt(cond) && System.currentTimeMillis() < end)
            Thread.sleep(50);
    }

    /**
     * Answers the next modal dialogs in turn, pressing the button named for each in the newest
     * showing modal dialog that has it (any check box in it is ticked first); the future gives
     * their messages, one line each.
     */
    public static Future<String> answer(String... buttons) {
        return CompletableFuture.supplyAsync(() -> {
            StringBuilder text = new StringBuilder();
            for (String b : buttons) {
                try {
                    JDialog d = null;
                    for (long end = System.currentTimeMillis() + 10000; d == null && System.currentTimeMillis() < end; Thread.sleep(50))
                        for (Window w : Window.getWindows())
                            if (w instanceof JDialog && w.isShowing() && ((JDialog) w).isModal()
                                    && onEdt(() -> find(w, b, null)) != null)
                                d = (JDialog) w;
                    if (d == null)
                        throw new IllegalStateException("no dialog for " + b);
                    JDialog dialog = d;
                    text.append(onEdt(() -> {
                        StringBuilder t = new StringBuilder();
                        AbstractButton target = find(dialog, b, t);
                        if (target != null)
                            target.doClick();
                        return t;
                    })).append('\n');
                    while (dialog.isShowing())
                        Thread.sleep(20);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
            return text.toString();
        });
    }

    /** The first component of that type in c (depth first), or null. */
    public static <T> T find(Container c, Class<T> type) {
        for (Component k : c.getComponents()) {
            T t = type.isInstance(k) ? type.cast(k) : k instanceof Container ? find((Container) k, type) : null;
            if (t != null)
                return t;
        }
        return null;
    }

    /** Collects the labels' text, ticks the check boxes (neither when text is null) and finds the button. */
    public static AbstractButton find(Container c, String button, StringBuilder text) {
        AbstractButton target = null;
        for (Component k : c.getComponents()) {
            if (k instanceof JLabel && text != null)
                text.append(((JLabel) k).getText());
            if (k instanceof JCheckBox && text != null)
                ((JCheckBox) k).setSelected(true);
            else if (k instanceof AbstractButton && button.equals(((AbstractButton) k).getText()))
                target = (AbstractButton) k;
            if (k instanceof Container && target == null)
                target = find((Container) k, button, text);
            else if (k instanceof Container)
                find((Container) k, button, text);
        }
        return target;
    }

    /**
     * Chooses the operation named in a new Operations view of the helper, fills the inputs of its
     * detail panel in order (a String is typed, an Integer picks that choice) and presses Go as the
     * Go button does. Returns the detail panel.
     */
    public static OperationDetailPanel go(GUIHelperInterface h, String name, Object... inputs) throws Exception {
        return onEdt(() -> {
            OperationViewPanel view = new OperationViewPanel(h);
            find(view, name, null).doClick();
            OperationDetailPanel panel = find(view, OperationDetailPanel.class);
            fill(panel, inputs, new int[1]);
            view.invokeOperation();
            return panel;
        });
    }

    /** The helper's properties as name=value lines and its operations' names, one a line. */
    public static String shown(GUIHelperInterface h) {
        StringBuilder s = new StringBuilder();
        for (Object o : h.getPropertyList())
            s.append(((PropertyInfo) o).name).append('=').append(((PropertyInfo) o).value).append('\n');
        for (Object o : h.getOperationList())
            s.append(((OperationDetails) o).getName()).append('\n');
        return s.toString();
    }

    private static void fill(Container c, Object[] inputs, int[] i) {
        for (Component k : c.getComponents())
            if (k instanceof JTextField && i[0] < inputs.length)
                ((JTextField) k).setText((String) inputs[i[0]++]);
            else if (k instanceof JComboBox && i[0] < inputs.length)
                ((JComboBox) k).setSelectedIndex((Integer) inputs[i[0]++]);
            else if (k instanceof Container)
                fill((Container) k, inputs, i);
    }
}
