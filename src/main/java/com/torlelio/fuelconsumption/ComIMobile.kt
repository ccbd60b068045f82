/*
 * Puts an i-mobile inline banner on the given activity as soon as an instance is constructed. The
 * spot is registered with the publisher, media and spot IDs and then started. The banner is shown
 * inside a new FrameLayout that is added on top of the activity's existing content, sized to wrap
 * its content and anchored at the bottom centre.
 */
package com.torlelio.fuelconsumption

import android.view.Gravity
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatActivity

import jp.co.imobile.sdkads.android.ImobileSdkAd

class ComIMobile(activity: AppCompatActivity) {
    companion object {
        const val IMOBILE_BANNER_PID = "YOUR_IMOBILE_PUBLISHER_ID"
        const val IMOBILE_BANNER_MID = "YOUR_IMOBILE_MEDIA_ID"
        const val IMOBILE_BANNER_SID = "YOUR_IMOBILE_SPOT_ID"
    }

    init {
        ImobileSdkAd.registerSpotInline(
            activity,
            IMOBILE_BANNER_PID,
            IMOBILE_BANNER_MID,
            IMOBILE_BANNER_SID
        )
        ImobileSdkAd.start(IMOBILE_BANNER_SID)

        val adFrameLayout = FrameLayout(activity)

        val adFrameParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        adFrameParams.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL

        activity.addContentView(adFrameLayout, adFrameParams)

        ImobileSdkAd.showAd(
            activity,
            IMOBILE_BANNER_SID,
            adFrameLayout
        )
    }
}
