/*
 * Wraps the private "ekstraklasa" SharedPreferences. Plain values are read and written directly.
 * Ad switches, alarms and favourite clubs are stored as Gson JSON and decoded on every read, so
 * each read returns a fresh object. Changes reach storage only through a setter or a
 * favourite-club method, and writes use apply, which stores asynchronously.
 */
package cz.galrirex.ekstraklasa.utils

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import cz.galrirex.ekstraklasa.api.model.response.futbol.Club
import cz.galrirex.ekstraklasa.api.model.response.futbol.League
import cz.galrirex.ekstraklasa.model.AlarmModel
import cz.galrirex.ekstraklasa.model.ClubContainer

/** The app's stored settings; lists and objects are kept as Gson JSON. */
class SharedPreferencesHelper private constructor(private val context: Context) {

    private val prefs = context.getSharedPreferences("ekstraklasa", Context.MODE_PRIVATE)
    private val gson = Gson()

    var gemiusCategoryName: String?
        get() = prefs.getString("gemiusCategoryName", null)
        set(value) = prefs.edit().putString("gemiusCategoryName", value).apply()

    var firstAppOpen: Boolean
        get() = prefs.getBoolean("firstAppOpen", true)
        set(value) = prefs.edit().putBoolean("firstAppOpen", value).apply()

    /** The server's ad switches; all defaults until the first download. */
    var adsShowStatus: AdsShowStatus
        /**
         * With nothing stored, fromJson(null) returns null, so the defaults of a new AdsShowStatus
         * apply.
         */
        @JvmName("adsShowStatus") get() = gson.fromJson(prefs.getString("adsShowStatus", null), AdsShowStatus::class.java) ?: AdsShowStatus()
        set(value) = save("adsShowStatus", value)

    fun getAdsShowStatus() = adsShowStatus

    /**
     * Unlike the favourite clubs, this gives null rather than an empty list when nothing was
     * saved.
     */
    var alarmList: List<AlarmModel>?
        get() = gson.fromJson<ArrayList<AlarmModel>>(prefs.getString("alarmList", null), object : TypeToken<ArrayList<AlarmModel>>() {}.type)
        set(value) = save("alarmList", value)

    val favouriteClubsList: ArrayList<ClubContainer>
        @JvmName("favouriteClubsList") get() = gson.fromJson<ArrayList<ClubContainer>>(prefs.getString(FAVOURITES, null), object : TypeToken<ArrayList<ClubContainer>>() {}.type) ?: ArrayList()

    fun getFavouriteClubsList() = favouriteClubsList

    /**
     * Reads the whole list, appends and writes it all back. Adding the same club twice stores two
     * entries.
     */
    fun addFavouriteClub(league: League, club: Club) = save(FAVOURITES, favouriteClubsList.apply { add(ClubContainer(league, club)) })

    /**
     * Removes every entry whose club is equal to the given one, as decided by Club's equals.
     */
    fun removeFavouriteClub(club: Club) = save(FAVOURITES, favouriteClubsList.apply { removeAll { it.club == club } })

    fun removeAllFavouriteClub() = prefs.edit().remove(FAVOURITES).apply()

    private fun save(key: String, value: Any?) = prefs.edit().putString(key, gson.toJson(value)).apply()

    companion object {
        private const val FAVOURITES = "favouriteClubsList"
        private var instance: SharedPreferencesHelper? = null

        fun getInstance(context: Context): SharedPreferencesHelper {
            val app = context.applicationContext
            // This is an identity check: a new helper is built only when a different application
            // context arrives.
            if (instance?.context !== app) instance = SharedPreferencesHelper(app)
            return instance!!
        }
    }
}
