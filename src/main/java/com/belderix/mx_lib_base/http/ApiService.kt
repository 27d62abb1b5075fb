/*
 * Declares Retrofit endpoints that each take a full URL through @Url, so no path is fixed here;
 * one returns an RxJava Observable for a file download, the other four are suspend calls returning
 * Any for get, post, delete and put.
 */
package com.belderix.mx_lib_base.http

import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * 网络API请求封装
 */
interface ApiService {
    @GET
    @Streaming
    fun downLoadH5ZipFile(@Url path: String?): Observable<ResponseBody>

    @GET
    suspend fun getRequest(
            @Url url: String
    ): Any

    @POST
    suspend fun postRequest(
            @Url url: String,
            @Body data: MutableMap<String, Any>
    ): Any

    @DELETE
    suspend fun deleteRequest(
            @Url url: String
    ): Any

    @PUT
    suspend fun putRequest(
            @Url url: String,
            @Body data: MutableMap<String, Any>
    ): Any

}
