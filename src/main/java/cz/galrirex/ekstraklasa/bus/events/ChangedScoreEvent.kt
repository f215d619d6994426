package cz.galrirex.ekstraklasa.bus.events

/**
 * Message when score of some league changed.
 */
class ChangedScoreEvent {
}
