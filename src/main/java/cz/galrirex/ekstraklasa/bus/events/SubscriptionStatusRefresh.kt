/*
 * Field-less bus event; receiving an instance is its only content.
 */
package cz.galrirex.ekstraklasa.bus.events

class SubscriptionStatusRefresh {
}
