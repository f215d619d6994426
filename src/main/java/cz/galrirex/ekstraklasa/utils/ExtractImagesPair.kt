package cz.galrirex.ekstraklasa.utils

/** Image URLs taken out of an HTML text, and the text without them. */
class ExtractImagesPair(val imageUrls: List<String>, val removedImagesHtmlText: String)
