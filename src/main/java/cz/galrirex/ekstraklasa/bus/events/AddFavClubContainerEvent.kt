/*
 * Bus event that pairs a league and a club into one ClubContainer, created once when the event is
 * constructed.
 */
package cz.galrirex.ekstraklasa.bus.events

import cz.galrirex.ekstraklasa.api.model.response.futbol.Club
import cz.galrirex.ekstraklasa.api.model.response.futbol.League
import cz.galrirex.ekstraklasa.model.ClubContainer

class AddFavClubContainerEvent(league: League, club: Club) {

    val clubContainer: ClubContainer = ClubContainer(league, club)

}
