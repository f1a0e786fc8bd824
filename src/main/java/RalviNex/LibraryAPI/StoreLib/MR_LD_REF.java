/*
 * Holds a 3-byte virtual-disk reference: an unsigned byte target id (so 0 to 255), then a signed
 * 16-bit sequence number.
 */
package RalviNex.LibraryAPI.StoreLib;

/** Reference of a virtual disk. */
public class MR_LD_REF extends StoreLibStructure {
    private char targetId;
    private short seqNum;

    public MR_LD_REF() { }

    protected void fields(Codec c) {
        targetId = c.u8("targetId", targetId);
        seqNum = c.s16("seqNum", seqNum);
    }

    public char gettargetId() { return targetId; }
    public short getseqNum() { return seqNum; }
}
