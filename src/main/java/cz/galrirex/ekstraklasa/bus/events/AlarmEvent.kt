/*
 * Requires an alarm at construction, but the public field may later be set to null.
 */
package cz.galrirex.ekstraklasa.bus.events

import cz.galrirex.ekstraklasa.model.AlarmModel

class AlarmEvent(alarm: AlarmModel) {

    var alarm: AlarmModel? = alarm

}
