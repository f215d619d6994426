/*
 * Bus event holding an optional, replaceable alarm, and marked Serializable.
 */
package cz.galrirex.ekstraklasa.bus.events

import cz.galrirex.ekstraklasa.model.AlarmModel
import java.io.Serializable

class AlarmCancelEvent(var alarm: AlarmModel?) : Serializable {
}
