/*
 * Assembles the main window and keeps its device trees in step with the helpers. The constructor
 * builds the menus, three trees that share one kind of renderer and selection listener, and the
 * split pane, then calls reboot(0) to fill the trees and select the first row. Selecting a node
 * passes its helper to showDetail, which closes the previous DetailPanel, creates the new one and
 * lets it fill the Operations menu. Adapter notifications with argType 1 call reboot again with
 * the current row, so the trees and the detail panel are rebuilt from the helpers' present state.
 */
package GUI;

import GUIHelper.AdapterHelper;
import GUIHelper.ArrayHelper;
import GUIHelper.EnclosureHelper;
import GUIHelper.GUIHelperInterface;
import GUIHelper.LogicalDriveHelper;
import GUIHelper.PhysicalDriveHelper;
import GUIHelper.PortHelper;
import GUIHelper.ServerObjectHelper;

import KernelServices.NotifyObject;

import RalviNex.LibraryAPI.StoreLib.MR_EVT_DETAIL;
import RalviNex.SASAdapter.SASAdapter;
import RalviNex.SASLogical.SASArray;
import RalviNex.SASPhysical.SASEnclosure;

import Topology.TopologyHelper;

import Utils.CustomMsgBox;
import Utils.ImagePanel;
import Utils.Resource;

import Wizard.BaseWizardDialog;
import Wizard.ForeignConfigWizard.FoundForeignConfig;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.ToolTipManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

/**
 * The main window: the banner, the physical, logical and topology device trees on the left and
 * the detail panel of the selected device on the right, with an Operations menu for it.
 */
public class MainFrame extends JFrame
{
	/**
	 * Read once when the class loads, so a later change of screen resolution does not resize
	 * anything.
	 */
	public static final Dimension SCREEN_SIZE = Toolkit.getDefaultToolkit().getScreenSize();
	/** Full (write) access; false for view only. */
	public static boolean fullAccess = true;

	/** Filled by the shown DetailPanel. */
	final JMenu operationMenu;
	/**
	 * Source of the adapters; the trees are rebuilt from it on every reboot, and its adapters get
	 * their observers once, in the constructor.
	 */
	private ServerObjectHelper server;
	/**
	 * Each tree starts with an empty model; physical and logical get theirs in every reboot, while
	 * the topology tree gets one only when some adapter reports a dirty topology.
	 */
	private JTree physicalTree = new JTree(new DefaultTreeModel(null));
	private JTree logicalTree = new JTree(new DefaultTreeModel(null));
	private JTree topologyTree = new JTree(new DefaultTreeModel(null));
	/**
	 * The tab order matters: shownTree maps index 1 to the logical tree and index 2 to the
	 * topology tree.
	 */
	private JTabbedPane treeTabs = new JTabbedPane();
	private JPanel detailArea = new JPanel(new BorderLayout());
	/**
	 * The panel currently in detailArea, or null; it is replaced only through showDetail, so the
	 * old panel stops observing its helper.
	 */
	private DetailPanel detail;

	public MainFrame(ServerObjectHelper server)
	{
		this.server = server;
		setTitle(Resource.getString("MAIN_FRAME_TITLE","Storage Manager"));
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		JMenuBar menuBar = new JMenuBar();
		JMenu configMenu = menu("MENU_CONFIGURATION","(C)onfiguration");
		JMenuItem scan = new JMenuItem(Resource.getString("MENU_SCAN_FOREIGN_CONFIG","Scan Foreign Configuration"));
		// fullAccess is read here once; changing it later does not enable or disable this item.
		scan.setEnabled(fullAccess);
		scan.addActionListener(e -> scanForeignConfig());
		configMenu.add(scan);
		menuBar.add(configMenu);
		operationMenu = menu("MENU_OPERATIONS","(O)perations");
		operationMenu.setEnabled(false);
		menuBar.add(operationMenu);
		setJMenuBar(menuBar);

		treeTabs.addTab(Resource.getString("PHYSICAL_TAB_TEXT","Physical"),new JScrollPane(physicalTree));
		treeTabs.addTab(Resource.getString("LOGICAL_TAB_TEXT","Logical"),new JScrollPane(logicalTree));
		treeTabs.addTab(Resource.getString("TOPOLOGY_TAB_TEXT","Topology"),new JScrollPane(topologyTree));
		for(JTree tree : new JTree[] { physicalTree, logicalTree, topologyTree })
		{
			tree.setCellRenderer(new HelperRenderer());
			ToolTipManager.sharedInstance().registerComponent(tree);
			// A cleared selection yields a null node and is ignored, which leaves the current
			// detail panel in place. Every node's user object, the root's included, must be a
			// GUIHelperInterface or the cast fails.
			tree.addTreeSelectionListener(e -> {
				DefaultMutableTreeNode node = (DefaultMutableTreeNode)tree.getLastSelectedPathComponent();
				if(node != null)
					showDetail((GUIHelperInterface)node.getUserObject());
			});
		}
		JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,treeTabs,detailArea);
		// Sizes are scaled from a 1024x768 reference. On a 1280x1024 screen the divider sits at
		// 1280*300/1024 = 375, and the frame below is 1187x933 pixels.
		split.setDividerLocation((SCREEN_SIZE.width * 300)/1024);
		getContentPane().add(new SSMBrandingPanel().getBannerPanel(),BorderLayout.NORTH);
		getContentPane().add(split,BorderLayout.CENTER);
		setSize((SCREEN_SIZE.width * 950)/1024,(SCREEN_SIZE.height * 700)/768);
		setLocationRelativeTo(null);
		// Fills the trees and selects row 0 of the physical tab, the one shown first, which opens
		// the root's detail; this runs before the adapter observers below are registered.
		reboot(0);
		// A drive's state or spare change, passed on by the controller's helper, moves it in the trees
		for(AdapterHelper adapter : server.getAdapters())
			adapter.addObserver((o, arg) -> {
				// Any other argType is ignored. The arg must be a NotifyObject wrapping an
				// MR_EVT_DETAIL or the casts throw. The selected row is read before the rebuild,
				// so the same position is selected again afterwards.
				if(((MR_EVT_DETAIL)((NotifyObject)arg).getNotifyObject()).getargType() == 1)
					reboot(getLastScreenPosition());
			});
	}

	private static JMenu menu(String key, String text)
	{
		// Element 0 of the split resource text becomes the label; when a second element is
		// returned, its first character becomes the mnemonic.
		String[] mnemonics = Resource.getResourceMnemonic(Resource.getString(key,text));
		JMenu menu = new JMenu(mnemonics[0]);
		if(mnemonics.length == 2)
			menu.setMnemonic(mnemonics[1].charAt(0));
		return menu;
	}

	public void busy()
	{
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	}

	public void ready()
	{
		setCursor(Cursor.getDefaultCursor());
	}

	public JTree getPhysicalTree()
	{
		return physicalTree;
	}

	public JTree getLogicalTree()
	{
		return logicalTree;
	}

	private JTree shownTree()
	{
		// Any other index, including -1 when no tab is selected, falls back to the physical tree.
		return treeTabs.getSelectedIndex() == 1 ? logicalTree : treeTabs.getSelectedIndex() == 2 ? topologyTree : physicalTree;
	}

	/**
	 * The selected row of the shown tree, -1 when none.
	 */
	public int getLastScreenPosition()
	{
		// getSelectionRows may return null when nothing is selected; with several rows selected,
		// only the first counts.
		int[] rows = shownTree().getSelectionRows();
		return rows == null || rows.length == 0 ? -1 : rows[0];
	}

	/**
	 * Rebuilds both trees from the helpers (the topology tree when a controller's topology is
	 * dirty) and selects the given row of the shown tree again, on the tab its panel showed.
	 */
	public void reboot(int position)
	{
		// The tab is read before showDetail(null) discards the panel, so the panel created for the
		// reselected row can reopen it.
		int tab = detail == null ? -1 : detail.getTabIndex();
		// Detaches the old panel from its helper and empties the detail area and the Operations
		// menu before the models are swapped.
		showDetail(null);
		physicalTree.setModel(new DefaultTreeModel(buildPhysicalTree()));
		logicalTree.setModel(new DefaultTreeModel(buildLogicalTree()));
		BaseWizardDialog.expandTree(physicalTree);
		BaseWizardDialog.expandTree(logicalTree);
		// The topology tree is rebuilt when any single adapter is dirty; otherwise it keeps its
		// old model and selection.
		boolean dirty = false;
		for(AdapterHelper adapter : server.getAdapters())
			dirty |= adapter.isTopologyDirty();
		if(dirty)
		{
			topologyTree.setModel(new DefaultTreeModel(buildTopologyTree()));
			BaseWizardDialog.expandTree(topologyTree);
		}
		JTree tree = shownTree();
		// The topology tree may keep its model, so without clearing, reselecting its already
		// selected row would fire no selection event, and the detail area emptied above would stay
		// blank.
		tree.clearSelection();
		if(position >= 0)
			tree.setSelectionRow(Math.min(position,tree.getRowCount() - 1));
		// A fresh panel already shows tab 0, so only a later tab is restored.
		if(detail != null && tab > 0)
		{
			try
			{
				detail.gotoTab(tab);
			}
			catch(IndexOutOfBoundsException e)
			{
				// the row now shows a device with fewer tabs
			}
		}
	}

	private void showDetail(GUIHelperInterface helper)
	{
		// canClose removes the panel as an observer of its helper, so a discarded panel is no
		// longer rebuilt on the helper's notifications.
		if(detail != null)
			detail.canClose();
		detail = null;
		detailArea.removeAll();
		operationMenu.removeAll();
		operationMenu.setEnabled(false);
		// A PhysicalDriveDetailPanel builds its own tabs, so init() is called only for the plain
		// DetailPanel.
		if(helper instanceof PhysicalDriveHelper)
			detail = new PhysicalDriveDetailPanel((PhysicalDriveHelper)helper,this);
		else if(helper != null)
		{
			detail = new DetailPanel(helper,this);
			detail.init();
		}
		if(detail != null)
		{
			detailArea.add(detail,BorderLayout.CENTER);
			// Called after the tabs are built, because setOperationMenu greys each item to match
			// the radio button it finds among the panel's components.
			detail.setOperationMenu();
		}
		detailArea.validate();
		detailArea.repaint();
	}

	private DefaultMutableTreeNode buildPhysicalTree()
	{
		// The root holds the server. Under each adapter come its ports, each with its enclosures
		// (and their drives), drives, CD-ROMs and tapes; then the BBU if there is one, and the
		// adapter's ghost enclosures, drives, CD-ROMs and tapes.
		DefaultMutableTreeNode root = new DefaultMutableTreeNode(server);
		AdapterHelper[] adapters = server.getAdapters();
		for(int a = 0; a < adapters.length; a++)
		{
			AdapterHelper adapter = adapters[a];
			DefaultMutableTreeNode adapterNode = add(root,adapter);
			PortHelper[] ports = adapter.getPorts();
			for(int p = 0; p < ports.length; p++)
			{
				DefaultMutableTreeNode portNode = add(adapterNode,ports[p]);
				addEnclosures(portNode,adapter,adapter.getEnclosures(p));
				addAll(portNode,adapter.getPhysicalDrives(p));
				addAll(portNode,adapter.getCDROMs(p));
				addAll(portNode,adapter.getTapes(p));
			}
			if(adapter.getBBU() != null)
				add(adapterNode,adapter.getBBU());
			addEnclosures(adapterNode,adapter,adapter.getGhostEnclosures());
			addAll(adapterNode,adapter.getGhostPhysicalDrives());
			addAll(adapterNode,adapter.getGhostCDROMs());
			addAll(adapterNode,adapter.getGhostTapes());
		}
		return root;
	}

	private void addEnclosures(DefaultMutableTreeNode parent, AdapterHelper adapter, EnclosureHelper[] enclosures)
	{
		// A null enclosure array adds nothing.
		for(int e = 0; enclosures != null && e < enclosures.length; e++)
		{
			DefaultMutableTreeNode enclosureNode = add(parent,enclosures[e]);
			// Drives are matched against every drive of the adapter, not only this port's, so a
			// drive appears under each enclosure whose device ID equals its enclosure ID.
			short id = ((SASEnclosure)enclosures[e].getDeviceObject()).getDeviceId();
			PhysicalDriveHelper[] drives = adapter.getPhysicalDrives();
			for(int d = 0; d < drives.length; d++)
				if(drives[d].getEnclosureID() == id)
					add(enclosureNode,drives[d]);
		}
	}

	private DefaultMutableTreeNode buildLogicalTree()
	{
		// Each adapter lists its arrays, and each array lists its logical drives, then its
		// physical drives and its spares.
		DefaultMutableTreeNode root = new DefaultMutableTreeNode(server);
		AdapterHelper[] adapters = server.getAdapters();
		for(int a = 0; a < adapters.length; a++)
		{
			DefaultMutableTreeNode adapterNode = add(root,adapters[a]);
			ArrayHelper[] arrays = adapters[a].getArrays();
			for(int r = 0; arrays != null && r < arrays.length; r++)
			{
				DefaultMutableTreeNode arrayNode = add(adapterNode,arrays[r]);
				try
				{
					// Logical drives are matched by device object through List.contains, which
					// uses equals. A failure while matching is printed, and the array still gets
					// its physical drives and spares.
					List lds = ((SASArray)arrays[r].getDeviceObject()).getLogicalDriveList();
					LogicalDriveHelper[] all = adapters[a].getLogicalDrives();
					for(int l = 0; l < all.length; l++)
						if(lds.contains(all[l].getDeviceObject()))
							add(arrayNode,all[l]);
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
				addAll(arrayNode,arrays[r].getPhysicalDrives());
				addAll(arrayNode,arrays[r].getSpares());
			}
		}
		return root;
	}

	/** Each controller with its topology: expanders and the drives behind them, a shared node under each parent. */
	private DefaultMutableTreeNode buildTopologyTree()
	{
		DefaultMutableTreeNode root = new DefaultMutableTreeNode(server);
		for(AdapterHelper adapter : server.getAdapters())
		{
			// the head's helper is the controller's own
			if(adapter.getTopologyHelper() != null)
				addTopology(root,adapter.getTopologyHelper());
			else
				add(root,adapter);
			// cleanTopology runs for every adapter once its nodes are added, whether or not it had
			// a topology helper.
			adapter.cleanTopology();
		}
		return root;
	}

	private static void addTopology(DefaultMutableTreeNode parent, TopologyHelper topology)
	{
		// Depth-first: each child's whole subtree is added before the next child.
		DefaultMutableTreeNode node = add(parent,topology.getHelper());
		for(int c = 0; c < topology.getChildren().size(); c++)
			addTopology(node,(TopologyHelper)topology.getChildren().get(c));
	}

	private static DefaultMutableTreeNode add(DefaultMutableTreeNode parent, Object helper)
	{
		DefaultMutableTreeNode node = new DefaultMutableTreeNode(helper);
		parent.add(node);
		// The node is returned so that callers can nest further nodes under it.
		return node;
	}

	/** Adds a node for each helper; a null array or element adds nothing. */
	private static void addAll(DefaultMutableTreeNode parent, Object[] helpers)
	{
		for(int i = 0; helpers != null && i < helpers.length; i++)
			if(helpers[i] != null)
				add(parent,helpers[i]);
	}

	/**
	 * Opens the foreign configuration scan for the controller on the selected node's path.
	 */
	private void scanForeignConfig()
	{
		// Starts at the selection in whichever tree tab is shown and walks up to the root. A null
		// selection skips the loop, and a path with no AdapterHelper, such as the root alone, ends
		// in the message.
		DefaultMutableTreeNode node = (DefaultMutableTreeNode)shownTree().getLastSelectedPathComponent();
		for(TreeNode n = node; n != null; n = n.getParent())
		{
			Object helper = ((DefaultMutableTreeNode)n).getUserObject();
			if(helper instanceof AdapterHelper)
			{
				// The nearest AdapterHelper ancestor is used; e.g. selecting a drive under a port
				// opens the scan for that port's controller.
				new FoundForeignConfig((SASAdapter)((AdapterHelper)helper).getDeviceObject());
				return;
			}
		}
		new CustomMsgBox(this,Resource.getString("MSG_SELECT_CONTROLLER","Please select a controller !"));
	}

	/** Shows a helper node with its text, icon (under its status icon, if any) and description. */
	private static class HelperRenderer extends DefaultTreeCellRenderer
	{
		public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected,
				boolean expanded, boolean leaf, int row, boolean hasFocus)
		{
			super.getTreeCellRendererComponent(tree,value,selected,expanded,leaf,row,hasFocus);
			// Every node's user object is cast to GUIHelperInterface; a null one keeps the default
			// rendering from super.
			GUIHelperInterface helper = (GUIHelperInterface)((DefaultMutableTreeNode)value).getUserObject();
			if(helper != null)
			{
				setText(helper.getText());
				Icon icon = ImagePanel.getImageIcon(helper.getIcon()), status = ImagePanel.getImageIcon(helper.getStatusIcon());
				// When both icons exist, they are combined into one icon of the base icon's size,
				// with the status icon drawn over its bottom-left corner; otherwise the base icon
				// alone is used, even if it is null.
				setIcon(icon == null || status == null ? icon : new Icon() {
					public void paintIcon(Component c, Graphics g, int x, int y)
					{
						icon.paintIcon(c,g,x,y);
						status.paintIcon(c,g,x,y + icon.getIconHeight() - status.getIconHeight());
					}

					public int getIconWidth()
					{
						return icon.getIconWidth();
					}

					public int getIconHeight()
					{
						return icon.getIconHeight();
					}
				});
				// The tooltip only shows because the constructor registers each tree with the
				// ToolTipManager.
				setToolTipText(helper.getDescription());
			}
			return this;
		}
	}
}
