package RalviNex.ConfigurationHelpers;

import RalviNex.SASAdapter.SASAdapter;

/**
 * Configuration engine of the controllers other than the integrated-RAID kind (adapter type 2).
 */
public class ConfigEngine extends BaseConfigEngine {
	public ConfigEngine(SASAdapter adapter) {
		super(adapter);
	}
}
