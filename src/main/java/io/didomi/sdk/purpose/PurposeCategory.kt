/*
 * Describes one node of a tree of purposes and categories, read by Gson from the @SerializedName
 * keys and passed between Android components as a Parcelable. Every field has an empty default,
 * and children nest further nodes. The raw type string is interpreted through Type.fromString.
 */
package io.didomi.sdk.purpose

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import java.util.Locale

@Suppress("ParcelCreator")
@Parcelize
internal data class PurposeCategory(
    @SerializedName(value = "id") val id: String = "",
    @SerializedName(value = "purposeId") val purposeId: String = "",
    @SerializedName(value = "icon") val icon: String = "",
    @SerializedName(value = "type") internal val typeAsString: String = "",
    @SerializedName(value = "name") val name: Map<String, String> = emptyMap(),
    @SerializedName(value = "description") val description: Map<String, String> = emptyMap(),
    @SerializedName(value = "children") val children: List<PurposeCategory> = arrayListOf()
) : Parcelable {
    enum class Type(val value: String) {
        Unknown(""),
        Purpose("purpose"),
        Category("category");

        companion object {
            /**
             * Matching is case-insensitive under English locale rules, so the result does not
             * depend on the device locale. For example, "PURPOSE" gives Purpose, while "vendor"
             * falls to Unknown.
             */
            fun fromString(value: String): Type {
                return when (value.lowercase(Locale.ENGLISH)) {
                    Purpose.value -> Purpose
                    Category.value -> Category
                    else -> Unknown
                }
            }
        }
    }

    // Instances are only equal to themselves
    override fun equals(other: Any?): Boolean {
        // Identity comparison replaces the data class's field-by-field equals, so two categories
        // with identical fields still count as distinct in sets and lookups.
        return this === other
    }
}
