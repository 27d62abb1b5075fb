/*
 * Singleton that sends map-bodied requests through a Retrofit-built ApiService and reports back to
 * a CallBack. onRequest picks the POST or PUT call by mode and wraps it in request, whose error
 * handler turns the failure into a CodeBean. Both replies reach the callback inside runUI, with
 * responses converted by toJson in commonCallBack.
 */
package com.belderix.mx_lib_base.http

object RequestManager {

    const val DELETE = "DELETE"
    const val GET = "GET"
    const val POST = "POST"
    const val PUT = "PUT"

    /**
     * Built once when the object initializes; as a var it can be replaced, and later requests use
     * the new value.
     */
    var apiService: ApiService =
        RetrofitManager.instance.createService(ApiService::class.java)

    fun commonCallBack(callBack: CallBack, value: Any) {
        return callBack.result(value.toJson())
    }

    // Only POST and PUT requests are dispatched; other modes are ignored.
    fun onRequest(mode: String, map: Map<String, Any>, url: String, callBack: CallBack) {
        // An empty url returns at once, so the callback gets neither result nor error.
        if (url.isEmpty()) return
        if (mode == POST) {
            request({
                runUI {
                    callBack.error(
                        CodeBean(
                            it.errCode,
                            it.errorMsg
                        )
                    )
                }
            }, {
                // The response object is the receiver of apply, so this is what commonCallBack
                // serializes.
                apiService.postRequest(url, map.toMutableMap()).apply { runUI { commonCallBack(callBack, this) } }
            })
        } else if (mode == PUT) {
            request(
                {
                    runUI {
                        callBack.error(
                            CodeBean(
                                it.errCode,
                                it.errorMsg
                            )
                        )
                    }
                }, {
                    apiService.putRequest(url, map.toMutableMap())
                        .apply { runUI { commonCallBack(callBack, this) } }
                })
        }

    }
}
