package GUIHelper;

import RalviNex.SASPhysical.SASTape;

import Utils.Resource;

/**
 * Helper class for a tape drive displayed on the GUI
 */
public class TapeHelper extends DeviceHelper
{
	public TapeHelper(SASTape tape, AdapterHelper parent)
	{
		super(parent, tape, Resource.getString("TAPE_TEXT","Tape"));
	}

	public byte getType()
	{
		return 10;
	}

	public String getIcon()
	{
		return Resource.getString("TAPE_IMAGE","tape.jpg");
	}
}
