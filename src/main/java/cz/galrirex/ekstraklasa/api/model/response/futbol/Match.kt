/*
 * Gson-mapped detailed match record that extends MatchShort with lineups, staff, stadium, scores
 * by period, and per-team lists of scorers, cards and substitutions. Each list getter sorts its
 * stored list in place by event time before returning it. So every read reorders the field itself,
 * and the caller gets that same list object, not a copy. The setters only replace the reference;
 * ordering happens on the next get.
 */
package cz.galrirex.ekstraklasa.api.model.response.futbol

import com.google.gson.annotations.SerializedName
import java.util.ArrayList
import java.util.Collections
import java.util.Comparator

class Match:MatchShort(){

    /**
     * Because Match has a no-arg constructor, Gson runs these initializers, so absent keys keep
     * defaults such as 0 and false.
     */
    @SerializedName("liczba_komentarzy")
    var commentsNumber: Int=0
    @SerializedName("widzow")
    var spectators: String?=null
    @SerializedName("czy_komentarze")
    var commentsAvailable = false
    @SerializedName("sedzia")
    var referee: String?=null
    @SerializedName("trener_a_nazwa")
    var trainerA: String?=null
    @SerializedName("trener_b_nazwa")
    var trainerB: String?=null
    @SerializedName("stadion")
    var stadium: String?=null
    @SerializedName("pilkarze_a")
    lateinit var footballPlayersA: List<String>
    @SerializedName("pilkarze_b")
    lateinit var footballPlayersB: List<String>
    @SerializedName("rezerwowi_a")
    lateinit var reservePlayersA: List<String>
    @SerializedName("rezerwowi_b")
    lateinit var reservePlayersB: List<String>
    @SerializedName("opis")
    lateinit var description: String
    /**
     * Period scores are nullable, so null means the key was absent or null rather than a score of
     * 0.
     */
    @SerializedName("wynik_przerwa_a")
    var scoreHalftimeA: Int?=null
    @SerializedName("wynik_przerwa_b")
    var scoreHalftimeB: Int?=null
    @SerializedName("wynik_druga_polowa_a")
    var scoreSecondHalfA: Int?=null
    @SerializedName("wynik_druga_polowa_b")
    var scoreSecondHalfB: Int?=null
    @SerializedName("wynik_dogrywka_a")
    var scoreExtraTimeA: Int?=null
    @SerializedName("wynik_dogrywka_b")
    var scoreExtraTimeB: Int?=null
    @SerializedName("wynik_dogrywka_przerwa_a")
    var scoreExtraTimeHalftimeA: Int?=null
    @SerializedName("wynik_dogrywka_przerwa_b")
    var scoreExtraTimeHalftimeB: Int?=null
    @SerializedName("czy_pokaz_relacje")
    var relationToShow: Boolean = false
    @SerializedName("meta_keywords")
    lateinit var metaKeywords: Any
    @SerializedName("meta_description")
    lateinit var metaDescription: Any


    @SerializedName("strzelcy_bramek_a")
    internal var scorersA: List<Scorer> = ArrayList()
    @SerializedName("strzelcy_bramek_b")
    internal var scorersB: List<Scorer> = ArrayList()
    /**
     * Unlike the other event lists, the card lists are nullable: a JSON null stays null, and the
     * getters then return it unsorted.
     */
    @SerializedName("kartki_a")
    internal var cardsListA: List<Cards>? = ArrayList()
    @SerializedName("kartki_b")
    internal var cardsListB: List<Cards>? = ArrayList()
    @SerializedName("zmiany_a")
    internal var transitionListA: List<Transition> = ArrayList()
    @SerializedName("zmiany_b")
    internal var transitionListB: List<Transition> = ArrayList()





    fun setCardsListA(cardsListA: List<Cards>?) {
        this.cardsListA = cardsListA
    }

    /**
     * Sorts cardsListA in place by czas ascending, e.g. cards at 45 and 12 come back as 12, 45.
     * Any comparison where either card or its czas is null yields 1.
     */
    fun getCardsListA(): List<Cards>? {
        if(cardsListA!=null) {
            @Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
            Collections.sort(cardsListA as MutableList<Cards>, Comparator<Cards?> { object1, object2 -> if (object1!=null&&object2!=null&&object1.czas!=null&&object2.czas!=null) object1.czas!!.compareTo(object2.czas!!) else 1 })
            return cardsListA
        }else
            return cardsListA

    }

    fun setCardsListB(cardsListB: List<Cards>?) {
        this.cardsListB = cardsListB
    }

    /**
     * Same in-place sort as getCardsListA, applied to team B's cards.
     */
    fun getCardsListB(): List<Cards>? {
        if(cardsListB!=null) {
            @Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
            Collections.sort(cardsListB as MutableList<Cards>, Comparator<Cards?> { object1, object2 -> if (object1!=null&&object2!=null&&object1.czas!=null&&object2.czas!=null) object1.czas!!.compareTo(object2.czas!!) else 1 })
            return cardsListB
        }else
            return cardsListB
    }

    fun setTransitionListA(transitionListA: List<Transition>) {
        this.transitionListA = transitionListA
    }

    /**
     * Collections.sort accepts the Kotlin List because it is a java.util.List at runtime; the
     * substitutions are reordered by time in place.
     */
    fun getTransitionListA(): List<Transition> {
        @Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
        Collections.sort(transitionListA, Comparator<Transition?> { object1, object2 -> if (object1!=null&&object2!=null&&object1.time!=null&&object2.time!=null) object1.time!!.compareTo(object2.time!!) else 1 })
        return transitionListA
    }

    fun setTransitionListB(transitionListB: List<Transition>) {
        this.transitionListB = transitionListB
    }

    /**
     * Team B counterpart of getTransitionListA, with the same null handling that returns 1.
     */
    fun getTransitionListB(): List<Transition> {
        @Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
        Collections.sort(transitionListB, Comparator<Transition?> { object1, object2 -> if (object1!=null&&object2!=null&&object1.time!=null&&object2.time!=null) object1.time!!.compareTo(object2.time!!) else 1 })
        return transitionListB
    }

    /**
     * Sorts scorersA by time in place. Here a comparison involving a null scorer or time yields
     * -1, not the 1 used by the other getters.
     */
    fun getScorersA(): List<Scorer> {
        @Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
        Collections.sort(scorersA, Comparator<Scorer?> { object1, object2 -> if (object1!=null&&object2!=null&&object1.time!=null&&object2.time!=null) object1.time!!.compareTo(object2.time!!) else -1 })
        return scorersA

    }

    @SuppressWarnings("unused")
    fun setScorersA(scorersA: List<Scorer>) {
        this.scorersA = scorersA
    }

    @Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
    fun setScorersB(scorersB: List<Scorer>) {
        Collections.sort(scorersA, Comparator<Scorer?> { object1, object2 -> if(object1!=null&&object2!=null&&object1.time!=null&&object2.time!=null) object1.time!!.compareTo(object2.time!!) else 1 })
        this.scorersB = scorersB
    }

    @Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
    fun getScorersB(): List<Scorer> {
        // Sorts scorersB by time in place; null scorers or times compare as 1.
        Collections.sort(scorersB, Comparator<Scorer?> { object1, object2 -> if(object1!=null&&object2!=null&&object1.time!=null&&object2.time!=null) object1.time!!.compareTo(object2.time!!) else 1 })
        return scorersB
    }

}
