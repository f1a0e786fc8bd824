/*
 * Holds a drive's path count and two SAS addresses; the address array goes to the codec with a
 * fixed length of 2.
 */
package RalviNex.LibraryAPI.StoreLib;

/** SAS paths of a physical device. */
public class pathInfo_MR_PD_INFO1 extends StoreLibStructure {
    private char count;
    private long[] sasAddr = new long[2];

    public pathInfo_MR_PD_INFO1() { }

    protected void fields(Codec c) {
        count = c.u8("count", count);
        sasAddr = c.s64s("sasAddr", sasAddr, 2);
    }

    public char getcount() { return count; }
    public long[] getsasAddr() { return sasAddr; }
}
