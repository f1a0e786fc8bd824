package Utils;

import java.awt.Dimension;
import java.awt.Graphics;
import java.net.URL;
import java.util.Hashtable;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

/**
 * Panel painting an image of the classpath folder images/. The flags stretch the image to the
 * panel's width and height and centre it on the free axes.
 */
public class ImagePanel extends JPanel {
    private static Hashtable icons = new Hashtable();
    private ImageIcon icon;
    private boolean fillWidth;
    private boolean fillHeight;
    private boolean center;

    public ImagePanel(String imageName) {
        this(imageName, false, false, false);
    }

    public ImagePanel(String imageName, boolean fillWidth, boolean fillHeight, boolean center) {
        this.fillWidth = fillWidth;
        this.fillHeight = fillHeight;
        this.center = center;
        icon = getImageIcon(imageName);
        setPreferredSize(getDimension());
    }

    /**
     * The image images/name of the classpath, loaded once; null when there is none.
     */
    public static ImageIcon getImageIcon(String name) {
        if (name == null)
            return null;
        if (!icons.containsKey(name)) {
            URL url = ImagePanel.class.getResource("/images/" + name);
            if (url == null)
                return null;
            icons.put(name, new ImageIcon(url));
        }
        return (ImageIcon) icons.get(name);
    }

    /**
     * Natural size of the image (0x0 without one).
     */
    public Dimension getDimension() {
        return icon == null ? new Dimension(0, 0) : new Dimension(icon.getIconWidth(), icon.getIconHeight());
    }

    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        if (icon == null)
            return;
        int w = fillWidth ? getWidth() : icon.getIconWidth();
        int h = fillHeight ? getHeight() : icon.getIconHeight();
        g.drawImage(icon.getImage(), center ? (getWidth() - w) / 2 : 0, center ? (getHeight() - h) / 2 : 0, w, h, this);
    }
}
