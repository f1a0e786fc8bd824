/*
 * Holds a 5-byte enclosure record: a signed 16-bit device id, a position byte and a 16-bit
 * connector index.
 */
package RalviNex.LibraryAPI.StoreLib;

/** Enclosure status information. */
public class MR_ENCL_INFO extends StoreLibStructure {
    private short deviceId;
    private char enclPosition;
    /**
     * Read as unsigned 16-bit, so the internal marker compares equal to 0xFFFF with no sign
     * extension.
     */
    private char enclConnectorIndex; // 0xFFFF = internal

    public MR_ENCL_INFO() { }
    public MR_ENCL_INFO(byte[] buffer, int offset) { decode(buffer, offset); }

    protected void fields(Codec c) {
        deviceId = c.s16("deviceId", deviceId);
        enclPosition = c.u8("enclPosition", enclPosition);
        enclConnectorIndex = c.u16("enclConnectorIndex", enclConnectorIndex);
    }

    public short getdeviceId() { return deviceId; }
    public char getenclPosition() { return enclPosition; }
    public char getenclConnectorIndex() { return enclConnectorIndex; }
}
