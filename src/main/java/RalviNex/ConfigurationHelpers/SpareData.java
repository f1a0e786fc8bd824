package RalviNex.ConfigurationHelpers;

import RalviNex.SASPhysical.SASPhysicalDrive;

/**
 * Wizard item for a drive chosen as hot spare.
 */
public class SpareData {
	private SASPhysicalDrive drive;

	public SpareData(SASPhysicalDrive drive) {
		this.drive = drive;
	}

	public SASPhysicalDrive getSASPhysicalDrive() {
		return drive;
	}
}
