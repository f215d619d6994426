/*
 * Ties a bus registration and a SpiceManager to the attach/detach lifecycle, so subclasses'
 * @Subscribe methods get events only while attached.
 */
package cz.galrirex.ekstraklasa.ui.dialogs.base

import android.content.Context

import androidx.fragment.app.DialogFragment

import com.octo.android.robospice.SpiceManager
import com.squareup.otto.Bus

import cz.galrirex.ekstraklasa.bus.BusProvider
import cz.galrirex.ekstraklasa.services.EkstraklasaSpiceService

open class BaseDialogFragment : DialogFragment() {

    protected lateinit var dataBus: Bus

    protected var contentManager: SpiceManager = SpiceManager(EkstraklasaSpiceService::class.java)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        dataBus = BusProvider.instance
        dataBus.register(this)
        contentManager.start(activity)
    }

    /**
     * Unregisters before super.onDetach, so no bus event reaches a fragment that has lost its
     * activity.
     */
    override fun onDetach() {
        dataBus.unregister(this)
        contentManager.shouldStop()
        super.onDetach()
    }
}
