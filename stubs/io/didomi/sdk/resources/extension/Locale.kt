// Stand-in for the unserved Didomi SDK: Locale to the language code used as key of the translations.
package io.didomi.sdk.resources.extension

import java.util.Locale

fun Locale.toLocaleCode(): String = if (country.isEmpty()) language else "$language-$country"
