/*
 * Fetches the latest events of one relation as raw text and turns them into a LiveStream.
 * loadDataFromNetwork builds the URL, reads the body as a String and passes it to parseResponse.
 * parseResponse strips the callback wrapper from each line, keeps only the "d" payloads and
 * deserializes each one into an EventEntry with Gson. A 404 gives null.
 */
package cz.galrirex.ekstraklasa.api.requests.livestream

import android.util.Log
import com.google.gson.Gson
import com.octo.android.robospice.request.springandroid.SpringAndroidSpiceRequest
import cz.galrirex.ekstraklasa.App
import cz.galrirex.ekstraklasa.api.ApiConst
import cz.galrirex.ekstraklasa.api.ParamsConst
import cz.galrirex.ekstraklasa.api.model.request.livestream.LiveStreamReq
import cz.galrirex.ekstraklasa.api.model.response.livestream.EventEntry
import cz.galrirex.ekstraklasa.api.model.response.livestream.LiveStream
import java.util.Random
import org.json.JSONObject
import org.springframework.http.HttpEntity
import org.springframework.http.HttpHeaders
import org.springframework.http.HttpMethod
import org.springframework.http.converter.StringHttpMessageConverter
import org.springframework.web.client.HttpClientErrorException

/**
 * Get LIVE STREAM; last events of a relation.
 *
 * @param liveStreamReq relation Id for which the last events are required
 */
internal class GetLiveStream(private val liveStreamReq: LiveStreamReq)
    : SpringAndroidSpiceRequest<LiveStream>(LiveStream::class.java) {

    @Throws(Exception::class)
    override fun loadDataFromNetwork(): LiveStream? {
        // set headers
        val headers = HttpHeaders()

        // create HTTP entity
        val requestEntity = HttpEntity<Any?>(headers)

        // This converter lets the String-typed exchange below read the body as plain text, before
        // any JSON handling.
        restTemplate.messageConverters.add(StringHttpMessageConverter())

        // set url
        var url = String.format(ApiConst.LIVE_STREAM_LAST, liveStreamReq.relationId)
        // The random value gives each call a different query string for the same relation.
        url += "?" + ParamsConst.UNIQUE + "=" + Math.abs(Random().nextLong())
        if (App.DEVELOPER_MODE) {
            Log.i(App.TAG, "url: " + url)
        }

        try {
            // get response entity
            val responseEntity = getRestTemplate().exchange(url, HttpMethod.GET, requestEntity, String::class.java)

            val responseString = responseEntity.body

            // return response body
            return parseResponse(responseString)
        } catch (e: HttpClientErrorException) {
            // Only a 404 becomes null. Parse errors thrown by parseResponse are not caught here.
            if (e.statusCode.value() == 404) {
                // ignore error if the live stream is not available
                return null
            } else {
                throw e
            }
        }

    }

    // each non-empty line is a JSONP call; only entries of type "d" are collected
    @Throws(Exception::class)
    private fun parseResponse(content: String): LiveStream {
        val gson = Gson()
        val list = ArrayList<EventEntry>()
        // dropLastWhile removes only trailing empty lines. Blank lines inside the text stay, which
        // is why the emptiness check below is needed.
        val lines = content.split("\n".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        for (line in lines) {
            if (line != "") {
                // This keeps the text before the last ")". For example, "cb({...});" becomes
                // "cb({...}". A line with no ")" makes substring throw.
                var json = line.substring(0, line.lastIndexOf(")"))
                // The lazy pattern removes everything up to and including the first "(", so
                // "cb({...}" becomes "{...}".
                json = json.replaceFirst(JSONP_RESPONSE_PATTERN_FIRST.toRegex(), "")

                val root = JSONObject(json)
                // getString throws a JSONException if "t" is missing, which aborts the whole
                // parse.
                val type = root.getString("t")

                if (type == "d") {
                    // The "d" value is read back as JSON text and then mapped to EventEntry by
                    // Gson. Entries keep their line order.
                    list.add(gson.fromJson(root.getString("d"), EventEntry::class.java))
                }
            }
        }

        // If no line has type "d", the result holds an empty list rather than being null.
        return LiveStream(list)
    }

    companion object {
        private val JSONP_RESPONSE_PATTERN_FIRST = ".*?\\("
        private val JSONP_RESPONSE_PATTERN_LAST = "\\).*"
    }
}
