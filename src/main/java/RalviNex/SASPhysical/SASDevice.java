package RalviNex.SASPhysical;

import KernelExceptions.VKNotRespondingException;
import KernelExceptions.VKOperationFailedException;

import KernelServices.NotifyObject;

import RalviNex.AENHandlerInterface;
import RalviNex.ISASObject;
import RalviNex.LibraryAPI.StoreLib.MR_EVT_DETAIL;
import RalviNex.LibraryAPI.StoreLib.MR_PD_INFO;
import RalviNex.SASAdapter.SASAdapter;

import Services.NetworkDataPacket;

import Utils.Resource;

import java.util.Observable;

/**
 * SASDevice - A device on a controller described by its MR_PD_INFO: the common part of drives,
 * enclosures, CD-ROMs and tapes.
 */
public abstract class SASDevice extends Observable implements ISASObject, AENHandlerInterface {
    protected final SASAdapter adapter;
    protected final short deviceId;
    protected MR_PD_INFO info;

    protected SASDevice(SASAdapter adapter, short deviceId) throws VKNotRespondingException, VKOperationFailedException {
        this.adapter = adapter;
        this.deviceId = deviceId;
        refresh();
    }

    @Override
    public boolean refresh() throws VKNotRespondingException, VKOperationFailedException {
        info = new MR_PD_INFO(adapter.command(SASAdapter.CMD_READ, SASAdapter.READ_PD_INFO, deviceId, null),
                NetworkDataPacket.STRUCT_OFFSET);
        return false;
    }

    public MR_PD_INFO getInformation() {
        return info;
    }

    public short getDeviceId() {
        return deviceId;
    }

    public String getVendorInfo() {
        return Resource.zeroTrim(info.getvendorId());
    }

    public String getProductInfo() {
        return Resource.zeroTrim(info.getproductId());
    }

    /** The adapter ports of the device's two paths. */
    public SASDeviceAddress getAddress() {
        return new SASDeviceAddress(info.getlowerPortNumber(), info.getupperPortNumber());
    }

    /** Reloads the information and notifies the observers with 0x102000 + event code. */
    @Override
    public boolean handleAEN(Object object) {
        MR_EVT_DETAIL evt = (MR_EVT_DETAIL) object;
        try {
            refresh();
        } catch (Exception e) {
            e.printStackTrace();
        }
        setChanged();
        notifyObservers(new NotifyObject(0x102000 + evt.getcode(), evt));
        return false;
    }

    @Override
    public short getID() {
        return deviceId;
    }

    /** Coerced size in blocks. */
    @Override
    public long getSize() {
        return info.getcoercedSize();
    }

    @Override
    public short getState() {
        return info.getfwState();
    }

    @Override
    public ISASObject parent() {
        return adapter;
    }
}
