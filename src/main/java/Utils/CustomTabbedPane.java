package Utils;

import javax.swing.JTabbedPane;

/**
 * Tabbed pane of the detail panels (tabs on top, scrolling when they do not fit).
 */
public class CustomTabbedPane extends JTabbedPane {
    public CustomTabbedPane() {
        super(JTabbedPane.TOP, JTabbedPane.SCROLL_TAB_LAYOUT);
    }
}
