package cz.galrirex.ekstraklasa.bus.events

/**
 * Message when user want to see league score tables
 */
class TableLeagueEvent(var leagueId: String?) {
}
