package cz.galrirex.ekstraklasa.utils

/** League-table legend class (`klasa`) → colour of its positions. */
object Colors {
    val COLORS_MAP: Map<String, Int> = mapOf(
        "mistrz" to 0xFFFFC107.toInt(),
        "puchary" to 0xFF1E88E5.toInt(),
        "awans" to 0xFF43A047.toInt(),
        "baraze" to 0xFFFB8C00.toInt(),
        "spadek" to 0xFFE53935.toInt()
    )
}
