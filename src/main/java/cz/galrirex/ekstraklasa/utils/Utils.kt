/*
 * Reads article HTML with regular expressions and Jsoup to pull out image URLs, video and Twitter
 * links, tweet ids and iframe widget sizes, and rewrites embedded video iframes as plain links. It
 * also answers simple device and screen questions from the Build class and Android resources. Each
 * function works only on its arguments and keeps no state, so calls need no order; the only shared
 * values are the two pattern strings, which the image and Twitter helpers compile again on every
 * call.
 */
package cz.galrirex.ekstraklasa.utils

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.util.DisplayMetrics
import android.util.Log
import cz.galrirex.ekstraklasa.R
import cz.galrirex.ekstraklasa.model.IFrameModel
import java.util.ArrayList
import java.util.regex.Matcher
import java.util.regex.Pattern
import org.jsoup.Jsoup
import org.jsoup.nodes.Attributes
import org.jsoup.nodes.Element
import org.jsoup.parser.Tag

object Utils {
    /**
     * Group 1 captures the src value inside single or double quotes, so <img alt="x" src='a.png'>
     * yields a.png; the same pattern both finds and strips the tags.
     */
    val IMAGE_HTML_PATTERN = "<img[^>]+src\\s*=\\s*['\"]([^'\"]+)['\"][^>]*>"
    /**
     * Group 1 lazily captures everything between twitter.com/ and the closing quote, so the path
     * and any status id, but only for anchors whose first attribute is href.
     */
    val TWITTER_HTML_PATTERN = "<a href=\"https://twitter.com/(.*?)\">"

    fun isManta(): Boolean {
            val manufacturer = Build.MANUFACTURER
            // Lowercasing lets "Manta" or "MANTA" match, and any manufacturer string containing
            // the word counts.
            return manufacturer.lowercase().contains("manta")
        }

    fun getBuildManufacturer(): String = Build.MANUFACTURER

    fun extractPictureUrlFromHtml(htmlText: String): ExtractImagesPair {
        val result = ArrayList<String>()
        val pattern = Pattern.compile(IMAGE_HTML_PATTERN)
        val matcher = pattern.matcher(htmlText)
        // Each find resumes after the previous match, so URLs come back in document order and
        // repeated images are kept twice.
        while (matcher.find()) {
            result.add(matcher.group(1))
        }
        // Only the matched img tags and bare blockquote tags are removed; the text inside a
        // blockquote stays, and a blockquote tag with attributes is left as it is.
        var text = htmlText.replace(Regex(IMAGE_HTML_PATTERN), "")
        text = text.replace(Regex("</blockquote>"), "")
        text = text.replace(Regex("<blockquote>"), "")
        return ExtractImagesPair(result, text)
    }

    fun removeDivs(html: String): String {
        // Jsoup wraps the fragment in html, head and body, so the result is a full document rather
        // than the input fragment, and removing a div also drops everything nested in it.
        val doc = Jsoup.parse(html)
        val divs = doc.select("div")
        for (div in divs) {
            div.remove()
        }
        return doc.outerHtml()
    }

    fun removeImg(html: String): String {
        val doc = Jsoup.parse(html)
        val img = doc.select("img")
        for (item in img) {
            item.remove()
        }
        return doc.outerHtml()
    }


    /**
     * Values from data attributes, as on object embeds, are listed before src values; an element
     * carrying both with a youtube.com URL adds two entries, and any URL containing the text
     * anywhere counts.
     */
    fun getYouTubeUrl(html: String): List<String> {
        val doc = Jsoup.parse(html)
        val urls: MutableList<String> = ArrayList()
        val elementByDataAttribute = doc.getElementsByAttribute("data")
        for (element in elementByDataAttribute) {
            val data = element.attributes().get("data")
            if (data.contains("youtube.com")) {
                urls.add(element.attributes().get("data"))
            }
        }
        val elementBySrcAttribute = doc.getElementsByAttribute("src")
        for (element in elementBySrcAttribute) {
            val data = element.attributes().get("src")
            if (data.contains("youtube.com")) {
                urls.add(element.attributes().get("src"))
            }
        }
        return urls
    }

    fun getMatchWidget(html: String): IFrameModel {
        val doc = Jsoup.parse(html)
        val model = IFrameModel()
        // getElementsByAttribute on an iframe also matches the iframe itself, and later iframes
        // overwrite earlier ones, so the model holds the last matching src and size; fields stay
        // at the IFrameModel defaults when nothing matches.
        val elementByDataAttribute = doc.getElementsByTag("iframe")
        for (element in elementByDataAttribute) {
            val elementBySrcAttribute = element.getElementsByAttribute("src")
            for (elementSrcAttribute in elementBySrcAttribute) {
                val data = elementSrcAttribute.attributes().get("src")
                if (data.contains("protokol") || data.contains("scorebox")) {
                    model.src = elementSrcAttribute.attributes().get("src")
                    break
                }
            }
            val elementByWidthAttribute = element.getElementsByAttribute("width")
            for (elementWidthAttribute in elementByWidthAttribute) {
                // A value such as "100%" or an empty string makes Integer.valueOf throw; the
                // exception is printed and the next element is tried, while break keeps the first
                // number that parses.
                val data = elementWidthAttribute.attributes().get("width") ?: continue
                try {
                    model.width = Integer.valueOf(data)
                    break
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            val elementByHeightAttribute = element.getElementsByAttribute("height")
            for (elementHeightAttribute in elementByHeightAttribute) {
                val data = elementHeightAttribute.attributes().get("height") ?: continue
                try {
                    model.height = Integer.valueOf(data)
                    break
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        return model
    }

    /**
     * Same src scan as in getYouTubeUrl, limited to one host; the three functions below repeat it
     * for their own hosts.
     */
    fun getXLinkUrl(html: String): List<String> {
        val doc = Jsoup.parse(html)
        val urls: MutableList<String> = ArrayList()
        val elementBySrcAttribute = doc.getElementsByAttribute("src")
        for (element in elementBySrcAttribute) {
            val data = element.attributes().get("src")
            if (data.contains("x-link.pl")) {
                urls.add(element.attributes().get("src"))
            }
        }
        return urls
    }

    fun getDailymotionLinkUrl(html: String): List<String> {
        val doc = Jsoup.parse(html)
        val urls: MutableList<String> = ArrayList()
        val elementBySrcAttribute = doc.getElementsByAttribute("src")
        for (element in elementBySrcAttribute) {
            val data = element.attributes().get("src")
            if (data.contains("dailymotion.com")) {
                urls.add(element.attributes().get("src"))
            }
        }
        return urls
    }

    fun getVineLinkUrl(html: String): List<String> {
        val doc = Jsoup.parse(html)
        val urls: MutableList<String> = ArrayList()
        val elementBySrcAttribute = doc.getElementsByAttribute("src")
        for (element in elementBySrcAttribute) {
            val data = element.attributes().get("src")
            if (data.contains("vine.co")) {
                urls.add(element.attributes().get("src"))
            }
        }
        return urls
    }

    fun getRutubeLinkUrl(html: String): List<String> {
        val doc = Jsoup.parse(html)
        val urls: MutableList<String> = ArrayList()
        val elementBySrcAttribute = doc.getElementsByAttribute("src")
        for (element in elementBySrcAttribute) {
            val data = element.attributes().get("src")
            if (data.contains("rutube.ru")) {
                urls.add(element.attributes().get("src"))
            }
        }
        return urls
    }

    fun getYouTubeId(url: String): String? {
        // Group 1 is the run of word characters and hyphens after the first "videos/" or "v/", so
        // ".../v/abc-123?x=1" gives "abc-123"; URLs with neither, such as watch?v= links, give
        // null.
        var pattern = "(?:videos\\/|v\\/)([\\w-]+)"
        val compiledPattern = Pattern.compile(pattern)
        val matcher: Matcher = compiledPattern.matcher(url)
        var videoId: String? = null
        if (matcher.find()) {
            videoId = matcher.group(1)
        }
        return videoId
    }

    fun isLandscape(context: Context): Boolean {
        val currentOrientation = context.resources.configuration.orientation

        return currentOrientation == Configuration.ORIENTATION_LANDSCAPE
    }

    fun dpToPx(context: Context, dp: Int): Int {
        val r = context.resources
        // The scale is densityDpi / 160, so 16 dp at 480 dpi gives 16 * 3 = 48 px, and Math.round
        // turns 0.5 fractions upward.
        val px = Math.round(dp * (r.displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT))
        return px
    }

    fun isTablet(context: Context): Boolean {
        // The value comes from a boolean resource, so the resource qualifiers of the current
        // configuration decide it.
        return context.resources.getBoolean(R.bool.isTablet)
    }

    fun getScreenWidth(activity: Activity): Int {
        val displayMetrics = DisplayMetrics()
        // getMetrics fills the passed object, and its width is the current display width in
        // pixels, which changes with rotation.
        activity.windowManager.defaultDisplay.getMetrics(displayMetrics)
        return displayMetrics.widthPixels
    }

    fun getTwitterLink(html: String): List<String> {
        val res: MutableList<String> = ArrayList()
        val pattern = Pattern.compile(TWITTER_HTML_PATTERN)
        val matcher: Matcher = pattern.matcher(html)
        while (matcher.find()) {
            res.add("https://twitter.com/" + matcher.group(1))
        }
        return res
    }

    fun getTwitterIds(html: String): List<Long> {
        val res: MutableList<Long> = ArrayList()
        // Group 2 is the digit run right after /status/ and may be empty, so "/status/abc" yields
        // "" and toLong throws; that link, like a number too large for a Long, is printed and
        // skipped.
        val pattern = Pattern.compile("<a href=\"https://twitter.com/(.*?)/status/((\\d)*)(.*?)\">")
        val matcher: Matcher = pattern.matcher(html)
        while (matcher.find()) {
            try {
                res.add(matcher.group(2).toLong())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return res
    }

    fun findIFrameLink(activity: Activity, html: String): String {
        val doc = Jsoup.parse(html)
        val elementByDataAttribute = doc.getElementsByTag("iframe")
        for (element in elementByDataAttribute) {
            val data = element.attributes().get("src")
            // An iframe without src gives an empty string, which contains none of the hosts, so it
            // stays in place.
            if (data.contains("x-link.pl") || data.contains("youtube.com")
                    || data.contains("dailymotion.com") || data.contains("rutube.ru")
                    || data.contains("vine.co")) {

                // Replace the embedded video with a plain link to it
                val href = Tag.valueOf("a")
                val attrs = Attributes()
                attrs.put("href", element.attributes().get("src"))
                val replacement = Element(href, doc.baseUri(), attrs)
                // The activity is used only to look up the link text.
                replacement.text(activity.getString(R.string.watch_video))
                element.replaceWith(replacement)
            }
        }
        // The output includes the html, head and body wrapper that Jsoup added, and the whole
        // document is logged at verbose level.
        val res = doc.toString()
        Log.v("Utils", res)
        return res
    }

}
