/*
 * When a spinner row is chosen, opens the live broadcast screen for the alarm at that row and
 * starts it for a result under EkstraklasaActivity.REQUEST_CODE.
 */
package cz.galrirex.ekstraklasa.ui.activities

import android.app.Activity
import android.view.View
import android.widget.AdapterView

import cz.galrirex.ekstraklasa.utils.TabletHelper

/**
 * Used by [AlarmSpinnerRunnable]
 */
class AlarmSpinnerItemListener(private val owner: AlarmSpinnerRunnable) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Assumes spinner positions match alarmsList indices one to one.
        val model = owner.activity.alarmsList!![position]
        val todayMatch = model.matchShort
        val intent = TabletHelper.getLiveBroadcastIntent(todayMatch!!, owner.activity.context!!)
        (owner.activity.context as Activity).startActivityForResult(intent, EkstraklasaActivity.REQUEST_CODE)
    }

    override fun onNothingSelected(parent: AdapterView<*>) {

    }
}
