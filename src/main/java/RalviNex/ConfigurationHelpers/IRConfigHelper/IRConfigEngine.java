package RalviNex.ConfigurationHelpers.IRConfigHelper;

import RalviNex.ConfigurationHelpers.BaseConfigEngine;
import RalviNex.SASAdapter.SASAdapter;

/**
 * Configuration engine of the integrated-RAID controllers (adapter type 2).
 */
public class IRConfigEngine extends BaseConfigEngine {
	public IRConfigEngine(SASAdapter adapter) {
		super(adapter);
	}
}
