/*
 * When run, gives the activity's alarmSpinner a new AlarmSpinnerItemListener backed by this
 * runnable.
 */
package cz.galrirex.ekstraklasa.ui.activities

/**
 * Used by [EkstraklasaActivity]
 */
class AlarmSpinnerRunnable(val activity: EkstraklasaActivity) : Runnable {

    override fun run() {
        activity.alarmSpinner!!.setOnItemSelectedEvenIfUnchangedListener(AlarmSpinnerItemListener(this))
    }
}
