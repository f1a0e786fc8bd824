/*
 * Bundles four BBU structures into one object with final fields, so it always returns the objects
 * it was built with. The getters hand out those same references rather than copies.
 */
package RalviNex.SASAdapter;

import RalviNex.LibraryAPI.StoreLib.MR_BBU_CAPACITY_INFO;
import RalviNex.LibraryAPI.StoreLib.MR_BBU_DESIGN_INFO;
import RalviNex.LibraryAPI.StoreLib.MR_BBU_PROPERTIES;
import RalviNex.LibraryAPI.StoreLib.MR_BBU_STATUS;

/**
 * SASBBUInformation - The BBU structures read by the last refresh of a SASBatteryBackUp.
 */
public class SASBBUInformation {
    private final MR_BBU_CAPACITY_INFO capacityInfo;
    private final MR_BBU_DESIGN_INFO designInfo;
    private final MR_BBU_PROPERTIES properties;
    private final MR_BBU_STATUS status;

    /**
     * Stores the four structures as given, with no null checks, so a null argument comes back as
     * null from its getter.
     */
    public SASBBUInformation(MR_BBU_CAPACITY_INFO capacityInfo, MR_BBU_DESIGN_INFO designInfo,
                             MR_BBU_PROPERTIES properties, MR_BBU_STATUS status) {
        this.capacityInfo = capacityInfo;
        this.designInfo = designInfo;
        this.properties = properties;
        this.status = status;
    }

    public MR_BBU_CAPACITY_INFO getCapacityInfo() {
        return capacityInfo;
    }

    public MR_BBU_DESIGN_INFO getDesignInfo() {
        return designInfo;
    }

    public MR_BBU_PROPERTIES getProperties() {
        return properties;
    }

    public MR_BBU_STATUS getStatus() {
        return status;
    }
}
