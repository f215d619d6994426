/*
 * Bus event carrying an optional, replaceable MatchInfo to its subscribers.
 */
package cz.galrirex.ekstraklasa.bus.events

import cz.galrirex.ekstraklasa.api.model.response.futbol.MatchInfo

class UpdateMatchInfoEvent(var matchInfo: MatchInfo?) {
}
