/*
 * A process-wide Otto bus that runs every post, register and unregister on the main thread. Calls
 * from other threads are re-queued through a main-looper Handler, so they take effect later rather
 * than before the call returns. registeredObjects mirrors what has been registered, so repeated
 * register or unregister calls for the same object are ignored.
 */
package cz.galrirex.ekstraklasa.bus

import android.os.Handler
import android.os.Looper
import com.squareup.otto.Bus
import java.util.ArrayList

/**
 * Example of use: BusProvider.instance.register(this)
 */
class BusProvider : Bus() {

    companion object {

        private val mainThread = Handler(Looper.getMainLooper())
        @JvmField val instance: Bus = BusProvider()
        fun getInstance() = instance

    }

    /**
     * contains registered objects
     */
    private val registeredObjects = ArrayList<Any>()
    private var isRegistered = false

    override fun post(event: Any) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            if (!registeredObjects.contains(event)) {
                super.post(event)
            }
        } else {
            mainThread.post(Runnable { super@BusProvider.post(event) })
        }
    }

    override fun register(obj: Any) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            if (!registeredObjects.contains(obj)) {
                super.register(obj)
                registeredObjects.add(obj)
            }
        } else {
            mainThread.post(Runnable { register(obj) })
        }
    }

    override fun unregister(obj: Any) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            if (registeredObjects.contains(obj)) {
                super.unregister(obj)
                registeredObjects.remove(obj)
            }

        } else {
            mainThread.post(Runnable { unregister(obj) })
        }
    }


}
