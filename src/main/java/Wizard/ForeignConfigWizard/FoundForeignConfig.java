/*
 * Shows the foreign configurations found on a controller and lets the user preview, clear or
 * import one of them. The constructor asks the inherited getGUIDList for the list and stops with a
 * message when it is empty. Otherwise it fills the combo box through refreshList and builds the
 * layout. Each combo selection then runs refreshTree, which reads that entry's configuration with
 * readConfigAfterImport, turns it into a tree with createTreeStructure and caches the tree model
 * per entry in treeCache. Clear sends a controller operation for the selected entry and reloads
 * the list, while Import closes this dialog and opens ImportForeignConfigDialog for the same
 * entry. Every combo entry is a GUIData whose flag is the id passed to these controller calls.
 */
package Wizard.ForeignConfigWizard;

import KernelExceptions.VKOperationFailedException;

import RalviNex.LibraryAPI.StoreLib.MR_CONFIG_DATA;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASAdapter.SASAdapter;

import Utils.CustomMsgBox;
import Utils.HelpContextResourse;
import Utils.Resource;

import Wizard.BaseWizardDialog;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeSelectionModel;

/**
 * adapter, contentPane, renderer, guidList and the read, validate and tree-building helpers used
 * below are inherited, not declared here.
 */
public class FoundForeignConfig extends BaseForeignConfigDialog {
    
    private JSplitPane split;    
    private JPanel bottomPanel = new JPanel();
    private DefaultComboBoxModel listModel = new DefaultComboBoxModel();
    private DefaultTreeModel treeModel = new DefaultTreeModel(null);
    private JTree tree = new JTree();
    
    private JLabel comboLabel = new JLabel();
    private JLabel treeLabel = new JLabel();
    private JComboBox list = new JComboBox(listModel);
    private JButton clearConfig = new JButton();
    private JButton importConfig = new JButton();
    private JButton cancelButton = new JButton();
    private JPanel buttonPan = new JPanel();
    private JPanel desPan = new JPanel();
    private JEditorPane desc_area = new JEditorPane("text/html", "");
    private GridBagConstraints constr;
    private GridBagLayout layout;
    private JPanel centerPane;
    
    /**
     * Maps a combo entry to its built DefaultTreeModel so that reselecting the entry skips the
     * controller read; GUIData defines no equals, so lookups match the entry object itself.
     */
    private Hashtable treeCache = new Hashtable();
    /**
     * Holds the merged configuration read with id 255 by scanForMargedConfig; only its validity
     * decides whether the All entry is added.
     */
    private MR_CONFIG_DATA mergedForeignConfigData = null;
    
    /**
     * Kept as a field but used only as the loop counter of refreshList.
     */
    private int guidIndex;

    /**
     * HTML texts for the Details pane; the tree selection listener picks one by the selected
     * node's flag.
     */
    private String[] allDetailMsg = {
        Resource.getString(
            "NOIMPORTABLE_VD_MSG_1",
            "<html>Cannot import virtual disk:<br> One or more " +
            "drives are missing.<br>Insert the missing drives and " +
            "re-try the operation.</html>"),
        Resource.getString(
            "NOIMPORTABLE_VD_MSG_2",
            "<html> Cannot import virtual disk:<br> One or more spans " +
            "are missing.<br>Insert the missing drives and re-try the operation.</html>"),
        Resource.getString(
            "NOIMPORTABLE_VD_MSG_3",
            "<html> Cannot import virtual disk: Stale drives. <br>" + 
            "What is the solution for this one?</html>"),
        Resource.getString(
            "NOIMPORTABLE_VD_MSG_4", 
            "<html> Cannot import virtual disk:<br> Exceeded number of " +
            "virtual drives allowed.<br> Remove some of the existing " +
            "virtual disks and re-try the operation.</html>"),
	Resource.getString(
            "NOIMPORTABLE_VD_MSG_5",
            "<html> Cannot import physical drive: Orphaned drive.<br> " +
            "The drive\u2019s place in the configuration was taken by another drive.<br> " +
            "You must clear the configuration on this drive.</html>")
    };
   
    public FoundForeignConfig(SASAdapter adp) {
        super(adp);
        layout = new GridBagLayout();
        constr = new GridBagConstraints();
        centerPane = new JPanel();
        contentPane.add(centerPane, BorderLayout.CENTER);
        centerPane.setLayout(layout);
        // Fills the inherited guidList; a null or empty result disposes the dialog and ends
        // construction, so no widgets are added and show is never reached.
        getGUIDList();
        if (guidList == null || guidList.getcount() <= 0) {
            new CustomMsgBox(Resource.getString(
                "MSG_NO_FOREIGN_CONFIG", 
                "No Foreign Configuration is found !"));
            this.dispose();
            return;
        } 
        
        // warn when more than 8 foreign configurations were found, as not all of them can be displayed
        if(guidList != null && guidList.getcount() > 8){
            new CustomMsgBox(Resource.getString("FOREIGN_CONFIG_MAX_LIMIT_EXIT_MSG", "<html>The number of foreign configurations detected exceeds the number that can be displayed.<br> Import or clear the configurations that are displayed <br>and then scan for foreign configurations again.</html>"));        
        }
        
        // The combo is filled before its action listener is attached, so loading the entries does
        // not itself read any configuration.
        refreshList();
        list.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                refreshTree();
            }
        });
        // getResourceMnemonic splits a label into its display text and, when present, a second
        // element whose first character becomes the mnemonic; the same pattern repeats for each
        // label and button below.
        String[] mnemonics = Resource.getResourceMnemonic(
            Resource.getString(
		"FOREIGN_CFG_GUID_COMBO_LABEL",
                "Select Configuration"));            
        comboLabel.setText(mnemonics[0]);
        if (mnemonics.length == 2) {
            comboLabel.setDisplayedMnemonic(mnemonics[1].charAt(0));
        }
        comboLabel.setLabelFor(list);

        mnemonics = Resource.getResourceMnemonic(
            Resource.getString(
		"FOREIGN_CFG_GUID_TREE_LABEL",
                "Configuration Preview"));
        treeLabel.setText(mnemonics[0]);
        if (mnemonics.length == 2) {
            treeLabel.setDisplayedMnemonic(mnemonics[1].charAt(0));
        }
        treeLabel.setLabelFor(tree);

        mnemonics = Resource.getResourceMnemonic(
            Resource.getString("BUTTON_CLEAR_CONFIG", "Clear"));
        clearConfig.setText(mnemonics[0]);
        if (mnemonics.length == 2) {
            clearConfig.setMnemonic(mnemonics[1].charAt(0));
        }
        clearConfig.setToolTipText(
            Resource.getString("BUTTON_CLEAR_CONFIG_DSC", "Clear"));

        mnemonics = Resource.getResourceMnemonic(
            Resource.getString("BUTTON_IMPORT_CONFIG", "Import"));
        importConfig.setText(mnemonics[0]);
        if (mnemonics.length == 2) {
            importConfig.setMnemonic(mnemonics[1].charAt(0));
        }
        importConfig.setToolTipText(
            Resource.getString("BUTTON_IMPORT_CONFIG_DSC", "Import"));

        mnemonics = Resource.getResourceMnemonic(
            Resource.getString(
                "BUTTON_CANCEL_FOREIGN_CONFIG", "Close"));
        cancelButton.setText(mnemonics[0]);
        if (mnemonics.length == 2) {
            cancelButton.setMnemonic(mnemonics[1].charAt(0));
        }
        cancelButton.setToolTipText(Resource.getString(
            "BUTTON_CANCEL_FOREIGN_CONFIG_DSC", "Close"));
        // Selecting the first entry fires the combo's action listener, so the preview of entry 0
        // is read before the dialog is shown; entry 0 is the All entry when it was added.
        list.setSelectedIndex(0);
        tree.setCellRenderer(renderer);
        tree.setModel(treeModel);

        
        // One GridBagConstraints is reused for every add, so each setting stays in force until
        // changed: row 0 holds the combo label, row 1 the combo widened by ipadx 100, row 2 the
        // tree label.
        constr.insets = new Insets(0,5,5,0);
        constr.gridx = GridBagConstraints.RELATIVE;
        constr.gridy = 0;
        constr.anchor = GridBagConstraints.WEST;
        centerPane.add(comboLabel, constr);
        
        constr.gridy = 1;
        constr.ipadx = 100;
        centerPane.add(list, constr);
        
        constr.insets = new Insets(10,5,5,0);
        constr.gridy = 2;
        constr.ipadx = 0;
        centerPane.add(treeLabel, constr);
        
        // The tree's scroll pane starts at row 3, spans 12 rows and the rest of the width, and
        // takes all spare space through its weights of 1.0.
        constr.insets = new Insets(0,5,5,10);
        constr.gridy = 3;
        constr.weightx = 1.0;
        constr.weighty = 1.0;
        constr.gridheight = 12;
        constr.fill = GridBagConstraints.BOTH;
        constr.gridwidth = GridBagConstraints.REMAINDER;
        centerPane.add(new JScrollPane(tree), constr);
        
        // Single selection keeps getLastSelectedPathComponent equal to the one node whose details
        // are shown.
        tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        tree.addTreeSelectionListener(new TreeSelectionListener(){
            public void valueChanged(TreeSelectionEvent e){
                DefaultMutableTreeNode node =
                        (DefaultMutableTreeNode)tree.getLastSelectedPathComponent();
                        // no node selected
                        if(node == null)
                        	return;
               // Node user objects are GUIData; flags 13 and 14 show the fifth message and flag 9
               // the first, while any other flag leaves the previous text in place.
               GUIData ginfo = (GUIData)node.getUserObject();
			 if (ginfo.flag == 13 || ginfo.flag == 14){
				 desc_area.setText(allDetailMsg[4]);
			 }
			 if (ginfo.flag == 9){
				 desc_area.setText(allDetailMsg[0]);
			 }
            }
        });
        
        // Weights go back to 0 so that only the tree grows; the details panel and the button row
        // follow on the next relative rows.
        constr.gridy = GridBagConstraints.RELATIVE;
        constr.fill = GridBagConstraints.HORIZONTAL;
        constr.gridheight = 3;
        constr.weightx = 0.0;
        constr.weighty = 0.0;
        centerPane.add(desPan, constr);
        
        constr.weightx = 0.0;
        constr.weighty = 0.0;
        constr.gridheight = GridBagConstraints.REMAINDER;
        constr.gridy = GridBagConstraints.RELATIVE;
        constr.fill = GridBagConstraints.BOTH;
        constr.anchor = GridBagConstraints.PAGE_END;
        buttonPan.setLayout(new FlowLayout(FlowLayout.RIGHT));
        centerPane.add(buttonPan, constr);
	     
        desPan.setBorder(BorderFactory.createTitledBorder(Resource.getString(
			"MSG_FOREIGN_DESC_TEXT", "Details")));
        desPan.add(desc_area);
        desc_area.setEditable(false);
        clearConfig.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                clearSelectedForeignConfig();
            }
        });
        importConfig.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
        	// This dialog is disposed first, then the import dialog is opened with the flag of the
        	// combo's current entry.
        	FoundForeignConfig.this.dispose();
                importSelectedForeignConfig();
            }
        });
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Closes only when the user confirms; nothing is sent to the controller.
                if (CustomMsgBox.confirm(
		    Resource.getString("MSG_IGNORE_FOREIGN_CONFIG", 
                        "Do you want to ignore the foreign configuration ?"))) {
                    FoundForeignConfig.this.dispose();
                }
            }            
        });
        buttonPan.add(importConfig);
        buttonPan.add(clearConfig);
        buttonPan.add(cancelButton);
        buttonPan.setAlignmentX(2.0F);
        
        show();
    }
    
    // adds an "All" entry when the controller supports importing the merged foreign configuration
    public boolean scanForMargedConfig() {
        // The merged configuration is read with id 255 only when the controller info reports
        // enhanced foreign import support; if the data fails validation or the read throws, no All
        // entry is added.
        if(super.adapter.getInformation().getadapterOperations_MR_CTRL_INFO().getsupportEnhForeignImport() != 0) {
            try {
                mergedForeignConfigData = readConfigAfterImport(255);
            
                if (!validMergedData(mergedForeignConfigData)) {
                    return false;
                }
            
                // Runs right after refreshList empties the model and before the GUID entries are
                // added, so the All entry becomes index 0 with flag 255.
                listModel.addElement(new GUIData(Resource.getString("TEXT_GUID_ALL", "All"),255));
            } catch (Exception e) {
                return false;
            }        
        }
        return false;
    }
    
    /**
     * Rebuilds the combo from guidList: the optional All entry first, then one entry per GUID
     * whose flag is its index, so three GUIDs give flags 0, 1 and 2, preceded by flag 255 when All
     * is supported.
     */
    private void refreshList() {
        listModel.removeAllElements();
        
        scanForMargedConfig();
        
        for (guidIndex = 0; guidIndex < guidList.getcount(); guidIndex++) {
            listModel.addElement(
                new GUIData(guidList.getddf()[guidIndex], guidIndex));
        }
        list.repaint();
    }
    
    /**
     * Shows the preview of the selected combo entry and builds it only on the first selection of
     * that entry object.
     */
    private void refreshTree() {
        if (list.getSelectedIndex() < 0) {
            return;
        }
        if (list.getSelectedItem() == null) {
            return ;
        }
        DefaultMutableTreeNode root;
        GUIData ginfo = (GUIData)list.getSelectedItem();
        if (treeCache.containsKey(ginfo)) {
            treeModel = (DefaultTreeModel)treeCache.get(ginfo);
        } else {
            // A read that returns null, fails validation or throws returns without caching and
            // without setting the tree's model, so the next selection of this entry asks the
            // controller again.
            treeModel = new DefaultTreeModel(null);
            try {
                MR_CONFIG_DATA cfgData = 
                    readConfigAfterImport(((GUIData)list.getSelectedItem()).flag);
                if (cfgData == null) {
                    return;
                }

                if (!validMergedData(cfgData)) {
                    return;
                }

                root = createTreeStructure(cfgData);
                treeModel = new DefaultTreeModel(root);
                treeCache.put(ginfo,treeModel);
            } catch (VKOperationFailedException e) {
                // Controller failures show the exception's own message; any other exception shows
                // a generic read-failure message.
                e.printStackTrace();
                CustomMsgBox.errorMsg(e);
                return;
            } catch (Exception e) {
                e.printStackTrace();
                new CustomMsgBox(this, 
                    Resource.getString("MSG_FAILED_FOREIGNCFG", "Can not read Foreign Config !"));
                return;
            }
        } 
        tree.setModel(treeModel);
        
        // The cached or new model is expanded every time it is shown.
        BaseWizardDialog.expandTree(tree);
        tree.repaint();  
    }
    
    /**
     * Sends operation code 4 with the id as a Short and returns the MR_CONFIG_DATA that the
     * adapter leaves in the operation's parameter.
     */
    private MR_CONFIG_DATA readForeignConfig(int id) throws Exception {
        OperationDetails oper = null;
        MR_CONFIG_DATA cfgData = null;
        oper = new OperationDetails(4, new Short((short) id));    
        adapter.fireConfigOperation(oper);
        cfgData = (MR_CONFIG_DATA)oper.getParam();  
        return cfgData;
    }
    
    /**
     * Asks for confirmation, then sends operation code 7 with the selected entry's flag, so the
     * All entry sends 255.
     */
    private void clearSelectedForeignConfig() {
        if(!CustomMsgBox.confirm(
            Resource.getString("MSG_CLEAR_FOREIGN_CONFIG",
                "<html>This operation will remove the selected foreign configuration." 
                + "<br> Are you sure you want to continue?</html>"))){
            return;
        }
        int index = ((GUIData)list.getSelectedItem()).flag;        
        OperationDetails oper = new OperationDetails(7, new Short((short) index));
        try {            
            adapter.fireConfigOperation(oper);            
            // Cached previews are dropped because the set of foreign configurations has changed.
            treeCache.clear();
            // Re-reads the list; when none remain, the success message is shown and the dialog
            // closes, otherwise the combo is rebuilt and the dialog stays open.
            getGUIDList();
            if (guidList == null || guidList.getcount() <= 0) {
                new CustomMsgBox(
                    Resource.getString("MSG_CLEAR_FOREIGN_CONFIG_SUCCESS",
                    "Foreign Configuration Cleared Successfully !"));
                dispose();
                return;
            }
            refreshList();                
        } catch (VKOperationFailedException e) {                
            e.printStackTrace();
            CustomMsgBox.errorMsg(e);
        } catch (Exception e) {           
            e.printStackTrace();
            new CustomMsgBox(
		this, 
		Resource.getString("MSG_CLEAR_FOREIGN_FAILED", 
		"Clear Foreign Config failed !"));
        }           
    }
    
    /**
     * Opens the import dialog for the selected entry's flag, then drops every cached preview.
     */
    private void importSelectedForeignConfig() {
        new ImportForeignConfigDialog(
            super.adapter, 
            ((GUIData)list.getSelectedItem()).flag);
        treeCache.clear();
    }

    /**
     * Names the help page shown for this dialog.
     */
    public String getHelpPage() {
        return HelpContextResourse.getHelpPageName("HELP_PAGE_FOREIGN_CONFIG_DIALOG");
    }
    
}
