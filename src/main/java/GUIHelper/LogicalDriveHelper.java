package GUIHelper;

import RalviNex.ISASObject;
import RalviNex.LibraryAPI.StoreLib.MR_LD_INFO;
import RalviNex.LibraryAPI.StoreLib.MR_LD_PARAMETERS;
import RalviNex.SASLogical.SASLogicalDrive;

import Services.KernelConstants;

import Utils.Resource;

import java.util.ArrayList;
import java.util.Observable;

/**
 * Helper class for a virtual disk displayed on the GUI. It observes the virtual disk and passes
 * each event on to its own observers.
 */
public class LogicalDriveHelper extends BaseHelper
{
	private SASLogicalDrive ld;

	public LogicalDriveHelper(SASLogicalDrive ld, AdapterHelper parent)
	{
		super(parent);
		this.ld = ld;
		ld.addObserver(this);
	}

	public ISASObject getDeviceObject()
	{
		return ld;
	}

	/** E.g. "Virtual Disk 1 : RAID 5 : 100.00 GB". */
	public String getText()
	{
		return Resource.getString("LDRIVE_TEXT","Virtual Disk")+" "+ld.getID()+" : "+getRAIDLevel()+" : "+getSize();
	}

	/** RAID 0, 1, 5, 6, 1E, or 00, 10, 50, 60 when spanned. */
	private String getRAIDLevel()
	{
		MR_LD_PARAMETERS params = ld.getRAIDLevelInfo();
		int prl = params.getPRL();
		return Resource.getString("RAID_TEXT","RAID")+" "+(prl == 0x11 ? "1E"
			: params.getspanDepth() > 1 && params.getSRL() == 3 ? prl+"0" : prl+"");
	}

	private String getSize()
	{
		return KernelConstants.MBtoGB(KernelConstants.BLK2MB(ld.getInformation().getsize()));
	}

	/** 0 Offline, 1 Partially Degraded, 2 Degraded, 3 Optimal. */
	private String getState()
	{
		switch(ld.getRAIDLevelInfo().getstate())
		{
			case 0 : return Resource.getString("LD_STATE_OFFLINE","Offline");
			case 1 : return Resource.getString("LD_STATE_PARTIALLY_DEGRADED","Partially Degraded");
			case 2 : return Resource.getString("LD_STATE_DEGRADED","Degraded");
			case 3 : return Resource.getString("LD_STATE_OPTIMAL","Optimal");
		}
		return (int) ld.getRAIDLevelInfo().getstate()+"";
	}

	public byte getType()
	{
		return 3;
	}

	public String getIcon()
	{
		return Resource.getString("LDRIVE_IMAGE","ldrive.jpg");
	}

	/** RAID level, size, name and state. */
	public ArrayList getPropertyList()
	{
		MR_LD_INFO info = ld.getInformation();
		ArrayList propList = new ArrayList();
		addProperty(propList, Resource.getString("PROPERTY_RAIDLEVEL_TEXT","RAID Level"), getRAIDLevel());
		addProperty(propList, Resource.getString("PROPERTY_SIZE_TEXT","Size"), getSize());
		addProperty(propList, Resource.getString("PROPERTY_NAME_TEXT","Name"),
			Resource.zeroTrim(info.getldConfig().getproperties().getname()));
		addProperty(propList, Resource.getString("PROPERTY_LDSTATE_TEXT","Virtual Disk State"), getState());
		return propList;
	}

	private static void addProperty(ArrayList propList, String name, String value)
	{
		PropertyInfo _info = new PropertyInfo();
		_info.name = name;
		_info.value = value;
		_info.description = name;
		propList.add(_info);
	}

	/** Runs for every event of the virtual disk; observers get it whatever the code. */
	public void update(Observable observedObject, Object notifyObject)
	{
		setChanged();
		notifyObservers(notifyObject);
	}
}
