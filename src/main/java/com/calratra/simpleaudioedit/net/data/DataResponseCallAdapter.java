/*
 * Adapts Retrofit calls for interface methods declared to return DataResponse<T>. responseType
 * gives Retrofit the full generic type to parse, and adapt hands the call to
 * ApiResponseCallAdapter.execute with a DataResponse factory.
 */
package com.calratra.simpleaudioedit.net.data;

import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;

/**
 * 接口方法直接返回 DataResponse&lt;T&gt;：按完整的泛型类型解析响应体，同步执行
 */
public class DataResponseCallAdapter implements CallAdapter<DataResponse<?>, DataResponse<?>> {

    /**
     * This is the complete parameterized type, for example DataResponse<LoginRes>, and not just
     * the raw class.
     */
    private final Type responseType;

    public DataResponseCallAdapter(Type responseType) {
        this.responseType = responseType;
    }

    @Override
    public Type responseType() {
        return responseType;
    }

    @Override
    public DataResponse<?> adapt(Call<DataResponse<?>> call) {
        return ApiResponseCallAdapter.execute(call, DataResponse::new);
    }
}
