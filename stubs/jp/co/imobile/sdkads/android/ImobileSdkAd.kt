// Stand-in for the i-mobile ad SDK, which is not served here. An ad service is not rebuilt: these
// calls only let the screens run, and no ad is fetched or shown.
package jp.co.imobile.sdkads.android

import android.app.Activity
import android.view.ViewGroup

object ImobileSdkAd {
    fun registerSpotInline(activity: Activity, publisherId: String, mediaId: String, spotId: String) {
    }

    fun start(spotId: String) {
    }

    fun showAd(activity: Activity, spotId: String, adView: ViewGroup) {
    }
}
