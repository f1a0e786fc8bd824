/*
 * Holds one 24-byte GUID as raw bytes. It has no buffer constructor and is filled as an entry of a
 * counted list.
 */
package RalviNex.LibraryAPI.StoreLib;

/** GUID of one foreign configuration. */
public class MR_DDF_HEADER_GUID extends StoreLibStructure {
    private byte[] headerGuid = new byte[24];

    public MR_DDF_HEADER_GUID() { }

    protected void fields(Codec c) {
        headerGuid = c.bytes("headerGuid", headerGuid, 24);
    }

    public byte[] getheaderGuid() { return headerGuid; }
}
