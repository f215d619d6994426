/*
 * Extension helpers over ConsentToken's eight id-keyed maps, which split choices into enabled and
 * disabled, consent and legitimate interest, and purposes and vendors. The helpers give id-set
 * views, status lookups, a bulk replace and JSON serialization. Status lookups check the enabled
 * map before the disabled one, so an id present in both reads as ENABLE. setUserConsentStatus
 * replaces all eight maps together and reports whether anything changed. toJSON writes the maps'
 * keys along with the token's dates and TCF version.
 */
package io.didomi.sdk.models.extension

import io.didomi.sdk.ConsentStatus
import io.didomi.sdk.ConsentToken
import io.didomi.sdk.Purpose
import io.didomi.sdk.Vendor
import io.didomi.sdk.resources.DateHelper
import io.didomi.sdk.utils.VendorHelper
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Each view copies the keys into a new set, so later changes to the maps do not show up in a set
 * already returned.
 */
internal val ConsentToken.enabledPurposeIds: Set<String> get() = enabledPurposes.keys.toSet()

internal val ConsentToken.disabledPurposeIds: Set<String> get() = disabledPurposes.keys.toSet()

internal val ConsentToken.enabledLegitimatePurposeIds: Set<String> get() =
    enabledLegitimatePurposes.keys.toSet()

internal val ConsentToken.disabledLegitimatePurposeIds: Set<String> get() =
    disabledLegitimatePurposes.keys.toSet()

internal val ConsentToken.enabledVendorIds: Set<String> get() = enabledVendors.keys.toSet()

internal val ConsentToken.disabledVendorIds: Set<String> get() = disabledVendors.keys.toSet()

internal val ConsentToken.enabledLegitimateVendorIds: Set<String> get() =
    enabledLegitimateVendors.keys.toSet()

internal val ConsentToken.disabledLegitimateVendorIds: Set<String> get() =
    disabledLegitimateVendors.keys.toSet()

/**
 * Matches the vendor's namespace ignoring case but returns the vendor's own id; for example, the
 * argument "custom" matches a vendor whose namespace is "CUSTOM".
 */
internal fun ConsentToken.getEnabledVendorIds(namespace: String): Set<String> =
    enabledVendors.values
        .filter { it.namespace.equals(namespace, ignoreCase = true) }
        .map { it.id }.toSet()

internal fun ConsentToken.getVendorConsentStatus(vendor: Vendor): ConsentStatus =
    getVendorConsentStatus(vendor.id)

internal fun ConsentToken.getVendorLegitimateStatus(vendor: Vendor?): ConsentStatus =
    getVendorLegitimateStatus(vendor?.id)

internal fun ConsentToken.getPurposeStatus(purpose: Purpose): ConsentStatus =
    getPurposeStatus(purpose.id)

/**
 * Enabled wins over disabled, and an id found in neither map yields UNKNOWN.
 */
internal fun ConsentToken.getPurposeStatus(purposeId: String?): ConsentStatus =
    when {
        enabledPurposes.containsKey(purposeId) -> ConsentStatus.ENABLE
        disabledPurposes.containsKey(purposeId) -> ConsentStatus.DISABLE
        else -> ConsentStatus.UNKNOWN
    }

internal fun ConsentToken.getPurposeLegitimateStatus(purposeId: String?): ConsentStatus =
    when {
        enabledLegitimatePurposes.containsKey(purposeId) -> ConsentStatus.ENABLE
        disabledLegitimatePurposes.containsKey(purposeId) -> ConsentStatus.DISABLE
        else -> ConsentStatus.UNKNOWN
    }

/**
 * True only when something was refused and nothing was granted; a token with no choices at all is
 * not counted as denied, and the legitimate-interest maps play no part.
 */
internal fun ConsentToken.isConsentDenied(): Boolean =
    (disabledPurposes.isNotEmpty() || disabledVendors.isNotEmpty()) &&
            enabledPurposes.isEmpty() &&
            enabledVendors.isEmpty()

/**
 * True when the token holds no legitimate-interest purpose choice, enabled or disabled.
 */
internal fun ConsentToken.noLegitimatePurposesDefined(): Boolean =
    enabledLegitimatePurposes.isEmpty() && disabledLegitimatePurposes.isEmpty()

/**
 * Matching is delegated to VendorHelper.containsVendorWithIdOrIabId rather than a plain key
 * lookup; the enabled map is checked first, so a vendor in both maps reads as ENABLE.
 */
internal fun ConsentToken.getVendorConsentStatus(vendorId: String?): ConsentStatus =
    when {
        VendorHelper.containsVendorWithIdOrIabId(enabledVendors, vendorId) -> ConsentStatus.ENABLE
        VendorHelper.containsVendorWithIdOrIabId(disabledVendors, vendorId) -> ConsentStatus.DISABLE
        else -> ConsentStatus.UNKNOWN
    }

internal fun ConsentToken.getVendorLegitimateStatus(vendorId: String?): ConsentStatus =
    when {
        VendorHelper.containsVendorWithIdOrIabId(enabledLegitimateVendors, vendorId) ->
            ConsentStatus.ENABLE
        VendorHelper.containsVendorWithIdOrIabId(disabledLegitimateVendors, vendorId) ->
            ConsentStatus.DISABLE
        else -> ConsentStatus.UNKNOWN
    }

/**
 * Compares each current map's values, as a HashSet, with the matching argument. A null argument
 * never equals a HashSet, so passing null always forces a rewrite in which that map is cleared and
 * left empty. Returns false without touching anything only when all eight sets match. Maps are
 * rekeyed by each item's id, so if two items share an id only one of them is kept.
 */
internal fun ConsentToken.setUserConsentStatus(
        enabledPurposes: Set<Purpose>?,
        disabledPurposes: Set<Purpose>?,
        enabledLIPurposes: Set<Purpose>?,
        disabledLIPurposes: Set<Purpose>?,
        enabledVendors: Set<Vendor>?,
        disabledVendors: Set<Vendor>?,
        enabledLIVendors: Set<Vendor>?,
        disabledLIVendors: Set<Vendor>?
): Boolean {
    if (HashSet(this.enabledPurposes.values) == enabledPurposes &&
            HashSet(this.disabledPurposes.values) == disabledPurposes &&
            HashSet(enabledLegitimatePurposes.values) == enabledLIPurposes &&
            HashSet(disabledLegitimatePurposes.values) == disabledLIPurposes &&
            HashSet(this.enabledVendors.values) == enabledVendors &&
            HashSet(this.disabledVendors.values) == disabledVendors &&
            HashSet(enabledLegitimateVendors.values) == enabledLIVendors &&
            HashSet(disabledLegitimateVendors.values) == disabledLIVendors) {
        // Nothing has changed
        return false
    }

    // Apply the changes
    this.enabledPurposes.clear()
    this.enabledPurposes.putAll(enabledPurposes?.map { Pair(it.id, it) }.orEmpty())
    this.disabledPurposes.clear()
    this.disabledPurposes.putAll(disabledPurposes?.map { Pair(it.id, it) }.orEmpty())
    enabledLegitimatePurposes.clear()
    enabledLegitimatePurposes.putAll(enabledLIPurposes?.map { Pair(it.id, it) }.orEmpty())
    disabledLegitimatePurposes.clear()
    disabledLegitimatePurposes.putAll(disabledLIPurposes?.map { Pair(it.id, it) }.orEmpty())
    this.enabledVendors.clear()
    this.enabledVendors.putAll(enabledVendors?.map { Pair(it.id, it) }.orEmpty())
    this.disabledVendors.clear()
    this.disabledVendors.putAll(disabledVendors?.map { Pair(it.id, it) }.orEmpty())
    enabledLegitimateVendors.clear()
    enabledLegitimateVendors.putAll(enabledLIVendors?.map { Pair(it.id, it) }.orEmpty())
    disabledLegitimateVendors.clear()
    disabledLegitimateVendors.putAll(disabledLIVendors?.map { Pair(it.id, it) }.orEmpty())

    return true
}

/**
 * put can throw JSONException. Dates use DateHelper's ISO format, and "sync" is written only when
 * lastSyncDate is set. Each group holds only ids taken from the map keys, not the purpose or
 * vendor objects.
 */
@Throws(JSONException::class)
internal fun ConsentToken.toJSON(): JSONObject {
    val result = JSONObject()

    val dateFormat = DateHelper.getDateFormatForISOString()
    result.put("created", dateFormat.format(created))
    result.put("updated", dateFormat.format(updated))
    lastSyncDate?.let {
        result.put("sync", dateFormat.format(it))
    }
    result.put("purposes", JSONObject().let { jsonObject ->
        jsonObject.put("enabled", JSONArray(enabledPurposes.keys))
        jsonObject.put("disabled", JSONArray(disabledPurposes.keys))
        jsonObject
    })
    result.put("vendors", JSONObject().let { jsonObject ->
        jsonObject.put("enabled", JSONArray(enabledVendors.keys))
        jsonObject.put("disabled", JSONArray(disabledVendors.keys))
        jsonObject
    })
    result.put("purposes_li", JSONObject().let { jsonObject ->
        jsonObject.put("enabled", JSONArray(enabledLegitimatePurposes.keys))
        jsonObject.put("disabled", JSONArray(disabledLegitimatePurposes.keys))
        jsonObject
    })
    result.put("vendors_li", JSONObject().let { jsonObject ->
        jsonObject.put("enabled", JSONArray(enabledLegitimateVendors.keys))
        jsonObject.put("disabled", JSONArray(disabledLegitimateVendors.keys))
        jsonObject
    })
    result.put("tcf_version", tcfVersion)

    return result
}
