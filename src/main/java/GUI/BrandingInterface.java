package GUI;

import Utils.ImagePanel;

import javax.swing.JPanel;

/**
 * Source of the banner shown at the top of the main window.
 */
public interface BrandingInterface
{
	/** The default (small) banner panel. */
	JPanel getBannerPanel();

	/** The banner panel: 0 large, any other value small. */
	JPanel getBannerPanel(int size);

	/** The banner image of the last getBannerPanel call. */
	ImagePanel getBanner();

	JPanel getSmallBanner();
}
