/*
 * Holds a 4-byte drive reference: a signed 16-bit device id and a sequence number. The setters let
 * a caller build one to encode.
 */
package RalviNex.LibraryAPI.StoreLib;

/** Reference of a physical drive (device id; -1 = missing) in arrays and spares. */
public class MR_PD_REF extends StoreLibStructure {
    private short deviceId;
    private short seqNum;

    public MR_PD_REF() { }
    public MR_PD_REF(byte[] buffer, int offset) { decode(buffer, offset); }

    protected void fields(Codec c) {
        // deviceId is signed, so the missing value -1 is stored as the bytes FF FF.
        deviceId = c.s16("deviceId", deviceId);
        seqNum = c.s16("seqNum", seqNum);
    }

    public short getdeviceId() { return deviceId; }
    public short getseqNum() { return seqNum; }
    public void setdeviceId(short deviceId) { this.deviceId = deviceId; }
    public void setseqNum(short seqNum) { this.seqNum = seqNum; }
}
