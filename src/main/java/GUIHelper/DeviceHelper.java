package GUIHelper;

import RalviNex.ISASObject;
import RalviNex.SASPhysical.SASDevice;

/**
 * Common part of the helpers of enclosures, CD-ROMs and tapes: text from the label, the device id
 * and the device's vendor and product.
 */
abstract class DeviceHelper extends BaseHelper
{
	private SASDevice device;
	private String label;

	DeviceHelper(AdapterHelper parent, SASDevice device, String label)
	{
		super(parent);
		this.device = device;
		this.label = label;
	}

	public ISASObject getDeviceObject()
	{
		return device;
	}

	public String getText()
	{
		String product = (device.getVendorInfo()+" "+device.getProductInfo()).trim();
		return label+" "+device.getDeviceId()+(product.length() > 0 ? " : "+product : "");
	}

	/** Device id of the enclosure the device is in; 0xFFFF when directly attached. */
	public int getEnclosureID()
	{
		return device.getInformation().getenclDeviceId();
	}
}
