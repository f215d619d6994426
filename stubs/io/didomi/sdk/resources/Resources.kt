// Stand-in for the unserved Didomi SDK: resources, locales and dates for LanguagesHelper and the configuration.
package io.didomi.sdk.resources

import android.content.Context
import android.content.res.Configuration
import io.didomi.sdk.resources.extension.toLocaleCode
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class ResourcesHelper(private val context: Context) {
    fun getResourceId(name: String, type: String) = context.resources.getIdentifier(name, type, context.packageName)

    /** The app's string resource [key] in [language], null when there is none. */
    fun getStringResourceByName(key: String, language: String): String? {
        val id = getResourceId(key, "string")
        if (id == 0) return null
        val configuration = Configuration(context.resources.configuration).apply { setLocale(LocaleHelper.buildLocale(language)) }
        return context.createConfigurationContext(configuration).getString(id)
    }
}

enum class StringTransformation { NONE, UPPER_CASE }

object LocaleHelper {
    fun any(languages: Set<String>, language: String) = languages.any { it.equals(language, true) }

    /** The enabled language matching [locale]: its full code, its language, or its language with its default country. */
    fun anyMatch(languages: Set<String>, defaultCountries: Map<String, String>?, locale: Locale) =
        listOfNotNull(locale.toLocaleCode(), locale.language, defaultCountries?.get(locale.language)?.let { locale.language + "-" + it })
            .firstNotNullOfOrNull { code -> languages.firstOrNull { it.equals(code, true) } }

    fun buildLocale(code: String?): Locale {
        val parts = code.orEmpty().split('-', '_')
        return if (parts.size > 1) Locale(parts[0], parts[1]) else Locale(parts[0])
    }
}

object DateHelper {
    fun getDateFormatForISOString(): DateFormat =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }

    fun fromISOString(date: String?) = date?.let { runCatching { getDateFormatForISOString().parse(it) }.getOrNull() }
    fun isDateInThePast(date: Date?) = date != null && date.before(Date())
}
