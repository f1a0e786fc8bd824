package RalviNex.ConfigurationHelpers;

import RalviNex.SASAdapter.SASAdapter;

/**
 * Wizard item for a virtual disk being configured: its controller, target id, name, RAID level
 * code (0, 1, 5, 6, 17 = 1E; spanned 64 = 00, 65 = 10, 69 = 50, 70 = 60) and size in MB.
 */
public class LDData {
	private SASAdapter adapter;
	private int id;
	private String name;
	private int raidLevel;
	private long sizeMB;

	public LDData(SASAdapter adapter, int id, String name, int raidLevel, long sizeMB) {
		this.adapter = adapter;
		this.id = id;
		this.name = name;
		this.raidLevel = raidLevel;
		this.sizeMB = sizeMB;
	}

	public SASAdapter getAdapter() {
		return adapter;
	}

	public int getLDID() {
		return id;
	}

	public String getLDName() {
		return name;
	}

	public int getGUIRAIDLavel() {
		return raidLevel;
	}

	public long getSize() {
		return sizeMB;
	}
}
