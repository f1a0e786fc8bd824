package RalviNex.LibraryAPI.StoreLib;

/** GUID of one foreign configuration. */
public class MR_DDF_HEADER_GUID extends StoreLibStructure {
    private byte[] headerGuid = new byte[24];

    public MR_DDF_HEADER_GUID() { }
    public MR_DDF_HEADER_GUID(byte[] buffer, int offset) { decode(buffer, offset); }

    protected void fields(Codec c) {
        headerGuid = c.bytes("headerGuid", headerGuid, 24);
    }

    public byte[] getheaderGuid() { return headerGuid; }
}
