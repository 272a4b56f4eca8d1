// Stand-in for the Google Mobile Ads SDK's ad request (play-services-ads-api, not served here), not the library:
// a plain stand-in with no ad service; a request carries nothing, since every load ends in "no fill".
package com.google.android.gms.ads

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}
