/*
 * Roots the helper tree at the server: the constructor asks the server for its controllers once
 * and wraps each in an AdapterHelper whose parent is this helper, and getAdapters hands back that
 * same array.
 */
package GUIHelper;

import RalviNex.ISASObject;
import RalviNex.SASAdapter.SASAdapter;
import RalviNex.SASServer;

import Utils.Resource;

/**
 * Helper class for the server, the root of the trees: one AdapterHelper per controller
 */
public class ServerObjectHelper extends BaseHelper
{
	private SASServer server;
	private AdapterHelper[] adapters;

	public ServerObjectHelper(SASServer server)
	{
		// Null parent, since the server is the root of the tree.
		super(null);
		this.server = server;
		SASAdapter[] list = server.getAdapters();
		adapters = new AdapterHelper[list.length];
		for(int i=0; i<list.length; i++)
			adapters[i] = new AdapterHelper(list[i], this);
	}

	public AdapterHelper[] getAdapters()
	{
		return adapters;
	}

	public ISASObject getDeviceObject()
	{
		return server;
	}

	public String getText()
	{
		return Resource.getString("SERVER_TEXT","Server")+" ("+server.getHostName()+")";
	}

	public byte getType()
	{
		return 0;
	}

	public String getIcon()
	{
		return Resource.getString("SERVER_IMAGE","server.jpg");
	}
}
