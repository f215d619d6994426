package cz.galrirex.ekstraklasa.model

import cz.galrirex.ekstraklasa.api.model.response.futbol.MatchShort
import java.io.Serializable

/** An alarm for a match: kick-off [time] (s), fired [timeToEvent] seconds before it. */
class AlarmModel(var matchShort: MatchShort?, var time: Long) : Serializable {
    var timeToEvent: Int = 0
    var alarmId: Int = 0
}
