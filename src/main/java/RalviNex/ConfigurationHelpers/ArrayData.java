package RalviNex.ConfigurationHelpers;

import RalviNex.LibraryAPI.StoreLib.SL_ARRAY_INFO_T;

/**
 * Wizard item for an array: its information and whether it already exists on the controller.
 */
public class ArrayData {
	private SL_ARRAY_INFO_T info;
	private boolean old;

	public ArrayData(SL_ARRAY_INFO_T info, boolean old) {
		this.info = info;
		this.old = old;
	}

	public boolean isOld() {
		return old;
	}

	public SL_ARRAY_INFO_T getSLArrayInfoT() {
		return info;
	}
}
