// Stand-in for the unserved Didomi SDK: colours and button backgrounds of the notice, from the configuration's theme.
package io.didomi.sdk.common

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import io.didomi.sdk.config.AppConfiguration
import io.didomi.sdk.config.extension.textOnColor
import io.didomi.sdk.resources.ResourcesHelper

/**
 * Button backgrounds are rounded GradientDrawables, filled or outlined in the theme colour, and
 * the ResourcesHelper argument is ignored; ColorHelper gives white for #05687b, whose sum of 76565
 * is not above 128000.
 */
object ButtonThemeHelper {
    private fun background(theme: AppConfiguration.Theme, filled: Boolean): Drawable = GradientDrawable().apply {
        cornerRadius = 8f
        if (filled) setColor(Color.parseColor(theme.color)) else setStroke(2, Color.parseColor(theme.color))
    }

    fun calculateHighlightBackground(resourcesHelper: ResourcesHelper, theme: AppConfiguration.Theme) = background(theme, true)
    fun calculateRegularBackground(resourcesHelper: ResourcesHelper, theme: AppConfiguration.Theme) = background(theme, false)
    fun calculateHighlightTextColor(theme: AppConfiguration.Theme) = Color.parseColor(theme.textOnColor())
    fun calculateRegularTextColor(theme: AppConfiguration.Theme) = Color.parseColor(theme.color)
    fun calculateLinkColor(theme: AppConfiguration.Theme) = Color.parseColor(theme.linkColor ?: theme.color)
    fun isLinkColorSet(theme: AppConfiguration.Theme) = theme.linkColor != null
}

object ColorHelper {
    /** Black or white, whichever reads better on [color]. */
    fun getOppositeColorString(color: String): String {
        val rgb = Color.parseColor(color)
        return if (Color.red(rgb) * 299 + Color.green(rgb) * 587 + Color.blue(rgb) * 114 > 128000) "#000000" else "#ffffff"
    }
}
