/*
 * Lets a Retrofit interface method return ApiResponse directly: adapt runs the call synchronously
 * on the calling thread and turns every failure into a response object rather than an exception.
 */
package com.calratra.simpleaudioedit.net.data;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.function.Supplier;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Response;

/**
 * 接口方法直接返回 ApiResponse：同步执行请求，请求失败时返回带提示的失败响应
 */
public class ApiResponseCallAdapter implements CallAdapter<ApiResponse, ApiResponse> {

    @Override
    public Type responseType() {
        return ApiResponse.class;
    }

    @Override
    public ApiResponse adapt(Call<ApiResponse> call) {
        return execute(call, ApiResponse::new);
    }

    /**
     * 同步执行，网络异常、HTTP 错误、空响应体或无法解析的数据都转成 code = -1 的失败响应
     */
    static <R extends ApiResponse> R execute(Call<R> call, Supplier<R> failed) {
        String message;
        try {
            // An HTTP 500 gives code -1 with message 服务器错误(500); a 2xx response with no body gives
            // 服务器返回数据为空.
            Response<R> response = call.execute();
            if (response.isSuccessful() && response.body() != null) {
                return response.body();
            }
            message = response.isSuccessful() ? "服务器返回数据为空" : "服务器错误(" + response.code() + ")";
        } catch (IOException e) {
            message = "网络连接失败，请检查网络";
        } catch (RuntimeException e) {
            message = "服务器数据解析失败";
        }
        // The supplier lets subclasses of ApiResponse receive a failure object of their own type.
        R result = failed.get();
        result.setCode(ApiResponse.CODE_REQUEST_FAILED);
        result.setMessage(message);
        return result;
    }
}
