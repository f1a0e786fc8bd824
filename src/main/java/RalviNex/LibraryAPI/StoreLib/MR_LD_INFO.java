/*
 * Holds a virtual disk's configuration, its 64-bit size and the progress of its operations, coded
 * in that order.
 */
package RalviNex.LibraryAPI.StoreLib;

/** Virtual disk information: configuration, size (blocks) and progress. */
public class MR_LD_INFO extends StoreLibStructure {
    private MR_LD_CONFIG ldConfig = new MR_LD_CONFIG();
    private long size;
    private MR_LD_PROGRESS progInfo = new MR_LD_PROGRESS();

    public MR_LD_INFO() { }
    public MR_LD_INFO(byte[] buffer, int offset) { decode(buffer, offset); }

    protected void fields(Codec c) {
        ldConfig = c.struct("ldConfig", ldConfig);
        // size follows a configuration of variable length, so its offset moves with spanDepth;
        // with one span it sits at byte 44.
        size = c.s64("size", size);
        progInfo = c.struct("progInfo", progInfo);
    }

    public MR_LD_CONFIG getldConfig() { return ldConfig; }
    public long getsize() { return size; }
    public MR_LD_PROGRESS getprogInfo() { return progInfo; }
}
