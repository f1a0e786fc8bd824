/*
 * Adapts one physical drive object to the management GUI. It supplies tree text, icons, state
 * labels, a property table, progress figures and a menu of drive operations. The constructor
 * caches the drive's information record and registers this helper as the drive's observer. Drive
 * events arrive in update, which refreshes that record, forwards some events to the adapter
 * helper, and re-notifies this helper's own observers. getOperationList must run before
 * addOperation is used, because it loads the allowed-operation set that addOperation consults.
 * Operations the user picks then pass through isOperationAllowed for confirmation before
 * issueOperation sends them to the drive.
 */
package GUIHelper;

import GUI.VivaldiStartupDialog;

import KernelExceptions.VKOperationFailedException;

import KernelServices.NotifyObject;

import RalviNex.ISASObject;
import RalviNex.LibraryAPI.StoreLib.MR_EVT_DETAIL;
import RalviNex.LibraryAPI.StoreLib.MR_PD_INFO;
import RalviNex.LibraryAPI.StoreLib.MR_PD_PROGRESS;
import RalviNex.LibraryAPI.StoreLib.MR_SAS_CONNECTORS;
import RalviNex.LibraryAPI.StoreLib.MR_SAS_CONNECTOR_INFO;
import RalviNex.LibraryAPI.StoreLib.MR_SPARE;
import RalviNex.LibraryAPI.StoreLib.pci_MR_CTRL_INFO;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASAdapter.SASAdapter;
import RalviNex.SASPhysical.SASEnclosure;
import RalviNex.SASPhysical.SASPhysicalDrive;
import RalviNex.SASPhysical.SASPhysicalDriveOperationsAllowed;
import RalviNex.SASServer;

import Services.CommonConstants;
import Services.KernelConstants;
import Services.NetworkToJavaConverter;

import Utils.CustomMsgBox;
import Utils.Resource;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Vector;

public class PhysicalDriveHelper extends Observable implements GUIHelperInterface 
{
	/**
	 * The drive this helper wraps. Its parent is treated as the adapter and its grandparent as the
	 * server.
	 */
	private SASPhysicalDrive 				phDevice;
	/**
	 * Adapter helper that supplies controller capabilities, the enclosure lists and the forwarding
	 * target for selected drive events.
	 */
	private AdapterHelper				parent;
	/**
	 * Allowed-operation set, reloaded on each getOperationList call and read by addOperation. It
	 * is null until the first successful load.
	 */
	private SASPhysicalDriveOperationsAllowed	allowedOp;
	/**
	 * Scratch holder reused for every entry built in getOperationList. Entries already in the list
	 * are separate objects, so reassigning it does not alter them.
	 */
	private OperationDetails			tempOPD = null;
	private int							enclosureID;
	private short 						deviceID;
	private int 						ph_id;
	/**
	 * Cached information record. It is refreshed only in update, so getText and the size and count
	 * properties show the state as of the last event.
	 */
	private MR_PD_INFO					pdInfo;
	private char						mnemonicChar;
	
	/**
	 * Device and enclosure IDs are read once here and are not refreshed by update. Registering as
	 * an observer is what routes the drive's notifications into update.
	 */
	public PhysicalDriveHelper(SASPhysicalDrive	phDevice, AdapterHelper parent) 
	{
		mnemonicChar = ' ';
		this.phDevice = phDevice;
		ph_id = phDevice.getID();
		deviceID = phDevice.getDeviceId();
		this.parent = parent;
		pdInfo = phDevice.getInformation();
		enclosureID = pdInfo.getenclDeviceId();
		phDevice.addObserver(this);
	}
	public ISASObject getDeviceObject() {
		return phDevice;
	}
	public String getText() 
	{
		// Raw size is stored in blocks. It is converted to MB and then to GB for display, and the
		// state suffix from stateInfo sits between the ID and the size.
		return Resource.getString("PHDRIVE_TEXT","Physical Drive")+" "+deviceID+stateInfo()+" : "+
		KernelConstants.MBtoGB(KernelConstants.BLK2MB(pdInfo.getrawSize()));
	}
	/**
	 * Reads the drive's current information rather than the cached record, so the foreign marker
	 * appears as soon as the drive reports it.
	 */
	public String stateInfo()
	{
		if(phDevice.getInformation().getstate_MR_PD_INFO1().getpdType_MR_PD_INFO1().getisForeign() == 1)
			return " ("+Resource.getString("LABEL_FOREIGN_STATE_TEXT", "Foreign")+")";
		return ""; 
	}
	public String toString() 
	{
		return getText();
	}
	public String getDescription() 
	{
		return "<html>"+getText()+"<br>"+Resource.getString("LABEL_STATE_TEXT", "State : ")+getState()+"</html>"; 
	}
	/**
	 * Maps the drive's numeric state to a localized label. State 2 is expanded with its spare
	 * details. Any state not listed returns null, and getPropertyList shows that null as the state
	 * property's value.
	 */
	public String getState() {
		short state = phDevice.getState();
		if(state == 17) {
			return Resource.getString("PD_STATE_FAILED", "Failed");
		}
		else if (state == 2) {
			return getHotspareState();
		}
		else if(state == 16) {
			return Resource.getString("PD_STATE_OFFLINE", "Offline");
		}
		else if(state == 24) {
			return Resource.getString("PD_STATE_ONLINE", "Online");
		}
		else if(state == 20) {
			return Resource.getString("PD_STATE_REBUILD", "Rebuild");
		}
		else if(state == 1) {
			return Resource.getString("PD_STATE_UNCONFBAD", "Unconfigured & Bad");
		}
		else if(state == 0)  {
			return Resource.getString("PD_STATE_UNCONFGOOD", "Unconfigured & Good");
		}
		
		else {
			return null;
		}
	}
	/**
	 * Looks up this drive in the adapter's spare list by device ID to build a label such as
	 * "Dedicated Hot Spare (Affinity)". If no entry matches, or reading the list fails, both parts
	 * stay empty and the result is " Hot Spare " with the surrounding spaces.
	 */
	private String getHotspareState()
	{
		String hotspareLabel = Resource.getString("PD_STATE_HOTSPARE", "Hot Spare");
		String hspType = "";
		String ctrlType = "";
		
		try{
			MR_SPARE[] spares = 
				((SASAdapter)phDevice.parent()).readSpareInfo();
		for(int index = 0;  index < spares.length; index++)
		{
			if(spares[index].getref().getdeviceId() == 
				phDevice.getDeviceId())
			{
			
				if(spares[index].getspareType_MR_SPARE1(
					).getisDedicated() == 1)
					hspType = Resource.getString(
					"PD_STATE_HOTSPARE_DEDICATED","Dedicated");
				else
					hspType = Resource.getString(
					"PD_STATE_HOTSPARE_GLOBAL","Global");
				
				// Any nonzero affinity flag adds the suffix. It is independent of the
				// dedicated/global choice above.
				if(spares[index].getspareType_MR_SPARE1(
					).getisEnclAffinity() != 0)
					ctrlType = "("+Resource.getString(
					"PD_STATE_HOTSPARE_AFFINITY","Affinity")+")";
			}
		}
		}catch(VKOperationFailedException e){
			e.printStackTrace();
		}catch(Exception e){e.printStackTrace();}
		return (hspType+" "+hotspareLabel+" "+ctrlType);
	}
	/**
	 * Constant type code for physical drives, used by callers to tell this helper apart from other
	 * helper kinds.
	 */
	public byte getType() 
	{
		return 2;
	}
	public String getIcon() 
	{
		return getIcon(phDevice);
	}
	/**
	 * Static so that callers holding only a drive object can pick its icon. Foreign drives get a
	 * foreign icon only for drive types 2 and 3, and other foreign types fall through to the
	 * generic image.
	 */
	public static String getIcon(SASPhysicalDrive phDevice)
	{
		if(phDevice.getInformation().getstate_MR_PD_INFO1(
		).getpdType_MR_PD_INFO1().getisForeign() == 1)
		{
			if(phDevice.getDriveType() == 2)
			{
				return Resource.getString(
					"FOREIGN_DRV_SAS","Foreign_Drv_sas.png");
			}
			else if(phDevice.getDriveType() == 3)
			{
				return Resource.getString(
					"FOREIGN_DRV_SATA","Foreign_Drv_sata.png");
			}
		}else 
		{
			// State checks come before the drive-type checks, so a spare or rebuilding drive shows
			// its state icon whatever its type.
			if(phDevice.getState() == 2)
			{
				return Resource.getString("HOTSPARE_IMAGE","hotspare.png");
			}
			if(phDevice.getState() == 20)
			{
				return Resource.getString("REBUILD_IMAGE","pdrebuild.png");
			}
			if(phDevice.getDriveType() == 2)
			{
				return Resource.getString("PHDRIVE_SAS_IMAGE","sasdrive.jpg");
			}
			else 
			if(phDevice.getDriveType() == 3)
			{
				return Resource.getString("PHDRIVE_SATA_IMAGE","satadrive.jpg");
			}
			else 
			if(phDevice.getDriveType() == 1)
			{
				return Resource.getString("PHDRIVE_SCSI_IMAGE","scsidrive.jpg");
			}
			else
			if(phDevice.getState() == 0 || phDevice.getState() == 1)
			{
				return Resource.getString("UNCONFIGURED_IMAGE","unconfig.png");
			}
			else if(phDevice.getDriveType() == 4)
			{
				return Resource.getString("PHDRIVE_FC_IMAGE","phdrive.png");
			}
		}
		return Resource.getString("PHDRIVE_IMAGE","phdrive.png");
	}
	/**
	 * Builds the context menu for this drive. Every candidate is offered to addOperation, which
	 * keeps only those the firmware or the kernel allows. If the allowed set cannot be loaded, the
	 * list comes back empty.
	 */
	public ArrayList getOperationList() 
	{
		ArrayList opList  = new ArrayList();

		try{
			allowedOp = phDevice.getAllAllowedOperations();
		}catch(Exception e)
		{ 
			System.out.println("Allowed Operation is not available !");
			e.printStackTrace();
			return opList;
		}
		
		// getResourceMnemonic splits a label into text and an optional mnemonic part. When there
		// are two parts, the first character of the second part becomes the menu accelerator. The
		// accelerator is set after the entry is added, which still works because the list holds
		// the same object.
		String mnemonics[] = Resource.getResourceMnemonic(Resource.getString("PHDRIVE_OPERATION_1","Make Drive Online"));
		tempOPD = new OperationDetails(1, mnemonics[0],Resource.getString("PHDRIVE_OPERATION_1_DESC","Changes a drive from OFFLINE state to ONLINE state"),null); 
		addOperation(opList,tempOPD);
		if(mnemonics.length == 2) 
			tempOPD.setMnemonics(mnemonics[1].charAt(0));
		
		mnemonics = Resource.getResourceMnemonic(Resource.getString("PHDRIVE_OPERATION_2","Make Drive Offline"));
		tempOPD = new OperationDetails(2, mnemonics[0],Resource.getString("PHDRIVE_OPERATION_2_DESC","Changes a drive from ONLINE state to OFFLINE state"),null); 
		addOperation(opList,tempOPD);
		if(mnemonics.length == 2)
			tempOPD.setMnemonics(mnemonics[1].charAt(0));
		
		mnemonics = Resource.getResourceMnemonic(Resource.getString("PHDRIVE_OPERATION_5","Replace Missing Physical Drive"));
		// The last constructor argument is null for most entries and Boolean.TRUE for a few, such
		// as this one and the hotspare entries.
		tempOPD = new OperationDetails(3, mnemonics[0],Resource.getString("PHDRIVE_OPERATION_5_DESC","Replaces a drive of a degraded array that is marked missing with an UNCONFIGURED GOOD drive"),Boolean.TRUE); 
		addOperation(opList,tempOPD);
		if(mnemonics.length == 2)
			tempOPD.setMnemonics(mnemonics[1].charAt(0));
	
		mnemonics = Resource.getResourceMnemonic(Resource.getString("PHDRIVE_OPERATION_6","Mark Physical Drive as Missing"));
		tempOPD = new OperationDetails(4, mnemonics[0],Resource.getString("PHDRIVE_OPERATION_6_DESC","Marks an offline/failed drive of a degraded array as missing in order to prepare for drive replacement"),null); 
		addOperation(opList,tempOPD);
		if(mnemonics.length == 2)
			tempOPD.setMnemonics(mnemonics[1].charAt(0));
		
		mnemonics = Resource.getResourceMnemonic(Resource.getString("PHDRIVE_OPERATION_7","Rebuild"));
		tempOPD = new OperationDetails(5, mnemonics[0],Resource.getString("PHDRIVE_OPERATION_7_DESC","This option will start rebuild on selected offline/failed drive"),null); 
		addOperation(opList,tempOPD);
		if(mnemonics.length == 2)
			tempOPD.setMnemonics(mnemonics[1].charAt(0));
		
		mnemonics = Resource.getResourceMnemonic(Resource.getString("PHDRIVE_OPERATION_8","Abort Rebuild"));
		tempOPD = new OperationDetails(6, mnemonics[0],Resource.getString("PHDRIVE_OPERATION_8_DESC","Cancels the current rebuild operation on a physical drive"),null); 
		addOperation(opList,tempOPD);
		if(mnemonics.length == 2)
			tempOPD.setMnemonics(mnemonics[1].charAt(0));
		
		mnemonics = Resource.getResourceMnemonic(Resource.getString("PHDRIVE_OPERATION_9","Locate Physical Drive"));
		tempOPD = new OperationDetails(8, mnemonics[0],Resource.getString("PHDRIVE_OPERATION_9_DESC","Identifies a physical disk by blinking the associated physical disk activity LED"),null); 
		addOperation(opList,tempOPD);
		if(mnemonics.length == 2)
			tempOPD.setMnemonics(mnemonics[1].charAt(0));
		
		mnemonics = Resource.getResourceMnemonic(Resource.getString("PHDRIVE_OPERATION_10","Stop Locating Physical Drive"));
		tempOPD = new OperationDetails(9, mnemonics[0],Resource.getString("PHDRIVE_OPERATION_10_DESC","Aborts Locate Physical Drive operation on a physical disk"),null); 
		addOperation(opList,tempOPD);
		if(mnemonics.length == 2)
			tempOPD.setMnemonics(mnemonics[1].charAt(0));

	 	// Offered only when the controller reports global-spare support. Adapter type 2 uses
	 	// opcode 10, except that under the OEM type checked next it is offered only for the listed
	 	// PCI IDs. Other adapter types use opcode 20 with a TRUE flag.
	 	if(parent.getAdapterInfo().getadapterOperations_MR_CTRL_INFO().getglobalHotSpares() != 0) {
			if(((SASAdapter)getDeviceObject().parent()).getAdapterType() == 2){
				if(VivaldiStartupDialog.OEM_TYPE == CommonConstants.OEM_DELL) {
					// For this OEM only the listed controller models offer a global hotspare
					pci_MR_CTRL_INFO pciInfo;
					pciInfo = parent.getAdapterInfo().getpci_MR_CTRL_INFO();
					if( pciInfo.getvendorId() == 4096 &&
						pciInfo.getdevId() == 88 &&
						pciInfo.getsubVendorId() == 4136 &&
					(pciInfo.getsubDevId() == 541 ||pciInfo.getsubDevId() == 7950) ) {
						mnemonics = Resource.getResourceMnemonic(Resource.getString("PHDRIVE_OPERATION_11","Make Global Hotspare"));
						tempOPD = new OperationDetails(10, mnemonics[0],Resource.getString("PHDRIVE_OPERATION_11_DESC","Assigns the UNCONFIGURED GOOD drive as a global hotspare"),null);
						addOperation(opList,tempOPD);
						if(mnemonics.length == 2)
							tempOPD.setMnemonics(mnemonics[1].charAt(0));
					}
				}
				else {
				mnemonics = Resource.getResourceMnemonic(Resource.getString("PHDRIVE_OPERATION_11","Make Global Hotspare"));
				tempOPD = new OperationDetails(10, mnemonics[0],Resource.getString("PHDRIVE_OPERATION_11_DESC","Assigns the UNCONFIGURED GOOD drive as a global hotspare"),null);
				addOperation(opList,tempOPD);
				if(mnemonics.length == 2)
					tempOPD.setMnemonics(mnemonics[1].charAt(0));
				}
			}
			else {
				mnemonics = Resource.getResourceMnemonic(Resource.getString("PHDRIVE_OPERATION_11","Make Global Hotspare"));
				tempOPD = new OperationDetails(20, mnemonics[0],Resource.getString("PHDRIVE_OPERATION_11_DESC","Assigns the UNCONFIGURED GOOD drive as a global hotspare"),Boolean.TRUE);
				addOperation(opList,tempOPD);
				if(mnemonics.length == 2)
					tempOPD.setMnemonics(mnemonics[1].charAt(0));
			}
		}

	  	// Dedicated spares follow the same split. Adapter type 2 uses opcode 11, but not under
	  	// that OEM type, which gets no dedicated-spare entry at all. Other adapter types use
	  	// opcode 21.
	  	if(parent.getAdapterInfo().getadapterOperations_MR_CTRL_INFO(
		).getdedicatedHotSpares() != 0)
		{
			if(((SASAdapter)getDeviceObject().parent()).getAdapterType() == 2)
			{
				if(VivaldiStartupDialog.OEM_TYPE != CommonConstants.OEM_DELL){
				mnemonics = 
					Resource.getResourceMnemonic(Resource.getString(
					"PHDRIVE_OPERATION_12","Make Dedicated Hotspare"));
				tempOPD = new OperationDetails(
					11, 
					mnemonics[0],Resource.getString(
					"PHDRIVE_OPERATION_12_DESC",
					"Designates a ready or UNCONFIGURED GOOD drive as "+
					"a dedicated hotspare to the specified array(s)"),
					Boolean.TRUE); 
				addOperation(opList,tempOPD);
				if(mnemonics.length == 2)
					tempOPD.setMnemonics(mnemonics[1].charAt(0));
				}
			}
			else
			{
				mnemonics = 
					Resource.getResourceMnemonic(Resource.getString(
					"PHDRIVE_OPERATION_12","Make Dedicated Hotspare"));
				tempOPD = new OperationDetails(
					21, 
					mnemonics[0],Resource.getString(
					"PHDRIVE_OPERATION_12_DESC","Designates a ready "+
					"or UNCONFIGURED GOOD drive as a dedicated hotspare "+
					"to the specified array(s)"),Boolean.TRUE);
				addOperation(opList,tempOPD);
				if(mnemonics.length == 2)
					tempOPD.setMnemonics(mnemonics[1].charAt(0));
			}
		}

		mnemonics = Resource.getResourceMnemonic(Resource.getString("PHDRIVE_OPERATION_13","Remove Hotspare"));
		tempOPD = new OperationDetails(13, mnemonics[0],Resource.getString("PHDRIVE_OPERATION_13_DESC","Removes the hotspare assignment and changes the drive state to UNCONFIGURED GOOD"),null); 
		addOperation(opList,tempOPD);
		if(mnemonics.length == 2)
			tempOPD.setMnemonics(mnemonics[1].charAt(0));
		
		mnemonics = Resource.getResourceMnemonic(Resource.getString("PHDRIVE_OPERATION_14","Prepare For Removal"));
		tempOPD = new OperationDetails(14, mnemonics[0],Resource.getString("PHDRIVE_OPERATION_14_DESC","Spins down the selected drive to ready it for removal"),null); 
		addOperation(opList,tempOPD);
		if(mnemonics.length == 2)
			tempOPD.setMnemonics(mnemonics[1].charAt(0));
		
		mnemonics = Resource.getResourceMnemonic(Resource.getString("PHDRIVE_OPERATION_15","Undo Prepare For Removal"));
		tempOPD = new OperationDetails(15, mnemonics[0],Resource.getString("PHDRIVE_OPERATION_15_DESC","Cancels Prepare For Removal operation on a physical disk"),null); 
		addOperation(opList,tempOPD);
		if(mnemonics.length == 2)
			tempOPD.setMnemonics(mnemonics[1].charAt(0));

		// The server object is the drive's grandparent. Its system type decides whether the
		// write-cache and SMART entries appear.
		byte systemType = 
			((SASServer)phDevice.parent().parent()).getInformation(
			).getSystemType();

		if(VivaldiStartupDialog.OEM_TYPE == CommonConstants.OEM_DELL && 
			systemType == CommonConstants.DELL_WORKSTATION) {
			mnemonics = Resource.getResourceMnemonic(Resource.getString("PHDRIVE_OPERATION_16","Disable Write Cache"));
			// Opcodes 33537 to 33541 all have bit 0x8000 set, so addOperation checks them with the
			// kernel rather than the firmware list.
			tempOPD = new OperationDetails(33541, mnemonics[0],Resource.getString("PHDRIVE_OPERATION_16_DESC","Disables Write Cache option for a physical disk"),null); 
			addOperation(opList,tempOPD);
			if(mnemonics.length == 2)
				tempOPD.setMnemonics(mnemonics[1].charAt(0));
			mnemonics = Resource.getResourceMnemonic(Resource.getString("PHDRIVE_OPERATION_17","Enable Write Cache"));
			tempOPD = new OperationDetails(33540, mnemonics[0],Resource.getString("PHDRIVE_OPERATION_17_DESC","Enables Write Cache option for a physical disk"),null); 
			addOperation(opList,tempOPD);
			if(mnemonics.length == 2)
				tempOPD.setMnemonics(mnemonics[1].charAt(0));

			// Query the current SMART setting to offer the opposite action
			OperationDetails opObject = 
				new OperationDetails(33537,null);
			try {
				phDevice.fireOperation(opObject);
			}catch(Exception e) {
				return opList;
			}
			
			// A value of 0 offers Enable SMART with parameter 6. Any other value offers Disable
			// SMART with parameter 0. Both use opcode 33538.
			if(((Byte)opObject.getParam()).byteValue() == 0) {
				mnemonics = 
					Resource.getResourceMnemonic(Resource.getString(
					"ADAPTER_OPERATION_9","Enable SMART"));
				tempOPD = new OperationDetails(
					33538,mnemonics[0],
					Resource.getString("ADAPTER_OPERATION_9_DESC",
					"Sets SMART event notification to on"),
					new Byte((byte)6));
				addOperation(opList,tempOPD);
				if(mnemonics.length == 2)
					tempOPD.setMnemonics(mnemonics[1].charAt(0));
			}else {
				mnemonics = Resource.getResourceMnemonic(
				Resource.getString("ADAPTER_OPERATION_10","Disable SMART"));
				tempOPD = new OperationDetails(
					33538,mnemonics[0],
					Resource.getString("ADAPTER_OPERATION_10_DESC",
					"Sets SMART event notification to off"),
					new Byte((byte)0));
				addOperation(opList,tempOPD);
				if(mnemonics.length == 2)
					tempOPD.setMnemonics(mnemonics[1].charAt(0));
			}
		}	
			
		// Added directly, without the allowed-operation check and without a mnemonic, whenever the
		// drive is in state 1 ("Unconfigured & Bad" in getState).
		if(phDevice.getState() == 1)
		{
			mnemonics = Resource.getResourceMnemonic(Resource.getString(
				"PHDRIVE_STATE_CHANGE_OP","Change to Unconfigured Good"));
			tempOPD = new OperationDetails(19,
				mnemonics[0],Resource.getString(
				"PHDRIVE_STATE_CHANGE_OP_DESC",
				"Changes the drive state to Unconfigured Good"),null);
			opList.add(tempOPD);
		}

		return opList;
	}
	
	/**
	 * Any exception here is swallowed, so an operation whose check fails is silently left out of
	 * the menu. A null allowedOp is caught the same way. For the firmware check the opcode is
	 * narrowed to short.
	 */
	private void addOperation(ArrayList opList,OperationDetails opDetails)
	{
		try{
			// Opcodes with bit 0x8000 set are checked by the kernel, the rest by the firmware's allowed list
			if((opDetails.getOpcode() & 0x8000) == 0x8000) {
				if(phDevice.isKernelOperationAllowed(opDetails.getOpcode()))
					opList.add(opDetails);
			}	
			else if(allowedOp.isOperationAllowed((short)opDetails.getOpcode()))
				opList.add(opDetails);
        }catch(Exception e){}
	}
	/**
	 * Shows confirmation dialogs before risky operations. Opcode 2 needs two confirmations, and 4,
	 * 13 and 5 need one each. The first refusal returns false. Every other opcode returns true
	 * without prompting.
	 */
	public boolean isOperationAllowed(int opcode) 
	{
		if( opcode == 2 ) {
			if( !CustomMsgBox.confirmWithCheck(Resource.getString("MSG_PDOFFLINE_CONFIRM",
				"Warning : This will make the Physical Drive Offline ! Are you sure ?")))
					return false;	
			if( !CustomMsgBox.confirmWithCheck(Resource.getString("MSG_DATA_BAKUP",
				"It is advisable to backup data before this operation . Are you ready ?")))
					return false;	
		}
		if( opcode == 4 ){
			if( !CustomMsgBox.confirmWithCheck(Resource.getString("MSG_PDMISSING_CONFIRM","Warning : This will mark the Physical Drive as Missing ! Are you sure ?")))
				return false;	
		}
		if( opcode == 13 ){
			if( !CustomMsgBox.confirmWithCheck(Resource.getString("MSG_PDREMOVEHSP_CONFIRM","Warning : This will remove the hotspare drive ! Are you sure ?")))
				return false;	
		}
	        if( opcode == 5 ){
			if( !CustomMsgBox.confirmWithCheck(Resource.getString("MSG_PDREBUILD_CONFIRM","Warning : This will rebuild the Physical Drive ! Are you sure ?")))
				return false;	
		}
		return true;
	}
	/**
	 * Marks the main screen busy while the operation runs, and the finally block restores it even
	 * on failure. Only operation failures are shown to the user; other exceptions are printed.
	 */
	public void issueOperation(final OperationDetails opDetails) 
	{
		try {
			VivaldiStartupDialog.mainScreen.busy();
			phDevice.fireOperation(opDetails);
		}catch(VKOperationFailedException e) {
			switch(opDetails.getOpcode()) {
				case 11 : 
					// The error code is appended after the "0x" prefix exactly as GetErrorCode
					// returns it.
					new CustomMsgBox(
					Resource.getString("MSG_DEDICATEDHSP_FAILED",
					"Can not make dedicated hotspare : Error Code : ")+
					"0x"+e.GetErrorCode() );	
						break;
				// For this opcode, the passed MR_SPARE parameter's dedicated flag rewrites the
				// opcode on the caller's entry to 21 (dedicated) or 20 (otherwise) before the
				// error is shown. Any other flag value leaves the opcode unchanged.
				case 67371008:
					if(((MR_SPARE)opDetails.getParam()).getspareType_MR_SPARE1().getisDedicated() == (char)1)
						opDetails.setOpcode(21);
					else
					if(((MR_SPARE)opDetails.getParam()).getspareType_MR_SPARE1().getisDedicated() == (char)0)
						opDetails.setOpcode(20);
					CustomMsgBox.errorMsg(e);
					break;
				default :	
					CustomMsgBox.errorMsg(e);
			}
			e.printStackTrace();
		}catch(Exception e) {
			e.printStackTrace();
		}finally {
			VivaldiStartupDialog.mainScreen.ready();
		}
	}
	/**
	 * Opcode 7 fills the entry with a progress record. Clear is checked first, then patrol read,
	 * then rebuild, and the first active one is reported. Only rebuild is linked to the menu, with
	 * opCode 5 and abort opcode 6, matching the Rebuild and Abort Rebuild entries. The other two
	 * use -1 for both. When nothing is active, the method throws, so callers must treat the
	 * exception as "no operation running".
	 */
	public ProgressInfo getProgressInfo() throws Exception
	{
		OperationDetails opObject = 
			new OperationDetails(7,null); 
		phDevice.fireOperation(opObject);
		MR_PD_PROGRESS pdProgress = (MR_PD_PROGRESS)opObject.getParam();
		ProgressInfo progInfo = new ProgressInfo();
		
		if(pdProgress.getactive_MR_PD_PROGRESS1(
			).getclear() == 1) {
			progInfo.value = pdProgress.getclear().getprogress();
			progInfo.text = Resource.getString("OPERATION_CLEAR_TEXT","Clear");
			progInfo.abortOpCode = -1;
			progInfo.opCode = -1;
			progInfo.elapsedSecs = pdProgress.getclear().getelapsedSecs();
			progInfo.estimatedSecs = 
				pdProgress.getclear().getEstimatedSecs();
			return progInfo;
		}
		else if(pdProgress.getactive_MR_PD_PROGRESS1(
			).getpatrol() == 1) {
			progInfo.value = pdProgress.getpatrol().getprogress();
			progInfo.text = Resource.getString("OPERATION_PATROLREAD_TEXT","Patrol Read");
			progInfo.opCode = -1;
			progInfo.abortOpCode = -1;
			progInfo.elapsedSecs = pdProgress.getpatrol().getelapsedSecs();
			progInfo.estimatedSecs = 
				pdProgress.getpatrol().getEstimatedSecs();
			return progInfo;
		}
		else if(pdProgress.getactive_MR_PD_PROGRESS1(
			).getrbld() == 1) {
			progInfo.opCode = 5;
			progInfo.value = pdProgress.getrbld().getprogress();
			progInfo.text = Resource.getString("OPERATION_REBUILD_TEXT","Rebuild");
			progInfo.abortOpCode = 6;
			progInfo.elapsedSecs = pdProgress.getrbld().getelapsedSecs();
			progInfo.estimatedSecs = 
				pdProgress.getrbld().getEstimatedSecs();
			return progInfo;
		}
		throw new Exception("No Progress");
	}
	/**
	 * Builds the property table in a fixed order. Each entry's description repeats its name. Sizes
	 * come from the cached information record, while state and type are read live from the drive.
	 */
	public ArrayList getPropertyList() 
	{
		PropertyInfo _info;
		ArrayList propList = new ArrayList();

		_info = new PropertyInfo();
        	_info.name = Resource.getString("PROPERTY_PRODUCTINFO_TEXT","Product Info");
	        _info.value = phDevice.getProductInfo();
        	_info.description = Resource.getString("PROPERTY_PRODUCTINFO_TEXT","Product Info");
	        propList.add(_info);

		_info = new PropertyInfo();
        	_info.name = Resource.getString("PROPERTY_VENDORINFO_TEXT","Vendor ID");
	        _info.value = phDevice.getVendorInfo();
        	_info.description = Resource.getString("PROPERTY_VENDORINFO_TEXT","Vendor ID");
	        propList.add(_info);

		_info = new PropertyInfo();
        	_info.name = Resource.getString("PROPERTY_REVLEVEL_TEXT","Revision Level");
	        _info.value = phDevice.getProductRevisionLevel();
        	_info.description = Resource.getString("PROPERTY_REVLEVEL_TEXT","Revision Level");
	        propList.add(_info);

		_info = new PropertyInfo();
        	_info.name = Resource.getString("PROPERTY_COERCEDSIZE_TEXT","Coerced Size");
	        _info.value = KernelConstants.MBtoGB(KernelConstants.BLK2MB(pdInfo.getcoercedSize()));
        	_info.description = Resource.getString("PROPERTY_COERCEDSIZE_TEXT","Coerced Size");
	        propList.add(_info);

		_info = new PropertyInfo();
        	_info.name = Resource.getString("PROPERTY_DEVICEID_TEXT","Device ID");
	        _info.value = phDevice.getDeviceId()+"";
        	_info.description = Resource.getString("PROPERTY_DEVICEID_TEXT","Device ID");
	        propList.add(_info);

		_info = new PropertyInfo();
        	_info.name = Resource.getString("PROPERTY_MEDIACOUNT_TEXT","Media Error Count");
	        _info.value = pdInfo.getmediaErrCount()+"";
        	_info.description = Resource.getString("PROPERTY_MEDIACOUNT_TEXT","Media Error Count");
	        propList.add(_info);

		_info = new PropertyInfo();
        	_info.name = Resource.getString("PROPERTY_PDSTATE_TEXT","Physical Drive State");
	        _info.value = getState();
        	_info.description = Resource.getString("PROPERTY_PDSTATE_TEXT","Physical Drive State");
	        propList.add(_info);

		_info = new PropertyInfo();
        	_info.name = Resource.getString("PROPERTY_PDTYPE_TEXT","Physical Drive Type");
			switch(phDevice.getDriveType())
			{
				case 1 :
							_info.value = Resource.getString("PDTYPE_SCSI","SCSI");
							break;
				case 2 :
							_info.value = Resource.getString("PDTYPE_SAS","SAS");
							break;
				case 3 :
							_info.value = Resource.getString("PDTYPE_SATA","SATA");
							break;
				case 4 :
							_info.value = Resource.getString("PDTYPE_FC","Fibre Channel");
							break;
				default :
						_info.value = Resource.getString("PDTYPE_UNKNOWN","Unknown");
			}
        	_info.description = Resource.getString("PROPERTY_PDTYPE_TEXT","Physical Drive Type");
	        propList.add(_info);
  
		// The enclosure rows appear only when the controller supports enclosure enumeration and
		// the drive's enclosure ID, read as unsigned, is not 0xFFFF.
		if(parent.getAdapterInfo().getadapterOperations_MR_CTRL_INFO(
		).getsupportEnclEnumeration() != 0 && 
		NetworkToJavaConverter.unsignedIntToLong(pdInfo.getenclDeviceId()) != 
									0xFFFF){
			_info = new PropertyInfo();
			_info.name = Resource.getString("PROPERTY_ENCLPOSITION_TEXT",
							"Enclosure Position");
			String tempString = "";
			SASEnclosure 	enclosure;
			boolean found = false;
			char connectorIndex = '\0';
			// Searches real enclosures first and virtual enclosures only when no real one matches.
			// The matching enclosure supplies the position text and the connector index used
			// below. If neither list matches, the position shows as an empty string.
			for(int index = 0; index < parent.getEnclosures(
					).length; index++) {
				enclosure = (SASEnclosure)parent.getEnclosures(
					)[index].getDeviceObject();
				if(enclosure.getDeviceId() == enclosureID) {
					tempString = (int)enclosure.getStatusInformation(
						).getenclPosition()+"";
					connectorIndex = 
						enclosure.getStatusInformation().getenclConnectorIndex();
					found = true;	

					break;
				}
			}
			if(!found) {
				for(int index = 0; index < parent.getVirtualEnclosures(
						).length; index++) {
					enclosure = (SASEnclosure)parent.getVirtualEnclosures()[index
							].getDeviceObject();
					if(enclosure.getDeviceId() == enclosureID) {
						tempString = (int)enclosure.getStatusInformation(
							).getenclPosition()+"";
						connectorIndex = enclosure.getStatusInformation(
							).getenclConnectorIndex();

						break;
					}
				}
			}

			_info.value = tempString;
			_info.description = Resource.getString(
							"PROPERTY_ENCLPOSITION_TEXT","Enclosure Position");
			propList.add(_info);

			_info = new PropertyInfo();
			MR_SAS_CONNECTORS connectors = ((SASAdapter)parent.
							getDeviceObject()).getConnector();
			if(connectors != null) {
				MR_SAS_CONNECTOR_INFO[] sasConnectors = 
						connectors.getConnectors();
				if(sasConnectors != null) {
					_info.name = Resource.getString(
							"PROPERTY_ENCLCONNNAME_TEXT",
							"Enclosure Connector Name");
					_info.description = Resource.getString(
							"PROPERTY_ENCLCONNNAME_TEXT",
							"Enclosure Connector Name");

					// The index is a char and so unsigned. A value within the connector array
					// selects that connector's name with zero padding trimmed. 0xFFFF means
					// Internal, and any other value beyond the array shows Unknown.
					if(connectorIndex < sasConnectors.length) {
						tempString = Resource.zeroTrim(
							sasConnectors[connectorIndex].getName());
					}
					else {
						if(connectorIndex == 0xFFFF) {
							tempString = Resource.getString("PROPERTY_MUXMODE_INT_TEXT","Internal");
						}
						else {
							tempString = Resource.getString(
								"PDTYPE_UNKNOWN","Unknown");
						}
					}

					_info.value = tempString;
					propList.add(_info);
				}
			}
		}

		// Slot value 0xFF means no slot number, so the row is omitted.
		if(phDevice.getInformation().getslotNumber() != (char)0xFF) { 
			_info = new PropertyInfo();
			_info.name = Resource.getString("PROPERTY_SLOT_NUMBER","Slot Number");
			_info.value = (int)phDevice.getInformation().getslotNumber()+"";
			_info.description = _info.name;
			propList.add(_info);
		}
		_info = new PropertyInfo();
        	_info.name = Resource.getString("PROPERTY_PREDFAILCOUNT_TEXT","Pred Fail Count");
	        _info.value = pdInfo.getpredFailCount()+"";
        	_info.description = Resource.getString("PROPERTY_PREDFAILCOUNT_TEXT","Pred Fail Count");
	        propList.add(_info);

		_info = new PropertyInfo();
        	_info.name = Resource.getString("PROPERTY_RAWSIZE_TEXT","Raw Size");
	        _info.value = KernelConstants.MBtoGB(KernelConstants.BLK2MB(pdInfo.getrawSize()));
        	_info.description = Resource.getString("PROPERTY_RAWSIZE_TEXT","Raw Size");
	        propList.add(_info);

        	_info = new PropertyInfo();
	        _info.name = Resource.getString("PROP_SCSIDEVTYPE_TEXT","SCSI Device Type");
       		// Only types 0, 1 and 5 get a label. Any other type leaves the value as PropertyInfo's
       		// default.
       		switch(pdInfo.getscsiDevType()) {
       			case 0   :
				    	_info.value = Resource.getString("DEV_DIRECT_TEXT","Disk");
				    	break;
       			case 1   :
	        		    	_info.value = Resource.getString("DEV_TAPE_TEXT","TAPE");
				    	break;
       			case 5   :
	        		    	_info.value = Resource.getString("DEV_CDROM_TEXT","CDROM");
				    	break;
		}
        	_info.description = Resource.getString("PROP_SCSIDEVTYPE_TEXT","SCSI Device Type");
	        propList.add(_info);

		// One SAS address row per reported path. An address of 255 shows as "0xFF". If the count
		// exceeds the address array, the extra rows get an empty value instead of failing.
		int phyCount = pdInfo.getpathInfo_MR_PD_INFO1().getcount(); 
		for(int i=0;i<phyCount;i++)
		{
			_info = new PropertyInfo();
			_info.name = Resource.getString("PROP_PDSASADDR_TEXT","SAS Address")+" "+i;
			if( i < pdInfo.getpathInfo_MR_PD_INFO1().getsasAddr().length)
				_info.value = "0x"+Long.toHexString(pdInfo.getpathInfo_MR_PD_INFO1().getsasAddr()[i]).toUpperCase();
			else
				_info.value = "";
			_info.description = _info.name;
			propList.add(_info);
		}

		return propList;
	}
	/**
	 * Called by the drive for each event. The notification is expected to be a NotifyObject
	 * carrying an MR_EVT_DETAIL or null. Whatever the event, the cached information is refreshed
	 * and the event is passed on to this helper's own observers.
	 */
	public void update(Observable observedObject, Object notifyObject) 
	{
		NotifyObject 		notifyObj = (NotifyObject)notifyObject;
		MR_EVT_DETAIL aenDetail = (MR_EVT_DETAIL)notifyObj.getNotifyObject();
		if(aenDetail != null)
			System.out.println("PDHelper Received AEN : "+(new String(aenDetail.getdescription())).trim());
		
		// Event code relative to the start of the physical drive event class
		int eventCode = notifyObj.getNotifyCode() - 1056768;
		pdInfo = phDevice.getInformation();
		// These four event codes also go to the adapter helper, and both the physical and the
		// logical trees are repainted so their labels and icons pick up the refreshed state.
		switch(eventCode)
		{
			case 91:
			case 112:
			case 114:
			case 115:
					parent.notifyMethod(notifyObject);
					VivaldiStartupDialog.
					mainScreen.getPhysicalTree().repaint();
					VivaldiStartupDialog.
					mainScreen.getLogicalTree().repaint();
					break;
		}
		// setChanged must come before notifyObservers, or Observable would skip the notification.
		setChanged();
		notifyObservers(notifyObject);
	}

	public GUIHelperInterface getParent()
	{
		return parent;
	}
	/**
	 * Returns the drive's layout information for graphical display, or null if it cannot be read.
	 */
	public Vector getUsageDetails() 
	{
		try{
			return phDevice.getGraphicalLayoutInformation();
		}catch(VKOperationFailedException e){return null;}
		catch(Exception e){return null;}
	}
	public int getEnclosureID()
	{
		return enclosureID;
	}
	/**
	 * States 1, 16 and 17 (Unconfigured & Bad, Offline and Failed in getState) get the failure
	 * overlay. Any other state returns null, meaning no overlay.
	 */
	public String getStatusIcon()
	{
		switch(phDevice.getState())
		{
			case 1:
			case 16:
			case 17:		
						return Resource.getString("FAILED_IMAGE","failed.jpg");
		}
		return null;
	}
	/**
	 * Returns the raw state code, not the label from getState.
	 */
	public int getStatus()
	{
		return phDevice.getState();
	}
	public void setStatus(int status)
	{
	}
}
