/*
 * Carries one nullable news id, so subscribers must handle a null value.
 */
package cz.galrirex.ekstraklasa.bus.events

class GalleryListItemSelectEvent(var newsId: String?) {

}
