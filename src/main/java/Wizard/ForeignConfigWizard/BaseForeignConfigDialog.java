package Wizard.ForeignConfigWizard;

import GUI.MainFrame;
import GUI.VivaldiBaseDialog;

import KernelExceptions.VKNotRespondingException;
import KernelExceptions.VKOperationFailedException;

import RalviNex.LibraryAPI.StoreLib.MR_ARRAY;
import RalviNex.LibraryAPI.StoreLib.MR_CONFIG_DATA;
import RalviNex.LibraryAPI.StoreLib.MR_FOREIGN_CFG_GUIDS;
import RalviNex.LibraryAPI.StoreLib.MR_LD_CONFIG;
import RalviNex.LibraryAPI.StoreLib.MR_LD_SPAN;
import RalviNex.LibraryAPI.StoreLib.MR_PD_REF;
import RalviNex.LibraryAPI.StoreLib.MR_SPARE;
import RalviNex.LibraryAPI.StoreLib.pd_MR_ARRAY;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASAdapter.SASAdapter;
import RalviNex.SASPhysical.SASPhysicalDrive;

import Utils.ImagePanel;
import Utils.Resource;

import java.awt.Component;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeCellRenderer;

/**
 * Base of the foreign configuration dialogs: the controller, the GUIDs of its foreign
 * configurations, the configuration as it would stand after an import and its preview tree of
 * GUIData nodes. Flags of the nodes: 9 a virtual disk with missing drives (cannot be imported),
 * 13 an orphaned drive (foreign, but not Online or Rebuild in the array), 15 a foreign drive of an
 * array, 16 a foreign spare, else 0.
 */
public abstract class BaseForeignConfigDialog extends VivaldiBaseDialog {

    protected SASAdapter adapter;
    protected MR_FOREIGN_CFG_GUIDS guidList;

    /** Shows each preview node with the icon of its kind. */
    protected TreeCellRenderer renderer = new DefaultTreeCellRenderer() {
        public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected,
                boolean expanded, boolean leaf, int row, boolean hasFocus) {
            super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
            if (value instanceof DefaultMutableTreeNode
                    && ((DefaultMutableTreeNode) value).getUserObject() instanceof GUIData) {
                Icon icon = ImagePanel.getImageIcon(
                    getIconName(((GUIData) ((DefaultMutableTreeNode) value).getUserObject()).value));
                if (icon != null)
                    setIcon(icon);
            }
            return this;
        }
    };

    public BaseForeignConfigDialog(SASAdapter adapter) {
        this.adapter = adapter;
        setTitle(Resource.getString("FOREIGN_CFG_TITLE", "Foreign Configuration"));
        setModal(true);
        setSize((MainFrame.SCREEN_SIZE.width * 500) / 1024, (MainFrame.SCREEN_SIZE.height * 500) / 768);
        setLocationRelativeTo(null);
    }

    private static String getIconName(Object value) {
        if (value instanceof SASAdapter)
            return Resource.getString("ADAPTER_IMAGE", "controller_standard.jpg");
        if (value instanceof MR_ARRAY)
            return Resource.getString("ARRAY_IMAGE", "array.jpg");
        if (value instanceof MR_LD_CONFIG)
            return Resource.getString("LDRIVE_IMAGE", "ldrive.jpg");
        if (value instanceof pd_MR_ARRAY)
            return Resource.getString("PHDRIVE_IMAGE", "phdrive.png");
        if (value instanceof MR_PD_REF)
            return Resource.getString("HOTSPARE_IMAGE", "hotspare.png");
        return null;
    }

    /** Scans the controller for foreign configurations; guidList is null when that fails. */
    protected void getGUIDList() {
        try {
            guidList = adapter.getForeignConfigGUIDs();
        } catch (Exception e) {
            e.printStackTrace();
            guidList = null;
        }
    }

    /** The configuration as it would stand after importing configuration id (255: all of them). */
    protected MR_CONFIG_DATA readConfigAfterImport(int id)
            throws VKOperationFailedException, VKNotRespondingException {
        OperationDetails oper = new OperationDetails(4, Short.valueOf((short) id));
        adapter.fireConfigOperation(oper);
        return (MR_CONFIG_DATA) oper.getParam();
    }

    /** False for a missing configuration or one without arrays, virtual disks and spares. */
    protected boolean validMergedData(MR_CONFIG_DATA cfg) {
        return cfg != null && (cfg.getarrayCount() > 0 || cfg.getlogDrvCount() > 0 || cfg.getsparesCount() > 0);
    }

    /**
     * The preview: the controller, its arrays with their drives and the virtual disks on them
     * (under the array of their first span), then the spares.
     */
    protected DefaultMutableTreeNode createTreeStructure(MR_CONFIG_DATA cfg)
            throws VKOperationFailedException, VKNotRespondingException {
        Set foreign = new HashSet();
        for (Object o : adapter.getSASObjectsArrayList((short) 4096)) {
            SASPhysicalDrive pd = (SASPhysicalDrive) o;
            if (pd.getInformation().getstate_MR_PD_INFO1().getpdType_MR_PD_INFO1().getisForeign() == 1)
                foreign.add(pd.getDeviceId());
        }
        DefaultMutableTreeNode root = new DefaultMutableTreeNode(new GUIData(adapter, 0));
        Map<Short, DefaultMutableTreeNode> arrays = new HashMap<>();
        Set missing = new HashSet();
        for (MR_ARRAY array : cfg.getarray()) {
            DefaultMutableTreeNode node = add(root, array, 0);
            arrays.put(array.getarrayRef(), node);
            for (pd_MR_ARRAY pd : array.getpd()) {
                if (pd.getref().getdeviceId() == -1)
                    missing.add(array.getarrayRef());
                add(node, pd, !foreign.contains(pd.getref().getdeviceId()) ? 0
                    : pd.getfwState() == 24 || pd.getfwState() == 20 ? 15 : 13);
            }
        }
        for (MR_LD_CONFIG ld : cfg.getld()) {
            boolean lacking = false;
            for (MR_LD_SPAN span : ld.getspan())
                lacking |= missing.contains(span.getarrayRef());
            DefaultMutableTreeNode parent = ld.getspan().length > 0 ? arrays.get(ld.getspan()[0].getarrayRef()) : null;
            add(parent != null ? parent : root, ld, lacking ? 9 : 0);
        }
        for (MR_SPARE spare : cfg.getspare())
            add(root, spare.getref(), foreign.contains(spare.getref().getdeviceId()) ? 16 : 0);
        return root;
    }

    private static DefaultMutableTreeNode add(DefaultMutableTreeNode parent, Object value, int flag) {
        DefaultMutableTreeNode node = new DefaultMutableTreeNode(new GUIData(value, flag));
        parent.add(node);
        return node;
    }
}
