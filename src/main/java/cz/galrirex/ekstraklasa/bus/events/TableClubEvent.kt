package cz.galrirex.ekstraklasa.bus.events

/**
 * Message to show score tables for the given club.
 */
class TableClubEvent(var clubId: String?) {
}
