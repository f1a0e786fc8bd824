package Topology;

import GUIHelper.GUIHelperInterface;

import RalviNex.LibraryAPI.StoreLib.SL_TOPOLOGY_GENERIC_NODE;

import java.util.ArrayList;

/**
 * Node of the SAS topology graph: the helper of a controller, expander or drive. A node reached
 * from several parents has them all in its parent list.
 */
public class TopologyHelper {
	private GUIHelperInterface helper;
	private ArrayList parentList = new ArrayList();
	private ArrayList children = new ArrayList();

	public TopologyHelper(GUIHelperInterface helper, SL_TOPOLOGY_GENERIC_NODE node) {
		this.helper = helper;
	}

	public GUIHelperInterface getHelper() {
		return helper;
	}

	/** Parent TopologyHelpers. */
	public ArrayList getParentList() {
		return parentList;
	}

	/** Child TopologyHelpers. */
	public ArrayList getChildren() {
		return children;
	}
}
