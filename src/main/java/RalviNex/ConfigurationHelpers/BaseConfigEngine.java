package RalviNex.ConfigurationHelpers;

import RalviNex.SASAdapter.SASAdapter;

/**
 * Common type of the configuration engines; holds the controller it configures.
 */
public abstract class BaseConfigEngine {
	protected SASAdapter adapter;

	protected BaseConfigEngine(SASAdapter adapter) {
		this.adapter = adapter;
	}
}
