/*
 * Holds three per-drive activity flags: rebuild, patrol read and clear. Each is passed through the
 * codec as u8 and kept in a char, and fields passes them in that order.
 */
package RalviNex.LibraryAPI.StoreLib;

/** Which operations run on a drive (1 = running). */
public class active_MR_PD_PROGRESS1 extends StoreLibStructure {
    private char rbld;
    private char patrol;
    private char clear;

    public active_MR_PD_PROGRESS1() { }

    protected void fields(Codec c) {
        rbld = c.u8("rbld", rbld);
        patrol = c.u8("patrol", patrol);
        clear = c.u8("clear", clear);
    }

    public char getrbld() { return rbld; }
    public char getpatrol() { return patrol; }
    public char getclear() { return clear; }
}
