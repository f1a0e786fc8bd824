/*
 * Wraps one MR_ARRAY. Its fields are named array.field in text, and its encoded size is exactly
 * that of the array.
 */
package RalviNex.LibraryAPI.StoreLib;

/** Array information of the configuration wizard. */
public class SL_ARRAY_INFO_T extends StoreLibStructure {
    private MR_ARRAY array = new MR_ARRAY();

    public SL_ARRAY_INFO_T() { }
    public SL_ARRAY_INFO_T(byte[] buffer, int offset) { decode(buffer, offset); }

    protected void fields(Codec c) {
        array = c.struct("array", array);
    }

    public MR_ARRAY getarray() { return array; }
}
