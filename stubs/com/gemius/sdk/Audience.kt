/* Stand-in for Gemius's audience-measurement SDK (proprietary, on no public repository): a small API of our own. It
 * sends nothing to the hit collector: hits wait in Audience.buffer and move to Audience.sent on a flush (explicit, or
 * when the buffer is older than the flush interval), so a test can read them. */
package com.gemius.sdk

/** One audience hit: the hit collector and script identifier it is for, and its extra parameters. */
class AudienceHit(val hitCollectorUrl: String, val scriptIdentifier: String, val params: Map<String, String>)

object Audience {
    /** Hits not flushed yet. */
    @JvmField val buffer = ArrayList<AudienceHit>()

    /** Hits flushed, i.e. what the SDK would have sent. */
    @JvmField val sent = ArrayList<AudienceHit>()
    private var lastFlush = System.currentTimeMillis()

    fun send(hit: AudienceHit, flushIntervalSeconds: Int) {
        buffer += hit
        if (System.currentTimeMillis() - lastFlush >= flushIntervalSeconds * 1000L) flush()
    }

    fun flush() {
        sent += buffer
        buffer.clear()
        lastFlush = System.currentTimeMillis()
    }
}
