/*
 * Chooses the locale for consent UI text and returns translated strings in it. On construction and
 * on resetLanguage, it picks a locale from the enabled languages, the system locale and the
 * defaults, then builds the text maps and macros from the app configuration. Lookups try the
 * selected language in the configured texts, then the default language, then string resources
 * through ResourcesHelper. Each step substitutes macros and applies a StringTransformation with
 * the selected locale. updateSelectedLanguage changes the locale and reloads the texts.
 */
package io.didomi.sdk.resources

import io.didomi.sdk.Log
import io.didomi.sdk.common.extension.transform
import io.didomi.sdk.config.ConfigurationRepository
import io.didomi.sdk.resources.extension.toLocaleCode
import io.didomi.sdk.testing.OpenForTesting
import io.didomi.sdk.utils.TextHelper
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton

@OpenForTesting
@Singleton
class LanguagesHelper @Inject constructor(
    private val configurationRepository: ConfigurationRepository,
    private val resourcesHelper: ResourcesHelper
) {

    /**
     * The system default is only the starting value, because init replaces it through
     * selectInitialLocale. The setter is protected, so outside callers change it only through
     * updateSelectedLanguage or resetLanguage.
     */
    var selectedLocale: Locale = Locale.getDefault()
        protected set

    /**
     * Recomputed from selectedLocale on every read, and used as the language key into every
     * translation map.
     */
    @Suppress("DEPRECATION")
    val selectedLanguage: String
        get() = selectedLocale.toLocaleCode()

    /**
     * Text translations coming from the notice and preferences content of the app configuration
     */
    private lateinit var distributedTexts: Map<String, Map<String, String>>

    /**
     * Text translations coming from the app configuration
     */
    private lateinit var textsConfiguration: Map<String, Map<String, String>>

    /**
     * Consolidated list of all text translations (distributed texts + texts configuration)
     */
    private lateinit var consolidatedTexts: Map<String, Map<String, String>>

    /**
     * Maps placeholder tokens to their replacement values. It is rebuilt on each loadTexts call.
     */
    private lateinit var macros: Map<String, String>

    /**
     * Returns an empty map when there is no app configuration. A missing field still gets its key,
     * with an empty map, so lookups under that key find no language and the caller falls back.
     */
    private fun buildDistributedTexts(): Map<String, Map<String, String>> {
        val texts = mutableMapOf<String, Map<String, String>>()

        configurationRepository.appConfiguration?.let { appConfiguration ->
            // Preferences
            appConfiguration.preferences?.content?.let { preferencesText ->
                texts.putAll(
                    mapOf(
                        "preferences.content.agreeToAll" to (preferencesText.agreeToAll ?: emptyMap()),
                        "preferences.content.disagreeToAll" to (preferencesText.disagreeToAll ?: emptyMap()),
                        "preferences.content.save" to (preferencesText.save ?: emptyMap()),
                        "preferences.content.text" to (preferencesText.text ?: emptyMap()),
                        "preferences.content.title" to (preferencesText.title ?: emptyMap()),
                        "preferences.content.textVendors" to (preferencesText.textVendors ?: emptyMap()),
                        "preferences.content.subTextVendors" to (preferencesText.subTextVendors ?: emptyMap())
                    )
                )
            }

            // Notice
            appConfiguration.notice?.content?.let { noticeText ->
                texts.putAll(
                    mapOf(
                        "notice.content.notice" to (noticeText.noticeText ?: emptyMap()),
                        "notice.content.dismiss" to (noticeText.agreeButtonLabel ?: emptyMap()),
                        "notice.content.learnMore" to (noticeText.learnMoreButtonLabel ?: emptyMap())
                    )
                )
            }
        }

        return texts
    }

    /**
     * Missing app values become empty strings. applyMacros skips blank values, so those
     * placeholders stay visible in the text. The third token includes its surrounding quotes, so
     * the quotes are replaced too.
     */
    private fun buildMacros(): Map<String, String> {
        val privacyPolicyUrl = configurationRepository.appConfiguration?.app?.privacyPolicyURL.orEmpty()
        val appName = configurationRepository.appConfiguration?.app?.name.orEmpty()
        return mapOf(
            "{privacyPolicyURL}" to privacyPolicyUrl,
            "{websiteName}" to appName,
            "\"{website_name}\"" to appName
        )
    }

    /**
     * Languages configuration
     */
    private val defaultLanguage: String by lazy {
        // Lazy, so it is evaluated once on first use. Later resetLanguage or loadTexts calls do
        // not pick up configuration changes here.
        configurationRepository.appConfiguration?.languages?.defaultLanguage
            ?: configurationRepository.sdkConfiguration?.languages?.defaultLanguage
            ?: "en"
    }
    /**
     * Keeps only the enabled codes that LocaleHelper.any finds in the SDK's available set. The
     * result is empty when there is no app configuration, and selectInitialLocale then ends on the
     * SDK default language.
     */
    private val enabledLanguages: Set<String> by lazy {
        configurationRepository.appConfiguration?.languages?.enabled
            ?.filter { LocaleHelper.any(configurationRepository.sdkConfiguration?.languages?.available ?: emptySet(), it) }
            ?.toSet() ?: emptySet()
    }

    /**
     * These two calls assign every lateinit map before any public lookup can run. Otherwise a
     * lookup would throw UninitializedPropertyAccessException.
     */
    init {
        selectInitialLocale()

        loadTexts()
    }

    private fun loadTexts() {
        distributedTexts = buildDistributedTexts()
        textsConfiguration = configurationRepository.appConfiguration?.textsConfiguration ?: emptyMap()
        // Entries from textsConfiguration replace distributed entries with the same key as whole
        // maps, not per language. For example, if both define "notice.content.notice", the
        // configured map wins even when it lacks "fr".
        consolidatedTexts = distributedTexts.toMutableMap().apply {
            putAll(textsConfiguration)
        }
        macros = buildMacros()
    }

    /**
     * Initialize selectedLocale on app launch or reset.
     * 1. Use system language (if matching default countries)
     * 2. Or use default language
     * 3. Or use first language available
     * 4. Or use default language (from SDK configuration)
     */
    private fun selectInitialLocale() {
        val defaultCountries = configurationRepository.sdkConfiguration?.languages?.defaultCountries

        val isDefaultLanguageEnabled = LocaleHelper.any(enabledLanguages, defaultLanguage)
        // Matches the device locale against the enabled languages, also using the SDK's default
        // countries. The result is used only if TextHelper accepts it as a locale string.
        val systemLanguage = LocaleHelper.anyMatch(enabledLanguages, defaultCountries, Locale.getDefault())

        // If system language is enabled, use it
        if (TextHelper.isLocaleString(systemLanguage)) {
            selectedLocale = LocaleHelper.buildLocale(systemLanguage)
            return
        }

        // If default language is enabled, use it
        if (isDefaultLanguageEnabled) {
            selectedLocale = LocaleHelper.buildLocale(defaultLanguage)
            return
        }

        // Or use first available language
        if (enabledLanguages.isNotEmpty()) {
            // The set comes from a list, so first() is the earliest enabled entry that passed the
            // filter.
            selectedLocale = LocaleHelper.buildLocale(enabledLanguages.first())
            return
        }

        // Or use default language (from SDK configuration)
        selectedLocale = LocaleHelper.buildLocale(configurationRepository.sdkConfiguration?.languages?.defaultLanguage ?: "en")
    }

    /**
     * Works on a copy, so the shared macros stay unchanged. A custom entry with the same token
     * overrides the built-in value.
     */
    private fun mergeMacros(customMacros: Map<String, String>?): MutableMap<String, String> {
        return macros.toMutableMap().apply {
            if (!customMacros.isNullOrEmpty()) {
                putAll(customMacros)
            }
        }
    }

    @Suppress("DEPRECATION")
    private fun applyMacros(rawText: String?, macros: Map<String, String>, transformation: StringTransformation): String? {
        // Null input stays null and blank input becomes "". Callers then treat both as missing and
        // try their next fallback.
        return rawText?.let {
            when {
                it.isBlank() -> ""
                else -> {
                    var text = it
                    macros.forEach {
                            (macroKey, macroValue) ->
                        if (macroValue.isNotBlank()) {
                            // The "%"-prefixed form is replaced first so the percent sign is
                            // consumed too. For example, "%{websiteName}" with app name "Shop"
                            // becomes "Shop", not "%Shop".
                            text = text
                                .replace("%" + macroKey, macroValue)
                                .replace(macroKey, macroValue)
                        }
                    }
                    // The transformation runs after substitution, so it also applies to the
                    // inserted macro values.
                    text.transform(transformation, selectedLocale)
                }
            }
        }
    }

    /**
     * From raw translation dictionaries (mapping of languages codes to raw text). (Used to get custom texts)
     * @param customContent The raw translations
     * @return The translated text
     */
    @JvmOverloads
    fun getCustomTranslation(customContent: Map<String, String>?, transform: StringTransformation = StringTransformation.NONE): String {
        // Unlike getCustomTranslationWithDefault, this applies no macros. A null map or a missing
        // language gives "".
        return customContent?.get(selectedLanguage)?.transform(transform, locale = selectedLocale) ?: ""
    }

    /**
     * From raw translation dictionaries (mapping of languages codes to raw text). (Used to get custom texts)
     * @param customContent The raw translations
     * @return The translated text
     */
    @JvmOverloads
    fun getCustomTranslationWithDefault(customContent: Map<String, String>?, key: String, transform: StringTransformation = StringTransformation.NONE): String {
        // Falls back to the resource string for key only when the map is null or lacks the
        // selected language. A blank entry yields "" and no fallback.
        return applyMacros(customContent?.get(selectedLanguage), macros, transform) ?: getTranslation(key, transform)
    }

    fun getText(key: String): Map<String, String>? {
        return consolidatedTexts[key]
    }

    @JvmOverloads
    fun getTranslatedText(key: String, transform: StringTransformation = StringTransformation.NONE, additionalMacros: Map<String, String>? = null): String {
        // The chain runs in this order: configured text in the selected language, then in the
        // default language, then the resource in each. The third step rejects a result equal to
        // key, because getTranslation returns the key itself when no resource exists. If every
        // step fails, the key is returned.
        return applyMacros(getText(key)?.get(selectedLanguage), mergeMacros(additionalMacros), transform).takeIf { !it.isNullOrBlank() } ?:
            applyMacros(getText(key)?.get(defaultLanguage), mergeMacros(additionalMacros), transform).takeIf { !it.isNullOrBlank() } ?:
            getTranslation(key, transform, additionalMacros, selectedLanguage).takeIf { !it.isNullOrBlank() && it != key } ?:
            getTranslation(key, transform, additionalMacros, defaultLanguage).takeIf { !it.isNullOrBlank() } ?:
            key
    }

    @JvmOverloads
    fun getTranslation(key: String?, transform: StringTransformation = StringTransformation.NONE, additionalMacros: Map<String, String>? = null, language: String = selectedLanguage): String {
        return if (key.isNullOrBlank())
            ""
        else
            resourcesHelper.getStringResourceByName(key, language)?.let {
                applyMacros(it, mergeMacros(additionalMacros), transform)
            } ?: key // At last resort, we'll use the key as text itself
    }

    /**
     * Runs the same sequence as init. The lazy default and enabled languages are not recomputed.
     */
    fun resetLanguage() {
        selectInitialLocale()

        // Reload texts
        loadTexts()
    }

    /**
     * Changes the language to the one given if supported, returns false otherwise.
     *
     * @param languageCode the new language
     */
    fun updateSelectedLanguage(languageCode: String): Boolean {
        return if (!TextHelper.isLocaleString(languageCode)) {
            Log.e("Error, language '$languageCode' doesn't fit the requested format")
            false
        } else {
            // Maps the requested code onto an enabled language, possibly through the default
            // countries. A non-locale result means the language is unsupported.
            val validLocale = LocaleHelper.anyMatch(
                enabledLanguages,
                configurationRepository.sdkConfiguration?.languages?.defaultCountries,
                LocaleHelper.buildLocale(languageCode)
            )

            if (!TextHelper.isLocaleString(validLocale)) {
                Log.e("Error, language '$languageCode' is not supported or not enabled.")
                false
            } else {
                // If building the locale or reloading the texts throws, the helper returns to the
                // initial locale, so it is not left with a half-applied language.
                try {
                    selectedLocale = LocaleHelper.buildLocale(validLocale)

                    // Reload texts
                    loadTexts()

                    true
                } catch (e: Exception) {
                    Log.e("Error, language '$validLocale' is not supported.")
                    resetLanguage()

                    false
                }
            }
        }
    }

    companion object
}
