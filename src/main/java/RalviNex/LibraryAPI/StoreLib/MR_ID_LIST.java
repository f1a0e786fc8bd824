package RalviNex.LibraryAPI.StoreLib;

/** A counted list of 16-bit ids (device ids, target ids, array refs or allowed opcodes). */
public class MR_ID_LIST extends StoreLibStructure {
    private int count;
    private short[] ids = new short[0];

    public MR_ID_LIST() { }
    public MR_ID_LIST(byte[] buffer, int offset) { decode(buffer, offset); }

    protected void fields(Codec c) {
        count = c.s32("count", count);
        ids = c.s16s("ids", ids, count);
    }

    public int getcount() { return count; }
    public short[] getids() { return ids; }
}
