/*
 * Tells Retrofit how to adapt interface methods whose return type is ApiResponse or DataResponse.
 * It returns null for any other type, so Retrofit falls through to its other adapters.
 */
package com.calratra.simpleaudioedit.net.data;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.CallAdapter;
import retrofit2.Retrofit;

public class CommonCallAdapterFactory extends CallAdapter.Factory {
    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        Class<?> rawType = getRawType(returnType);
        // ApiResponse is compared by exact class. DataResponse is generic, so it is matched by raw
        // type and the full type is passed on, letting the adapter see T.
        if (returnType == ApiResponse.class){
            return new ApiResponseCallAdapter();
        }else if (rawType == DataResponse.class) {
            return new DataResponseCallAdapter(returnType);
        }
        return null;
    }
}
