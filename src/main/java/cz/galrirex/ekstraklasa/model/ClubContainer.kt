package cz.galrirex.ekstraklasa.model

import cz.galrirex.ekstraklasa.api.model.response.futbol.Club
import cz.galrirex.ekstraklasa.api.model.response.futbol.League
import java.io.Serializable

/** A favourite club with its league; equal when league and club are. */
data class ClubContainer(var league: League?, var club: Club?) : Serializable
