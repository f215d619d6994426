/*
 * Loads a paged list of short news items from the material API. The caller passes in the endpoint
 * path, and the query is built from tags, limit and page. loadDataFromNetwork calls getParam and
 * then runs one GET through the restTemplate that RoboSpice provides. An unreadable body or a 404
 * becomes a null result instead of a failure.
 */
package cz.galrirex.ekstraklasa.api.requests.material

import android.util.Log
import com.octo.android.robospice.request.springandroid.SpringAndroidSpiceRequest
import cz.galrirex.ekstraklasa.App
import cz.galrirex.ekstraklasa.api.ApiConst
import cz.galrirex.ekstraklasa.api.ParamsConst
import cz.galrirex.ekstraklasa.api.model.request.material.CommonListReq
import cz.galrirex.ekstraklasa.api.model.response.material.NewsShortList
import org.springframework.http.HttpEntity
import org.springframework.http.HttpHeaders
import org.springframework.http.HttpMethod
import org.springframework.http.ResponseEntity
import org.springframework.http.converter.HttpMessageNotReadableException
import org.springframework.web.client.HttpClientErrorException

class GetNewsShortList(commonListReq: CommonListReq, private val apiTypeUrl: String) : SpringAndroidSpiceRequest<NewsShortList>(NewsShortList::class.java) {

    private var mCommonListReq: CommonListReq = commonListReq;



    override fun loadDataFromNetwork(): NewsShortList? {
        val httpHeaders = HttpHeaders()
        val requestEntity = HttpEntity<Any>(httpHeaders)
        val url = ApiConst.MATERIAL_URL + apiTypeUrl + getParam()
        if(App.DEVELOPER_MODE){
            Log.i(App.TAG, "url: $url")
        }
        // This stays null only on paths that have already returned or thrown, so the safe call
        // below sees a value after a successful exchange.
        var responseEntity: ResponseEntity<NewsShortList>? = null
        try {
            responseEntity = restTemplate.exchange(url, HttpMethod.GET, requestEntity, resultType)
        }catch(e: HttpMessageNotReadableException){
            return null
        }catch(e: HttpClientErrorException){
            if(e.statusCode.value() == 404){
                return null
            }else{
                throw e
            }
        }
        return responseEntity?.body
    }

    /**
     * The result always starts with the tag parameter and always ends with &. For example, tags
     * [a, b] with limit 10 and no page give ?TAG=a,b&LIMIT=10&, with the ParamsConst names in
     * place of TAG and LIMIT. An empty tag list makes the range 0..-1 empty, which leaves TAG=
     * with no value.
     */
    fun getParam(): String{
        var param = "?"
        param += ParamsConst.TAG + "="
        // Joins the tags with commas, and the index check skips the comma after the last one.
        for (i in 0..mCommonListReq.tag.size - 1) {
            var word: String = mCommonListReq.tag[i]
            param += word
            if (i != mCommonListReq.tag.size - 1) {
                param += ","
            }
        }
        param += "&"
        if (mCommonListReq.limit != null) {
            param += ParamsConst.LIMIT + "=" + mCommonListReq.limit + "&"
        }

        if (mCommonListReq.page != null) {
            param += ParamsConst.PAGE + "=" + mCommonListReq.page + "&"
        }


        return param
    }
}
