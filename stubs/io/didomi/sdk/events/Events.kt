// Stand-in for the unserved Didomi SDK: the events published on user actions (logged; no listener API here).
package io.didomi.sdk.events

abstract class Event
class NoticeClickAgreeEvent : Event()
class NoticeClickDisagreeEvent : Event()
class NoticeClickMoreInfoEvent : Event()
class NoticeClickViewVendorsEvent : Event()

class EventsRepository {
    fun triggerEvent(event: Event) {
        android.util.Log.i("Didomi", event.javaClass.simpleName)
    }
}
