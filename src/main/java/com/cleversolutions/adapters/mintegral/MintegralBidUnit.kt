/*
 * Runs one Mintegral bid for a single ad type and turns a winning response into a mediation agent.
 * The request parameters are fixed at construction, and bid() sends them through a new BidManager
 * with this object as listener. onSuccessed checks the price and token, stores the response and
 * calls setBid, and initAgent later builds the matching agent from that markup. The stored
 * response and application context are shared with the win and loss notices, and resetBid clears
 * the response.
 */
package com.cleversolutions.adapters.mintegral

import android.content.Context

import com.cleversolutions.ads.AdSize
import com.cleversolutions.ads.AdsSettings
import com.cleversolutions.ads.bidding.BidResponse
import com.cleversolutions.ads.bidding.BiddingError
import com.cleversolutions.ads.bidding.BiddingResponseListener
import com.cleversolutions.ads.bidding.BiddingUnit
import com.cleversolutions.ads.mediation.MediationAgent
import com.cleversolutions.ads.mediation.MediationInfo
import com.mbridge.msdk.mbbid.out.BannerBidRequestParams
import com.mbridge.msdk.mbbid.out.BidListennning
import com.mbridge.msdk.mbbid.out.BidLossCode
import com.mbridge.msdk.mbbid.out.BidManager
import com.mbridge.msdk.mbbid.out.BidResponsed
import com.mbridge.msdk.mbbid.out.CommonBidRequestParams

import org.json.JSONObject

class MintegralBidUnit(
    type: Int, data: MediationInfo,
    placementId: String,
    unitId: Int, size: AdSize?
) : BiddingUnit(type, data, false), BidListennning {

    /**
     * The application context stored by bid(). It stays null until then and is passed to the SDK's
     * win and loss notices.
     */
    private var context: Context? = null

    private val bidParams: CommonBidRequestParams = when (type) {
        1 -> {
            // A banner unit built without an AdSize throws during construction.
            size ?: throw Error("Banner have no Ad Size")
            BannerBidRequestParams(
                placementId, unitId.toString(),
                size.width, size.height
            )
        }
        else -> CommonBidRequestParams(placementId, unitId.toString())
    }

    private var bidResponse: BidResponsed? = null
    /**
     * Set by each bid() call and cleared by the first sendWinNotice, so a single bid gets at most
     * one win notice.
     */
    private var bidActive = false

    override fun bid(
        context: Context, type: Int,
        adSettings: AdsSettings, floor: String
    ) {
        this.context = context.applicationContext
        bidActive = true
        // A floor of "0.0" is sent as no floor. Any other string, such as "0.5", is passed on
        // unchanged.
        if (floor == "0.0") bidParams.setmFloorPrice(null)
        else bidParams.setmFloorPrice(floor)
        val bidManager = BidManager(bidParams)
        bidManager.setBidListener(this)
        bidManager.bid()
    }

    override fun initAgent(): MediationAgent {
        // Requires a successful setBid first, because adMarkup is null before then.
        val markup = adMarkup!!
        return when (type) {
            // The cast holds because type 1 always builds BannerBidRequestParams.
            1 -> MintegralBannerAgent(bidParams as BannerBidRequestParams, markup)
            2 -> MintegralInterstitialAgent(bidParams, markup)
            4 -> MintegralRewardedAgent(bidParams, markup)
            else -> throw Error("Not supported type $type")
        }
    }

    override fun isAdCached(): Boolean {
        // Both the base state and a stored response are required, so clearing the response in
        // resetBid makes the unit uncached.
        return super.isAdCached() && bidResponse != null
    }

    override fun onFailed(message: String?) {
        onBidRequestFailed(BiddingError(204, message ?: "", null), null, -1L)
    }

    override fun onSuccessed(response: BidResponsed?) {
        if (response == null) {
            onBidRequestFailed(BiddingError(204, "Loaded empty bid", null), null, -1L)
            return
        }
        // The price arrives as a string: "1.25" parses to 1.25, while "" or "n/a" gives null.
        val price = response.price.toDoubleOrNull()
        if (price == null) {
            // A rejected response still gets a loss notice before the failure is reported.
            response.sendLossNotice(context, BidLossCode.bidPriceNotHighest())
            onBidRequestFailed(BiddingError(406, "Price is empty or not Double: ${response.price}", null), null, -1L)
            return
        }
        val adMarkup = response.bidToken
        if (adMarkup == null) {
            response.sendLossNotice(context, BidLossCode.bidPriceNotHighest())
            onBidRequestFailed(BiddingError(406, "AdMarkup is empty with price: $price", null), null, -1L)
            return
        }

        // Order matters: the bid is recorded, then the response is kept for the notices, then the
        // expiry delay starts, and only then is success reported.
        setBid(BidResponse(JSONObject(), "", response.bidId, response.cur, price, adMarkup))
        bidResponse = response
        setExpiredDelay()
        onRequestSuccess()
    }

    override fun resetBid() {
        super.resetBid()
        bidResponse = null
    }

    override fun sendLossNotice(reason: Int, price: Double) {
        // Notices are sent only for an expired bid. Reason 2 maps to a timeout code and every
        // other reason to "price not highest".
        if (isExpired()) {
            val errorCode = if (reason == 2)
                BidLossCode.bidTimeOut() else BidLossCode.bidPriceNotHighest()
            bidResponse?.sendLossNotice(context, errorCode)
            resetBid()
        }
    }

    override fun sendWinNotice(price: Double, listener: BiddingResponseListener) {
        // The return inside run leaves the method after a win, so the error below fires only when
        // the bid is inactive or the response is null.
        if (bidActive) {
            bidActive = false
            bidResponse?.run {
                sendWinNotice(context)
                listener.onBidResponse(JSONObject())
                return
            }
        }
        listener.onBidError(BiddingError("Bid is null"))
    }
}
