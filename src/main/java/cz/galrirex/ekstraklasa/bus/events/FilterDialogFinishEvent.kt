/*
 * Bus event with an optional league and club, either of which may be null.
 */
package cz.galrirex.ekstraklasa.bus.events

import cz.galrirex.ekstraklasa.api.model.response.futbol.Club
import cz.galrirex.ekstraklasa.api.model.response.futbol.League

class FilterDialogFinishEvent(var league: League?, var club: Club?) {

}
