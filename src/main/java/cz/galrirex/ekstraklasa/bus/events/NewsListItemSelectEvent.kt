/*
 * Carries a single nullable, mutable news id to its subscribers.
 */
package cz.galrirex.ekstraklasa.bus.events

class NewsListItemSelectEvent(var newsId: String?) {

}
