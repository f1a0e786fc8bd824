/*
 * Holds a drive's progress block: an activity part followed by the rbld, patrol and clear progress
 * records, 4 bytes each. The buffer constructor decodes in place through the same field list used
 * for encoding and sizing.
 */
package RalviNex.LibraryAPI.StoreLib;

/** Progress of the operations on a physical drive. */
public class MR_PD_PROGRESS extends StoreLibStructure {
    private active_MR_PD_PROGRESS1 active_MR_PD_PROGRESS1 = new active_MR_PD_PROGRESS1();
    private MR_PROGRESS rbld = new MR_PROGRESS();
    private MR_PROGRESS patrol = new MR_PROGRESS();
    private MR_PROGRESS clear = new MR_PROGRESS();

    public MR_PD_PROGRESS() { }
    public MR_PD_PROGRESS(byte[] buffer, int offset) { decode(buffer, offset); }

    protected void fields(Codec c) {
        active_MR_PD_PROGRESS1 = c.struct("active_MR_PD_PROGRESS1", active_MR_PD_PROGRESS1);
        // Each MR_PROGRESS is a 16-bit progress value followed by 16-bit elapsed seconds.
        rbld = c.struct("rbld", rbld);
        patrol = c.struct("patrol", patrol);
        clear = c.struct("clear", clear);
    }

    public active_MR_PD_PROGRESS1 getactive_MR_PD_PROGRESS1() { return active_MR_PD_PROGRESS1; }
    public MR_PROGRESS getrbld() { return rbld; }
    public MR_PROGRESS getpatrol() { return patrol; }
    public MR_PROGRESS getclear() { return clear; }
}
