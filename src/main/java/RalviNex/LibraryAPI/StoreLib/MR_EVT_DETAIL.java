/*
 * Holds one firmware event record whose coded fields add up to 4+4+4+2+1+1+2+122+128 = 268 bytes.
 * Only some fields have getters, but all of them take part in decode and encode, which keeps the
 * later offsets right.
 */
package RalviNex.LibraryAPI.StoreLib;

/** One firmware event (AEN), 268 bytes. */
public class MR_EVT_DETAIL extends StoreLibStructure {
    /**
     * seqNum and timeStamp are unsigned 32-bit values masked into a long, so 0xFFFFFFFF reads as
     * 4294967295, not -1.
     */
    private long seqNum;
    private long timeStamp;
    private int code;
    private char locale;
    private char reserved1;
    private char argType; // 0 controller, 1 drive, 2 virtual disk, 3 BBU
    private short deviceId; // drive device id or virtual disk target id
    private byte[] args = new byte[122];
    private byte[] description = new byte[128];

    public MR_EVT_DETAIL() { }
    public MR_EVT_DETAIL(byte[] buffer, int offset) { decode(buffer, offset); }

    protected void fields(Codec c) {
        seqNum = c.u32("seqNum", seqNum);
        timeStamp = c.u32("timeStamp", timeStamp);
        code = c.s32("code", code);
        locale = c.u16("locale", locale);
        reserved1 = c.u8("reserved1", reserved1);
        argType = c.u8("argType", argType);
        deviceId = c.s16("deviceId", deviceId);
        args = c.bytes("args", args, 122);
        description = c.bytes("description", description, 128);
    }

    public long getseqNum() { return seqNum; }
    public int getcode() { return code; }
    public char getargType() { return argType; }
    public short getdeviceId() { return deviceId; }
    public byte[] getdescription() { return description; }
}
