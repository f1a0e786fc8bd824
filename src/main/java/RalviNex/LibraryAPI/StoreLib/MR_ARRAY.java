/*
 * Holds one array record as passed through the codec: size, drive count, reference and the member
 * drive entries.
 */
package RalviNex.LibraryAPI.StoreLib;

/** An array (drive group): size, reference and member drives. */
public class MR_ARRAY extends StoreLibStructure {
    private long size;
    private char numDrives;
    private short arrayRef;
    private pd_MR_ARRAY[] pd = new pd_MR_ARRAY[0];

    public MR_ARRAY() { }

    protected void fields(Codec c) {
        size = c.s64("size", size);
        numDrives = c.u8("numDrives", numDrives);
        arrayRef = c.s16("arrayRef", arrayRef);
        // Uses numDrives, set just above, as the entry count, so numDrives must stay before pd.
        pd = c.structs("pd", pd, numDrives, pd_MR_ARRAY::new);
    }

    public long getsize() { return size; }
    public char getnumDrives() { return numDrives; }
    public short getarrayRef() { return arrayRef; }
    public pd_MR_ARRAY[] getpd() { return pd; }
}
