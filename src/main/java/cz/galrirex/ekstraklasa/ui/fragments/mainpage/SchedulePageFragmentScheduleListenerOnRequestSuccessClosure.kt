/*
 * Makes the schedule fragment's queueSelector visible through the fragment reference held by the
 * listener.
 */
package cz.galrirex.ekstraklasa.ui.fragments.mainpage

import android.view.View

internal class SchedulePageFragmentScheduleListenerOnRequestSuccessClosure(val listener: SchedulePageFragment.ScheduleListener) :
    Runnable {
    override fun run() {
        listener.fragment.queueSelector!!.visibility = View.VISIBLE
    }

}
