/*
 * Adapts Gson to ARouter's SerializationService so the router can turn objects into JSON strings
 * and back. Each conversion first calls checkJson, so a Gson instance exists even when init has
 * not run.
 */
package com.calratra.simpleaudioedit.utils;

import android.content.Context;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.google.gson.Gson;

import java.lang.reflect.Type;

public class JsonUtils implements SerializationService {

    private Gson mGson;

    @Override
    public void init(Context context) {
        mGson = new Gson();
    }

    @Override
    public <T> T json2Object(String input, Class<T> clazz) {
        checkJson();
        return mGson.fromJson(input,clazz);
    }

    @Override
    public String object2Json(Object instance) {
        checkJson();
        return mGson.toJson(instance);
    }

    @Override
    public <T> T parseObject(String input, Type clazz) {
        checkJson();
        // The Type overload lets callers parse generic types such as a list of a class, which a
        // plain Class argument cannot describe.
        return mGson.fromJson(input,clazz);
    }

    public void checkJson() {
        if (mGson == null) {
            mGson = new Gson();
        }
    }
}
