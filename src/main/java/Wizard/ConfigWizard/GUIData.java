/*
 * Wraps a configuration object with an integer flag and renders it as a localized display label.
 * toString picks the format from the runtime type of value, with Resource.getString supplying each
 * prefix or its default. Drives and hot spares show device id and size, arrays their reference,
 * virtual disks their name, RAID level and size, and other types their own toString.
 */
package Wizard.ConfigWizard;

import RalviNex.ConfigurationHelpers.ArrayData;
import RalviNex.ConfigurationHelpers.LDData;
import RalviNex.ConfigurationHelpers.SpareData;
import RalviNex.SASAdapter.SASAdapter;
import RalviNex.SASPhysical.SASEnclosure;
import RalviNex.SASPhysical.SASPhysicalDrive;

import Services.KernelConstants;

import Utils.Resource;

public class GUIData {

    public Object value;

    /**
     * Only read for ArrayData values: 1 forces the "New Array" label even when isOld() is true.
     */
    public int flag;

    public GUIData(Object value, int flag) {
	this.value = value;
	this.flag = flag;
    }

    /**
     * Maps a RAID level code to text, with spanned levels using codes from 64 upward, e.g. 65
     * gives "RAID 10". Unlisted codes fall through the switch and return only the prefix and a
     * space.
     */
    private String RAIDLevelString(int raidLevel) {
	String string = Resource.getString("RAID_TEXT", "RAID") + " ";

	switch (raidLevel) {
	case 0:
	    string += "0";
	    break;
	case 1:
	    string += "1";
	    break;
	case 5:
	    string += "5";
	    break;
	case 6:
	    string += "6";
	    break;
	case 17:
	    string += "1E";
	    break;

	case 64:
	    string += "00";
	    break;
	case 65:
	    string += "10";
	    break;
	case 69:
	    string += "50";
	    break;
	case 70:
	    string += "60";
	    break;
	}
	return string;
    }

    @Override
    public String toString() {
	if (value == null) {
	    return "";
	} else if (value instanceof SASPhysicalDrive) {

	    SASPhysicalDrive physicalDrive = (SASPhysicalDrive) value;

	    // Raw size is converted from blocks to MB, then MB to GB.
	    return Resource.getString("PHDRIVE_TEXT", "Physical Drive") + " " + physicalDrive.getDeviceId() + " : " + KernelConstants.MBtoGB(KernelConstants.BLK2MB(physicalDrive.getInformation().getrawSize()));

	} else if (value instanceof SpareData) {

	    SpareData spareData = (SpareData) value;

	    SASPhysicalDrive physicalDrive = spareData.getSASPhysicalDrive();

	    return Resource.getString("HOTSPARE_TEXT", "HotSpare Physical Drive") + " " + physicalDrive.getDeviceId() + " : " + KernelConstants.MBtoGB(KernelConstants.BLK2MB(physicalDrive.getInformation().getrawSize()));

	} else if (value instanceof ArrayData) {
	    if (flag == 1 || !((ArrayData) value).isOld())
		return Resource.getString("NEW_ARRAY_TEXT", "New Array") + " " + ((ArrayData) value).getSLArrayInfoT().getarray().getarrayRef();
	    else
		return Resource.getString("ARRAY_TEXT", "Array") + " " + ((ArrayData) value).getSLArrayInfoT().getarray().getarrayRef();
	} else if (value instanceof LDData) {
	    LDData ldData = (LDData) value;

	    String idinfo = "";
	    // Adapters of type 2 omit the numeric ID, so the label reads "Virtual Disk name : RAID 5 :
	    // size".
	    if (ldData.getAdapter().getAdapterType() != 2) {
		idinfo = "" + ldData.getLDID() + " : ";
	    }
	    return Resource.getString("LDRIVE_TEXT", "Virtual Disk") + " " + idinfo + ldData.getLDName() + " : " + RAIDLevelString(ldData.getGUIRAIDLavel()) + " : " + KernelConstants.MBtoGB(ldData.getSize());
	} else if (value instanceof SASAdapter) {
	    SASAdapter adapter = (SASAdapter) value;
	    return Resource.getString("ADAPTER_TEXT", "Controller") + " " + adapter.getDisplayID();
	} else if (value instanceof SASEnclosure) {
	    SASEnclosure encl = (SASEnclosure) value;
	    return Resource.getString("ENCLOSURE_TEXT", "Enclosure ") + encl.getDeviceId();
	}

	// Any other type falls back to its own toString.
	return value.toString();
    }

}
