/*
 * Holds one physical device record with the same layout for every device kind. It carries ids and
 * types, the enclosure position, sizes, error counts, identity strings, and cache and SMART bytes,
 * followed by the nested state, path and progress parts. The flat fields before the nested parts
 * take 66 bytes, so the state part starts at offset 66.
 */
package RalviNex.LibraryAPI.StoreLib;

/** Physical device information (drives, enclosures, CD-ROMs and tapes alike). */
public class MR_PD_INFO extends StoreLibStructure {
    private short deviceId;
    private short fwState;
    private char driveType; // 1 SCSI, 2 SAS, 3 SATA, 4 FC
    private char scsiDevType; // 0 disk, 1 tape, 5 CD-ROM
    /**
     * Coded as a signed byte, so a mask with bit 7 set reads negative; mask the value with 0xFF
     * before testing bits.
     */
    private byte connectedAdapterPort; // bit mask of adapter ports (<= 8 phys)
    /**
     * Unsigned 16-bit, so the none marker compares equal to 0xFFFF as a char.
     */
    private char enclDeviceId; // 0xFFFF = none
    private char slotNumber; // 0xFF = unknown
    private char lowerPortNumber;
    private char upperPortNumber;
    /**
     * Signed 64-bit values, read little-endian at offsets 12 and 20.
     */
    private long rawSize; // blocks
    private long coercedSize; // blocks
    private int mediaErrCount;
    private int predFailCount;
    /**
     * Identity strings are fixed 8-, 16- and 4-byte fields, kept as raw bytes including any
     * padding.
     */
    private byte[] vendorId = new byte[8];
    private byte[] productId = new byte[16];
    private byte[] productRevision = new byte[4];
    private char writeCache;
    private char smart;
    /**
     * struct() fills the nested parts in place, so decoding reuses these instances. In text their
     * fields are named state_MR_PD_INFO1.field and so on.
     */
    private state_MR_PD_INFO1 state_MR_PD_INFO1 = new state_MR_PD_INFO1();
    private pathInfo_MR_PD_INFO1 pathInfo_MR_PD_INFO1 = new pathInfo_MR_PD_INFO1();
    private MR_PD_PROGRESS progInfo = new MR_PD_PROGRESS();

    public MR_PD_INFO() { }
    public MR_PD_INFO(byte[] buffer, int offset) { decode(buffer, offset); }

    protected void fields(Codec c) {
        // The order here is the buffer order. Moving a line shifts every later offset and breaks
        // decoding of existing buffers.
        deviceId = c.s16("deviceId", deviceId);
        fwState = c.s16("fwState", fwState);
        driveType = c.u8("driveType", driveType);
        scsiDevType = c.u8("scsiDevType", scsiDevType);
        connectedAdapterPort = c.s8("connectedAdapterPort", connectedAdapterPort);
        enclDeviceId = c.u16("enclDeviceId", enclDeviceId);
        slotNumber = c.u8("slotNumber", slotNumber);
        lowerPortNumber = c.u8("lowerPortNumber", lowerPortNumber);
        upperPortNumber = c.u8("upperPortNumber", upperPortNumber);
        rawSize = c.s64("rawSize", rawSize);
        coercedSize = c.s64("coercedSize", coercedSize);
        mediaErrCount = c.s32("mediaErrCount", mediaErrCount);
        predFailCount = c.s32("predFailCount", predFailCount);
        vendorId = c.bytes("vendorId", vendorId, 8);
        productId = c.bytes("productId", productId, 16);
        productRevision = c.bytes("productRevision", productRevision, 4);
        writeCache = c.u8("writeCache", writeCache);
        smart = c.u8("smart", smart);
        state_MR_PD_INFO1 = c.struct("state_MR_PD_INFO1", state_MR_PD_INFO1);
        pathInfo_MR_PD_INFO1 = c.struct("pathInfo_MR_PD_INFO1", pathInfo_MR_PD_INFO1);
        progInfo = c.struct("progInfo", progInfo);
    }

    public short getdeviceId() { return deviceId; }
    public short getfwState() { return fwState; }
    public char getdriveType() { return driveType; }
    public char getscsiDevType() { return scsiDevType; }
    public byte getconnectedAdapterPort() { return connectedAdapterPort; }
    public char getenclDeviceId() { return enclDeviceId; }
    public char getslotNumber() { return slotNumber; }
    public char getlowerPortNumber() { return lowerPortNumber; }
    public char getupperPortNumber() { return upperPortNumber; }
    public long getrawSize() { return rawSize; }
    public long getcoercedSize() { return coercedSize; }
    public int getmediaErrCount() { return mediaErrCount; }
    public int getpredFailCount() { return predFailCount; }
    public byte[] getvendorId() { return vendorId; }
    public byte[] getproductId() { return productId; }
    public byte[] getproductRevision() { return productRevision; }
    public state_MR_PD_INFO1 getstate_MR_PD_INFO1() { return state_MR_PD_INFO1; }
    public pathInfo_MR_PD_INFO1 getpathInfo_MR_PD_INFO1() { return pathInfo_MR_PD_INFO1; }
    public MR_PD_PROGRESS getprogInfo() { return progInfo; }
}
