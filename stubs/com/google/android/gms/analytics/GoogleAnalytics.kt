/* Stand-in for Google Analytics v4 (com.google.android.gms:play-services-analytics, served only from Google's Maven;
 * Universal Analytics is shut down): GoogleAnalytics, Tracker and HitBuilders with only the members called. Nothing is
 * sent anywhere: every hit is kept in GoogleAnalytics.hits so a test can read it. */
package com.google.android.gms.analytics

import android.content.Context

class GoogleAnalytics private constructor() {
    fun newTracker(trackingId: String) = Tracker(trackingId)

    companion object {
        /** Every hit sent, in order: the builder's fields plus "tracker" (tracking id) and "screen" (if one is set). */
        @JvmField val hits = ArrayList<Map<String, String>>()
        private val instance = GoogleAnalytics()

        @JvmStatic fun getInstance(context: Context) = instance
    }
}

class Tracker internal constructor(private val trackingId: String) {
    private var screenName: String? = null

    fun setScreenName(name: String?) { screenName = name }

    fun send(hit: Map<String, String>) {
        // Keeps the hit instead of sending it, unlike the library; the "tracker" and "screen" keys
        // are this stub's own.
        GoogleAnalytics.hits += hit + ("tracker" to trackingId) + listOfNotNull(screenName?.let { "screen" to it })
    }
}

class HitBuilders {
    class AppViewBuilder {
        fun build() = mapOf("type" to "screenview")
    }

    class EventBuilder {
        private val hit = mutableMapOf("type" to "event")

        private fun set(key: String, value: String?) = apply { if (value != null) hit[key] = value }

        fun setCategory(category: String?) = set("category", category)
        fun setAction(action: String?) = set("action", action)
        fun setLabel(label: String?) = set("label", label)
        fun setNewSession() = set("session", "start")
        fun build(): Map<String, String> = hit.toMap()
    }
}
