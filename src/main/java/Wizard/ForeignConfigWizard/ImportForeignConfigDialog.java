/*
 * Previews the configuration read for one foreign configuration id and carries out the import on
 * Accept. The constructor stores the id, and refreshTree reads the configuration with
 * readConfigAfterImport, validates it and builds the tree. If that fails, the constructor returns
 * before adding any widgets or showing the dialog. Accept asks for confirmation, then
 * acceptImportedConfiguration sends the kept cfgData and the id to the controller and the dialog
 * closes; Cancel just closes it.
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
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

public class ImportForeignConfigDialog extends BaseForeignConfigDialog {

    /**
     * Reused for each button: the first element is the label text and an optional second gives the
     * mnemonic character.
     */
    private String[] mnemonics;
    private JTree tree = new JTree();
    private DefaultTreeModel treeModel;
    private JButton accept;
    private JButton cancel;
    /**
     * The id chosen in the foreign configuration list: a GUID index, or 255 for the All entry.
     */
    private int guid;
    /**
     * Kept from the preview read so that Accept sends exactly the configuration that was shown.
     */
    private MR_CONFIG_DATA cfgData;

    public ImportForeignConfigDialog(SASAdapter adp,int id) {
        super(adp);
        guid = id;
        // A failed or invalid read stops construction here, so the dialog is never laid out or
        // shown.
        if (!refreshTree()) {
            return;
        }
        tree.setCellRenderer(renderer);
        contentPane.add(new JScrollPane(tree), BorderLayout.CENTER);
        JPanel south = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        mnemonics = Resource.getResourceMnemonic(
            Resource.getString("BUTTON_ACCEPT_TEXT", "Accept"));
        accept = new JButton(mnemonics[0]);
        if (mnemonics.length == 2) {
            accept.setMnemonic(mnemonics[1].charAt(0));
        }
        accept.setToolTipText(
            Resource.getString("BUTTON_ACCEPT_DSC", "Accept"));
        
        mnemonics = Resource.getResourceMnemonic(
            Resource.getString("BUTTON_CANCEL_TEXT", "Cancel"));
        cancel = new JButton(mnemonics[0]);
        if (mnemonics.length == 2) {
            cancel.setMnemonic(mnemonics[1].charAt(0));
        }
        cancel.setToolTipText(
            Resource.getString("BUTTON_CANCEL_DSC", "Cancel"));
        
        south.add(accept);
        south.add(cancel);
        cancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
        	ImportForeignConfigDialog.this.dispose();
            }
        });
        accept.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {                                
                // Nothing is sent unless the user confirms.
                if (!CustomMsgBox.confirm(
                    Resource.getString("MSG_IMPORT_FOREIGN_CONFIG", 
                    "<html>This operation cannot be reversed after it is "
                    + "started.<br>Are you sure you want to import the "
                    + "configuration?</html>"))) {                    
                    return;
                }
                // The dialog closes after the import attempt whether it succeeded or failed, once
                // any result message has been shown.
                acceptImportedConfiguration();
                ImportForeignConfigDialog.this.dispose();
            }
        });
        contentPane.add(south, BorderLayout.SOUTH);

        show();
    }

    /**
     * Reads and validates the configuration for guid, then shows it as a fully expanded tree; it
     * returns true only when the tree was built.
     */
    private boolean refreshTree() {
        try {
            cfgData = readConfigAfterImport(guid);
            if (!validMergedData(cfgData)) {
                return false;
            }
            // A null result also counts as failure and leaves the tree empty.
            if (cfgData == null) {
                return false;
            }
            DefaultMutableTreeNode root = 
                createTreeStructure(cfgData);
            treeModel = new DefaultTreeModel(root);
            tree.setModel(treeModel);
            BaseWizardDialog.expandTree(tree);
            tree.repaint();
            return true;
        } catch (VKOperationFailedException e) {
            e.printStackTrace();
            CustomMsgBox.errorMsg(e);
        } catch (Exception e) {
            e.printStackTrace();
            new CustomMsgBox(
                this, 
                Resource.getString(
                    "MSG_FAILED_FOREIGNCFG", 
                    "Can not read Foreign Config !"));
        }
        return false;
    }

    /**
     * Packs the parameters for operation code 6 as a list in fixed order: the configuration data
     * first, then the id as a Short.
     */
    private void acceptImportedConfiguration() {
        ArrayList arr = new ArrayList();
        arr.add(cfgData);        
        arr.add(new Short((short) guid));
        OperationDetails oper 
            = new OperationDetails(6, arr);
        try {
            adapter.fireConfigOperation(oper);            
            // The success message is shown only when fireConfigOperation returns without throwing.
            new CustomMsgBox(this, 
                Resource.getString("MSG_IMPORT_FOREIGNCFG_SUCCESS", 
                "Foreign Configuration was imported successfully."), 
                JOptionPane.INFORMATION_MESSAGE);      
        } catch (VKOperationFailedException e) {
            e.printStackTrace();
            CustomMsgBox.errorMsg(e);
        } catch (Exception e) {
            e.printStackTrace();
            new CustomMsgBox(
                this, Resource.getString(
                    "MSG_IMPORT_FOREIGNCFG_FAILED", 
                    "Import foreign configuration failed !"));
        }        
    }
    
    /**
     * Names the help page shown for the import dialog.
     */
    public String getHelpPage() {
        return HelpContextResourse.getHelpPageName("HELP_PAGE_IMPORT_FOREIGN_CONFIG_DIALOG");
    }
}
