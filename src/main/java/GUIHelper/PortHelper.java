package GUIHelper;

import RalviNex.ISASObject;

import Utils.Resource;

/**
 * Helper class for a port of an adapter displayed on the GUI
 */
public class PortHelper extends BaseHelper
{
	private int port;

	public PortHelper(AdapterHelper parent, int port)
	{
		super(parent);
		this.port = port;
	}

	/** A port has no device object of its own. */
	public ISASObject getDeviceObject()
	{
		return null;
	}

	public String getText()
	{
		return Resource.getString("PORT_TEXT","Port")+" "+port;
	}

	public byte getType()
	{
		return 6;
	}

	public String getIcon()
	{
		return Resource.getString("PORT_IMAGE","port.jpg");
	}
}
