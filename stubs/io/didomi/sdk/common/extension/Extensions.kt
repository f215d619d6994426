// Stand-in for the unserved Didomi SDK: extension functions of its common package.
package io.didomi.sdk.common.extension

import android.text.Spanned
import androidx.core.text.HtmlCompat
import io.didomi.sdk.Vendor
import io.didomi.sdk.purpose.PurposeCategory
import io.didomi.sdk.resources.StringTransformation
import java.util.Locale

/**
 * sanitize drops categories with blank ids; transform upper-cases for UPPER_CASE and otherwise
 * returns the string unchanged.
 */
internal fun List<PurposeCategory>.sanitize() = filter { it.id.isNotBlank() }

fun String.toSafeLong(default: Long) = toLongOrNull() ?: default

fun String.transform(transformation: StringTransformation, locale: Locale) =
    if (transformation == StringTransformation.UPPER_CASE) uppercase(locale) else this

fun String.toHtml(): Spanned = HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY)

fun Vendor.shouldDisplayDeviceStorageDisclosuresList() = !deviceStorageDisclosures.isNullOrEmpty()
fun Vendor.shouldDisplayCookieSection() = shouldDisplayDeviceStorageDisclosuresList()
fun Vendor.shouldShowEssentialPurposes() = essentialPurposeIds.isNotEmpty()
