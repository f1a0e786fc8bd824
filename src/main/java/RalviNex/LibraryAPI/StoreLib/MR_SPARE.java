/*
 * Holds a hot-spare record: a 4-byte drive reference, a spare-type part, a count byte and sixteen
 * 16-bit array references.
 */
package RalviNex.LibraryAPI.StoreLib;

/** A hot spare: the drive, its type and the arrays a dedicated spare serves. */
public class MR_SPARE extends StoreLibStructure {
    private MR_PD_REF ref = new MR_PD_REF();
    private spareType_MR_SPARE1 spareType_MR_SPARE1 = new spareType_MR_SPARE1();
    private char arrayCount;
    /**
     * Entries beyond arrayCount are still encoded as stored, and they stay zero unless set.
     */
    private short[] arrayRef = new short[16];

    public MR_SPARE() { }
    public MR_SPARE(byte[] buffer, int offset) { decode(buffer, offset); }

    protected void fields(Codec c) {
        ref = c.struct("ref", ref);
        spareType_MR_SPARE1 = c.struct("spareType_MR_SPARE1", spareType_MR_SPARE1);
        arrayCount = c.u8("arrayCount", arrayCount);
        // Always codes sixteen entries, 32 bytes, whatever arrayCount holds; setarrayCount changes
        // only the count byte.
        arrayRef = c.s16s("arrayRef", arrayRef, 16);
    }

    public MR_PD_REF getref() { return ref; }
    public spareType_MR_SPARE1 getspareType_MR_SPARE1() { return spareType_MR_SPARE1; }
    public char getarrayCount() { return arrayCount; }
    public short[] getarrayRef() { return arrayRef; }
    public void setarrayCount(char arrayCount) { this.arrayCount = arrayCount; }
}
