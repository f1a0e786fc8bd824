package GUIHelper;

import RalviNex.ISASObject;

import Utils.Resource;

/**
 * Helper class for a SAS expander of the adapter's topology
 */
public class ExpanderHelper extends BaseHelper
{
	public ExpanderHelper(AdapterHelper parent)
	{
		super(parent);
	}

	/** An expander has no device object of its own. */
	public ISASObject getDeviceObject()
	{
		return null;
	}

	public String getText()
	{
		return Resource.getString("EXPANDER_TEXT","Expander");
	}

	public byte getType()
	{
		return 8;
	}

	public String getIcon()
	{
		return Resource.getString("EXPANDER_IMAGE","expander.jpg");
	}
}
