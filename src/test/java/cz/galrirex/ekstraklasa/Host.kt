package cz.galrirex.ekstraklasa

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.net.ProxySelector
import java.net.SocketAddress
import java.net.URI
import java.util.concurrent.CountDownLatch
import org.robolectric.RuntimeEnvironment
import com.android.vending.billing.PlayBillingService
import cz.galrirex.ekstraklasa.bus.BusProvider
import cz.galrirex.ekstraklasa.services.EkstraklasaSpiceService
import cz.galrirex.ekstraklasa.standin.FootballApiServer
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The host's part that a phone does and Robolectric doesn't: the stand-in server behind the JVM's proxy settings,
 * the app's Spice service and Google Play's billing service (stand-in) bound when the app asks for them.
 */
object Host {
    /**
     * Lazy: the server starts once per JVM. The proxy properties send the app's plain http
     * requests to it; https ones are not redirected.
     */
    val server: FootballApiServer by lazy {
        FootballApiServer().also {
            val port = it.start()
            System.setProperty("http.proxyHost", "127.0.0.1")
            System.setProperty("http.proxyPort", port.toString())
        }
    }

    fun start(): Application {
        // Reading the property starts the server on first use.
        server
        // The app's bus is static: screens of earlier tests in this JVM would still answer its events; a phone has none
        (BusProvider::class.java.getDeclaredField("registeredObjects").apply { isAccessible = true }.get(BusProvider.instance) as List<*>)
            .toList().forEach { BusProvider.instance.unregister(it!!) }
        val app = RuntimeEnvironment.getApplication()
        // Robolectric binds no real services. The service is built here, and its binder is
        // returned for bindService to its component.
        val spice = Robolectric.buildService(EkstraklasaSpiceService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, EkstraklasaSpiceService::class.java), spice.onBind(Intent(app, EkstraklasaSpiceService::class.java)))
        // The billing bind intent for package com.android.vending is answered by
        // PlayBillingService.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
            ComponentName("com.android.vending", PlayBillingService::class.java.name), PlayBillingService())
        return app
    }

    /** Runs [start] while the stand-in server's AdMob switch (league 99's `reklama wszystkie_admob`) is on. */
    fun <T> withAdMob(start: () -> T): T {
        // Reads the server's private field "d" by reflection. The switch is the club entry whose
        // "nazwa" ends in "_admob".
        val admob = (FootballApiServer::class.java.getDeclaredField("d").apply { isAccessible = true }.get(server) as com.google.gson.JsonObject)
            .getAsJsonArray("kluby").map { it.asJsonObject }.first { it["nazwa"].asString.endsWith("_admob") }
        admob.addProperty("trener", "1")
        try {
            return start()
        } finally {
            admob.addProperty("trener", "0")
        }
    }

    /** Lets the main looper run (requests finish on worker threads) until [done] holds or the time is up. */
    fun runUntil(seconds: Int = 15, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (System.currentTimeMillis() < end) {
            // Idling lets answers that worker threads posted to the main looper run.
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return true
            Thread.sleep(20)
        }
        // False on timeout; callers assert the result.
        return false
    }

    // As on a phone, a screen's own work is done before network answers land: they wait until [ui] is done
    fun <T> held(ui: () -> T): T {
        // Every proxy lookup blocks on the latch until ui has returned and the looper has idled
        // once.
        val net = ProxySelector.getDefault()
        val gate = CountDownLatch(1)
        ProxySelector.setDefault(object : ProxySelector() {
            override fun select(u: URI) = gate.await().let { net.select(u) }
            override fun connectFailed(u: URI, a: SocketAddress, e: java.io.IOException) = net.connectFailed(u, a, e)
        })
        try {
            return ui().also { runUntil { true } }
        } finally {
            // The old selector is restored before the latch opens, so requests made after this
            // skip the gate.
            ProxySelector.setDefault(net)
            gate.countDown()
        }
    }

    /** The texts a user sees on the activity's window and its dialogs. */
    fun texts(activity: Activity): List<String> {
        val out = ArrayList<String>()
        fun walk(v: View) {
            // A hidden view hides its whole subtree.
            if (!v.isShown) return
            if (v is TextView && v.text.isNotBlank()) out.add(v.text.toString().trim())
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        // Dialogs have windows of their own, so each DialogFragment's decor view is walked too.
        walk(activity.window.decorView)
        (activity as? androidx.fragment.app.FragmentActivity)?.supportFragmentManager?.fragments
            ?.filterIsInstance<androidx.fragment.app.DialogFragment>()
            ?.forEach { f -> f.dialog?.window?.decorView?.let { walk(it) } }
        return out
    }
}
