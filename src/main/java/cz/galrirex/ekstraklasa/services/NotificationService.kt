/*
 * Keeps the app's list of match alarms both in memory and in shared preferences, and applies
 * changes that arrive as Otto bus events or as a start intent carrying a cancel event. A plain
 * start registers the service on the bus and, on the first registration only, loads the stored
 * list. After that, AlarmEvent sets and appends an alarm, and AlarmCancelEvent cancels and removes
 * one. Every change goes through updateList, which writes the whole list back and posts
 * AlarmSelectedEvent so listeners refresh.
 */
package cz.galrirex.ekstraklasa.services

import android.app.Service
import android.content.Intent
import android.os.IBinder

import com.squareup.otto.Subscribe

import cz.galrirex.ekstraklasa.bus.BusProvider
import cz.galrirex.ekstraklasa.bus.events.AlarmCancelEvent
import cz.galrirex.ekstraklasa.bus.events.AlarmEvent
import cz.galrirex.ekstraklasa.bus.events.AlarmSelectedEvent
import cz.galrirex.ekstraklasa.model.AlarmModel
import cz.galrirex.ekstraklasa.utils.SharedPreferencesHelper

class NotificationService : Service() {

    /**
     * Set after the first bus registration; it also decides whether the stored list is loaded and
     * whether onDestroy unregisters.
     */
    private var mRegisteredInBus: Boolean = false
    private val _alarmList: MutableList<AlarmModel> = mutableListOf()

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        if (intent.getSerializableExtra(ALARM_EXTRAS) != null) {
            // Until the service has registered on the bus, a cancel start reloads the stored list
            // first, so the removal works on the saved alarms rather than an empty list.
            if (!mRegisteredInBus) SharedPreferencesHelper.getInstance(this).alarmList?.let { _alarmList.clear(); _alarmList.addAll(it) }
            cancelAlarm(intent.getSerializableExtra(ALARM_EXTRAS) as AlarmCancelEvent)
        } else {
            // Stored alarms are loaded only on the first start
            val wasRegisteredInBus = mRegisteredInBus
            BusProvider.getInstance().register(this)
            mRegisteredInBus = true
            val sharedPrefsHelper = SharedPreferencesHelper.getInstance(this)
            if (sharedPrefsHelper.alarmList != null && !wasRegisteredInBus) {
                _alarmList.clear()
                _alarmList.addAll(sharedPrefsHelper.alarmList!!)
            }
        }
        return Service.START_NOT_STICKY
    }

    @Subscribe
    fun onAlarmEvent(event: AlarmEvent) {
        val alarm = Alarm()
        alarm.SetAlarm(applicationContext, event.alarm!!)
        _alarmList.add(event.alarm!!)
        updateList()
    }

    @Subscribe
    fun onAlarmCancelEvent(event: AlarmCancelEvent) {
        cancelAlarm(event)
    }

    private fun removeElements(alarm: AlarmModel?) {
        for (i in _alarmList.indices) {
            // Only the first entry with the same match id is removed, and returning right after
            // removeAt stops the loop from reading shifted indices. For ids [5, 7, 5], cancelling
            // 5 leaves [7, 5].
            if (alarm?.matchShort!!.id == _alarmList[i].matchShort!!.id) {
                _alarmList.removeAt(i)
                return
            }
        }
    }

    private fun updateList() {
        val sharedPrefsHelper = SharedPreferencesHelper.getInstance(this)
        sharedPrefsHelper.alarmList = _alarmList
        BusProvider.getInstance().post(AlarmSelectedEvent())//Notify the list
    }

    override fun onDestroy() {
        if (mRegisteredInBus) {
            BusProvider.getInstance().unregister(this)
        }
        super.onDestroy()
    }

    private fun cancelAlarm(event: AlarmCancelEvent) {
        val alarm = Alarm()
        alarm.CancelAlarm(applicationContext, event.alarm!!)
        if (_alarmList.isNotEmpty())
            removeElements(event.alarm)
        updateList()
    }

    companion object {
        var ALARM_EXTRAS = "ALARM_EXTRAS"
    }
}
