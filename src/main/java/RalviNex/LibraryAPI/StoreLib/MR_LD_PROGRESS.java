/*
 * Holds the cc, bgi and recon progress records of a virtual disk in that order, 12 bytes in all.
 * Each record is a 16-bit progress value and a 16-bit elapsed-seconds value.
 */
package RalviNex.LibraryAPI.StoreLib;

/** Progress of the operations on a virtual disk. */
public class MR_LD_PROGRESS extends StoreLibStructure {
    private MR_PROGRESS cc = new MR_PROGRESS();
    private MR_PROGRESS bgi = new MR_PROGRESS();
    private MR_PROGRESS recon = new MR_PROGRESS();

    public MR_LD_PROGRESS() { }

    protected void fields(Codec c) {
        cc = c.struct("cc", cc);
        bgi = c.struct("bgi", bgi);
        recon = c.struct("recon", recon);
    }

    public MR_PROGRESS getcc() { return cc; }
    public MR_PROGRESS getrecon() { return recon; }
}
