/*
 * Holds a whole configuration as three unsigned 16-bit counts and then that many arrays,
 * virtual-disk configs and spares, all coded through one field list. The counts come first, so
 * decoding or loading from text sizes each array from the count just read, after a 6-byte header.
 */
package RalviNex.LibraryAPI.StoreLib;

/** A whole configuration: its arrays, virtual disks and hot spares. */
public class MR_CONFIG_DATA extends StoreLibStructure {
    private char arrayCount;
    private char logDrvCount;
    private char sparesCount;
    private MR_ARRAY[] array = new MR_ARRAY[0];
    private MR_LD_CONFIG[] ld = new MR_LD_CONFIG[0];
    private MR_SPARE[] spare = new MR_SPARE[0];

    public MR_CONFIG_DATA() { }
    public MR_CONFIG_DATA(byte[] buffer, int offset) { decode(buffer, offset); }

    /**
     * Before encoding, each count must equal its array's length, because the codec walks count
     * entries of the array as it stands.
     */
    protected void fields(Codec c) {
        arrayCount = c.u16("arrayCount", arrayCount);
        logDrvCount = c.u16("logDrvCount", logDrvCount);
        sparesCount = c.u16("sparesCount", sparesCount);
        array = c.structs("array", array, arrayCount, MR_ARRAY::new);
        ld = c.structs("ld", ld, logDrvCount, MR_LD_CONFIG::new);
        spare = c.structs("spare", spare, sparesCount, MR_SPARE::new);
    }

    public char getarrayCount() { return arrayCount; }
    public MR_ARRAY[] getarray() { return array; }
    public char getlogDrvCount() { return logDrvCount; }
    public MR_LD_CONFIG[] getld() { return ld; }
    public char getsparesCount() { return sparesCount; }
    public MR_SPARE[] getspare() { return spare; }
}
