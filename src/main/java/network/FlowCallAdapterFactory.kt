package network

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.awaitResponse

/**
 * Builds the API methods that return a kotlinx Flow (ExploreApi, SearchApi): each collection makes the
 * call once and emits its answer, the Response itself for Flow<Response<T>>, else the body (a non-2xx
 * answer throws HttpException).
 */
class FlowCallAdapterFactory : CallAdapter.Factory() {
    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        if (getRawType(returnType) != Flow::class.java) return null
        val inner = getParameterUpperBound(0, returnType as ParameterizedType)
        val wrapped = getRawType(inner) == Response::class.java
        val bodyType = if (wrapped) getParameterUpperBound(0, inner as ParameterizedType) else inner
        return object : CallAdapter<Any, Flow<Any?>> {
            override fun responseType(): Type = bodyType

            override fun adapt(call: Call<Any>): Flow<Any?> = flow {
                val response = call.clone().awaitResponse()
                emit(if (wrapped) response else if (response.isSuccessful) response.body() else throw HttpException(response))
            }
        }
    }
}
