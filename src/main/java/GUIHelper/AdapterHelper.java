/*
 * Wraps one SASAdapter for the GUI tree. It turns the adapter's object lists into helper arrays
 * for physical and logical drives, arrays, real and virtual enclosures, ports, the battery unit,
 * the topology graph, CD-ROMs and tapes, and it serves menu operations, property rows and firmware
 * flashing for the controller. getAdapterProperties caches the controller info and properties that
 * the property list, port scans and ghost filters read, so the constructor calls it before init
 * builds the helpers. init creates the helpers in a fixed order, because ports are counted from
 * drives and enclosures and topology end nodes are matched to drive helpers. As an observer of the
 * adapter, update either refreshes the cached properties or reruns init for two event codes, then
 * passes the event on to this helper's own observers.
 */
package GUIHelper;

import GUI.VivaldiStartupDialog;

import KernelExceptions.VKOperationFailedException;

import KernelServices.NotifyObject;

import RalviNex.ConfigurationHelpers.BaseConfigEngine;
import RalviNex.ConfigurationHelpers.ConfigEngine;
import RalviNex.ConfigurationHelpers.ConfigurationNotAllowedException;
import RalviNex.ConfigurationHelpers.IRConfigHelper.IRConfigEngine;
import RalviNex.ConfigurationHelpers.IlligalConfigOperationException;
import RalviNex.ISASObject;
import RalviNex.LibraryAPI.StoreLib.MR_CTRL_INFO;
import RalviNex.LibraryAPI.StoreLib.MR_CTRL_PROP;
import RalviNex.LibraryAPI.StoreLib.MR_EVT_DETAIL;
import RalviNex.LibraryAPI.StoreLib.MR_FLASH_COMP_INFO;
import RalviNex.LibraryAPI.StoreLib.MR_SAS_MUX_LIST;
import RalviNex.LibraryAPI.StoreLib.SL_TOPOLOGY_END_DEVICE_NODE_T;
import RalviNex.LibraryAPI.StoreLib.SL_TOPOLOGY_EXPANDER_NODE_T;
import RalviNex.LibraryAPI.StoreLib.SL_TOPOLOGY_GENERIC_NODE;
import RalviNex.LibraryAPI.StoreLib.SL_TOPOLOGY_HEAD_NODE_T;
import RalviNex.LibraryAPI.StoreLib.deviceInterface_MR_CTRL_INFO;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASAdapter.SASAdapter;
import RalviNex.SASAdapter.SASBatteryBackUp;
import RalviNex.SASLogical.SASArray;
import RalviNex.SASLogical.SASLogicalDrive;
import RalviNex.SASPhysical.SASCDROM;
import RalviNex.SASPhysical.SASEnclosure;
import RalviNex.SASPhysical.SASPhysicalDrive;
import RalviNex.SASPhysical.SASTape;
import RalviNex.SASServer;

import Services.CommonConstants;
import Services.KernelConstants;
import Services.NetworkToJavaConverter;

import Topology.TopologyHelper;

import Utils.CustomMsgBox;
import Utils.Resource;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Observable;

/**
 * GUIHandler class for Adapter.
 *
 */
public class AdapterHelper extends Observable implements GUIHelperInterface {
    
	/**
	 * The wrapped adapter. Every query, permission check and operation goes through it, and the
	 * constructor registers this helper as its observer only when the adapter is API compatible.
	 */
	private SASAdapter adapter;
	/**
	 * Cached snapshots that are replaced together by getAdapterProperties. The property list, the
	 * port filters, the ghost filters and the flash check read these copies rather than asking the
	 * adapter again, so they reflect the last refresh, not necessarily the live controller.
	 */
	private MR_CTRL_PROP adapterProperties;
	private MR_CTRL_INFO adapterInfo;
	private ServerObjectHelper parent;
	/**
	 * Status code read by getStatusIcon: 1, 2 and 3 select an overlay image, while 0 and every
	 * other value give no overlay. It changes only through setStatus.
	 */
	private int status = 0;
	/**
	 * The collection arrays start empty rather than null, so getters, port scans and ghost filters
	 * work before init and after init returns early for an incompatible adapter. Each create
	 * method replaces its whole array rather than editing it.
	 */
	private PhysicalDriveHelper[] pdHelpers = new PhysicalDriveHelper[0];
	private LogicalDriveHelper[] ldHelpers = new LogicalDriveHelper[0];
	private EnclosureHelper[] encHelpers = new EnclosureHelper[0];
	private EnclosureHelper[] virtualEncHelpers = new EnclosureHelper[0];
	/**
	 * Unlike the other collections, the array helpers and the battery helper start as null and
	 * stay null if init returns early or their creation fails on the first call, so callers of
	 * getArrays and getBBU must allow for null.
	 */
	private ArrayHelper[] arrayHelpers = null;
	private BBUHelper bbuHelper = null;
	private PortHelper[] portHelpers = new PortHelper[0];	
	/**
	 * Root of the topology helper graph built by createTopology. It is null until init runs, and
	 * also when the adapter supplies no head node.
	 */
	private TopologyHelper head = null;
	private boolean dirty = false;                //means whether topology changed and 
									// now graph is not in sync with kernel.
	private CDROMHelper[] cdromHelper = new CDROMHelper[0];
	private TapeHelper[] tapeHelper = new TapeHelper[0];

    /**
     * Offsets within each 0x20000-byte block of a firmware file where getFWVersionFromFile tests
     * for an image header. The last two lie 128 bytes before the 64 KiB and 128 KiB marks of the
     * block.
     */
    public static final int[] FW_HEADER_LOCATION = { 0, 32, 65408, 130944 };
 
    /* Application name to identify the Image File */
    public final static String  FW_FILE_HEADER_NAME = "APP";
    

    /**
     * Header words accepted by isValidCheckWord. They are instance fields, but because they are
     * final and set from constants they can still serve as switch case labels.
     */
    public final int FW_CHECKWORD_DOBSON = 843206468; 
    public final int FW_CHECKWORD_VEGA_ZCR = 843338326; 
    public final int FW_CHECKWORD_1078 = 943140913;
	
	/**
     * Constuctor.
     *
     * @param adapter an object of adapter to be handled.
     * @param parent an object of the parent(helper) of the adapter.
     */
    public AdapterHelper(SASAdapter adapter, ServerObjectHelper parent) {
    	this.adapter = adapter;
    	this.parent = parent;
    	// This call must come before init, because createPorts, the port scans and the ghost
    	// filters read adapterInfo, which stays null until getAdapterProperties sets it.
    	getAdapterProperties();
    	init();
    	// An incompatible adapter is never observed, so its events never trigger a refresh or
    	// rebuild of this helper.
    	if (!adapter.isMRApiIncompatible())
    		adapter.addObserver(this);
    }
    
	public ISASObject getDeviceObject() {
		return adapter; 
	}

	/**
	 * Builds the tree label from the product name, with trailing zero bytes removed by
	 * Resource.zeroTrim, plus the PCI bus and device numbers, giving for example "Name (Bus 3,Dev
	 * 0)". The device number is cast to int so that it prints as a number.
	 */
	public String getText() {
		return Resource.zeroTrim(adapter.getInformation().getproductName())
			 + " (Bus " + adapter.getPciInformation().getbusNumber()
			 + ",Dev " + (int) adapter.getPciInformation().getdeviceNumber() + ")";
	}
	
	/**
	 * toString and getDescription both reuse getText, so the tree label and the description always
	 * match.
	 */
	public String toString() {
		return getText();
	}
	
	public String getDescription() {
		return getText();
	}
	
	public byte getType() {
		return 1;
	}
	
	public String getIcon() {
		return Resource.getString("ADAPTER_IMAGE", "controller_standard.jpg");
	}
	
	
	/**
	 * Maps the status field to a localized image name: 2 gives degraded, 1 gives failed and 3
	 * gives needs attention. A null result means no overlay icon is drawn.
	 */
	public String getStatusIcon() {
		if (status == 2)
			return Resource.getString("DEGRADED_IMAGE", "degraded.jpg");
		else if (status == 1)
			return Resource.getString("FAILED_IMAGE", "failed.jpg");
		else if (status == 3)
			return Resource.getString("NEEDS_ATTENTION_IMAGE", "needatn.jpg");
		return null;
	}
	
	public int getStatus() {
		return status;
	}
	
	public void setStatus(int status) {
		this.status = status;
	}
	
	/**
	 * Builds the controller menu in a fixed order. Each OperationDetails carries an opcode, a
	 * label, a description and a parameter (null, Boolean.TRUE or a Byte), and addOperation keeps
	 * only the entries the adapter allows. An incompatible adapter gets an empty list.
	 */
	public ArrayList getOperationList() {
		ArrayList lst = new ArrayList();
                
                if (adapter.isMRApiIncompatible()) return lst;
		// Resource.getResourceMnemonic returns the label in val[0] and, when the resource defines
		// one, a mnemonic in val[1]. The first character of val[1] becomes the shortcut; with a
		// one-element result no mnemonic is set.
		String[] val;
		OperationDetails enableAlarm,silenceAlarm,disableAlarm,flashFirmware,setPatrolRead,startPatrolRead,stopPatrolRead,setTaskRates,changeSMART,consistencyCheck;
		
		val = Resource.getResourceMnemonic(Resource.getString("ADAPTER_OPERATION_1", "Enable Alarm"));
		addOperation(lst,enableAlarm = new OperationDetails(8, val[0], Resource.getString("ADAPTER_OPERATION_1_DESC",
		                                            "Sets controller alarm to on to alert user when the controller encounters an abnormal condition by an audible tone"), null));
		if(val.length==2)
			enableAlarm.setMnemonics(val[1].charAt(0));
	        
	    val = Resource.getResourceMnemonic(Resource.getString("ADAPTER_OPERATION_2", "Disable Alarm"));    
		addOperation(lst,disableAlarm = new OperationDetails(9, val[0], Resource.getString("ADAPTER_OPERATION_2_DESC",
		                                                            "Sets the audible controller alarm option to off"), null));
	    if(val.length==2)
			disableAlarm.setMnemonics(val[1].charAt(0));	                                                    
	  
		val = Resource.getResourceMnemonic(Resource.getString("ADAPTER_OPERATION_3", "Silence Alarm")); 
		addOperation(lst,silenceAlarm = new OperationDetails(10, val[0], Resource.getString("ADAPTER_OPERATION_3_DESC",
		                                                        "Temporarily quiets the controller alarm for the current event"), null));
		if(val.length==2)
			silenceAlarm.setMnemonics(val[1].charAt(0));  		                            
												                                   
		val = Resource.getResourceMnemonic(Resource.getString("ADAPTER_OPERATION_4", "Flash Firmware")); 
		addOperation(lst,flashFirmware = new OperationDetails(3, val[0], Resource.getString("ADAPTER_OPERATION_4_DESC",
		                                                    "Updates controller firmware with a specified firmware image"), Boolean.TRUE));
		if(val.length==2)
			flashFirmware.setMnemonics(val[1].charAt(0));
		
		val = Resource.getResourceMnemonic(Resource.getString("ADAPTER_OPERATION_5", "Set Patrol Read Properties")); 
		addOperation(lst,setPatrolRead = new OperationDetails(16, val[0], Resource.getString("ADAPTER_OPERATION_5_DESC",
		                                                            "Sets patrol read options for configured physical drives"), Boolean.TRUE));
		if(val.length==2)
			setPatrolRead.setMnemonics(val[1].charAt(0));                                                    
		
		val = Resource.getResourceMnemonic(Resource.getString("ADAPTER_OPERATION_6", "Start Patrol Read")); 
		addOperation(lst, startPatrolRead = new OperationDetails(17, val[0], Resource.getString("ADAPTER_OPERATION_6_DESC",
		                                                        "Starts patrol read operation on the selected physical drives"), null));
		if(val.length==2)
			startPatrolRead.setMnemonics(val[1].charAt(0));
	    
	    val = Resource.getResourceMnemonic(Resource.getString("ADAPTER_OPERATION_7", "Stop Patrol Read")); 
		addOperation(lst, stopPatrolRead = new OperationDetails(18, val[0], Resource.getString("ADAPTER_OPERATION_7_DESC",
		                                                        "Stops the current patrol read operation"), null));
	    if(val.length==2)
			stopPatrolRead.setMnemonics(val[1].charAt(0));                                                        
	    
	    val = Resource.getResourceMnemonic(Resource.getString("ADAPTER_OPERATION_8", "Set Adjustable Task Rates"));
		addOperation(lst, setTaskRates =  new OperationDetails(2, val[0], Resource.getString("ADAPTER_OPERATION_8_DESC",
		                                                                   "User configurable task rate priorities for controller operations (0%-100%)"), Boolean.TRUE));
        if(val.length==2)
			setTaskRates.setMnemonics(val[1].charAt(0));                                                            
		
		// The cast assumes the adapter's parent is a SASServer. SMART entries are offered only
		// when both the startup dialog's OEM type and this server's system type match the two
		// CommonConstants values.
		byte systemType = ((SASServer) adapter.parent()).getInformation().getSystemType(); 
		if (VivaldiStartupDialog.OEM_TYPE == CommonConstants.OEM_DELL && systemType == CommonConstants.DELL_WORKSTATION) {
			try {
				// Reading the SMART mode can throw VKOperationFailedException. The catch below
				// then leaves out only the SMART entry and keeps building the rest of the menu.
				byte SMARTMode = adapter.getSMARTMode();
				val = Resource.getResourceMnemonic(Resource.getString("ADAPTER_OPERATION_9", "Enable SMART"));
				// When the mode reads 1, the entry uses label key 9 and parameter byte 0; for any
				// other mode it uses label key 10 and parameter byte 1. Both use opcode 33282
				// (0x8202), whose 0x8000 bit makes addOperation ask the kernel rather than the
				// adapter.
				if (SMARTMode == 1)
				{
					addOperation(lst, changeSMART = new OperationDetails(33282, val[0],
									Resource.getString("ADAPTER_OPERATION_9_DESC", "Sets SMART event notification to on"),
									new Byte((byte) 0)));
					if(val.length==2)
				   		changeSMART.setMnemonics(val[1].charAt(0));                                            
				}
				else
				{
					val = Resource.getResourceMnemonic(Resource.getString("ADAPTER_OPERATION_10", "Disable SMART"));
					addOperation(lst, changeSMART = new OperationDetails(33282, val[0],
									Resource.getString("ADAPTER_OPERATION_10_DESC", "Sets SMART event notification to off"),
									new Byte((byte) 1)));
					if(val.length==2)
				   		changeSMART.setMnemonics(val[1].charAt(0));                                        
				}
			} catch (VKOperationFailedException e) {
				// SMART operations are left out when the mode can't be read
			}
		}   
				  	           
		//New Schedule CC operations.
		val = Resource.getResourceMnemonic(Resource.getString("ADAPTER_OPERATION_11", "(S)chedule Consistency Check")); 
		// 18088704 is 0x1140300 and 16908800 is 0x1020200. Neither has the 0x8000 bit set, so both
		// go through the adapter's own permission check. The consistencyCheck variable is reused
		// for both only so that each can set its mnemonic.
		addOperation(lst,consistencyCheck = new OperationDetails(18088704,
                          val[0], Resource.getString("ADAPTER_OPERATION_11_DESC","Establish schedule for consistency check operation."),Boolean.TRUE));
		if(val.length==2)
			consistencyCheck.setMnemonics(val[1].charAt(0));      
		val = Resource.getResourceMnemonic(Resource.getString("ADAPTER_OPERATION_12", "Consistency Check Settings")); 
		addOperation(lst,consistencyCheck = new OperationDetails(16908800,
                          val[0], Resource.getString("ADAPTER_OPERATION_12_DESC","Specify how the consistency check operation should behave when an error is encountered."),Boolean.TRUE));
		if(val.length==2)
			consistencyCheck.setMnemonics(val[1].charAt(0)); 		
		return lst;
	}
	
	/**
	 * Routes the permission check by the opcode's 0x8000 bit. For example, 33282 & 0x8000 is
	 * 0x8000, so the kernel decides, while 3 & 0x8000 is 0, so the adapter decides. Refused
	 * operations are silently left out of the menu.
	 */
	private void addOperation(ArrayList lst, OperationDetails op) {
		if ((op.getOpcode() & 0x8000) == 0x8000) {
			if (adapter.isKernelOperationAllowed(op.getOpcode())) {
				lst.add(op);
			}
		} else {
			if (adapter.isOperationAllowed(op.getOpcode())) {
				lst.add(op);
			}
		}
	}
	
	/**
	 * Opcodes 2 and 17 first ask the user to confirm with a warning; if confirm returns false, the
	 * method returns false without asking the adapter. Every other opcode goes straight to the
	 * same 0x8000-bit routing used by addOperation.
	 */
	public boolean isOperationAllowed(int opCode) {
		String msg = null;
		
		switch (opCode) {
		case 2 :
			msg = Resource.getString("MSG_SET_CONTROLLER_PROP","Warning : This will set controller properties. ");
		break;

		case 17 :
			msg =Resource.getString("MSG_START_PATROL_READ","Warning : This will start Patrol Read operation. ");
		break;
			
		default:
			break;
		}
		// If message is non null, then confirm it with user
		if (msg != null) {
			if(!CustomMsgBox.confirm(msg + Resource.getString("MSG_CONFIRM","Are you sure ?")))
			return false;
		}
		// Now check with kernel for this request
		if ((opCode & 0x8000) == 0x8000) {
			return adapter.isKernelOperationAllowed(opCode);
		} else {
			return adapter.isOperationAllowed(opCode);
		}
	}


	
	
	/**
	 * The flash preflight runs only for opcode 3 on adapters whose type is not 2. The current
	 * version is taken from the controller's image component named "APP" in the cached info. If no
	 * component matches, version stays null and the confirmation text shows "null".
	 */
	public void issueOperation(OperationDetails ops) {
		if (ops.getOpcode() == 3 && (adapter.getAdapterType()!=2))
		{	
			MR_FLASH_COMP_INFO[] flashInfoArr = adapterInfo.getimageComponent_MR_CTRL_INFO();
			String version = null;
			for (int ii = 0; ii < flashInfoArr.length; ii++) {
				if ( new String(flashInfoArr[ii].getname()).trim().equals(FW_FILE_HEADER_NAME) ) {
					version = new String(flashInfoArr[ii].getversion()).trim();
					break;
				}
			}
		
		
		// For a flash operation the parameter is taken as a file path. It is split into directory
		// and name, and getFWVersionFromFile rebuilds it from those two parts.
		String param=(String) ops.getParam();
		File file=new File(param);
		String tempVersion=getFWVersionFromFile(file.getParent(),file.getName());
		// The NUL-to-space copy is used only for display. The emptiness test trims the raw text,
		// and trim also strips NUL characters because they sort below space, so a header whose
		// version field is all NULs counts as not a firmware file.
		String newFileVersion = tempVersion.replace('\0',' ');
		if(tempVersion.trim().length() == 0){
		    
			new CustomMsgBox(Resource.getString("MSG_INVALID_FILETYPE","This is not a valid FW File !"));	 
			return;
						}


		else if(!CustomMsgBox.confirmWithCheck(Resource.getString("MSG_FLASHFW_CONFIRM","Warning : This will flash the controller firmware ! Current firmware version is ") + version + "\n " + Resource.getString("MSG_NEW_VERSION","and the new version is ")+ newFileVersion + " " + Resource.getString("MSG_CONFIRM","Are you sure ?")))
			return;
		}
		// The main screen shows a busy cursor while the operation runs, and the finally block
		// restores it on every path, including both caught exception types.
		try {
			// Show busy cursor on main screen while the operation runs.
			VivaldiStartupDialog.mainScreen.busy();
			
			// Patrol read (opcode 17) is refused while any logical drive shows nonzero
			// consistency-check or reconstruction progress, or any physical drive shows nonzero
			// rebuild progress. Logical drives are checked first, and the first drive found
			// decides the error code: 23, 29 or 28. The catch below reports that code to the user.
			if(ops.getOpcode() == 17){
			   
			    LogicalDriveHelper[] logicalDrives = getLogicalDrives();
			    for(int i=0;i<logicalDrives.length;i++){
			        if(((SASLogicalDrive)logicalDrives[i].getDeviceObject()).getInformation().getprogInfo().getcc().getprogress() != 0)
			            throw new VKOperationFailedException(23);			  
			            
			        if(((SASLogicalDrive)logicalDrives[i].getDeviceObject()).getInformation().getprogInfo().getrecon().getprogress() != 0)
			            throw new VKOperationFailedException(29);  
			    }
			    
			    PhysicalDriveHelper[] physicalDrives = getPhysicalDrives();
			    for(int i=0;i<physicalDrives.length;i++){
			      if(((SASPhysicalDrive)physicalDrives[i].getDeviceObject()).getInformation().getprogInfo().getrbld().getprogress() != 0) 
			           throw new VKOperationFailedException(28);
			    }	    
			}
		    // Failures signalled as VKOperationFailedException are shown to the user through
		    // errorMsg. Any other exception is only printed to the console.
		    adapter.fireOperation(ops);
				
			// The reboot notice appears only when fireOperation returns without throwing.
			if (ops.getOpcode() == 3) {
					new CustomMsgBox(
						Resource.getString("MSG_FW_REBOOT", "You must reboot the system to bring the firmware in effect"));
			}
		} catch (VKOperationFailedException vke) {
				CustomMsgBox.errorMsg(vke);
				vke.printStackTrace();
		} catch (Exception e) { e.printStackTrace();
		} finally {
			VivaldiStartupDialog.mainScreen.ready();
			}
	}
	
	/**
	 * Always throws, so callers must catch the exception to learn that an adapter has no progress
	 * to report.
	 */
	public ProgressInfo getProgressInfo() throws Exception{
		throw new Exception("No Progress");
	}
	
	/**
	 * Builds display rows as PropertyInfo objects whose description repeats the name text. Up to
	 * two incompatibility notes come first, then rows that are often gated by a capability or
	 * presence field of the cached info, while the values themselves mostly come from
	 * adapterProperties.
	 */
	public ArrayList getPropertyList() {
		ArrayList lst = new ArrayList();
		PropertyInfo pi;
        
                // The backward and forward incompatibility notes are mutually exclusive, and each
                // carries a name and description but no value.
                if (adapter.isMRApiBkwdIncompatible()) {
                    pi = new PropertyInfo();
                    pi.name = Resource.getString("MSG_APP_DEGRADE", "Incompatible Controller. Old firmware is being used.");
                    pi.description = Resource.getString("MSG_APP_DEGRADE", "Incompatible Controller. Old firmware is being used.");
                    lst.add(pi);
                } else {
                    if (adapter.isMRApiFWDIncompatible()) {
                        pi = new PropertyInfo();
                        pi.name = Resource.getString("MSG_APP_UPGRADE", "Application needs to be upgraded to support this controller.");
                        pi.description = Resource.getString("MSG_APP_UPGRADE", "Application needs to be upgraded to support this controller.");
                        lst.add(pi);
                    }
                }
                
		// An incompatible adapter stops here with at most one note row, before any cached info
		// field is read.
		if (adapter.isMRApiIncompatible()) return lst;
		
		// Each task rate row appears only when the matching field of adapterOperations is nonzero.
		// The value shown comes from adapterProperties and is cast to int before being turned into
		// text.
		if((adapterInfo.getadapterOperations_MR_CTRL_INFO().getrbldRate())!=0){
			pi = new PropertyInfo();
		pi.name = Resource.getString("PROPERTY_REBUILDRATE_TEXT", "Rebuild Rate");
		pi.value = (int)adapterProperties.getrebuildRate()+"";
		pi.description = Resource.getString("PROPERTY_REBUILDRATE_TEXT", "Rebuild Rate");
		lst.add(pi);}
		
		if((adapterInfo.gethwPresent_MR_CTRL_INFO().getnvram())!=0){
			pi = new PropertyInfo();
		pi.name = Resource.getString("PROPERTY_NVRAMSIZE_TEXT", "NVRAM Size");
		// The NVRAM size is formatted by KernelConstants.KBtoGB.
		pi.value = KernelConstants.KBtoGB(adapterInfo.getnvramSize());
		pi.description = Resource.getString("PROPERTY_NVRAMSIZE_TEXT", "NVRAM Size");
		lst.add(pi);}
		
		if((adapterInfo.getadapterOperations_MR_CTRL_INFO().getpatrolRate())!=0){
			pi = new PropertyInfo();
		pi.name = Resource.getString("PROPERTY_PATROLREADRATE_TEXT", "Patrol Read Rate");
		pi.value = (int)adapterProperties.getpatrolReadRate()+"";
		pi.description = Resource.getString("PROPERTY_PATROLREADRATE_TEXT", "Patrol Read Rate");
		lst.add(pi);}
		
		pi = new PropertyInfo();
		pi.name = Resource.getString("PROPERTY_PRODUCTNAME_TEXT", "Product Name");
		pi.value = Resource.zeroTrim(adapterInfo.getproductName());
		pi.description = Resource.getString("PROPERTY_PRODUCTNAME_TEXT", "Product Name");
		lst.add(pi);
		
		if((adapterInfo.getadapterOperations_MR_CTRL_INFO().getreconRate())!=0){
			pi = new PropertyInfo();
		pi.name = Resource.getString("PROPERTY_RECONRATE_TEXT", "Reconstruction Rate");
		pi.value = (int)adapterProperties.getreconRate()+"";
		pi.description = Resource.getString("PROPERTY_RECONRATE_TEXT", "Reconstruction Rate");
		lst.add(pi);}
		
		pi = new PropertyInfo();
		pi.name = Resource.getString("PROPERTY_SERIALNO_TEXT", "Serial No");
		pi.value = Resource.zeroTrim(adapterInfo.getserialNo());
		pi.description = Resource.getString("PROPERTY_SERIALNO_TEXT", "Serial No");
		lst.add(pi);
 
 		pi = new PropertyInfo();
 		pi.name = Resource.getString("PROPERTY_SUBVENDORID_TEXT", "SubVendor ID");
 		// The 4-byte buffer is cleared to zero, the 16-bit ID is written at offset 0, and the
 		// whole buffer is read back as an int and printed in hex. The same buffer serves the
 		// vendor ID, which is why it is cleared again before that second use.
 		byte tmp[] = new byte[4];
 		NetworkToJavaConverter.intToByteArray(0,tmp);		
 		NetworkToJavaConverter.unsignedShortTobyteArray(adapterInfo.getpci_MR_CTRL_INFO().getsubVendorId(),tmp,0);
		pi.value = "0x"+Integer.toHexString(NetworkToJavaConverter.byteArrayToInt(tmp))+"";
		pi.description = Resource.getString("PROPERTY_SUBVENDORID_TEXT", "SubVendor ID");
 		lst.add(pi);
 		
 		pi = new PropertyInfo();
 		pi.name = Resource.getString("PROPERTY_VENDORID_TEXT", "Vendor ID");
 		NetworkToJavaConverter.intToByteArray(0,tmp);		
 		NetworkToJavaConverter.unsignedShortTobyteArray(adapterInfo.getpci_MR_CTRL_INFO().getvendorId(),tmp,0);
		pi.value = "0x"+Integer.toHexString(NetworkToJavaConverter.byteArrayToInt(tmp))+"";
		pi.description = Resource.getString("PROPERTY_VENDORID_TEXT", "Vendor ID");
 		lst.add(pi);
		
		if((adapterInfo.gethwPresent_MR_CTRL_INFO().getalarm())!=0){
			pi = new PropertyInfo();
		pi.name = Resource.getString("PROPERTY_ALARMENABLE_TEXT", "Alarm Enabled");
		if (adapterProperties.getalarmEnable() != 0) {
			pi.value = Resource.getString("PROPERTY_YES_TEXT", "Yes");
		} else {
			pi.value = Resource.getString("PROPERTY_NO_TEXT", "No");
		}
		pi.description = Resource.getString("PROPERTY_ALARMENABLE_TEXT", "Alarm Enabled");
		lst.add(pi);}
		
		if((adapterInfo.getadapterOperations_MR_CTRL_INFO().getbgiRate())!=0){
			pi = new PropertyInfo();
		pi.name = Resource.getString("PROPERTY_BGIRATE_TEXT", "BGI Rate");
		pi.value = (int)adapterProperties.getbgiRate()+"";
		pi.description = Resource.getString("PROPERTY_BGIRATE_TEXT", "BGI Rate");
		lst.add(pi);}
		
		pi = new PropertyInfo();
		pi.name = Resource.getString("PROPERTY_CACHEFLUSHINTERVAL_TEXT", "Cache Flush Interval");
		pi.value = (int)adapterProperties.getcacheFlushInterval()+" sec";
		pi.description = Resource.getString("PROPERTY_CACHEFLUSHINTERVAL_TEXT", "Cache Flush Interval");
		lst.add(pi);
		
		if((adapterInfo.getadapterOperations_MR_CTRL_INFO().getccRate())!=0){
			pi = new PropertyInfo();
		pi.name = Resource.getString("PROPERTY_CCRATE_TEXT", "Consistency Check Rate");
		pi.value = (int)adapterProperties.getccRate()+"";
		pi.description = Resource.getString("PROPERTY_CCRATE_TEXT", "Consistency Check Rate");
		lst.add(pi);}
		
		pi = new PropertyInfo();
		pi.name = Resource.getString("PROPERTY_COERCIONMODE_TEXT", "Coercion Mode");
		// Coercion codes are mapped as follows: 2 shows 1 GB, 1 shows 128 MB, and any other value
		// shows None.
		char cm = adapterProperties.getcoercionMode();
		if (cm==2) {
			pi.value = Resource.getString("COER_MODE_1GB", "1 GB");
		} else if (cm==1) {
			pi.value = Resource.getString("COER_MODE_128MB", "128 MB");
		} else {
			pi.value = Resource.getString("COER_MODE_NONE", "None");
		}
		pi.description = Resource.getString("PROPERTY_COERCIONMODE_TEXT", "Coercion Mode");
		lst.add(pi);	
		
		pi = new PropertyInfo();
		pi.name = Resource.getString("PROPERTY_DEVICEPORTCOUNT_TEXT", "Device Port Count");
		// This value is the count that createPorts stored on the adapter.
		pi.value = adapter.getMaxPortCount()+"";
		pi.description = Resource.getString("PROPERTY_DEVICEPORTCOUNT_TEXT", "Device Port Count");
		lst.add(pi);
		
		pi = new PropertyInfo();
		pi.name = Resource.getString("PROPERTY_DEVID_TEXT", "Device ID");
		pi.value = "0x"+Integer.toHexString(adapterInfo.getpci_MR_CTRL_INFO().getdevId())+"";
		pi.description = Resource.getString("PROPERTY_DEVID_TEXT", "Device ID");
		lst.add(pi);
		
		pi = new PropertyInfo();
		pi.name = Resource.getString("PRPOERTY_HOSTINTERFACE_TEXT", "Host Interface");
		// Host types 1 to 4 map to PCIX, PCIE, iSCSI and SAS_3G; any other value shows Unknown.
		switch(adapterInfo.gethostInterface_MR_CTRL_INFO().getHostType()) {
			case 1 :  
				pi.value = Resource.getString("ADAPTER_TYPE_PCIX", "PCIX"); 
				break;
			case 2 : 
				pi.value = Resource.getString("ADAPTER_TYPE_PCIE", "PCIE"); 
				break;
			case 3 : 
				pi.value = Resource.getString("ADAPTER_TYPE_ISCSI", "iSCSI"); 
				break;
			case 4 : 
				pi.value = Resource.getString("ADAPTER_TYPE_SAS_3G", "SAS_3G"); 
				break;
			default :
				pi.value = Resource.getString("ADAPTER_TYPE_UNKNOWN", "Unknown"); 
				break;
		}
		pi.description = Resource.getString("PRPOERTY_HOSTINTERFACE_TEXT", "Host Interface");
		lst.add(pi);		
		
		pi = new PropertyInfo();
		pi.name = Resource.getString("PROPERTY_HOSTPORTCOUNT_TEXT", "Host Port Count");
		pi.value = (int) adapterInfo.gethostInterface_MR_CTRL_INFO().getportCount()+"";
		pi.description = Resource.getString("PROPERTY_HOSTPORTCOUNT_TEXT", "Host Port Count");
		lst.add(pi);		

		pi = new PropertyInfo();
		pi.name = Resource.getString("PROPERTY_ISALARMPRESENT_TEXT", "Alarm Present");
		if (adapterInfo.gethwPresent_MR_CTRL_INFO().getalarm()!=0) {
			pi.value = Resource.getString("PROPERTY_YES_TEXT", "Yes");
		} else {
			pi.value = Resource.getString("PROPERTY_NO_TEXT", "No");
		}
		pi.description = Resource.getString("PROPERTY_ISALARMPRESENT_TEXT", "Alarm Present");
		lst.add(pi);
	
		pi = new PropertyInfo();
		pi.name = Resource.getString("PROPERTY_ISBBUPRESENT_TEXT", "BBU Present");
		// Unlike the other presence rows, which test for nonzero, this row says Yes only when the
		// bbu field is exactly 1.
		if (adapterInfo.gethwPresent_MR_CTRL_INFO().getbbu()==1) {
			pi.value = Resource.getString("PROPERTY_YES_TEXT", "Yes");
		} else {
			pi.value = Resource.getString("PROPERTY_No_TEXT", "No");
		}
		pi.description = Resource.getString("PROPERTY_ISBBUPRESENT_TEXT", "BBU Present");
		lst.add(pi);

		pi = new PropertyInfo();
		pi.name = Resource.getString("PROPERTY_ISNVRAMPRESENT_TEXT", "NVRAM Present");
		if (adapterInfo.gethwPresent_MR_CTRL_INFO().getnvram()!=0) {
			pi.value = Resource.getString("PROPERTY_YES_TEXT", "Yes");
		} else {
			pi.value = Resource.getString("PROPERTY_NO_TEXT", "No");
		}
		pi.description = Resource.getString("PROPERTY_ISNVRAMPRESENT_TEXT", "NVRAM Present");
		lst.add(pi);
		
		// The uncorrectable error count is shown whenever memory is present. The correctable count
		// appears further down, and only for adapters whose type is not 2.
		if(adapterInfo.gethwPresent_MR_CTRL_INFO().getmemory()!=0){
			pi = new PropertyInfo();
		pi.name = Resource.getString("PROPERTY_MEMUNCORRECTABLEERRORCOUNT_TEXT", "UnCorrectable Error Count");
		pi.value = adapterInfo.getmemUnCorrectableErrorCount()+"";
		pi.description = Resource.getString("PROPERTY_MEMUNCORRECTABLEERRORCOUNT_TEXT", "UnCorrectable Error Count");
		lst.add(pi);}
		
		deviceInterface_MR_CTRL_INFO deviceInterface = adapterInfo.getdeviceInterface_MR_CTRL_INFO();
		
		// The first min(portCount, 8) addresses come from getportAddr. Addresses past eight are
		// listed only when the more-than-8-phys flag is set, and they come from the second array,
		// numbered from 8. With a count of 12 and the flag set, rows 0–7 use addrs[0..7] and rows
		// 8–11 use addrs_l[0..3]; with the flag clear, only rows 0–7 appear. portCount here is the
		// value createPorts wrote back.
		if (deviceInterface.getportCount() > 0) {
			long[] addrs = deviceInterface.getportAddr();
			
			for(int i=0;i<Math.min(deviceInterface.getportCount(), 8);i++) {
				pi = new PropertyInfo();
				pi.name = Resource.getString("PROPERTY_SASADDR_TEXT", "Backend SAS Address") + " " + i;
				pi.description = Resource.getString("PROPERTY_SASADDR_TEXT", "Backend SAS Address") + " " + i;
				pi.value = "0x" + Long.toHexString(addrs[i]).toUpperCase().trim();
				
				lst.add(pi);
			}
			
			if(adapterInfo.getadapterOperations_MR_CTRL_INFO().getSupportMoreThan8Phys() != 0 &&  
					deviceInterface.getportCount() > 8) {
				long[] addrs_l = adapterInfo.getDeviceInterfacePortAddr2();

				for(int i=0; i < deviceInterface.getportCount()-8; i++) {
					pi = new PropertyInfo();
					pi.name = Resource.getString("PROPERTY_SASADDR_TEXT", "Backend SAS Address") + " " + (8+i);
					pi.description = Resource.getString("PROPERTY_SASADDR_TEXT", "Backend SAS Address") + " "+(8+i);
					pi.value = "0x" + Long.toHexString(addrs_l[i]).toUpperCase().trim();
			
					lst.add(pi);
				}
			}
		}
		
		// The firmware rows appear only when flash hardware is present. The loop stops at the
		// smaller of the array length and the reported component count, so array slots past the
		// count are ignored. If several components share a name, the last one sets the value.
		if ((adapterInfo.gethwPresent_MR_CTRL_INFO().getflash())!= 0) {
				pi = new PropertyInfo();
				pi.name = Resource.getString("PROPERTY_FWVERSION_TEXT", "Firmware Version");
				pi.description = Resource.getString("PROPERTY_FWVERSION_TEXT", "Firmware Version");
				PropertyInfo buildTime = new PropertyInfo();
				buildTime.name = Resource.getString("PROPERTY_FWBUILDTIME_TEXT", "Firmware Build Time");
				buildTime.description = Resource.getString("PROPERTY_FWBUILDTIME_TEXT", "Firmware Build Time");
				PropertyInfo biosVersion = new PropertyInfo();
				biosVersion.name = Resource.getString("PROPERTY_BIOSVERSION_TEXT", "BIOS Version");
				biosVersion.description = Resource.getString("PROPERTY_BIOSVERSION_TEXT", "BIOS Version");
				PropertyInfo nvdataVersion = new PropertyInfo();    
				nvdataVersion.name = Resource.getString("PROPERTY_NVDATA_VERSION_TEXT", "NVDATA Version");
				nvdataVersion.description = Resource.getString("PROPERTY_NVDATA_VERSION_TEXT", "NVDATA Version");
				MR_FLASH_COMP_INFO[] flashInfoArray = adapterInfo.getimageComponent_MR_CTRL_INFO();

				int count = Math.min(flashInfoArray.length, adapterInfo.getimageComponentCount());
				for(int i=0;i<count;i++) 
				{
					if((Resource.zeroTrim(flashInfoArray[i].getname())).equals(FW_FILE_HEADER_NAME))
					{
						pi.value = Resource.zeroTrim(flashInfoArray[i].getversion());
						buildTime.value = Resource.zeroTrim(flashInfoArray[i].getbuildDate()) + "  " + Resource.zeroTrim(flashInfoArray[i].getbuildTime());
					}
					else if((Resource.zeroTrim(flashInfoArray[i].getname())).equals("BIOS"))
					{
						biosVersion.value = Resource.zeroTrim(flashInfoArray[i].getversion());
					}
					else if((Resource.zeroTrim(flashInfoArray[i].getname())).equals("NVDATA"))
					{
						nvdataVersion.value = Resource.zeroTrim(flashInfoArray[i].getversion());
						// An NVDATA row is added inside the loop, once for each matching
						// component. The BIOS, firmware version and build time rows are appended
						// after the loop in that order, even when no component matched and their
						// values were never set.
						lst.add(nvdataVersion);
					}
				}
				lst.add(biosVersion);
				lst.add(pi);
				lst.add(buildTime);
			}
		
		// The package version row is added for every compatible adapter, whatever its type.
		PropertyInfo fwPackageVersion = new PropertyInfo();
		fwPackageVersion.name = Resource.getString("PROPERTY_FWPKGVERSION_TEXT", "Firmware Package Version");
		fwPackageVersion.value = Resource.zeroTrim(adapterInfo.getfwPackageVersion());
		fwPackageVersion.description = Resource.getString("PROPERTY_FWPKGVERSION_TEXT", "Firmware Package Version");
		lst.add(fwPackageVersion);  
		
		// Adapters of type 2 end here, so they get no flash size, memory size, correctable error,
		// cluster or MUX rows.
		if(adapter.getAdapterType()==2)
		   return lst;
		   
		if((adapterInfo.gethwPresent_MR_CTRL_INFO().getflash())!= 0){
			pi = new PropertyInfo();
		pi.name = Resource.getString("PROPERTY_FLASHSIZE_TEXT", "Flash Size");
		pi.value = KernelConstants.MBtoGB(adapterInfo.getflashSize());
		pi.description = Resource.getString("PROPERTY_FLASHSIZE_TEXT", "Flash Size");
		lst.add(pi);}
		
		if((adapterInfo.gethwPresent_MR_CTRL_INFO().getmemory())!=0){
			pi = new PropertyInfo();
		pi.name = Resource.getString("PROPERTY_MEMORYSIZE_TEXT", "Memory Size");
		pi.value = KernelConstants.MBtoGB(adapterInfo.getmemorySize());
		pi.description = Resource.getString("PROPERTY_MEMORYSIZE_TEXT", "Memory Size");
		lst.add(pi);
		
			pi = new PropertyInfo();
		pi.name = Resource.getString("PROPERTY_MEMCORRECTABLEERRORCOUNT_TEXT", "Correctable Error Count");
		pi.value = adapterInfo.getmemCorrectableErrorCount()+"";
		pi.description = Resource.getString("PROPERTY_MEMCORRECTABLEERRORCOUNT_TEXT", "Correctable ErrorCount");
		lst.add(pi);}
		
		pi = new PropertyInfo();
		pi.name = Resource.getString("PROPERTY_CLUSTERENABLE_TEXT", "Cluster Enable");
		if (adapterProperties.getclusterEnable() != 0) {
			pi.value = Resource.getString("PROPERTY_YES_TEXT", "Yes");
		} else {
			pi.value = Resource.getString("PROPERTY_NO_TEXT", "No");
		}
		pi.description = Resource.getString("PROPERTY_CLUSTERENABLE_TEXT", "Cluster Enable");
 		lst.add(pi);
		
		pi = new PropertyInfo();
		pi.name = Resource.getString("PROPERTY_ISCLUSTERACTIVE_TEXT", "Cluster Active");
		if (adapterInfo.getclusterActive() != 0) {
			pi.value = Resource.getString("PROPERTY_YES_TEXT", "Yes");
		} else {
			pi.value = Resource.getString("PROPERTY_NO_TEXT", "No");
		}
		pi.description = Resource.getString("PROPERTY_ISCLUSTERACTIVE_TEXT", "Cluster Active");
		lst.add(pi);
		
		// A null MUX list adds no rows. Each nonzero mode byte adds one row per quad, where 3
		// shows Auto, 2 shows External and 1 shows Internal; any other nonzero value is skipped by
		// the continue below.
		MR_SAS_MUX_LIST muxList = adapter.getMuxSettings();
		
		if (muxList != null) {
			byte[] modes = muxList.getsasMuxMode();
			
			for(int i=0; i < modes.length; i++) {
				if (modes[i] != 0) {
					pi = new PropertyInfo();
					// The quad index is joined only to the fallback text, so a defined resource
					// string is returned unchanged for every quad.
					pi.name = Resource.getString("PROPERTY_MUXSETTING_TEXT", "MUX Setting : Quad " + i);
					
					if (modes[i] == 3) {
						pi.value = Resource.getString("PROPERTY_MUXMODE_AUTO_TEXT", "Auto");
					} else if (modes[i] == 2) {
						pi.value = Resource.getString("PROPERTY_MUXMODE_EXT_TEXT", "External");
					} else if (modes[i] == 1) {
						pi.value = Resource.getString("PROPERTY_MUXMODE_INT_TEXT", "Internal");	
					} else { // Mode is unknown
						continue;
					}
					pi.description = Resource.getString("PROPERTY_MUXSETTING_TEXT", "MUX Setting : Quad " + i);
			
					lst.add(pi);
				}
			}
		}
		
		return lst;
	}

	/**
	 * Rebuilds the physical drive helpers from the adapter's list for type code 4096, casting each
	 * element to SASPhysicalDrive. A null or empty list gives an empty array.
	 */
	public void createPhysicalDrives() {
		// Observers of the old helpers are removed before the list is fetched. If the fetch or a
		// helper constructor throws, the catch keeps the old array in place, now without its
		// observers.
		if (pdHelpers != null) {
			for (int i=0;i<pdHelpers.length;i++)
				pdHelpers[i].deleteObservers();
		}
		
		try 
		{ 
		ArrayList phyList = adapter.getSASObjectsArrayList((short) 4096); 
		
			if ((phyList == null) || (phyList.size() <= 0)) { 
				System.out.println("No Physical Drive found on Controller"); 
				pdHelpers = new PhysicalDriveHelper[0]; 
				return; 
			}
			 
			pdHelpers = new PhysicalDriveHelper[phyList.size()]; 			 
			for (int i=0; i<pdHelpers.length; i++) {
				pdHelpers[i] = new PhysicalDriveHelper((SASPhysicalDrive) phyList.get(i), this);
			}
		}
		catch(Exception e) { 
			System.out.println("ExcepTion while finding Physical Devices ...");
			e.printStackTrace(); 
		}
	}
	
	/**
      * Returns the PhysicalDrive helpers for this adapter.
      *
      * @return PhysicalDrive helpers for this adapter.
      */
	public PhysicalDriveHelper[] getPhysicalDrives() {
		return pdHelpers;
	}
	
	/**
	 * Returns the directly attached drives (enclosure id 0xffff) on one port. Without
	 * more-than-8-phys support the port is tested as a bit of connectedAdapterPort: for port 2 and
	 * mask 0x24, 4 & 0x24 = 4, so the drive matches. With support, the lower and upper port
	 * numbers are compared instead, and a drive matching both appears twice. The method returns
	 * null when no drive helpers exist, an array otherwise (possibly empty), and after an
	 * exception it returns the drives collected so far.
	 */
	public PhysicalDriveHelper[] getPhysicalDrives(int port) {
		ArrayList al = new ArrayList();
		PhysicalDriveHelper[] retVal;
		
		try {
			if ((pdHelpers == null) || (pdHelpers.length <= 0))
				return null;
			
			for(int i=0;i<pdHelpers.length;i++) {
				SASPhysicalDrive pd = (SASPhysicalDrive) pdHelpers[i].getDeviceObject();
				
				// Check port
				if(adapterInfo.getadapterOperations_MR_CTRL_INFO().getSupportMoreThan8Phys() == 0) {
					if (((1 << port) & pd.getInformation().getconnectedAdapterPort()) != 0) {
						// The enclosure id is widened as unsigned before the comparison, so 0xffff
						// matches regardless of sign.
						if(NetworkToJavaConverter.unsignedIntToLong(pdHelpers[i].getEnclosureID()) == 0xffff) {
							al.add(pdHelpers[i]);
						}
					}
				} else {
					if (pd.getAddress().getLowerPortNumber() == port ) {
						if(NetworkToJavaConverter.unsignedIntToLong(pdHelpers[i].getEnclosureID()) == 0xffff) {							
							al.add(pdHelpers[i]);
						}
					}

					if (pd.getAddress().getUpperPortNumber() == port ) {
						if(NetworkToJavaConverter.unsignedIntToLong(pdHelpers[i].getEnclosureID()) == 0xffff) {							
							al.add(pdHelpers[i]);
						}
					}					
				}
			}
		} catch (Exception e) {
			System.out.println("ExcepTion while finding Physical Devices ...");
			e.printStackTrace();
		}
		
		retVal = new PhysicalDriveHelper[al.size()];
		for(int i=0; i < retVal.length; i++) {
			retVal[i] = (PhysicalDriveHelper) al.get(i);
		}
		
		return retVal;
	}
	
	/**
      * Returns the LogicalDrive helpers for this adapter.
      *
      * @return LogicalDrive helpers for this adapter.
      */
	public LogicalDriveHelper[] getLogicalDrives() {
		return ldHelpers;
	}
	
	/**
	 * Same replace pattern as createPhysicalDrives, using type code 8192 and SASLogicalDrive.
	 */
	public void createLogicalDrives() {
		if (ldHelpers != null) {
			for (int i=0;i<ldHelpers.length;i++)
				ldHelpers[i].deleteObservers();
		}
		
		try 
		{ 
		ArrayList logList = adapter.getSASObjectsArrayList((short) 8192); 
		
			if ((logList == null) || (logList.size() <= 0))
			{ 
				System.out.println("No Logical Drive found on Controller"); 
				ldHelpers = new LogicalDriveHelper[0]; 
				return; 
			}
			 
			ldHelpers = new LogicalDriveHelper[logList.size()];
			 
			for (int i=0; i<ldHelpers.length; i++) 
			ldHelpers[i] = new LogicalDriveHelper((SASLogicalDrive) logList.get(i), this);
		}
		catch(Exception e) { 
			System.out.println("ExcepTion while finding Logical Devices ...");
			e.printStackTrace(); 
		}	
	}
	
	public ArrayHelper[] getArrays() {
		return arrayHelpers;
	}
	
	/**
	 * Unlike the drive lists, old array helpers keep their observers here. If the first call
	 * throws, arrayHelpers stays null.
	 */
	public void createArrays() {
		try 
		{ 
		ArrayList arrayList = adapter.getSASObjectsArrayList((short) 16384); 
		
			if ((arrayList == null) || (arrayList.size() <= 0))
			{ 
				System.out.println("No Arrays found on Controller"); 
				arrayHelpers = new ArrayHelper[0]; 
				return; 
			}
			 
			arrayHelpers = new ArrayHelper[arrayList.size()];
			 
			for (int i=0; i< arrayHelpers.length; i++) 
			arrayHelpers[i] = new ArrayHelper((SASArray) arrayList.get(i), this);
		}
		catch(Exception e) { 
			System.out.println("ExcepTion while finding Arrays ...");
			e.printStackTrace(); 
		}	
	}
	
	public PortHelper[] getPorts() {
		return portHelpers;
	}
	
	/**
	 * The port count is the larger of the highest port seen on devices and the adapter's own port
	 * count. It is written back into the cached device interface (cast to byte) and onto the
	 * adapter, so the property list's SAS address loop and Device Port Count row use it. One
	 * PortHelper is created for each index from 0 to count−1, so this call must follow
	 * createPhysicalDrives and createEnclosures.
	 */
	public void createPorts() {
		int portCount = Math.max(getMaxPortCount(), adapter.getPortCount());
		adapter.getInformation().getdeviceInterface_MR_CTRL_INFO().setportCount((byte)portCount);
		adapter.setMaxPortCount(portCount);
		portHelpers = new PortHelper[portCount];
		for(int i=0;i < portHelpers.length;i++) {
			portHelpers[i] = new PortHelper(this, i);
		}
	}

	// max
	//		Determine the highest port number in the enclosure list
	//		Determine the highest port number in the pdlist
	//          Determine the highest port number of Tape and CDROM list.
	//		use max
	public int getMaxPortCount() {
		// Each scan returns the highest port index it saw plus one. Each scan also swallows its
		// own exceptions and returns whatever maximum it had reached, so a failing device lowers
		// the count rather than aborting.
		int portCnt = 0;
		
		try {	
			portCnt = Math.max(portCnt, getHighestPortFromEnclosureList());
			portCnt = Math.max(portCnt, getHighestPortFromPDList());
			portCnt = Math.max(portCnt, getHighestPortFromCDROMList());
			portCnt = Math.max(portCnt, getHighestPortFromTapeList());
 		} 
 		catch(Exception e) 
 		{ 
 			System.out.println("Exception while finding max port count ...");
			e.printStackTrace(); 
 		}
		
		return portCnt;
	}
	
	private int getHighestPortFromEnclosureList() {
		int portCnt = 0;
		try {
			if ((encHelpers == null) || (encHelpers.length <= 0))
				return portCnt;
			for(int i=0;i<encHelpers.length;i++) {
				SASEnclosure encl = (SASEnclosure) encHelpers[i].getDeviceObject();
				if(adapterInfo.getadapterOperations_MR_CTRL_INFO().getSupportMoreThan8Phys() == 0)
				{
					// Counts the shifts needed to clear the low 8 bits of the mask, which is the
					// index of the highest set bit. For mask 0x24 there are five shifts, so the
					// count is 6. A zero mask adds nothing. In more-than-8-phys mode the lower and
					// upper port numbers are used directly, each plus one.
					int adapterPort = (encl.getInformation().getconnectedAdapterPort() & 0xFF);
					int cnt = 0;
					if(adapterPort > 0) {
						while( (adapterPort >>= 1) != 0 ) cnt++;
						portCnt = Math.max(cnt+1,portCnt);
					}
					
				} else {
					portCnt = Math.max(encl.getAddress().getLowerPortNumber()+1, portCnt);
					portCnt = Math.max(encl.getAddress().getUpperPortNumber()+1, portCnt);					
				}
			}
		} catch(Exception e) {
		}
		
		
		return portCnt;
	}

	private int getHighestPortFromPDList() {
		int portCnt = 0;
		
		try {
			if((pdHelpers == null) || (pdHelpers.length <= 0))
				return portCnt;
			for(int i=0;i<pdHelpers.length;i++) {
				SASPhysicalDrive pd = (SASPhysicalDrive)pdHelpers[i].getDeviceObject();
				// Only drives with enclosure id 0xffff are counted here; drives with any other
				// enclosure id do not affect the result of this scan.
				if(NetworkToJavaConverter.unsignedIntToLong(pd.getInformation().getenclDeviceId()) == 0xffff)

				{
					if(adapterInfo.getadapterOperations_MR_CTRL_INFO().getSupportMoreThan8Phys() == 0)
					{
						int adapterPort = (pd.getInformation().getconnectedAdapterPort() & 0xFF);
						int cnt = 0;
						if(adapterPort > 0) {
							while( (adapterPort >>= 1) != 0 ) cnt++;
							portCnt = Math.max(cnt+1,portCnt);
						}
					} else {
						portCnt = Math.max(pd.getAddress().getLowerPortNumber()+1, portCnt);
						portCnt = Math.max(pd.getAddress().getUpperPortNumber()+1, portCnt);					
					}
				}
			}
		}
		catch(Exception e) {
		}
		
		return portCnt;
	}
	
	private int getHighestPortFromCDROMList() {
		int portCnt = 0;
		try {
			if ((cdromHelper == null) || (cdromHelper.length <= 0))
				return portCnt;
			for(int i=0;i<cdromHelper.length;i++) {
				SASCDROM cdrom = (SASCDROM)cdromHelper[i].getDeviceObject();
				if(NetworkToJavaConverter.unsignedIntToLong(cdrom.getInformation().getenclDeviceId()) == 0xffff)
				{
					if(adapterInfo.getadapterOperations_MR_CTRL_INFO().getSupportMoreThan8Phys() == 0)
					{
						int adapterPort = (cdrom.getInformation().getconnectedAdapterPort() & 0xFF);
						int cnt = 0;
						// Should I take care of non zero adapter port(which is with encl id) ...not done for now
						if((adapterPort > 0) || (NetworkToJavaConverter.unsignedIntToLong(cdrom.getInformation().getenclDeviceId()) == 0xffff))
						{	
							while( (adapterPort >>= 1) != 0 ) cnt++;
							portCnt = Math.max(cnt+1,portCnt);
						}
					} else {
						portCnt = Math.max(cdrom.getAddress().getLowerPortNumber()+1, portCnt);
						portCnt = Math.max(cdrom.getAddress().getUpperPortNumber()+1, portCnt);					
					}
				}
			}
		} catch(Exception e) {
		}
		
		
		return portCnt;
	}

	private int getHighestPortFromTapeList() {
		int portCnt = 0;
		try {
			if ((tapeHelper == null) || (tapeHelper.length <= 0))
				return portCnt;
			for(int i=0;i<tapeHelper.length;i++) {
				SASTape tape = (SASTape)tapeHelper[i].getDeviceObject();
				if(NetworkToJavaConverter.unsignedIntToLong(tape.getInformation().getenclDeviceId()) == 0xffff)
				{
					if(adapterInfo.getadapterOperations_MR_CTRL_INFO().getSupportMoreThan8Phys() == 0)
					{
						int adapterPort = (tape.getInformation().getconnectedAdapterPort() & 0xFF);
						int cnt = 0;
						// Should I take care of non zero adapter port(which is with encl id) ...not done for now
						if((adapterPort > 0) || (NetworkToJavaConverter.unsignedIntToLong(tape.getInformation().getenclDeviceId()) == 0xffff))
						{	
							while( (adapterPort >>= 1) != 0 ) cnt++;
							portCnt = Math.max(cnt+1,portCnt);
						}
					} else {
						portCnt = Math.max(tape.getAddress().getLowerPortNumber()+1, portCnt);
						portCnt = Math.max(tape.getAddress().getUpperPortNumber()+1, portCnt);					
					}
				}

			}
		} catch(Exception e) {
		}
		
		
		return portCnt;
	}
	/**
		 * @return BBUHelper for this adapter.
		 */
	public BBUHelper getBBU() {
		return bbuHelper;
	}
	
	/**
	 * Any exception leaves bbuHelper unchanged, which means null on the first init.
	 */
	public void createBBU() {
		try {
			SASBatteryBackUp bbuObject = adapter.getBBUObject();
			bbuHelper = new BBUHelper(this, bbuObject);
		}  catch(Exception e) {
			// Silently ignore exceptions
		}
	}
	
	/**
      * Returns the Enclosure helpers for this adapter.
      *
      * @return Enclosure helpers for this adapter.
      */
	public EnclosureHelper[] getEnclosures() {
		return encHelpers;
	}
	
	/**
	 * Works like getPhysicalDrives(int), but with no enclosure id filter. It returns null when
	 * there are no enclosure helpers, and in more-than-8-phys mode an enclosure whose lower and
	 * upper port numbers both match appears twice.
	 */
	public EnclosureHelper[] getEnclosures(int port) {
		ArrayList al = new ArrayList();
		EnclosureHelper[] retVal;
		
		try {
			if ((encHelpers == null) || (encHelpers.length <= 0))
				return null;
			
			for(int i=0;i<encHelpers.length;i++) {
				SASEnclosure encl = (SASEnclosure) encHelpers[i].getDeviceObject();
				
				// Check port
				if(adapterInfo.getadapterOperations_MR_CTRL_INFO().getSupportMoreThan8Phys() == 0) {
					if (((1 << port) & encl.getInformation().getconnectedAdapterPort()) != 0) {
							al.add(encHelpers[i]);
					}
				} else {
					if (encl.getAddress().getLowerPortNumber() == port) 
						al.add(encHelpers[i]);
				
					if (encl.getAddress().getUpperPortNumber() == port) 
						al.add(encHelpers[i]);				
				}
			}
		} catch (Exception e) {
			System.out.println("ExcepTion while finding Enclosures ...");
			e.printStackTrace();
		}
		
		retVal = new EnclosureHelper[al.size()];

		for(int i=0; i < retVal.length; i++) {
			retVal[i] = (EnclosureHelper) al.get(i);
		}
		
		return retVal;
	}
	
	/**
	 * The flag selects both the type code passed to the adapter (4127 or 4109) and the field that
	 * receives the new helpers. A null list always resets encHelpers, even on the virtual call,
	 * and leaves virtualEncHelpers unchanged; an empty list gives an empty array through the
	 * normal path. Old helpers' observers are not removed here.
	 */
	public void createEnclosures(boolean virtualEnclosures) {
		try {
			int type = virtualEnclosures ? 4127 : 4109;
			ArrayList list = adapter.getSASObjectsArrayList((short)type);
			
			if (list == null || list.size() < 0) {
				System.out.println("No Enclosure found !");
				encHelpers = new EnclosureHelper[0];
				return;
			}
			EnclosureHelper[] eh = new EnclosureHelper[list.size()];			
			for(int i=0;i<list.size();i++) {
				eh[i] = new EnclosureHelper((SASEnclosure)list.get(i), this);
			}
			if (virtualEnclosures) 
				virtualEncHelpers = eh; 
            
			else 
				encHelpers = eh; 			
				
		} catch(Exception e) {
			System.out.println("ExcepTion while finding Enclosures ...");
			e.printStackTrace();
		}
	}
        
        /**
         * Same replace pattern as createPhysicalDrives, using type code 4101 and SASCDROM, with
         * old observers removed first.
         */
        public void createCDROMs() {
		if (cdromHelper != null) {
			for (int i=0;i<cdromHelper.length;i++)
				cdromHelper[i].deleteObservers();
		}
		
		try 
		{ 
                    
		ArrayList cdromList = adapter.getSASObjectsArrayList((short) 4101); 
		    
			if ((cdromList == null) || (cdromList.size() <= 0))
			{ 
				System.out.println("No CDROM found on Controller"); 
				cdromHelper = new CDROMHelper[0]; 
				return; 
			}
			 
			cdromHelper = new CDROMHelper[cdromList.size()];
			 
			for (int i=0; i<cdromHelper.length; i++) 
			cdromHelper[i] = new CDROMHelper((SASCDROM) cdromList.get(i), this);
		}
		catch(Exception e) { 
			System.out.println("ExcepTion while finding CDROM Devices ...");
			e.printStackTrace(); 
		}
	}

		
	// CDROM Ghost is an instance which doesn't have real enclosure & slot numbers 
    // and no connected adapter port.
	public CDROMHelper[] getGhostCDROMs() {
		// Ghost detection applies only without more-than-8-phys support. A CD-ROM counts as a
		// ghost when its helper reports enclosure id 0xffff and its connected port mask is zero.
		if(adapterInfo.getadapterOperations_MR_CTRL_INFO().getSupportMoreThan8Phys() != 0) return new CDROMHelper[0];
		
		ArrayList al = new ArrayList();

		for(int i=0; i < cdromHelper.length; i++) {
			SASCDROM c = (SASCDROM) cdromHelper[i].getDeviceObject();

			if((NetworkToJavaConverter.unsignedIntToLong(cdromHelper[i].getEnclosureID())) == 0xffff) {
				if(c.getInformation().getconnectedAdapterPort() == 0) 
				al.add(cdromHelper[i]);
			}
		}
		
		CDROMHelper [] cd = new CDROMHelper[al.size()];
		for(int i=0; i < al.size(); i++ ) 
			cd[i] = (CDROMHelper) al.get(i);
		return cd;
	}
    
	/**
      * Returns the CDROM helpers for this adapter.
      *
      * @return CDROM helpers for this adapter.
      */
	public CDROMHelper[] getCDROMs() {
		return cdromHelper;
	}
	
	/** returns only those cdroms.. which are on the adapterports specified
	 */
	public CDROMHelper[] getCDROMs(int port) {
		ArrayList al = new ArrayList();
		CDROMHelper[] retVal;
		
		try {
			if ((cdromHelper == null) || (cdromHelper.length <= 0))
				return null;
			
			for(int i=0;i<cdromHelper.length;i++) {
				SASCDROM cdrom = (SASCDROM) cdromHelper[i].getDeviceObject();
				
				// Check port
				if (((1 << port) & cdrom.getInformation().getconnectedAdapterPort()) != 0) {
					if((NetworkToJavaConverter.unsignedIntToLong(cdromHelper[i].getEnclosureID())) == 0xffff)
						al.add(cdromHelper[i]);
				}
			}
		} catch (Exception e) {
			System.out.println("ExcepTion while finding Physical Devices ...");
			e.printStackTrace();
		}
		
		retVal = new CDROMHelper[al.size()];
		for(int i=0; i < retVal.length; i++) {
			retVal[i] = (CDROMHelper) al.get(i);
		}
		
		return retVal;
	}
        
        
        /**
         * Same replace pattern as createCDROMs, using type code 4097 and SASTape.
         */
        public void createTapes() {
		if (tapeHelper != null) {
			for (int i=0;i<tapeHelper.length;i++)
				tapeHelper[i].deleteObservers();
		}
		
		try 
		{ 
		ArrayList tapeList = adapter.getSASObjectsArrayList((short) 4097); 
		
			if ((tapeList == null) || (tapeList.size() <= 0))
			{ 
				System.out.println("No Tape found on Controller"); 
				tapeHelper = new TapeHelper[0]; 
				return; 
			}
			 
			tapeHelper = new TapeHelper[tapeList.size()];
			 
			for (int i=0; i<tapeHelper.length; i++) 
			tapeHelper[i] = new TapeHelper((SASTape) tapeList.get(i), this);
		}
		catch(Exception e) { 
			System.out.println("ExcepTion while finding Tape Devices ...");
			e.printStackTrace(); 
		}
	}
	
	// Tape Ghost is an instance which doesn't have real enclosure & slot numbers 
        // and no connected adapter port.
	public TapeHelper[] getGhostTapes() {
		// Tape ghosts follow the same rule as CD-ROM ghosts: legacy port mode only, enclosure id
		// 0xffff and a zero connected port mask.
		if(adapterInfo.getadapterOperations_MR_CTRL_INFO().getSupportMoreThan8Phys() != 0) return new TapeHelper[0];
		
		ArrayList al = new ArrayList();

		for(int i=0; i < tapeHelper.length; i++) {
			SASTape t = (SASTape)	 tapeHelper[i].getDeviceObject();

			if ((NetworkToJavaConverter.unsignedIntToLong(tapeHelper[i].getEnclosureID())) == 0xffff) {
				if (t.getInformation().getconnectedAdapterPort() == 0) 
				al.add(tapeHelper[i]);
			}
		}
		
		TapeHelper []tp = new TapeHelper[al.size()];
		for(int i=0; i < al.size(); i++ ) 
			tp[i] = (TapeHelper) al.get(i);
		return tp;
	}
        
	/**
      * Returns the Tape helpers for this adapter.
      *
      * @return Tape helpers for this adapter.
      */
	public TapeHelper[] getTapes() {
		return tapeHelper;
	}
	
	/** returns only those tapes.. which are on the adapterports specified
	 */
	public TapeHelper[] getTapes(int port) {
		ArrayList al = new ArrayList();
		TapeHelper[] retVal;
		
		try {
			if ((tapeHelper == null) || (tapeHelper.length <= 0))
				return null;
			
			for(int i=0;i<tapeHelper.length;i++) {
				SASTape tape = (SASTape) tapeHelper[i].getDeviceObject();
				
				// Check port
				if (((1 << port) & tape.getInformation().getconnectedAdapterPort()) != 0) {
				    if ((NetworkToJavaConverter.unsignedIntToLong(tapeHelper[i].getEnclosureID())) == 0xffff)
					al.add(tapeHelper[i]);
				}
			}
		} catch (Exception e) {
			System.out.println("ExcepTion while finding Physical Devices ...");
			e.printStackTrace();
		}
		
		retVal = new TapeHelper[al.size()];
		for(int i=0; i < retVal.length; i++) {
			retVal[i] = (TapeHelper) al.get(i);
		}
		
		return retVal;
	}
	
	/** Handles AEN notifications from the adapter.
  	*/
	public void update(Observable obj, Object arg) {
		if (arg == null)
			return;
        
        NotifyObject object = (NotifyObject)arg;
	if(!(object.getNotifyObject() instanceof MR_EVT_DETAIL))
		return;

	MR_EVT_DETAIL evt = (MR_EVT_DETAIL) object.getNotifyObject();
	
	if(evt != null)	{  String event = new String(evt.getdescription()).trim();
	   System.out.println("Adapter Received AEN : " + event);
        }
		if (object.getNotifyCode() != 1056769 && object.getNotifyCode() != 1056770) {
			getAdapterProperties();
		} else {
			init();
			// Without a main screen, the method returns after the rebuild and before notifying
			// observers, so the event is not passed on in that case.
			if (VivaldiStartupDialog.mainScreen == null) return;
			VivaldiStartupDialog.mainScreen.reboot(VivaldiStartupDialog.mainScreen.getLastScreenPosition());
		}
		setChanged();
		notifyObservers(arg);
	}
	
	/**
      * Get the parent(ObjectHelper) of this adapter.
      *
      * @return ObjectHelper object.
      */
	public GUIHelperInterface getParent() {
		return parent;
	}
	
	/**
      * getAdapterProperties.
      *
      * @return An object of MR_CTRL_PROP.
      */
	public MR_CTRL_PROP getAdapterProperties() {
		// Both cached references are replaced with a fresh read from the adapter, and the returned
		// properties object is the one now stored.
		this.adapterInfo = adapter.getInformation();
		adapterProperties = adapterInfo.getproperties();
		return adapterProperties;
	}

	/**
	 * 
	 * @return Returns the MR_CTRL_INFO for the controller
	 */
	public MR_CTRL_INFO getAdapterInfo() {
		return adapterInfo;
	}
	
	/**
    * getConfigEngine gets an instance of ConfigEngine.
    *
    * @return An instance of ConfigEngine.
    */
	public BaseConfigEngine getConfigEngine() 
            throws ConfigurationNotAllowedException, IlligalConfigOperationException {

            // Adapters of type 2 get an IRConfigEngine; every other type gets the standard
            // ConfigEngine.
            if(adapter.getAdapterType() == 2)
                return new IRConfigEngine(adapter);
            else 
                return new ConfigEngine(adapter);
	}
	
	/**
	 * For an incompatible adapter, only the incompatibility reason is logged, and every collection
	 * keeps its previous contents.
	 */
	public void init() {
		if (adapter.isMRApiIncompatible()) {
                    if (adapter.isMRApiBkwdIncompatible())
                        System.out.println("Backward incompatible adapter.App Bkwd Compatibility=0" +
                            ".F/W Bkwd Compatibility=" + 
                            adapter.getInformation().getMrAPIBkwdCompatibility());
                    else
                        if (adapter.isMRApiFWDIncompatible()) {
                            System.out.println("Forward incompatible adapter.App Fwd Compatibility=0" +
                                ".F/W Fwd Compatibility=" + 
                                adapter.getInformation().getMrAPIFwdCompatibility());
                        }
                    return;
		 }
		// The order matters: ports are counted from drives and enclosures, and topology end nodes
		// are looked up in pdHelpers. CD-ROMs and tapes are built after ports, so their port scans
		// see the arrays from before this call.
		createPhysicalDrives();
		createLogicalDrives();
		createEnclosures(false);
		createEnclosures(true);
		createPorts();
		createArrays();
		createBBU();
		// Topology should be created after physical drives and enclosures are created
		createTopology();
        createCDROMs();
	    createTapes();        
         
	}
	
	/**
	 * Returns the version text of the firmware file's "APP" image header, or an empty string when
	 * no such header is found. If several headers qualify, the last one found wins.
	 */
	public String getFWVersionFromFile(String dir, String fileName) {
        String version = "";
        int startPos = 0;
        int imageBlockSize = 0x20000;
        int nameOffset = 0x10;
	 	int dataSizeOffset = 0x14;
	 	int nextImageLoctnOffset = 0x18;
	 	int versionIndexOffset = 0x1c;
	 	int dateIndexOffset = 0x20;
	 	int timeIndexOffset = 0x24;

	 	int dataSize, versionNameIndex, buildDateIndex, buildTimeIndex;
	 	long nextImageOffset;

		// The whole file is loaded into one array sized from File.length, cast to int, and then
		// scanned in 0x20000-byte blocks.
		File f = new File(dir, fileName);
		long len = f.length();
		byte[] fileData = new byte[(int) len];
		
		try (FileInputStream chkWordFile = new FileInputStream(f)) {
			chkWordFile.read(fileData, startPos, (int) len);
			for (int i = 0; i < len ; i = i + imageBlockSize) {
               for (int k = 0; k < FW_HEADER_LOCATION.length; k++) {
                   int offset = i + FW_HEADER_LOCATION[k];
                   // A header qualifies only if its first 32-bit word passes isValidCheckWord and
                   // its 4-byte name field, trimmed, equals "APP".
                   if(isValidCheckWord(((int)NetworkToJavaConverter.byteArrayToUnsignedInt(fileData, offset)))) {
                	   // Only the application image carries the firmware version.
                	   if (new String(fileData, offset + nameOffset, 4).trim().equals(FW_FILE_HEADER_NAME)) {
                		   dataSize = (int) NetworkToJavaConverter.byteArrayToUnsignedInt(fileData, offset + dataSizeOffset);
                		   // Read next image offset
                		   nextImageOffset = (int) NetworkToJavaConverter.byteArrayToUnsignedInt(fileData, offset + nextImageLoctnOffset);
                		   versionNameIndex = (int) NetworkToJavaConverter.byteArrayToUnsignedInt(fileData, offset + versionIndexOffset);
                		   buildDateIndex = (int) NetworkToJavaConverter.byteArrayToUnsignedInt(fileData, offset + dateIndexOffset);
                		   buildTimeIndex = (int) NetworkToJavaConverter.byteArrayToUnsignedInt(fileData, offset + timeIndexOffset);

                		   // The version index is added to the block start i, not to the header
                		   // offset, and 15 bytes are decoded with the platform default charset
                		   // and then trimmed.
                		   version = new String(fileData, i + versionNameIndex, 15).trim();
                		   // Subtracting one block size means the outer loop's step lands exactly
                		   // on the next image. For example, i = 0 and nextImageOffset = 0x60000
                		   // give 0x40000, and the step then makes it 0x60000. The remaining
                		   // header offsets of the inner loop are tested against the new i before
                		   // that step.
                		   i = (int) (i + (nextImageOffset - imageBlockSize));
                	   }
			  }
             }
		}

		} catch (Exception e) {
		}
		// Any exception during opening, reading or scanning is swallowed, and the version found up
		// to that point is returned.
		return version;
	}


	/**
	 * The cases fall through, so any of the three header words returns true and every other value
	 * returns false.
	 */
	private boolean isValidCheckWord(int chkWord) {
		switch(chkWord) {
		case FW_CHECKWORD_DOBSON:

		case FW_CHECKWORD_VEGA_ZCR:	

		case FW_CHECKWORD_1078:
		       return true;
		}
		
		return false;
	}

	public EnclosureHelper[] getVirtualEnclosures() {
		return virtualEncHelpers;
	}
	
	/**
	 * Enclosure ghosts apply only without more-than-8-phys support. The only test is a zero
	 * connected port mask; there is no enclosure id check.
	 */
	public EnclosureHelper[] getGhostEnclosures() {
		if(adapterInfo.getadapterOperations_MR_CTRL_INFO().getSupportMoreThan8Phys() != 0) return new EnclosureHelper[0];
		
		ArrayList al = new ArrayList();
	
		for(int i=0; i < encHelpers.length; i++) {
			SASEnclosure e = (SASEnclosure) encHelpers[i].getDeviceObject();

			if ( e.getInformation().getconnectedAdapterPort() == 0) 
				al.add(encHelpers[i]);
		}
		
		EnclosureHelper[] eh = new EnclosureHelper[al.size()];
		for(int i=0; i < al.size(); i++ ) 
			eh[i] = (EnclosureHelper) al.get(i);

		return eh;
	}
	
	/**
	 * A physical drive is a ghost when its helper reports enclosure id 0xffff and its connected
	 * port mask is zero, in legacy port mode only.
	 */
	public PhysicalDriveHelper[] getGhostPhysicalDrives() {
 		if(adapterInfo.getadapterOperations_MR_CTRL_INFO().getSupportMoreThan8Phys() != 0) return new PhysicalDriveHelper[0];
		
		ArrayList al = new ArrayList();
	
		for(int i=0; i < pdHelpers.length; i++) {
			SASPhysicalDrive p = (SASPhysicalDrive)pdHelpers[i].getDeviceObject();

			if((NetworkToJavaConverter.unsignedIntToLong(pdHelpers[i].getEnclosureID())) == 0xffff)
			{       if ( p.getInformation().getconnectedAdapterPort() == 0) 
				al.add(pdHelpers[i]);
			}
		}
		
		PhysicalDriveHelper[] pd = new PhysicalDriveHelper[al.size()];
		for(int i=0; i < al.size(); i++ ) 
			pd[i] = (PhysicalDriveHelper) al.get(i);

		return pd;
	}
	/**
	 * Lets other code push a notification through this helper. setChanged must come first, because
	 * java.util.Observable ignores notifyObservers while the changed flag is clear.
	 */
	public void notifyMethod(Object arg) {
		setChanged();
		notifyObservers(arg);
	}
	
	/**
      * Recreate all the topology helpers(if not already created) contained
      * by the given topology node object.
      *
      * @param table of topology nodes to topology helper mapping.
      * @param node topology node object to recreate the helpers from.
      *
      * @return recreated topology helper
      */
	private TopologyHelper populateTopologyHelpers(Hashtable table, SL_TOPOLOGY_GENERIC_NODE node) {
		// Recursively builds the helper graph from the adapter's node tree, using the table as a
		// memo keyed by node, so a node reached through two parents gets one helper whose parent
		// list holds both. Head nodes are wrapped with this helper and expanders with a new
		// ExpanderHelper. Any other node type returns null without being stored.
		if (node == null) return null;
		
		TopologyHelper helper = null;

		if (table.get(node) != null) // Nothing to do, already created for that node
			return (TopologyHelper) table.get(node); // Helper must have been setup by its parent
		
		if (node instanceof SL_TOPOLOGY_HEAD_NODE_T) { // It is the head
			helper = new TopologyHelper(this, node); 
			 
			// The node is stored before its children are visited, so a child that leads back to
			// this node gets the existing helper instead of recursing again.
			table.put(node, helper);
			
			//Create children of helper and attach
			for(int i=0;i<node.getChildren().length;i++) {
				TopologyHelper child = populateTopologyHelpers(table, node.getChildren()[i]);

				if (child != null) {
					child.getParentList().add(helper);
					helper.getChildren().add(child);
				}
			}
		} else if (node instanceof SL_TOPOLOGY_EXPANDER_NODE_T) {
			helper = new TopologyHelper(new ExpanderHelper(this), node);
			
			table.put(node, helper);
			
			// Contruct children and attach
			for(int i=0; i <node.getChildren().length; i++) {
				TopologyHelper child = populateTopologyHelpers(table, node.getChildren()[i]);
				
				if (child != null) {
					child.getParentList().add(helper);
					helper.getChildren().add(child);
				}
			}
		} else if (node instanceof SL_TOPOLOGY_END_DEVICE_NODE_T) {
			//look for the node in the pdlist
			PhysicalDriveHelper pd = null;
			
			// An end device is linked to the physical drive helper with the same device id. When
			// none matches, null is returned and the parent simply does not attach the node, which
			// is why pdHelpers must be built before the topology.
			for (int i=0;i<pdHelpers.length;i++) {
				if ( ((SASPhysicalDrive) pdHelpers[i].getDeviceObject()).getDeviceId() == 
					((SL_TOPOLOGY_END_DEVICE_NODE_T) node).getDeviceId()) {
					pd = pdHelpers[i];
					break;
				}
			}
			
			if (pd == null) {//couldnt find, return
				return null;
			}
			
			// Create and attach
			helper = new TopologyHelper(pd, node);
			
			table.put(node, helper);
		
		}
	
		return helper;
	}

	/**
      * Create topology helper structure from topology nodes.
      *
      */
	private void createTopology()	{
		// A new table on each call means no helper from the previous graph is reused. Setting
		// dirty tells the view that the graph must be redrawn until cleanTopology is called.
		head = populateTopologyHelpers(new Hashtable(), adapter.getTopologyHeadNode());
		
		System.out.println("Created Topology Helpers");
		
		dirty = true;
	}
	
	/**
      * Returns the head of the topology helper structure.
      *
      * @return root node of the topology helper.
      */
	public TopologyHelper getTopologyHelper() {
		return head;
	}
	
	/**
      * Returns whether the topology helper structure
      * is "dirty" or not. A "dirty" structure means
      * it is not in sync with the kernel.
      *
      * @return dirty value of topology helper.
      */
	public boolean isTopologyDirty() {
		return dirty;
	}
	
	/**
      * Called to mark topology helper structure as "clean",
      * that is, in sync with the kernel.
      *
      */
	public void cleanTopology() {
		dirty = false;
	}
	
	/**
	 * Returns null, after printing the stack trace, when the adapter call throws, so callers must
	 * check the result.
	 */
	public MR_CTRL_PROP getCtrlProperties(OperationDetails inputValues) {
		try{
			return adapter.getCtrlProperties(inputValues);	
		}		
		catch(Exception e ){
			e.printStackTrace();
		}
		return null;
	}
}
