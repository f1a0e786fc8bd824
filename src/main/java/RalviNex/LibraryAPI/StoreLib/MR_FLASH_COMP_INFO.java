/*
 * Holds one 72-byte firmware image component as four fixed byte fields: an 8-byte name, a 32-byte
 * version, and a 16-byte build date and build time.
 */
package RalviNex.LibraryAPI.StoreLib;

/** One firmware image component (APP, BIOS, NVDATA...). */
public class MR_FLASH_COMP_INFO extends StoreLibStructure {
    private byte[] name = new byte[8];
    private byte[] version = new byte[32];
    private byte[] buildDate = new byte[16];
    private byte[] buildTime = new byte[16];

    public MR_FLASH_COMP_INFO() { }

    protected void fields(Codec c) {
        // Decoding copies each field into a new array. Loading from text takes the string's bytes,
        // zero-padded or truncated to the width.
        name = c.bytes("name", name, 8);
        version = c.bytes("version", version, 32);
        buildDate = c.bytes("buildDate", buildDate, 16);
        buildTime = c.bytes("buildTime", buildTime, 16);
    }

    public byte[] getname() { return name; }
    public byte[] getversion() { return version; }
    public byte[] getbuildDate() { return buildDate; }
    public byte[] getbuildTime() { return buildTime; }
}
