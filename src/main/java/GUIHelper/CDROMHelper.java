package GUIHelper;

import RalviNex.SASPhysical.SASCDROM;

import Utils.Resource;

/**
 * Helper class for a CD-ROM displayed on the GUI
 */
public class CDROMHelper extends DeviceHelper
{
	public CDROMHelper(SASCDROM cdrom, AdapterHelper parent)
	{
		super(parent, cdrom, Resource.getString("CDROM_TEXT","CD-ROM"));
	}

	public byte getType()
	{
		return 9;
	}

	public String getIcon()
	{
		return Resource.getString("CDROM_IMAGE","cdrom.jpg");
	}
}
