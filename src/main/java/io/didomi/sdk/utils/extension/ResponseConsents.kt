/*
 * Turns the enabled and disabled ID lists of a consents response into sets, for consent and LI
 * purposes and vendors.
 */
package io.didomi.sdk.utils.extension

import io.didomi.sdk.user.sync.model.ResponseConsents

/**
 * Each function returns null if the group or its list is null. Duplicate IDs collapse into one
 * entry, so ["a","b","a"] becomes {"a","b"}, in first-seen order.
 */
fun ResponseConsents.disabledConsentPurposeIds(): Set<String>? = consentPurposes?.disabled?.toSet()

fun ResponseConsents.disabledConsentVendorIds(): Set<String>? = consentVendors?.disabled?.toSet()

fun ResponseConsents.disabledLIPurposeIds(): Set<String>? = liPurposes?.disabled?.toSet()

fun ResponseConsents.disabledLIVendorIds(): Set<String>? = liVendors?.disabled?.toSet()

fun ResponseConsents.enabledConsentPurposeIds(): Set<String>? = consentPurposes?.enabled?.toSet()

fun ResponseConsents.enabledConsentVendorIds(): Set<String>? = consentVendors?.enabled?.toSet()

fun ResponseConsents.enabledLIPurposeIds(): Set<String>? = liPurposes?.enabled?.toSet()

fun ResponseConsents.enabledLIVendorIds(): Set<String>? = liVendors?.enabled?.toSet()
