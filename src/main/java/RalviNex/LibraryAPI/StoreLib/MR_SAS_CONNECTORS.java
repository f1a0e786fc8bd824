/*
 * Holds a one-byte connector count followed by that many 24-byte connector records; for example,
 * two connectors take 1+48 = 49 bytes.
 */
package RalviNex.LibraryAPI.StoreLib;

/** The SAS connectors of a controller (index = connector index). */
public class MR_SAS_CONNECTORS extends StoreLibStructure {
    private char count;
    private MR_SAS_CONNECTOR_INFO[] connectors = new MR_SAS_CONNECTOR_INFO[0];

    public MR_SAS_CONNECTORS() { }
    public MR_SAS_CONNECTORS(byte[] buffer, int offset) { decode(buffer, offset); }

    protected void fields(Codec c) {
        count = c.u8("count", count);
        // count is coded first so that decoding sizes the new connector array from it, which
        // allows at most 255 entries.
        connectors = c.structs("connectors", connectors, count, MR_SAS_CONNECTOR_INFO::new);
    }

    public char getcount() { return count; }
    public MR_SAS_CONNECTOR_INFO[] getConnectors() { return connectors; }
}
