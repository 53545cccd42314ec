// Stand-in for Mintegral's CommonBidRequestParams: the placement and unit a bid is asked for, and
// the floor price (null: none).
package com.mbridge.msdk.mbbid.out;

public class CommonBidRequestParams {
    private final String placementId;
    private final String unitId;
    String floorPrice;

    public CommonBidRequestParams(String placementId, String unitId) {
        this.placementId = placementId;
        this.unitId = unitId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setmFloorPrice(String floorPrice) {
        this.floorPrice = floorPrice;
    }
}
