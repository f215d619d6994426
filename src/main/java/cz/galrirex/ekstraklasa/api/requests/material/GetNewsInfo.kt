/*
 * Fetches one news item's details with a single GET, builds the query from the request's id, and
 * lets RoboSpice deserialize the body into NewsInfo. RoboSpice supplies restTemplate before it
 * calls loadDataFromNetwork.
 */
package cz.galrirex.ekstraklasa.api.requests.material

import android.util.Log
import com.octo.android.robospice.request.springandroid.SpringAndroidSpiceRequest
import cz.galrirex.ekstraklasa.App
import cz.galrirex.ekstraklasa.api.ApiConst
import cz.galrirex.ekstraklasa.api.ParamsConst
import cz.galrirex.ekstraklasa.api.model.request.material.NewsInfoReq
import cz.galrirex.ekstraklasa.api.model.response.material.NewsInfo
import org.springframework.http.HttpEntity
import org.springframework.http.HttpHeaders
import org.springframework.http.HttpMethod

class GetNewsInfo(private val newsInfoReq: NewsInfoReq?) : SpringAndroidSpiceRequest<NewsInfo>(NewsInfo::class.java) {

    override fun loadDataFromNetwork(): NewsInfo {
        val httpHeaders = HttpHeaders()
        val requestEntity = HttpEntity<Any>(httpHeaders)
        val url = ApiConst.MATERIAL_URL + ApiConst.NEWS_INFO + getParam()
        if(App.DEVELOPER_MODE){
            Log.i(App.TAG, "url: $url")
        }
        // Exchange errors are not caught here, so any HTTP failure propagates to RoboSpice as a
        // request failure.
        val responseEntity = restTemplate.exchange(url, HttpMethod.GET, requestEntity, NewsInfo::class.java)
        return responseEntity.body
    }

    /**
     * newsInfoReq must be non-null, because !! throws NullPointerException otherwise. The result
     * is ?NEWS_ID=id, with the ParamsConst name in place of NEWS_ID.
     */
    fun getParam(): String{
        var param: String = "?"
        param += ParamsConst.NEWS_ID + "=" + newsInfoReq!!.id
        return param
    }

}
