/*
 * Pairs a displayed object with an int flag and turns it into the text shown in the foreign
 * configuration combo box and tree. toString picks the label by the runtime type of value:
 * controller, GUID header, virtual disk, array, physical drive or hot spare, with value's own
 * toString as the fallback. For combo entries the flag is the id sent with controller operations;
 * for physical drive nodes, flags 15 and 16 add a Foreign mark.
 */
package Wizard.ForeignConfigWizard;

import RalviNex.LibraryAPI.StoreLib.MR_ARRAY;
import RalviNex.LibraryAPI.StoreLib.MR_DDF_HEADER_GUID;
import RalviNex.LibraryAPI.StoreLib.MR_LD_CONFIG;
import RalviNex.LibraryAPI.StoreLib.MR_PD_REF;
import RalviNex.LibraryAPI.StoreLib.pd_MR_ARRAY;
import RalviNex.SASAdapter.SASAdapter;

import Utils.Resource;

public class GUIData {

    /**
     * The object the label is built from; its runtime type selects the branch in toString.
     */
    public Object value;
    /**
     * Read by the dialogs as an operation id and by the tree listener and toString as a node kind.
     */
    public int flag;
    

    public GUIData(Object value, int flag) {
        this.value = value;        
        this.flag = flag;                
    }
    
   
    /**
     * Builds the RAID label from the primary level, secondary level and span depth: prl 0x11 gives
     * RAID 1E; prl 5 with spanDepth 2 and srl 3 gives RAID 50; prl 5 with spanDepth 1 gives RAID
     * 5.
     */
    private String RAIDLevelString(int prl, int srl, int spanDepth) {
        String s = Resource.getString("RAID_TEXT", "RAID") + " ";
        if (prl == 0x11) {            
            s += ("1E");
        } else if (spanDepth > 1 && srl == 3) {
            s += (prl + "0");
        } else {
            s += prl;
        }
        return s;
    }

    
    public String toString() {
        if (value instanceof SASAdapter) {
            SASAdapter adp = ((SASAdapter) value);            
            return Resource.getString("ADAPTER_TEXT", "Controller") 
                        + " " + adp.getDisplayID();
        }
        if (value instanceof MR_DDF_HEADER_GUID) {
            // The label is GUID, the flag and the first 8 header bytes decoded with the default
            // charset and trimmed, so flag 2 gives GUID 2 followed by those characters in
            // parentheses.
            byte[] guid = ((MR_DDF_HEADER_GUID) value).getheaderGuid();
            return Resource.getString("TEXT_GUID", "GUID")+" " + this.flag 
                + "(" + (new String(guid, 0, 8)).trim() + ")";
        }
        if (value instanceof MR_LD_CONFIG) {
            MR_LD_CONFIG ld = (MR_LD_CONFIG) value;
            // Builds target id, a colon separator, the zero-trimmed name only when the OEM locale
            // check passes, then the RAID level; without the name, target 3 at RAID 5 reads
            // Virtual Disk 3 : RAID 5.
            return Resource.getString("LDRIVE_TEXT","Virtual Disk")+" "
                + (int) ld.getproperties().getldRef().gettargetId()
                + " : "
                + ((Resource.isLocaleSupportedForOEM()) ? 
                    " : " + 
                    Resource.zeroTrim(ld.getproperties().getname()) + 
                    " : " : "") +
                RAIDLevelString(
                    ld.getparams().getPRL(), 
                    ld.getparams().getSRL(), ld.getparams().getspanDepth());            
        }
        if (value instanceof MR_ARRAY) {
            return Resource.getString("ARRAY_TEXT", "Array") + " " 
                + (((MR_ARRAY) value).getarrayRef());            
        }
        if (value instanceof pd_MR_ARRAY) {
            pd_MR_ARRAY pd = (pd_MR_ARRAY) value;
            // Checks run in order: firmware state 20 adds Foreign and Rebuild Pending, device id
            // -1 is labelled Missing, flags 15 or 16 add Foreign, and any other drive shows just
            // its device id.
            if (pd.getfwState() == 20) {                
                return Resource.getString("PHDRIVE_TEXT","Physical Drive")+" "
                    + pd.getref().getdeviceId() + " ("
                    + Resource.getString(
                        "LABEL_FOREIGN_STATE_TEXT", "Foreign")
                    + ")" 
                    + Resource.getString("FOREIGN_MSG_REBUILD_PENDING", "Rebuild Pending");
            } 
            // This case should only come if a drive was missing 
            else if(pd.getref().getdeviceId() == -1) {
                return Resource.getString("PHDRIVE_TEXT","Physical Drive")+" "
                    + "Missing";
            } 
            else if (flag == 16
			|| flag == 15) {			
                return Resource.getString("PHDRIVE_TEXT","Physical Drive")+" "
			+ pd.getref().getdeviceId() + " ("
			+ Resource.getString(
			    "LABEL_FOREIGN_STATE_TEXT", "Foreign") + ")";
            }
            return Resource.getString("PHDRIVE_TEXT","Physical Drive")+" "
                  + pd.getref().getdeviceId();            
        }

        // A bare drive reference is labelled as a hot spare with its device id.
        if (value instanceof MR_PD_REF) {
            MR_PD_REF pd = (MR_PD_REF) value;            
            return Resource.getString("HOTSPARE_TEXT", "HotSpare Physical Drive")+" "
                    + pd.getdeviceId();    
        }
        return value.toString();
    }
}
