package cz.galrirex.ekstraklasa.utils

/** The server's ad switches (kept as JSON by SharedPreferencesHelper): one for all AdMob ads, and per screen category the ad positions that are on. */
class AdsShowStatus {
    var showAllAdMobAds = false
    @JvmField var adsShowAllStatus: AdShowStatus? = AdShowStatus()
    var adsShowHomepageStatus: AdShowStatus? = AdShowStatus()
    var adsShowArticleStatus: AdShowStatus? = AdShowStatus()
    var adsShowGalleryStatus: AdShowStatus? = AdShowStatus()
    var adsShowNewsStatus: AdShowStatus? = AdShowStatus()
    @JvmField var adsShowRelationStatus: AdShowStatus? = AdShowStatus()
    var adsShowTableStatus: AdShowStatus? = AdShowStatus()
    var adsShowScheduleStatus: AdShowStatus? = AdShowStatus()
    var adsShowVideoStatus: AdShowStatus? = AdShowStatus()

    fun getAdsShowAllStatus() = adsShowAllStatus
    fun getAdsShowRelationStatus() = adsShowRelationStatus

    class AdShowStatus {
        var showBottomAds = false
        var showMiddleAds = false
        var showOverlayAds = false
        var showTopAds = false
    }
}
