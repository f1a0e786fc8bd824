package GUIHelper;

import GUI.VivaldiStartupDialog;

import KernelExceptions.VKOperationFailedException;

import RalviNex.ISASObject;
import RalviNex.LibraryAPI.StoreLib.MR_BBU_FW_STATUS;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASAdapter.SASBBUInformation;
import RalviNex.SASAdapter.SASBatteryBackUp;

import Services.CommonConstants;
import Services.NetworkToJavaConverter;

import Utils.CustomMsgBox;
import Utils.Resource;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.Observable;

/**
 * Helper class for battery back unit displayed on the GUI
 */
public class BBUHelper extends Observable implements GUIHelperInterface 
{
    private int status = 0;
    private SASBatteryBackUp BBU;
    private SASBBUInformation BBUInfo;
    private AdapterHelper adapter;
    /**
     * Maximum value of Postpone Learn Delay interval.
     */
	public static final int MAX_POSTPONE_LEARN_DELAY_INTERVAL = 168;
    
	/**
	 * Initializes the BBUHelper
	 * 
     * @param adapter The adapter to which this BBU belongs
	 * @param BBU The battery backup unit for which Helper is created
	 */
	public BBUHelper(AdapterHelper adapter, SASBatteryBackUp BBU)
    {
        this.BBU=BBU;
        this.adapter=adapter;
        BBUInfo=BBU.getInformation();
    }
	
	
	/* (non-Javadoc)
	 * @see GUIHelper.GUIHelperInterface#getDeviceObject()
	 */
	public ISASObject getDeviceObject()
    {
		return BBU;
	}

	/* (non-Javadoc)
	 * @see GUIHelper.GUIHelperInterface#getText()
	 */
	public String getText()
    {
		return Resource.getString("BBU_TEXT","Battery Backup Unit");
	}

    public String toString()
    {
        return getText();
    }

	/* (non-Javadoc)
	 * @see GUIHelper.GUIHelperInterface#getDescription()
	 */
	public String getDescription()
    {
		return getText();
	}

	/* (non-Javadoc)
	 * @see GUIHelper.GUIHelperInterface#getType()
	 */
	public byte getType()
    {
		return 7;
	}

	/* (non-Javadoc)
	 * @see GUIHelper.GUIHelperInterface#getIcon()
	 */
	public String getIcon()
    {
		return Resource.getString("BBU_IMAGE","battery.png");
	}

	/* (non-Javadoc)
	 * @see GUIHelper.GUIHelperInterface#getOperationList()
	 */
	public ArrayList getOperationList()
    {
		ArrayList opList=new ArrayList();
        addOperation(opList,new OperationDetails(
            3,
            Resource.getString("BBU_OPERATION_LEARN", "Learn"),
            Resource.getString("BBU_OPERATION_LEARN_DESC",
                "Starts a battery calibration cycle"),
            null));
        addOperation(opList,new OperationDetails(
            4,
            Resource.getString("BBU_OPERATION_REFRESH", "Refresh"),
            Resource.getString("BBU_OPERATION_REFRESH_DESC",
                "Rescans and updates the BBU information"),
            null));
        addOperation(opList,new OperationDetails(
            5,
            Resource.getString("BBU_OPERATION_SETPROP", "Set BBU Properties"),
            Resource.getString("BBU_OPERATION_SETPROP_DESC",
                "Defines various Battery Operation Parameters"),
            Boolean.TRUE));
		return opList;
	}
    
	/**
     * Adds an operation to operation list, depanding on the operation 
     * permission and OEM type requests. Fo perticuar OEM type, 
     * only the permitted operations will be shown as enabled and others
     * will be disabled 
	 * @param opList list the operation is added to
	 * @param od operation to add
	 */
	private void addOperation(ArrayList opList, OperationDetails od)
    {
        if(VivaldiStartupDialog.OEM_TYPE == CommonConstants.OEM_INTEL)
        {
            if(BBU.isOperationAllowed(od.getOpcode()))
                od.setEnabled(true);
            else
                od.setEnabled(false);
            
            opList.add(od);
        }
        else if(BBU.isOperationAllowed(od.getOpcode()))
        {
            opList.add(od);
        }
    }


	/* (non-Javadoc)
	 * @see GUIHelper.GUIHelperInterface#isOperationAllowed(int)
	 */
	public boolean isOperationAllowed(int opId)
    {
		return true;
	}


	/* (non-Javadoc)
	 * @see GUIHelper.GUIHelperInterface#issueOperation(RalviNex.Operations.OperationDetails)
	 */
	public void issueOperation(OperationDetails op)
    {
		try
        {
            VivaldiStartupDialog.mainScreen.busy();
            switch(op.getOpcode())
            {
                case 4:
                    break;
                case 5:
                    BBU.fireOperation(op);
                    break;
                default:
                    // other operations do not reload the BBU information
                    BBU.fireOperation(op);
                    return;
            }
            BBU.refresh();
            BBUInfo=BBU.getInformation();
            setChanged();
            notifyObservers();
        }
		catch (VKOperationFailedException e)
        {
            Object obj = e.GetObject();
            if(obj instanceof MR_BBU_FW_STATUS)
            {
                // BBU Learn Operation error condition
                StringBuffer errMsg=new StringBuffer(
                "You cannot start a learn cycle at this time because ");
                MR_BBU_FW_STATUS fwfault=(MR_BBU_FW_STATUS)obj;
                
                if(fwfault.getpackMissing()==1)
                    errMsg.append("the battery pack is not connected to the controller");
                else if(fwfault.getvoltageLow()==1)
                    errMsg.append("the battery backup unit's voltage is low");
                else if(fwfault.gettemperatureHigh()==1)
                    errMsg.append("the battery backup unit is over temperature");           
                else if(fwfault.getchargeActive()==1)
                    errMsg.append("the battery backup unit is charging");
                else if(fwfault.getdischargeActive()==1)
                    errMsg.append("the battery backup unit is discharging");
                else if(fwfault.getlearnCycleRequested()==1)
                    errMsg.append("a learn cycle has already been requested");
                else if(fwfault.getlearnCycleActive()==1)
                    errMsg.append("a learn cycle is already in progress");
                else if(fwfault.getlearnCycleFailed()==1)
                    errMsg.append("there was a failure");
                else if(fwfault.getlearnCycleTimeout()==1)
                    errMsg.append("the learn cycle timed out");
                else if(fwfault.geti2cErrorsDetected()==1)
                    errMsg.append("an I2C error was detected");
                else
                    errMsg.append("there was a failure");
            
                new CustomMsgBox(errMsg.toString());
            }
            else
                CustomMsgBox.errorMsg(e);
            e.printStackTrace();
		}catch (Exception e)
        {
			e.printStackTrace();
		}
        finally
        {
            VivaldiStartupDialog.mainScreen.ready();
        }
	}

	/* (non-Javadoc)
	 * @see GUIHelper.GUIHelperInterface#getProgressInfo()
	 */
	public ProgressInfo getProgressInfo() throws Exception
    {
        throw new Exception("No Progress");
	}

    public ArrayList getPropertyList()
    {
		ArrayList propBag=new ArrayList();
        
        PropertyInfo BatteryInfo=new PropertyInfo();
        BatteryInfo.name=Resource.getString("BBU_TYPE","Battery Type");
		BatteryInfo.description=BatteryInfo.name;
		char batteryType = (char)BBUInfo.getStatus().getbatteryType();
		if(batteryType=='\u0002')
			BatteryInfo.value=Resource.getString("BBU_TYPE_BBU","BBU");
		else if(batteryType=='\u0001')
			BatteryInfo.value=Resource.getString("IBBU_TEXT","IBBU");
		else if(batteryType=='\u0003')
			BatteryInfo.value=Resource.getString("ZCR_LEGACY_TEXT","ZCR Legacy");
		else if(batteryType=='\u0004')
			BatteryInfo.value=Resource.getString("ITBBU_TEXT", "ITBBU");
		else 
			BatteryInfo.value=Resource.getString("NOBBU_TEXT","No Battery");
		
        propBag.add(BatteryInfo);
        
        PropertyInfo AutoLearnPeriod=new PropertyInfo();
        AutoLearnPeriod.name=Resource.getString("BBU_AUTOLEARN_PERIOD",
            "Auto Learn Period");
		AutoLearnPeriod.description=AutoLearnPeriod.name;
		int autoLearnPeriod=BBUInfo.getProperties().getautoLearnPeriod();
		AutoLearnPeriod.value=getDaysFromSeconds(autoLearnPeriod)+
			Resource.getString("TXT_DAYS"," Days");
		propBag.add(AutoLearnPeriod);
        
        // Next learn time is in seconds since Jan 1 2000
		PropertyInfo nextLearnTime = new  PropertyInfo();
		nextLearnTime.name = Resource.getString("BBU_NEXTLEARN_TIME",
			"Next Learn Time");
		nextLearnTime.description = nextLearnTime.name;
		
		try
		{
			GregorianCalendar tempDate = new GregorianCalendar(2000, 0, 1, 0, 0, 0);
			long timeInMS = tempDate.getTimeInMillis();
			long converted = BBUInfo.getProperties().getnextLeanTime();
			timeInMS += converted * 1000l;		// Converting time into ms

			tempDate.setTimeInMillis(timeInMS);

			SimpleDateFormat pattern =
				new SimpleDateFormat("MMM dd yyyy kk:mm:ss");
			nextLearnTime.value = pattern.format(tempDate.getTime());
		}
		catch(Exception e)
		{
			System.out.println(e.getMessage());
			nextLearnTime.value = "";
		}
		propBag.add(nextLearnTime);
        
        PropertyInfo SOCRelative=new PropertyInfo();
        SOCRelative.name=Resource.getString("BBU_RELCHARGE_STATE",
            "Relative State of Charge");
		SOCRelative.description=SOCRelative.name;
		SOCRelative.value=""+BBUInfo.getCapacityInfo().
			getrelativeStateOfCharge()+" "+"%";
		propBag.add(SOCRelative);
        
        PropertyInfo SOCAbsolute=new PropertyInfo();
        SOCAbsolute.name=Resource.getString("BBU_ABSCHARGE_STATE",
            "Absolute State of Charge");
		SOCAbsolute.description=SOCAbsolute.name;
		SOCAbsolute.value=""+BBUInfo.getCapacityInfo().
			getabsoluteStateOfCharge()+" "+"%";
		propBag.add(SOCAbsolute);

        PropertyInfo RemCapacity=new PropertyInfo();
        RemCapacity.name=Resource.getString("BBU_REM_CAPACITY",
            "Remaining Capacity");
		RemCapacity.description=RemCapacity.name;
		RemCapacity.value=""+BBUInfo.getCapacityInfo().
			getremainingCapacity()+" "+"mAh";
		propBag.add(RemCapacity);

        PropertyInfo FullCapacity=new PropertyInfo();
        FullCapacity.name=Resource.getString("BBU_FULL_CAPACITY",
            "Full Capacity");
		FullCapacity.description=FullCapacity.name;
		FullCapacity.value=""+BBUInfo.getCapacityInfo().
			getfullChargeCapacity()+" "+"mAh";
		propBag.add(FullCapacity);
		
		PropertyInfo runTimeEmpty=new PropertyInfo();
        runTimeEmpty.name=Resource.getString("BBU_RUNTIMEEMPTY_CAPACITY",
            "Run time to Empty");
		runTimeEmpty.description=runTimeEmpty.name;
		byte [] convert = new byte[4];
		NetworkToJavaConverter.unsignedShortTobyteArray(BBUInfo.getCapacityInfo().
			getrunTimeToEmpty(), convert, 0);
		runTimeEmpty.value=""+NetworkToJavaConverter.byteArrayToInt(convert)
			+" "+"min";
		propBag.add(runTimeEmpty);

		PropertyInfo avgTimeEmpty=new PropertyInfo();
        avgTimeEmpty.name=Resource.getString("BBU_AVGTIMEEMPTY_CAPACITY",
            "Average Time to Empty");
		avgTimeEmpty.description=avgTimeEmpty.name;
		NetworkToJavaConverter.unsignedShortTobyteArray(BBUInfo.getCapacityInfo().
			getaverageTimeToEmpty(), convert, 0);
		avgTimeEmpty.value=""+NetworkToJavaConverter.byteArrayToInt(convert)
			+" "+"min";
		propBag.add(avgTimeEmpty);

		PropertyInfo avgTimeFull=new PropertyInfo();
        avgTimeFull.name=Resource.getString("BBU_AVGTIMEFULL_CAPACITY",
            "Average Time to Full");
		avgTimeFull.description=avgTimeFull.name;
		NetworkToJavaConverter.unsignedShortTobyteArray(BBUInfo.getCapacityInfo().
			getaverageTimeToFull(), convert, 0);
		avgTimeFull.value=""+NetworkToJavaConverter.byteArrayToInt(convert)
			+" "+"min";
		propBag.add(avgTimeFull);


		PropertyInfo cycleCount=new PropertyInfo();
        cycleCount.name=Resource.getString("BBU_CYCLE_COUNT",
            "Cycle Count");
		cycleCount.description=cycleCount.name;
		cycleCount.value=""+BBUInfo.getCapacityInfo().
			getcycleCount()+"";
		propBag.add(cycleCount);

		PropertyInfo maxError=new PropertyInfo();
        maxError.name=Resource.getString("BBU_MAX_ERROR",
            "Maximum Error Margin");
		maxError.description=maxError.name;
		maxError.value=""+BBUInfo.getCapacityInfo().
			getmaxError()+" "+"%";
		propBag.add(maxError);

		PropertyInfo currTemp=new PropertyInfo();
        currTemp.name=Resource.getString("BBU_TEMP_STATUS",
            "Temperature");
		currTemp.description=currTemp.name;
		currTemp.value=(float)BBUInfo.getStatus().gettemperature()+" "+"Degree C";
		propBag.add(currTemp);

		PropertyInfo voltageVal=new PropertyInfo();
        voltageVal.name=Resource.getString("BBU_VOLTAGE_STATUS",
            "Voltage");
		voltageVal.description=voltageVal.name;
		voltageVal.value=BBUInfo.getStatus().getvoltage()+" "+"mV";
		propBag.add(voltageVal);
		
		PropertyInfo currentVal=new PropertyInfo();
        currentVal.name=Resource.getString("BBU_CURRENT_STATUS",
            "Current");
		currentVal.description=currentVal.name;
		currentVal.value=BBUInfo.getStatus().getcurrent()+" "+"mA";
		propBag.add(currentVal);
		/*
		 * This check is not in addOperation() because this additional BBU
		 * property "Auto Learn Mode" is added along with other BBU properties
		 * and it is not added as a BBU operation. For this reason this check
		 * is added here.
		 */
		if (VivaldiStartupDialog.OEM_TYPE
			== CommonConstants.OEM_DELL) 
		{
			return propBag;
		}

		PropertyInfo autoLearnMode = new PropertyInfo();
		autoLearnMode.name = Resource.getString("AUTO_LEARN_MODE",
			"Auto Learn Mode");
		autoLearnMode.description = autoLearnMode.name;
		String strOpMode[] = {Resource.getString("OPMODE_AUTO", "Auto"),
					Resource.getString("DISK_CACHE_DISABLED", "Disabled"),
		 			Resource.getString("AUTO_LEARN_WARN", "Warn")};
		autoLearnMode.value = strOpMode[BBUInfo.getProperties().getautoLearnMode()];
		propBag.add(autoLearnMode);
		return propBag;
	}
    
    public void update(Observable o,Object arg)
    {
    }

    /**
     * Returns the parrent of this GUIHelper
     */
    public GUIHelperInterface getParent()
    {
        return adapter;
    }
    
    public String getStatusIcon()
    {
        if(getStatus() == 2)
            return Resource.getString("DEGRADED_IMAGE","degraded.jpg");
        else if(getStatus() == 1)
            return Resource.getString("FAILED_IMAGE","failed.jpg");
        else
            return null;
    }

    public int getStatus()
    {
        return status;
    }
    
    public void setStatus(int status)
    {
        this.status = status;
    }

	/**
	 * Provides auto learn period
	 * 
	 * @return Auto Learn Period.
	 */
	public int getAutoLearnPeriod()
	{
		return BBUInfo.getProperties().getautoLearnPeriod();
	}
	
	/**
	 * Provides next learn time
	 * 
	 * @return Next Learn Time
	 */
	public int getNextLearnTime()
	{
		return BBUInfo.getProperties().getnextLeanTime();
	}
	
	/**
	 * Helper function to get number of days from seconds.
	 * @param sec this uses this value for calculating number days.
	 * @return Number of days.
	 */
	static int getDaysFromSeconds(int sec)
	{
		return Math.round(sec/(24.0f*60.0f*60.0f));
	}
}
