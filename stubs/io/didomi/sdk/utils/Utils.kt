// Stand-in for the unserved Didomi SDK: text helpers, link handling and spans of the notice.
package io.didomi.sdk.utils

import android.text.Spannable
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.MetricAffectingSpan
import android.text.style.URLSpan
import android.view.MotionEvent
import android.widget.TextView
import io.didomi.sdk.Vendor

object TextHelper {
    fun isLocaleString(value: String?) = value != null && value.matches(Regex("[a-zA-Z]{2}([-_][a-zA-Z]{2})?"))
    fun isTwoLetters(value: String?) = value != null && value.matches(Regex("[a-zA-Z]{2}"))
    fun noTrailingWhiteLines(text: CharSequence) = text.trimEnd()
    fun getHtmlWithoutLinks(html: String) = html.replace(Regex("</?a\\b[^>]*>"), "")
}

object VendorHelper {
    fun containsVendorWithIdOrIabId(vendors: Map<String, Vendor>, vendorId: String?) = vendors.containsKey(vendorId)
}

/** Hands a clicked link's URL to [onLinkClicked]; the usual link handling when it returns false. */
class CatchableLinkMovementMethod(private val onLinkClicked: (String) -> Boolean) : LinkMovementMethod() {
    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            val layout = widget.layout
            val line = layout.getLineForVertical(event.y.toInt() - widget.totalPaddingTop + widget.scrollY)
            val offset = layout.getOffsetForHorizontal(line, event.x - widget.totalPaddingLeft + widget.scrollX)
            val link = buffer.getSpans(offset, offset, URLSpan::class.java).firstOrNull()
            if (link != null && onLinkClicked(link.url)) return true
        }
        return super.onTouchEvent(widget, buffer, event)
    }
}

/** Moves the text it covers by [offset] pixels, to centre an arrow on the line. */
class CenterVerticalSpan(private val offset: Int) : MetricAffectingSpan() {
    override fun updateMeasureState(paint: TextPaint) {
        paint.baselineShift += offset
    }

    override fun updateDrawState(paint: TextPaint) {
        paint.baselineShift += offset
    }
}

object UserChoicesInfoProvider {
    fun getInstance() = this
}
