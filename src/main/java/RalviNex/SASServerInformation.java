/*
 * Decodes the READ_SYSTEM_INFO reply; SASServer sizes its adapter array from ctrlCount.
 */
package RalviNex;

import RalviNex.LibraryAPI.StoreLib.StoreLibStructure;

/** Information on the server the agent runs on (READ_SYSTEM_INFO). */
public class SASServerInformation extends StoreLibStructure {
    private byte systemType;
    private int ctrlCount;

    public SASServerInformation() { }
    /**
     * Decodes the buffer from offset at construction; SASServer passes STRUCT_OFFSET of the
     * reply's data.
     */
    public SASServerInformation(byte[] buffer, int offset) { decode(buffer, offset); }

    protected void fields(Codec c) {
        systemType = c.s8("systemType", systemType);
        ctrlCount = c.s32("ctrlCount", ctrlCount);
    }

    public byte getSystemType() { return systemType; }
    public int getctrlCount() { return ctrlCount; }
}
