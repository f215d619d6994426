package cz.galrirex.ekstraklasa.enums

/** Kind of content a Gemius hit is about (sent as GemiusConsts.DATA_TYPE_PARAM). */
enum class GemiusDataType { INFO, PHOTO, GALLERY, LIVE_COVERAGE, ARTICLE, ARTICLE_WITH_GALLERY, VIDEO }
