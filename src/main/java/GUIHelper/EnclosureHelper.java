package GUIHelper;

import RalviNex.SASPhysical.SASEnclosure;

import Utils.Resource;

/**
 * Helper class for an enclosure displayed on the GUI
 */
public class EnclosureHelper extends DeviceHelper
{
	public EnclosureHelper(SASEnclosure encl, AdapterHelper parent)
	{
		super(parent, encl, Resource.getString("ENCLOSURE_TEXT","Enclosure ").trim());
	}

	public byte getType()
	{
		return 5;
	}

	public String getIcon()
	{
		return Resource.getString("ENCLOSURE_IMAGE","enclosure.jpg");
	}
}
