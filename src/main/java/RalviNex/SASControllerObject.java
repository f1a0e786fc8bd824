package RalviNex;

import KernelExceptions.VKNotRespondingException;
import KernelExceptions.VKOperationFailedException;

import KernelServices.NotifyObject;

import RalviNex.LibraryAPI.StoreLib.MR_EVT_DETAIL;
import RalviNex.SASAdapter.SASAdapter;

import java.util.Observable;

/**
 * SASControllerObject - A device object of a controller known by its id (drives and the other
 * MR_PD_INFO devices, virtual disks): reads its information on creation and again on its events.
 */
public abstract class SASControllerObject extends Observable implements ISASObject, AENHandlerInterface {
    protected final SASAdapter adapter;
    protected final short id;

    protected SASControllerObject(SASAdapter adapter, short id)
            throws VKNotRespondingException, VKOperationFailedException {
        this.adapter = adapter;
        this.id = id;
        refresh();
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

    /** The device id (the target id of a virtual disk). */
    @Override
    public short getID() {
        return id;
    }

    @Override
    public ISASObject parent() {
        return adapter;
    }
}
