package RalviNex.LibraryAPI.StoreLib;

/** One span of a virtual disk: its block range on an array. */
public class MR_LD_SPAN extends StoreLibStructure {
    private long startBlock;
    private long numBlocks;
    private short arrayRef;

    public MR_LD_SPAN() { }

    protected void fields(Codec c) {
        startBlock = c.s64("startBlock", startBlock);
        numBlocks = c.s64("numBlocks", numBlocks);
        arrayRef = c.s16("arrayRef", arrayRef);
    }

    public long getstartBlock() { return startBlock; }
    public long getnumBlocks() { return numBlocks; }
    public short getarrayRef() { return arrayRef; }
}
