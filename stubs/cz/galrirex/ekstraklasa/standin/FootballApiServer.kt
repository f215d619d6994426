// Stand-in for the football API server (http://football.example/api.json/futbol|material/...) and the live relay
// (http://relay.example/k/r/relacje/<id>/relacja.js), which can't be had. Answers are computed per request from
// football-data.json (dates kept as hour offsets from now). A client reaches it through the JVM's proxy settings:
// -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<port returned by start()>.
package cz.galrirex.ekstraklasa.standin

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.LocalDate

/**
 * Serves each request on a loopback HttpServer: a path matching the relay pattern gets JSONP
 * lines, any other path is routed by its last segment to a map that Gson serializes, keeping nulls
 * only for artykul. Each request first rounds the clock down to a whole hour, the base of every
 * derived time. A missing route or id, or an empty result where one is refused, raises
 * NoSuchElementException and becomes 404 with {}; any other exception gives 500. Scores, line-ups
 * and tables are recomputed from stored events on each call, and relay lines from addRelayLine
 * follow the match's own events.
 */
class FootballApiServer {
    private val d = javaClass.getResourceAsStream("football-data.json")!!.reader().use { JsonParser.parseReader(it).asJsonObject }
    private val gson = Gson()
    private val nulls = GsonBuilder().serializeNulls().create() // an article's answer keeps its nulls (e.g. no picture list)
    private val added = HashMap<String, MutableList<String>>()
    private var server: HttpServer? = null
    private var hour = 0L

    /** Starts on a free port of the loopback interface and returns the port. */
    fun start(): Int {
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
            createContext("/") { answer(it) }
            start()
        }
        return server!!.address.port
    }

    fun stop() {
        server?.stop(0)
    }

    /** Test hook: appends to relation [relationId] a relay line whose "d" part is [json] (an EventEntry). */
    fun addRelayLine(relationId: String, json: String) {
        synchronized(added) { added.getOrPut(relationId) { ArrayList() }.add(json) }
    }

    private fun answer(ex: HttpExchange) {
        var code = 200
        var type = "application/json; charset=UTF-8"
        val body = try {
            hour = System.currentTimeMillis() / 3600000 * 3600
            val q = (ex.requestURI.rawQuery ?: "").split("&").filter { "=" in it }
                .associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
            val relay = Regex("/k/r/relacje/([^/]+)/relacja\\.js").matchEntire(ex.requestURI.path)
            if (relay != null) {
                type = "text/javascript; charset=UTF-8"
                relay(relay.groupValues[1])
            } else ex.requestURI.path.substringAfterLast("/").let { (if (it == "artykul") nulls else gson).toJson(route(it, q)) }
        } catch (e: NoSuchElementException) {
            code = 404
            "{}"
        } catch (e: Exception) {
            e.printStackTrace()
            code = 500
            "{}"
        }
        val bytes = body.toByteArray()
        ex.responseHeaders.add("Content-Type", type)
        ex.sendResponseHeaders(code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun route(name: String, q: Map<String, String>): Any? = when (name) {
        "lista_lig" -> mapOf("ligi" to page(all("ligi").filter { q["tag"].let { t -> t == null || t in strings(it["tagi"]) } }, q))
        "kluby_w_lidze" -> league(q["liga"]).let { l ->
            strings(l["kluby"]).map { club(it) }.let { mapOf("herb_brak" to NO_SHIELD, "kluby" to it.map(::clubJson), "herby" to it.map(::shield)) }
        }
        "tabele_ligowe" -> mapOf("tabele" to tables(league(q["liga"])))
        "tabela_ligowa" -> tables(league(q["liga"])).first()
        "terminarz_ligowy" -> league(q["liga"]).id.let { l -> schedule(matches().filter { str(it, "liga") == l }, q, 1) }
        "terminarz_klubu" -> club(q["klub"]).id.let { c ->
            schedule(matches().filter { (str(it, "klub_a") == c || str(it, "klub_b") == c) && (q["liga"] ?: str(it, "liga")) == str(it, "liga") }, q, 1)
        }
        "mecze_z_relacjami" -> schedule(matches().filter {
            (q["id"] ?: it.id) == it.id && (q["liga"] ?: str(it, "liga")) == str(it, "liga") && date(it) >= (q["od"]?.toLong() ?: 0)
        }, q, q["sortowanie"]?.toInt() ?: 1)
        "mecz" -> match(q["mecz"]).let { m ->
            val c = clubs(m)
            mapOf("mecz" to matchJson(m), "url" to "$BASE/mecz/${m.id}", "pilkarze" to c.flatMap(::players), "kluby" to c.map(::clubJson), "herby" to c.map(::shield))
        }
        "zdarzenia_w_meczu" -> match(q["mecz"]).let { m ->
            val c = clubs(m)
            mapOf("zdarzenia" to events(m).reversed().ifEmpty { throw NoSuchElementException() }, "pilkarze" to c.flatMap(::players),
                "kluby" to c.map(::clubJson), "herby" to c.map(::shield), "herb_brak" to NO_SHIELD)
        }
        "klub" -> club(q["klub"]).let { mapOf("klub" to clubJson(it), "herb" to shield(it), "pilkarze" to players(it)) }
        "statusy_meczow" -> mapOf("statusy" to matches().map { matchJson(it).filterKeys { k -> k in listOf("id", "status", "wynik_a", "wynik_b") } })
        "lista_artykulow" -> page(all("artykuly").filter { a -> q["tag"].orEmpty().split(",").all { it == "" || it in strings(a["tagi"]) } }
            .sortedBy { -it["h"].asLong }, q).ifEmpty { throw NoSuchElementException() }.let { l ->
            mapOf("artykuly" to l.map(::newsShort), "zdjecia" to l.flatMap { strings(it["zdjecia"]).take(1) }.map(::picture))
        }
        "artykul" -> all("artykuly").first { it.id == q["artykul"] }.let { a ->
            val pictures = strings(a["zdjecia"]).map(::picture)
            mapOf("url" to "$BASE/artykul/${a.id}", "zdjecia" to pictures, "artykul" to newsShort(a) + mapOf("zajawka" to a["zajawka"],
                "tresc" to a["tresc"], "liczba_zdjec" to pictures.size, "zdjecia" to pictures.takeIf { a.has("zdjecia") }))
        }
        else -> throw NoSuchElementException()
    }

    // JSONP lines of a relation: the match's events in order, then the lines added by tests
    private fun relay(id: String): String {
        val m = matches().first { str(it, "relacja_id") == id }
        val lines = events(m).map {
            gson.toJson(mapOf("id" to it["id"], "ts" to it["data_dodania"], "op" to it["opis"], "typ" to it["typ"], "cz" to it["czas"],
                "min" to it["czas_meczu"], "pa" to it["zawodnik1"], "pb" to it["zawodnik2"], "k" to it["klub"]))
        } + synchronized(added) { added[id].orEmpty().toList() }
        return lines.joinToString("") { "relacja({\"t\":\"d\",\"d\":" + it + "});\n" }
    }

    private fun all(key: String) = d[key].asJsonArray.map { it.asJsonObject }
    private fun strings(e: JsonElement?) = (e as? JsonArray)?.map { it.asString }.orEmpty()
    private fun str(o: JsonObject, key: String) = o[key]?.takeIf { !it.isJsonNull }?.asString
    private val JsonObject.id get() = this["id"].asString
    private fun league(id: String?) = all("ligi").first { it.id == id }
    private fun club(id: String?) = all("kluby").first { it.id == id }
    private fun match(id: String?) = matches().first { it.id == id }
    private fun clubs(m: JsonObject) = listOf(club(str(m, "klub_a")), club(str(m, "klub_b")))
    private fun matches() = all("mecze").sortedWith(compareBy({ date(it) }, { it.id }))
    private fun date(m: JsonObject) = hour + m["h"].asLong * 3600
    private fun <T> page(l: List<T>, q: Map<String, String>): List<T> {
        val n = q["liczba"]?.toInt() ?: return l
        return l.drop(((q["strona"]?.toInt() ?: 1) - 1) * n).take(n)
    }

    private fun clubJson(c: JsonObject) = mapOf("id" to c.id, "nazwa" to c["nazwa"], "herb" to "h" + c.id, "trener" to c["trener"],
        "strona_klubu" to "$BASE/klub/${c.id}", "tagi" to c["tagi"], "pilkarze" to players(c).map { it["id"] })

    private fun shield(c: JsonObject) = mapOf("id" to "h" + c.id, "nazwa" to c["nazwa"], "url" to "$BASE/herby/${c.id}.png", "autor" to "football.example")

    // player ids are the club id, "0" and the player's place in the squad; a null name is left out of the answer
    private fun players(c: JsonObject) = (c["pilkarze"] as? JsonArray ?: JsonArray()).mapIndexed { i, e ->
        val p = e.asJsonArray.map { if (it.isJsonNull) null else it.asString }
        val id = c.id + "0" + (i + 1)
        mapOf("id" to id, "imie" to p[0], "nazwisko" to p[1], "pozycja" to p[2], "wzrost" to p[3], "waga" to p[4], "narodowosc" to p[5],
            "data_urodzenia" to LocalDate.parse(p[6]).toEpochDay() * 86400, "zdjecie" to mapOf("id" to id, "url" to "$BASE/foto/pilkarze/$id.jpg"))
    }

    private fun clubOf(player: String?) = player?.dropLast(2)

    private fun events(m: JsonObject) = (m["z"] as? JsonArray ?: JsonArray()).mapIndexed { i, e ->
        val t = strings(e)
        val ms = (date(m) + t[1].toInt() * 60) * 1000
        mapOf("id" to "${m.id}_$i", "mecz" to m.id, "klub" to clubOf(t.getOrNull(3)), "opis" to t[2], "data_dodania" to ms,
            "czas_meczu" to "${t[1]}'", "typ" to t[0], "czas" to ms, "zawodnik1" to t.getOrNull(3), "zawodnik2" to t.getOrNull(4))
    }

    private fun status(m: JsonObject) = str(m, "status") ?: m["h"].asLong.let { if (it > 0) "przd" else if (it <= -2) "po" else "trwa" }

    // the match with its scores, scorers, cards, substitutions and line-ups worked out from its events
    private fun matchJson(m: JsonObject): Map<String, Any?> {
        val (a, b) = clubs(m)
        val st = status(m)
        val r = LinkedHashMap<String, Any?>()
        m.entrySet().forEach { (k, v) -> if (k !in listOf("h", "w", "z")) r[k] = v }
        val scorers = listOf(ArrayList<Map<String, Any?>>(), ArrayList())
        val cards = listOf(ArrayList<Map<String, Any?>>(), ArrayList())
        val subs = listOf(ArrayList<Map<String, Any?>>(), ArrayList())
        var half = listOf(0, 0)
        for (e in events(m)) {
            val side = if (clubOf(e["zawodnik1"] as String?) == a.id) 0 else 1
            val min = e["czas_meczu"].toString().dropLast(1)
            val entry = mapOf("czas" to min.toInt(), "minuta" to min, "zawodnik" to e["zawodnik1"])
            when (val t = e["typ"]) {
                "gol", "grk", "gls" -> (if (t == "gls") 1 - side else side).let {
                    scorers[it].add(entry + ("typ" to mapOf("grk" to "k", "gls" to "s")[t]))
                    if (min.toInt() <= 45) half = half.mapIndexed { i, n -> if (i == it) n + 1 else n }
                }
                "zk", "czk", "zk2" -> cards[side].add(entry + ("typ" to mapOf("zk" to "z", "czk" to "c", "zk2" to "zc")[t]))
                "zm" -> subs[side].add(mapOf("id" to e["id"], "minuta" to min, "czas" to min.toInt(), "zawodnik1" to e["zawodnik1"], "zawodnik2" to e["zawodnik2"]))
            }
        }
        val score = (m["w"] as? JsonArray)?.map { it.asInt } ?: listOf(scorers[0].size, scorers[1].size)
        if (st != "przd") r += mapOf("wynik_a" to score[0], "wynik_b" to score[1])
        if (m.has("z")) {
            r += mapOf("wynik_przerwa_a" to half[0], "wynik_przerwa_b" to half[1])
            if (st == "po") r += mapOf("wynik_druga_polowa_a" to score[0], "wynik_druga_polowa_b" to score[1])
        }
        clubs(m).forEachIndexed { i, c ->
            val ab = "ab"[i]
            val reserve = subs[i].map { it["zawodnik1"] }
            // the line-up: the squad and whoever was taken off, less those who came on
            val squad = if (st == "przd") emptyList() else (players(c).map { it["id"] } + subs[i].map { it["zawodnik2"] }).distinct()
            r += mapOf("klub_${ab}_nazwa" to c["nazwa"], "trener_${ab}_nazwa" to c["trener"], "strzelcy_bramek_$ab" to scorers[i], "kartki_$ab" to cards[i],
                "zmiany_$ab" to subs[i], "pilkarze_$ab" to squad - reserve.toSet(), "rezerwowi_$ab" to reserve)
        }
        return r + mapOf("status" to st, "data" to date(m), "stadion" to a["stadion"], "sedzia" to (r["sedzia"] ?: ""), "widzow" to (r["widzow"] ?: ""),
            "liczba_komentarzy" to 0, "czy_komentarze" to false, "czy_pokaz_relacje" to m.has("relacja_id"), "opis" to "", "meta_keywords" to "", "meta_description" to "")
    }

    private fun schedule(all: List<JsonObject>, q: Map<String, String>, sort: Int): Any {
        val l = page(all.filter { date(it) <= (q["do"]?.toLong() ?: Long.MAX_VALUE) }.let { if (sort == 1) it else it.reversed() }, q)
            .ifEmpty { throw NoSuchElementException() }
        val c = l.flatMap { listOf(str(it, "klub_a"), str(it, "klub_b")) }.distinct().map { club(it) }
        val queues = l.map { str(it, "kolejka") }.distinct().map { id ->
            val dates = matches().filter { str(it, "kolejka") == id }.map { date(it) }
            all("kolejki").first { it.id == id }.deepCopy().apply {
                addProperty("data_rozpoczecia", dates.min())
                addProperty("data_zakonczenia", dates.max())
                if (!has("uwagi")) addProperty("uwagi", "")
            }
        }.sortedBy { it["data_rozpoczecia"].asLong }
        return mapOf("mecze" to l.map(::matchJson), "kluby" to c.map(::clubJson), "ligi" to l.map { str(it, "liga") }.distinct().map { league(it) },
            "herby" to c.map(::shield), "herb_brak" to NO_SHIELD, "kolejki" to queues)
    }

    // a table is worked out from the finished matches of the league between its clubs
    private fun tables(l: JsonObject) = (l["tabele"] as? JsonArray ?: JsonArray()).map { it.asJsonObject }.map { t ->
        val ids = strings(t["kluby"] ?: l["kluby"])
        val rows = ids.associateWith { Array(2) { IntArray(5) } } // [home, away] x [won, drawn, lost, scored, conceded]
        for (m in matches().filter { str(it, "liga") == l.id && status(it) == "po" }) {
            val json = matchJson(m)
            val ga = json["wynik_a"] as Int
            val gb = json["wynik_b"] as Int
            val ra = rows[str(m, "klub_a")] ?: continue
            val rb = rows[str(m, "klub_b")] ?: continue
            for ((r, g) in listOf(ra[0] to listOf(ga, gb), rb[1] to listOf(gb, ga))) {
                r[if (g[0] > g[1]) 0 else if (g[0] == g[1]) 1 else 2]++
                r[3] += g[0]
                r[4] += g[1]
            }
        }
        val table = rows.map { (id, r) ->
            val s = IntArray(5) { r[0][it] + r[1][it] }
            val live = matches().firstOrNull { status(it) !in listOf("przd", "po", "przr", "wo") && str(it, "liga") == l.id && (str(it, "klub_a") == id || str(it, "klub_b") == id) }
            val row = LinkedHashMap<String, Any?>(mapOf("klub" to id, "punkty" to s[0] * 3 + s[1], "mecze" to s[0] + s[1] + s[2], "trwajacy_mecz" to live?.id))
            listOf("", "_u_siebie", "_na_wyjezdzie").forEachIndexed { i, sfx ->
                val v = if (i == 0) s else r[i - 1]
                listOf("zwyciestwa", "remisy", "porazki", "bramki_strzelone", "bramki_stracone").forEachIndexed { k, n -> row[n + sfx] = v[k] }
            }
            row
        }.sortedWith(compareBy({ -(it["punkty"] as Int) }, { (it["bramki_stracone"] as Int) - (it["bramki_strzelone"] as Int) }, { -(it["bramki_strzelone"] as Int) }))
        val c = table.map { club(it["klub"] as String) }
        mapOf("nazwa_tabeli" to t["nazwa_tabeli"], "tabela" to table, "kluby" to c.map(::clubJson), "herby" to c.map(::shield),
            "herb_brak" to NO_SHIELD, "legenda" to (t["legenda"] ?: JsonArray()))
    }

    private fun newsShort(a: JsonObject) = mapOf("id" to a.id, "tytul" to a["tytul"], "tagi" to a["tagi"], "autor" to a["autor"],
        "zdjecie_glowne" to (str(a, "zdjecie_glowne") ?: strings(a["zdjecia"]).firstOrNull())?.let { mapOf("id" to it) }, "data_publikacji" to hour + a["h"].asLong * 3600)

    private fun picture(id: String) = all("zdjecia").first { it.id == id }.deepCopy().apply {
        add("pliki", JsonObject().apply { listOf(64, 120, 200, 360, 600, 1000).forEach { addProperty("$it", "$BASE/foto/$id/$it.jpg") } })
    }

    companion object {
        private const val BASE = "http://football.example"
        private const val NO_SHIELD = "$BASE/herby/brak.png"
    }
}
