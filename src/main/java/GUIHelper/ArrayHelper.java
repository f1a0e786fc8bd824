package GUIHelper;

import KernelExceptions.VKInvalidOperationException;

import RalviNex.ISASObject;
import RalviNex.LibraryAPI.StoreLib.MR_SPARE;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASLogical.SASArray;
import RalviNex.SASLogical.SASLogicalDrive;
import RalviNex.SASPhysical.SASPhysicalDrive;

import Utils.Resource;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Observable;

/**
 * Helper class for array displayed on the GUI
 */
public class ArrayHelper extends Observable implements GUIHelperInterface
{
    private GUIHelperInterface parent;
	private SASArray array;
	private int status = 0;

	/**
	 * Initializes the ArrayHelper
	 * 
	 * @param array The array for which Helper is created
	 * @param parent The parent GUIHelper of this array
	 */
	public ArrayHelper(SASArray array,GUIHelperInterface parent)
    {
		this.array = array;
        this.parent = parent;
		// Registering here means changes to the array reach update() on this helper.
		array.addObserver(this);
	}
	
	/* (non-Javadoc)
	 * @see GUIHelper.GUIHelperInterface#getDeviceObject()
	 */
	public ISASObject getDeviceObject()
    {
		return array;
	}

	/* (non-Javadoc)
	 * @see GUIHelper.GUIHelperInterface#getText()
	 */
	public String getText()
    {
		return Resource.getString("ARRAY_TEXT","Array")+" "+array.getID();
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
		return 4;
	}

	/* (non-Javadoc)
	 * @see GUIHelper.GUIHelperInterface#getIcon()
	 */
	public String getIcon()
    {
		return Resource.getString("ARRAY_IMAGE","array.jpg");
	}

	/* (non-Javadoc)
	 * @see GUIHelper.GUIHelperInterface#getOperationList()
	 */
	public ArrayList getOperationList()
    {
		// No operations are offered for an array, so callers get null here rather than an empty
		// list.
		return null;
	}
	
	/* (non-Javadoc)
	 * @see GUIHelper.GUIHelperInterface#isOperationAllowed(int)
	 */
	public boolean isOperationAllowed(int opId)
    {
		return false;
	}

	/* (non-Javadoc)
	 * @see GUIHelper.GUIHelperInterface#issueOperation(RalviNex.Operations.OperationDetails)
	 */
	public void issueOperation(OperationDetails op)
    {
	}

	/* (non-Javadoc)
	 * @see GUIHelper.GUIHelperInterface#getProgressInfo()
	 */
	public ProgressInfo getProgressInfo() throws Exception
    {
        // Always throws, so callers must catch it; an array has no progress to report.
        throw new Exception("No Progress");
	}

    public ArrayList getPropertyList()
    {
	   return new ArrayList();		
    }
	
	/**
	 * Retrieves the array of PhysicalDriveHelper for the array of this device
	 * GUIHelper
	 *
	 * @return Array of PhysicalDriveHelper
	 */
	public PhysicalDriveHelper[] getPhysicalDrives()
    {
		SASPhysicalDrive[] pdList = array.getPhysicalDriveList();
		// The result is indexed like pdList. A slot stays null when no adapter helper wraps that
		// drive.
		PhysicalDriveHelper[] List2Return =
								new PhysicalDriveHelper[pdList.length];

		// getting the drive handles from the adaper
        AdapterHelper adaphelp = (AdapterHelper)getParent();
		PhysicalDriveHelper[] allpd = adaphelp.getPhysicalDrives();

		// comparing the device objects and copying the matching drive handles
		for(int m=0; m<pdList.length; m++)
        {
			for(int n=0; n<allpd.length; n++)
            {
				// Drives are matched by object identity, so this relies on the adapter helpers
				// wrapping the very same drive objects the array returns.
				if(pdList[m] == allpd[n].getDeviceObject())
                {
					List2Return[m] = allpd[n];
					break;
				}
			}
		}
		return List2Return;
	}
	
	/**
	 * Retrieves the array of PhysicalDriveHelper of Spare drives 
	 * for this array
	 *
	 * @return Array of Spare PhysicalDriveHelperS
	 */
	public PhysicalDriveHelper[] getSpares()
	{
		PhysicalDriveHelper[] allpd = 
                ((AdapterHelper)getParent()).getPhysicalDrives();

		// Array list, which has the drive handles of the spares dedicated to this array
		ArrayList spareList = new ArrayList();
		for(int m=0; m<allpd.length; m++)
        {
			SASPhysicalDrive pd = (SASPhysicalDrive)allpd[m].getDeviceObject();
			
			int state = pd.getState();

			if( state == 2 )
            {
                MR_SPARE dedicatedHotspareObject = null;
				try
                {
                    dedicatedHotspareObject = pd.getDedicatedHotspareInfo();
                    short[] arrayRef = dedicatedHotspareObject.getarrayRef();
                    // Only the first getarrayCount() entries of arrayRef are checked. They are
                    // compared with the array's sequence number, not its ID.
                    int maxArrays = dedicatedHotspareObject.getarrayCount();
                    
                    for(int i=0;i<maxArrays;i++)
                    {
                        if ( arrayRef[i] == array.getSeqNum() )
                        {    
                            spareList.add(allpd[m]);
                            // Stops at the first match, so a drive listing this array more than
                            // once is still added only once.
                            break;
                        }
                    }
                }
                catch (VKInvalidOperationException e)
                {
                    // A drive whose query fails is left out of the result. Any other exception
                    // drops the drive without a message.
                    System.out.println("Dedicated Hotspare query failed");
                }
                catch (Exception e)
                {
                }
            }
		}
		
		// Callers get null, not an empty array, when no spare is dedicated to this array.
		if ( spareList.size() == 0 )
			return null;	// No drives in the spare state part of this array
		
		// Creating a normal array, from the array list, to fit
		// the device tree design of using arrays
		PhysicalDriveHelper[] spares = 
				new PhysicalDriveHelper[spareList.size()];
		for( int i=0; i<spares.length; i++ )
		{
			spares[i] = (PhysicalDriveHelper)spareList.get(i);
		}
		return spares;
	}
    
    public void update(Observable o,Object arg)
    {
     
    }

    /**
     * Returns the parrent of this GUIHelper
     */
    public GUIHelperInterface getParent()
    {
        return parent;
    }
    
    public String getStatusIcon()
    {
        // Any other status, including the default 0, has no status icon and returns null.
        if(status == 2)
            return Resource.getString("DEGRADED_IMAGE","degraded.jpg");
        else if(status == 1)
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
    
    public long getMinSize()
    {
        PhysicalDriveHelper[] pds = getPhysicalDrives();
        
        if(pds==null || pds.length==0)
            return 0;
        
        // -1 means no size has been seen yet. If every entry is null it is returned as is, and
        // then any drive passes the size check in isPDEligibleforDHSP. Example: sizes 500, 300,
        // 400 give 300.
        long min = -1;
        for (int i = 0; i < pds.length; i++)
        {
            if(pds[i]!=null && pds[i].getDeviceObject()!=null)
                if(min==-1)
                    min = pds[i].getDeviceObject().getSize();
                else
                    min = Math.min(min,pds[i].getDeviceObject().getSize());
        }
        return min;
    }
    
    /**
     * Checks whether this physical drive is eligible to be made a 
     * Dedicated Hotspare for this array
     * @param phyHelper PhysicalDriveHelper instance whose eligibilty 
     * has to be known.
     * @return boolean value to show whether it is eligible or not
     */
    public boolean isPDEligibleforDHSP(PhysicalDriveHelper phyHelper)
    {
        // Any exception here, such as a failing cast or missing RAID info, makes the drive
        // ineligible.
        try
        {
            // every logical drive of the array must have redundancy
            Iterator ldListIt = array.getLogicalDriveList().iterator();
            
            while(ldListIt.hasNext())
            {
                SASLogicalDrive curLD=(SASLogicalDrive)ldListIt.next();
                int rdlvl = curLD.getRAIDLevelInfo().getPRL();
                if(rdlvl<1)
                    return false;
            }
        
            /* If size of the PD to be used as spare is >= the min size of
             * PDs in the array, then it can be considered as eligible.
             */
            long pdSize= phyHelper.getDeviceObject().getSize();
            if(pdSize < getMinSize())
                return false;
        }
        catch (Exception e)
        {
            return false;
        }
 
        return true;
    }
}
