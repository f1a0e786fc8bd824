package RalviNex.SASAdapter;

import KernelExceptions.VKInvalidOperationException;
import KernelExceptions.VKNotRespondingException;
import KernelExceptions.VKOperationFailedException;

import KernelServices.NotifyObject;

import RalviNex.AENHandlerInterface;
import RalviNex.ISASObject;
import RalviNex.LibraryAPI.StoreLib.MR_CONFIG_DATA;
import RalviNex.LibraryAPI.StoreLib.MR_CTRL_INFO;
import RalviNex.LibraryAPI.StoreLib.MR_CTRL_PROP;
import RalviNex.LibraryAPI.StoreLib.MR_EVT_DETAIL;
import RalviNex.LibraryAPI.StoreLib.MR_FOREIGN_CFG_GUIDS;
import RalviNex.LibraryAPI.StoreLib.MR_ID_LIST;
import RalviNex.LibraryAPI.StoreLib.MR_PCI_INFORMATION;
import RalviNex.LibraryAPI.StoreLib.MR_SAS_CONNECTORS;
import RalviNex.LibraryAPI.StoreLib.MR_SAS_MUX_LIST;
import RalviNex.LibraryAPI.StoreLib.MR_SPARE;
import RalviNex.LibraryAPI.StoreLib.SL_TOPOLOGY_HEAD_NODE_T;
import RalviNex.LibraryAPI.StoreLib.StoreLibStructure;
import RalviNex.LibraryAPI.StoreLib.adapterOperations_MR_CTRL_INFO;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASLogical.SASArray;
import RalviNex.SASLogical.SASLogicalDrive;
import RalviNex.SASPhysical.SASCDROM;
import RalviNex.SASPhysical.SASEnclosure;
import RalviNex.SASPhysical.SASPhysicalDrive;
import RalviNex.SASPhysical.SASTape;
import RalviNex.SASServer;

import Services.NetworkDataPacket;
import Services.NetworkToJavaConverter;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Observable;

/**
 * SASAdapter - One RAID controller of the server. Every request to the agent about the controller
 * or its devices goes through it; it keeps the controller information and one device object per
 * id, and routes the controller's events.
 */
public class SASAdapter extends Observable implements ISASObject, AENHandlerInterface {

    /** Command types. */
    public static final byte CMD_READ = 0, CMD_CTRL = 3, CMD_PD = 4, CMD_BBU = 5, CMD_CONFIG = 7;
    /** CMD_READ opcodes; the device list codes of getSASObjectsArrayList are read the same way. */
    public static final int READ_SYSTEM_INFO = 0, READ_CTRL_INFO = 1, READ_PCI_INFO = 2, READ_TOPOLOGY = 3,
            READ_MUX = 4, READ_CONNECTORS = 5, READ_CONFIG = 6, READ_PD_INFO = 7, READ_LD_INFO = 8,
            READ_ENCL_INFO = 9, READ_PD_ALLOWED_OPS = 10, READ_FOREIGN_GUIDS = 12,
            READ_FOREIGN_CONFIG = 13;

    private final SASServer server;
    private final int index;
    private MR_CTRL_INFO info;
    private final MR_PCI_INFORMATION pciInfo;
    private int maxPortCount;
    private SASBatteryBackUp bbu;
    /** Device objects per list code, then per id, in the agent's order. */
    private final Map<Short, Map<Short, ISASObject>> objects = new HashMap<>();

    /**
     * @param server the server whose agent drives the controller
     * @param index the controller index on the agent
     */
    public SASAdapter(SASServer server, int index) throws VKNotRespondingException, VKOperationFailedException {
        this.server = server;
        this.index = index;
        refresh();
        pciInfo = new MR_PCI_INFORMATION(command(CMD_READ, READ_PCI_INFO, -1, null), NetworkDataPacket.STRUCT_OFFSET);
    }

    /**
     * Sends a controller command; the opcode is op's. Returns the reply whatever its status.
     * @param dataSize size of the structure asked for or sent; not sent, as the agent sizes its reply
     */
    public NetworkDataPacket storeLibOperation(byte cmdType, int dataSize, byte[] data, OperationDetails op)
            throws VKNotRespondingException {
        return server.request(cmdType, op.getOpcode(), index, -1, data);
    }

    /**
     * Sends a command and returns the reply data (structure at 44); a nonzero status throws.
     * @param deviceId the target device, -1 none
     */
    public byte[] command(byte cmdType, int opcode, int deviceId, byte[] data)
            throws VKOperationFailedException, VKNotRespondingException {
        return checked(server.request(cmdType, opcode, index, deviceId, data));
    }

    /** The reply's data; a nonzero status throws VKOperationFailedException(status). */
    public static byte[] checked(NetworkDataPacket reply) throws VKOperationFailedException {
        int status = NetworkToJavaConverter.byteArrayToInt(reply.getDataBuffer());
        if (status != 0)
            throw new VKOperationFailedException(status);
        return reply.getDataBuffer();
    }

    /** The data of a read, or null when the controller has none (nonzero status) or no answer comes. */
    private byte[] readOrNull(int opcode) {
        try {
            return command(CMD_READ, opcode, -1, null);
        } catch (VKOperationFailedException | VKNotRespondingException e) {
            return null;
        }
    }

    /** The bytes sent for an operation parameter: a structure, one Byte, a file (String path) or none. */
    public static byte[] paramBytes(Object param) throws VKInvalidOperationException {
        try {
            if (param instanceof StoreLibStructure)
                return ((StoreLibStructure) param).getByteArray();
            if (param instanceof Byte)
                return new byte[] {(Byte) param};
            return param instanceof String ? Files.readAllBytes(Paths.get((String) param)) : null;
        } catch (IOException e) {
            throw new VKInvalidOperationException(e.toString());
        }
    }

    /** The controller information; the same object until an event reloads it. */
    public MR_CTRL_INFO getInformation() {
        return info;
    }

    public MR_PCI_INFORMATION getPciInformation() {
        return pciInfo;
    }

    /** The firmware's API level does not accept a client of level 0 (either way). */
    public boolean isMRApiIncompatible() {
        return isMRApiBkwdIncompatible() || isMRApiFWDIncompatible();
    }

    /** The firmware needs a client newer than level 0. */
    public boolean isMRApiBkwdIncompatible() {
        return info.getMrAPIBkwdCompatibility() > 0;
    }

    /** The firmware is newer than a client of level 0 can handle. */
    public boolean isMRApiFWDIncompatible() {
        return info.getMrAPIFwdCompatibility() < 0;
    }

    /** The SMART mode of the controller information (reloaded on each controller event). */
    public byte getSMARTMode() throws VKOperationFailedException {
        return (byte) info.getsmartMode();
    }

    public int getAdapterType() {
        return info.getadapterType();
    }

    public int getPortCount() {
        return info.getdeviceInterface_MR_CTRL_INFO().getportCount();
    }

    public int getMaxPortCount() {
        return maxPortCount;
    }

    public void setMaxPortCount(int count) {
        maxPortCount = count;
    }

    public int getDisplayID() {
        return index;
    }

    /**
     * The device objects of a kind: 4096 drives, 4097 tapes, 4101 CD-ROMs, 4109 enclosures, 4127
     * virtual enclosures, 8192 virtual disks, 16384 arrays. Read from the agent once, then kept
     * (and reloaded on configuration events).
     */
    public ArrayList getSASObjectsArrayList(short objectType) throws VKOperationFailedException,
            VKNotRespondingException {
        Map<Short, ISASObject> kept = objects.get(objectType);
        return kept != null ? new ArrayList(kept.values()) : loadObjects(objectType);
    }

    /** The kept device object of a kind with that id, or null. */
    public ISASObject getSASObject(short objectType, short id) {
        Map<Short, ISASObject> kept = objects.get(objectType);
        return kept == null ? null : kept.get(id);
    }

    /**
     * Reads the ids of a kind; an id already known keeps its object (refreshed, without the
     * observers of the helpers that the rebuild after a configuration event replaces).
     */
    private ArrayList loadObjects(short type) throws VKOperationFailedException, VKNotRespondingException {
        Map<Short, ISASObject> old = objects.getOrDefault(type, new HashMap<>()), now = new LinkedHashMap<>();
        for (short id : new MR_ID_LIST(command(CMD_READ, type, -1, null), NetworkDataPacket.STRUCT_OFFSET).getids()) {
            ISASObject o = old.get(id);
            if (o == null)
                o = createObject(type, id);
            else {
                o.refresh();
                ((Observable) o).deleteObservers();
            }
            now.put(id, o);
        }
        objects.put(type, now);
        return new ArrayList(now.values());
    }

    private ISASObject createObject(short type, short id) throws VKOperationFailedException, VKNotRespondingException {
        switch (type) {
            case 4096:
                return new SASPhysicalDrive(this, id);
            case 8192:
                return new SASLogicalDrive(this, id);
            case 16384:
                return new SASArray(this, id);
            case 4101:
                return new SASCDROM(this, id);
            case 4097:
                return new SASTape(this, id);
            default: // 4109, 4127
                return new SASEnclosure(this, id);
        }
    }

    /** A new BBU object when the controller has a BBU; the last one takes the BBU events. */
    public SASBatteryBackUp getBBUObject() throws VKInvalidOperationException, VKNotRespondingException,
            VKOperationFailedException {
        if (info.gethwPresent_MR_CTRL_INFO().getbbu() == 0)
            throw new VKInvalidOperationException();
        return bbu = new SASBatteryBackUp(this);
    }

    /** The configuration: arrays, virtual disks and spares. */
    public MR_CONFIG_DATA getConfig() throws VKOperationFailedException, VKNotRespondingException {
        return new MR_CONFIG_DATA(command(CMD_READ, READ_CONFIG, -1, null), NetworkDataPacket.STRUCT_OFFSET);
    }

    public MR_SPARE[] readSpareInfo() throws VKOperationFailedException, VKNotRespondingException {
        return getConfig().getspare();
    }

    /** The properties an operation sends: the current ones with its input values (a map of field name to value) set. */
    public MR_CTRL_PROP getCtrlProperties(OperationDetails inputValues) {
        MR_CTRL_PROP p = new MR_CTRL_PROP(info.getproperties().getByteArray(), 0);
        p.fromText((Map<String, String>) inputValues.getParam());
        return p;
    }

    public SL_TOPOLOGY_HEAD_NODE_T getTopologyHeadNode() {
        byte[] b = readOrNull(READ_TOPOLOGY);
        return b == null ? null : new SL_TOPOLOGY_HEAD_NODE_T(b, NetworkDataPacket.STRUCT_OFFSET);
    }

    public MR_SAS_MUX_LIST getMuxSettings() {
        byte[] b = readOrNull(READ_MUX);
        return b == null ? null : new MR_SAS_MUX_LIST(b, NetworkDataPacket.STRUCT_OFFSET);
    }

    public MR_SAS_CONNECTORS getConnector() {
        byte[] b = readOrNull(READ_CONNECTORS);
        return b == null ? null : new MR_SAS_CONNECTORS(b, NetworkDataPacket.STRUCT_OFFSET);
    }

    public MR_FOREIGN_CFG_GUIDS getForeignConfigGUIDs() throws VKOperationFailedException, VKNotRespondingException {
        return new MR_FOREIGN_CFG_GUIDS(command(CMD_READ, READ_FOREIGN_GUIDS, -1, null), NetworkDataPacket.STRUCT_OFFSET);
    }

    /** The configuration as it would stand after importing foreign configuration id (255 all). */
    public MR_CONFIG_DATA readForeignConfig(int id) throws VKOperationFailedException, VKNotRespondingException {
        return new MR_CONFIG_DATA(command(CMD_READ, READ_FOREIGN_CONFIG, id, null), NetworkDataPacket.STRUCT_OFFSET);
    }

    /**
     * Foreign configuration operations: 4 read (Short id; the MR_CONFIG_DATA is put in the
     * parameter), 6 import (ArrayList [MR_CONFIG_DATA, Short id]), 7 clear (Short id).
     */
    public void fireConfigOperation(OperationDetails op) throws VKOperationFailedException, VKNotRespondingException {
        switch (op.getOpcode()) {
            case 4:
                op.setParameter(readForeignConfig((Short) op.getParam()));
                break;
            case 6:
                command(CMD_CONFIG, 6, (Short) ((ArrayList) op.getParam()).get(1), null);
                break;
            case 7:
                command(CMD_CONFIG, 7, (Short) op.getParam(), null);
                break;
        }
    }

    /** Sends the controller operation with its parameter's bytes (opcode 3: the image file). */
    @Override
    public int fireOperation(OperationDetails op)
            throws VKOperationFailedException, VKInvalidOperationException, VKNotRespondingException {
        command(CMD_CTRL, op.getOpcode(), -1, paramBytes(op.getParam()));
        return 0;
    }

    /**
     * Whether the controller allows the operation now, from its information: alarm operations with
     * an alarm (8 when it is disabled, 9 and 10 when enabled), 3 with flash, patrol read (16-18),
     * the task rates (2) and the consistency-check settings where supported. An opcode with no rule
     * is allowed.
     */
    @Override
    public boolean isOperationAllowed(int operation) {
        adapterOperations_MR_CTRL_INFO ops = info.getadapterOperations_MR_CTRL_INFO();
        switch (operation) {
            case 8: case 9: case 10:
                return info.gethwPresent_MR_CTRL_INFO().getalarm() != 0
                        && (operation == 8) == (info.getproperties().getalarmEnable() == 0);
            case 3:
                return info.gethwPresent_MR_CTRL_INFO().getflash() != 0;
            case 16: case 17: case 18:
                return ops.getpatrolRate() != 0;
            case 2:
                return ops.getrbldRate() + ops.getpatrolRate() + ops.getbgiRate() + ops.getccRate() + ops.getreconRate() != 0;
            case 18088704: case 16908800:
                return ops.getccRate() != 0;
            default:
                return true;
        }
    }

    public boolean isKernelOperationAllowed(int opcode) {
        return isOperationAllowed(opcode);
    }

    @Override
    public short getID() {
        return (short) index;
    }

    @Override
    public ISASObject parent() {
        return server;
    }

    @Override
    public boolean refresh() throws VKNotRespondingException, VKOperationFailedException {
        info = new MR_CTRL_INFO(command(CMD_READ, READ_CTRL_INFO, -1, null), NetworkDataPacket.STRUCT_OFFSET);
        return false;
    }

    /**
     * Routes an event: a drive, a virtual disk or the BBU takes its own; the controller reloads its
     * information (on configuration events 1 and 2 its device lists first) and notifies with
     * 0x102000 + code.
     */
    @Override
    public boolean handleAEN(Object object) {
        MR_EVT_DETAIL evt = (MR_EVT_DETAIL) object;
        int code = evt.getcode();
        if (code != 1 && code != 2) {
            Object target = evt.getargType() == 1 ? getSASObject((short) 4096, evt.getdeviceId())
                    : evt.getargType() == 2 ? getSASObject((short) 8192, evt.getdeviceId())
                    : evt.getargType() == 3 ? bbu : null;
            if (target != null)
                return ((AENHandlerInterface) target).handleAEN(evt);
        }
        try {
            if (code == 1 || code == 2)
                for (Short type : new ArrayList<>(objects.keySet()))
                    loadObjects(type);
            refresh();
        } catch (Exception e) {
            e.printStackTrace();
        }
        setChanged();
        notifyObservers(new NotifyObject(0x102000 + code, evt));
        return false;
    }
}
