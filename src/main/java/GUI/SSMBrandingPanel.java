/*
 * Supplies branding panels: a banner image with a logo image at its east edge, and a separate
 * small banner image. Image file names come from resource strings, with built-in defaults.
 */
package GUI;

import Utils.ImagePanel;
import Utils.Resource;

import java.awt.BorderLayout;

import javax.swing.JPanel;

public class SSMBrandingPanel implements BrandingInterface
{
	/**
	 * Replaced on each getBannerPanel call; getBanner returns the latest one, or null before the
	 * first call.
	 */
	private ImagePanel banner = null;
	private JPanel bannerPanel = null;
	private ImagePanel logo = null;

	public JPanel getBannerPanel()
	{
		//By default use the small banner
		return getBannerPanel(1);
	}
	
	/**
	 * Size 0 and every other value produce the same layout, banner in the centre and logo at east;
	 * only the order in which they are created and added differs.
	 */
	public JPanel getBannerPanel(int size) 
	{
		bannerPanel = new JPanel(new BorderLayout());
		if(size == 0)
		{
			//Large banner
			banner = new ImagePanel(Resource.getString("LSI_LOGIC_BANNER_IMAGE","lsi_logic_banner.jpg"),true,true,false);
			banner.setLayout(new BorderLayout());
			logo = new ImagePanel(Resource.getString("LSI_LOGIC_LOGO_IMAGE","lsi_logic_logo.jpg"),true,true,false);
			logo.setPreferredSize(logo.getDimension());
			bannerPanel.add(logo,BorderLayout.EAST);
			bannerPanel.add(banner,BorderLayout.CENTER);
		}
		else
		{
			//size==1 or any other value: small banner
			banner = new ImagePanel(Resource.getString("LSI_LOGIC_BANNER_IMAGE","lsi_logic_banner.jpg"),true,true,false);
			bannerPanel.add(banner,BorderLayout.CENTER);
			logo = new ImagePanel(Resource.getString("LSI_LOGIC_LOGO_IMAGE","lsi_logic_logo.jpg"),true,true,false);			
			logo.setPreferredSize(logo.getDimension());
			bannerPanel.add(logo,BorderLayout.EAST);
		}
		return bannerPanel;
	}
	
	public ImagePanel getBanner()
	{
		return banner;
	}	
	
	public JPanel getSmallBanner()
	{
		// Builds a new image panel on each call and leaves the banner fields untouched.
		return new ImagePanel(Resource.getString("BANNER_SMALL_IMAGE","small_banner.jpg"));
	}
}
