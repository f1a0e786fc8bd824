package GUI;

import GUIHelper.LogicalDriveHelper;
import GUIHelper.PhysicalDriveHelper;

import RalviNex.SASLogical.SASLogicalDrive;
import RalviNex.SASPhysical.SASPhysicalDrive;

import Utils.ColorHash;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.border.LineBorder;

/**
 * Bar picture of a drive's space, left to right over its raw size: virtual disk parts in the
 * Configured colour (the highlighted virtual disk's in the Selected VD colour), free parts in the
 * Available colour, the rest Reserved.
 */
public class PhysicalDriveGraphicalView extends JPanel
{
	/** Elements long[]{startBlock, numBlocks, targetId}; targetId -1 = free space. */
	private Vector usage;
	private long rawSize;
	private LogicalDriveHelper highlighted;

	public PhysicalDriveGraphicalView(PhysicalDriveHelper drive)
	{
		usage = drive.getUsageDetails();
		rawSize = ((SASPhysicalDrive)drive.getDeviceObject()).getInformation().getrawSize();
		setBorder(new LineBorder(Color.black));
		setPreferredSize(new Dimension((MainFrame.SCREEN_SIZE.width * 350)/1024,(MainFrame.SCREEN_SIZE.height * 50)/768));
	}

	/**
	 * Draws the parts of ld in the highlight colour; null clears the highlight.
	 */
	public void highLightLogicalDrive(LogicalDriveHelper ld)
	{
		highlighted = ld;
		repaint();
	}

	protected void paintComponent(Graphics g)
	{
		g.setColor(ColorHash.getColor("GRAPHICAL_VIEW_UNUSABLE"));
		g.fillRect(0,0,getWidth(),getHeight());
		if(usage == null)
			return;
		long total = rawSize;
		for(int i = 0; i < usage.size(); i++)
		{
			long[] part = (long[])usage.get(i);
			total = Math.max(total,part[0] + part[1]);
		}
		long target = highlighted == null ? Long.MIN_VALUE : ((SASLogicalDrive)highlighted.getDeviceObject()).getID();
		for(int i = 0; total > 0 && i < usage.size(); i++)
		{
			long[] part = (long[])usage.get(i);
			int x = (int)(part[0] * getWidth() / total);
			int width = (int)((part[0] + part[1]) * getWidth() / total) - x;
			if(part[2] < 0)
				g.setColor(ColorHash.brighterColor(ColorHash.getColor("GRAPHICAL_VIEW_UNUSED"),-30));
			else
				g.setColor(ColorHash.getColor(part[2] == target ? "GRAPHICAL_VIEW_HIGHLIGHTED" : "GRAPHICAL_VIEW_USED"));
			g.fillRect(x,0,width,getHeight());
			g.setColor(Color.black);
			g.drawRect(x,0,width - 1,getHeight() - 1);
		}
	}
}
