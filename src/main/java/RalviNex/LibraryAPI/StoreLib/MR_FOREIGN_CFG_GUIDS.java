package RalviNex.LibraryAPI.StoreLib;

/** GUIDs of the foreign configurations found on a controller (index = configuration id). */
public class MR_FOREIGN_CFG_GUIDS extends StoreLibStructure {
    private int count;
    private MR_DDF_HEADER_GUID[] ddf = new MR_DDF_HEADER_GUID[0];

    public MR_FOREIGN_CFG_GUIDS() { }
    public MR_FOREIGN_CFG_GUIDS(byte[] buffer, int offset) { decode(buffer, offset); }

    protected void fields(Codec c) {
        count = c.s32("count", count);
        ddf = c.structs("ddf", ddf, count, MR_DDF_HEADER_GUID::new);
    }

    public int getcount() { return count; }
    public MR_DDF_HEADER_GUID[] getddf() { return ddf; }
}
