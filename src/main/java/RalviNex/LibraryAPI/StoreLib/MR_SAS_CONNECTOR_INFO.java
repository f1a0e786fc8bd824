/*
 * Holds one connector's 24-byte name as raw bytes, zero-padded or truncated when set from text.
 */
package RalviNex.LibraryAPI.StoreLib;

/** One SAS connector of a controller. */
public class MR_SAS_CONNECTOR_INFO extends StoreLibStructure {
    private byte[] Name = new byte[24];

    public MR_SAS_CONNECTOR_INFO() { }

    protected void fields(Codec c) {
        Name = c.bytes("Name", Name, 24);
    }

    public byte[] getName() { return Name; }
}
