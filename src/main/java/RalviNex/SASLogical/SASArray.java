package RalviNex.SASLogical;

import KernelExceptions.VKNotRespondingException;
import KernelExceptions.VKOperationFailedException;

import RalviNex.ISASObject;
import RalviNex.LibraryAPI.StoreLib.MR_ARRAY;
import RalviNex.LibraryAPI.StoreLib.MR_LD_SPAN;
import RalviNex.LibraryAPI.StoreLib.pd_MR_ARRAY;
import RalviNex.SASAdapter.SASAdapter;
import RalviNex.SASPhysical.SASPhysicalDrive;

import java.util.ArrayList;
import java.util.Observable;

/**
 * SASArray - An array (drive group) of the controller's configuration, known by its array ref.
 */
public class SASArray extends Observable implements ISASObject {
    private final SASAdapter adapter;
    private final short arrayRef;
    private MR_ARRAY array;
    private short index;

    public SASArray(SASAdapter adapter, short arrayRef) throws VKNotRespondingException, VKOperationFailedException {
        this.adapter = adapter;
        this.arrayRef = arrayRef;
        refresh();
    }

    /** Reads the array and its index from the configuration. */
    @Override
    public boolean refresh() throws VKNotRespondingException, VKOperationFailedException {
        MR_ARRAY[] arrays = adapter.getConfig().getarray();
        for (short i = 0; i < arrays.length; i++)
            if (arrays[i].getarrayRef() == arrayRef) {
                array = arrays[i];
                index = i;
            }
        return false;
    }

    /** The controller's drive objects of the array; missing drives are left out. */
    public SASPhysicalDrive[] getPhysicalDriveList() {
        ArrayList<SASPhysicalDrive> drives = new ArrayList<>();
        for (pd_MR_ARRAY pd : array.getpd()) {
            ISASObject drive = adapter.getSASObject((short) 4096, pd.getref().getdeviceId());
            if (drive != null)
                drives.add((SASPhysicalDrive) drive);
        }
        return drives.toArray(new SASPhysicalDrive[0]);
    }

    /** The controller's virtual disks with a span on this array. */
    public ArrayList getLogicalDriveList() throws VKOperationFailedException, VKNotRespondingException {
        ArrayList lds = new ArrayList();
        for (Object ld : adapter.getSASObjectsArrayList((short) 8192))
            for (MR_LD_SPAN span : ((SASLogicalDrive) ld).getInformation().getldConfig().getspan())
                if (span.getarrayRef() == arrayRef) {
                    lds.add(ld);
                    break;
                }
        return lds;
    }

    /** Index of the array in the configuration. */
    @Override
    public short getID() {
        return index;
    }

    /** The array ref (what spares name). */
    @Override
    public short getSeqNum() {
        return arrayRef;
    }

    /** Blocks used on each drive. */
    @Override
    public long getSize() {
        return array.getsize();
    }

    @Override
    public ISASObject parent() {
        return adapter;
    }
}
