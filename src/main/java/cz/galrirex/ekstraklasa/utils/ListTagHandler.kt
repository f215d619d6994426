package cz.galrirex.ekstraklasa.utils

import android.text.Editable
import android.text.Html
import org.xml.sax.XMLReader

/** Puts a bullet (ul) or number (ol) before each list item that Html.fromHtml hands over. */
class ListTagHandler : Html.TagHandler {
    private var ordered = false
    private var index = 0

    override fun handleTag(opening: Boolean, tag: String, output: Editable, xmlReader: XMLReader) {
        when (tag.lowercase()) {
            "ul" -> ordered = false
            "ol" -> { ordered = opening; index = 0 }
            "li" -> if (opening) output.append(if (ordered) "\n${++index}. " else "\n• ")
        }
    }
}
