/*
 * Fetches the current matches states from the futbol API with one GET that has no query string and
 * returns the deserialized body.
 */
package cz.galrirex.ekstraklasa.api.requests.futbol

import android.util.Log
import com.octo.android.robospice.request.springandroid.SpringAndroidSpiceRequest
import cz.galrirex.ekstraklasa.App
import cz.galrirex.ekstraklasa.api.ApiConst
import cz.galrirex.ekstraklasa.api.model.response.futbol.MatchesStates
import org.springframework.http.HttpEntity
import org.springframework.http.HttpHeaders
import org.springframework.http.HttpMethod

/**
 * Get MATCHES STATES.
 */
internal class GetMatchesStates
    : SpringAndroidSpiceRequest<MatchesStates>(MatchesStates::class.java) {

    // Nothing is caught here, so HTTP errors and conversion failures from the exchange reach the
    // caller unchanged.
    @Throws(Exception::class)
    override fun loadDataFromNetwork(): MatchesStates {
        // set headers
        val headers = HttpHeaders()

        // create HTTP entity
        val requestEntity = HttpEntity<Any?>(headers)

        // set url
        val url = ApiConst.FUTBOL_URL + ApiConst.MATCHES_STATES
        // The URL is logged only in developer mode, under the application tag.
        if (App.DEVELOPER_MODE) {
            Log.i(App.TAG, "url: " + url)
        }

        // get response entity
        val responseEntity = restTemplate.exchange(url, HttpMethod.GET, requestEntity, MatchesStates::class.java)

        // return response body
        return responseEntity.body
    }

}
