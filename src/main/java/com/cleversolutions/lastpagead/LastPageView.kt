/*
 * A RelativeLayout that renders a last-page ad from a LastPageAdContent and reports clicks to the
 * banner agent. show() inflates one of two layouts, chosen by the agent's banner size, and fills
 * in whichever of title, description, promo image and icon are non-empty. It also attaches this
 * view as the click listener. onClick opens content.destinationURL in a view intent. Because
 * show() does nothing once children exist, assigning a new content afterwards does not redraw the
 * view.
 */
package com.cleversolutions.lastpagead

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.cleversolutions.ads.AdSize
import com.cleversolutions.ads.LastPageAdContent
import com.cleversolutions.ads.android.R
import com.cleversolutions.ads.mediation.MediationBannerAgent
import com.squareup.picasso.Picasso

internal class LastPageView(
    context: Context,
    val agent: MediationBannerAgent,
    var content: LastPageAdContent
) : RelativeLayout(context), View.OnClickListener {

    /**
     * An empty URL only logs a warning through the agent and is not counted as a click.
     */
    override fun onClick(v: View?) {
        if (content.destinationURL.isEmpty())
            agent.warning("Click ad URL is empty")
        else
            try {
                // The click is reported before the intent is built, so it still counts when
                // opening the URL throws; the Throwable is logged and swallowed.
                agent.onAdClicked()
                val webPage = Uri.parse(content.destinationURL)
                val intent = Intent(Intent.ACTION_VIEW, webPage)
                // Starting an activity from a non-Activity context, such as the application
                // context, requires FLAG_ACTIVITY_NEW_TASK.
                if (context !is Activity)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent, null)
            } catch (e: Throwable) {
                Log.e("CAS", "Catch Open url:" + e.javaClass.name, e)
            }
    }

    fun show() {
        // Any existing child means the layout was already inflated, so a second call leaves the
        // view unchanged.
        if (childCount > 0) return
        val layoutID = if (agent.size == AdSize.MEDIUM_RECTANGLE)
            R.layout.mrec_last_page
        else
            R.layout.view_last_page
        val rootView = View.inflate(context, layoutID, this)
        // In the medium rectangle layout only the casAdOpen text opens the ad; in the other layout
        // the whole view is clickable.
        if (layoutID == R.layout.mrec_last_page) {
            rootView.findViewById<TextView>(R.id.casAdOpen)?.setOnClickListener(this)
        } else {
            setOnClickListener(this)
        }

        // Each field is made visible only when its value is non-empty; the ?. skips a layout that
        // has no view with that id.
        if (content.headline.isNotEmpty())
            rootView.findViewById<TextView>(R.id.casAdTitle)?.run {
                visibility = View.VISIBLE
                text = content.headline
            }
        if (content.adText.isNotEmpty()) {
            rootView.findViewById<TextView>(R.id.casAdDescription)?.run {
                visibility = View.VISIBLE
                text = content.adText
            }
        }
        if (content.imageURL.isNotEmpty()) {
            rootView.findViewById<ImageView>(R.id.casAdPromo)?.run {
                visibility = View.VISIBLE
                // Picasso loads asynchronously and shows panel_bg until the image arrives.
                Picasso.get().load(content.imageURL).placeholder(R.drawable.panel_bg).into(this)
            }
        }
        if (content.iconURL.isNotEmpty()) {
            rootView.findViewById<ImageView>(R.id.casAdIcon)?.run {
                visibility = View.VISIBLE
                // Unlike the promo image, the icon has no placeholder and is passed through
                // IconTransform.
                Picasso.get().load(content.iconURL).transform(IconTransform()).into(this)
            }
        }
    }
}
