package cz.galrirex.ekstraklasa.enums

/** Where an interstitial ad may show: after [actionsPerAd] user actions there. */
enum class InterstitialPlacement(val actionsPerAd: Int) { MAIN_ACTIVITY(5) }
