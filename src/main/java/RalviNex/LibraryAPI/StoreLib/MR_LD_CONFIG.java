/*
 * Holds a virtual-disk configuration: its properties, its parameters, then as many spans as the
 * parameters' spanDepth gives.
 */
package RalviNex.LibraryAPI.StoreLib;

/** Configuration of a virtual disk: properties, RAID parameters and spans. */
public class MR_LD_CONFIG extends StoreLibStructure {
    private MR_LD_PROPERTIES properties = new MR_LD_PROPERTIES();
    private MR_LD_PARAMETERS params = new MR_LD_PARAMETERS();
    private MR_LD_SPAN[] span = new MR_LD_SPAN[0];

    public MR_LD_CONFIG() { }

    protected void fields(Codec c) {
        properties = c.struct("properties", properties);
        params = c.struct("params", params);
        // params must be coded before span, because the span count comes from its just-decoded
        // spanDepth. With spanDepth 2 the record is 19+7+2*18 = 62 bytes.
        span = c.structs("span", span, params.getspanDepth(), MR_LD_SPAN::new);
    }

    public MR_LD_PROPERTIES getproperties() { return properties; }
    public MR_LD_PARAMETERS getparams() { return params; }
    public MR_LD_SPAN[] getspan() { return span; }
}
