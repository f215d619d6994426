/*
 * Builds translation keys for a data processing item from its prefix and id, except for a
 * Purpose's name key, which is its name field as it stands.
 */
package io.didomi.sdk.models.extension

import io.didomi.sdk.Purpose
import io.didomi.sdk.models.DataProcessing

internal fun DataProcessing.getTranslationKeyForName(): String = if (this is Purpose) {
    name
} else {
    "${translationKeyPrefix}_${id}_name"
}

internal fun DataProcessing.getTranslationKeyForDescription(): String =
    "${translationKeyPrefix}_${id}_description"

internal fun DataProcessing.getTranslationKeyForDescriptionLegal(): String =
    "${translationKeyPrefix}_${id}_description_legal"
