package io.didomi.sdk.config.extension

import io.didomi.sdk.config.SDKConfiguration

/**
 * Populates the maps between IAB and Didomi purpose IDs from the purposes that have an IAB ID,
 * only when both maps are still empty.
 */
private fun SDKConfiguration.populatePurposeIdMaps() {
    // Filled once, on first use. If either map already has entries, nothing is added. When two
    // purposes share an IAB ID, the later one wins.
    if (iabPurposeIdsToDidomi.isEmpty() && didomiPurposeIdsToIab.isEmpty()) {
        this.purposes.filter { !it.iabId.isNullOrBlank() }.forEach {
            iabPurposeIdsToDidomi[it.iabId!!] = it.id
            didomiPurposeIdsToIab[it.id] = it.iabId!!
        }
    }
}

/**
 * Converts IAB purpose IDs to Didomi purpose IDs, dropping the IDs that have no mapping.
 */
fun SDKConfiguration.toDidomiPurposeIds(iabPurposeIds: List<String>): List<String> {
    populatePurposeIdMaps()
    // Keeps the input order and duplicates; unknown IAB IDs are skipped.
    return iabPurposeIds.filter { this.iabPurposeIdsToDidomi.containsKey(it) }
        .mapNotNull { this.iabPurposeIdsToDidomi[it] }
}
