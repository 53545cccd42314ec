// Stand-in for Mintegral's BannerBidRequestParams: a banner bid's placement, unit and size.
package com.mbridge.msdk.mbbid.out;

public class BannerBidRequestParams extends CommonBidRequestParams {
    public BannerBidRequestParams(String placementId, String unitId, int width, int height) {
        super(placementId, unitId);
    }
}
