/*
 * An OkHttp application interceptor that logs each request's URL and body and adds an
 * authentication header with the current APPConfig token. It then logs the response headers and,
 * except for binary downloads, the response text. Logging errors are caught so the real response
 * is always returned to the caller.
 */
package com.calratra.simpleaudioedit.net;

import com.calratra.simpleaudioedit.APPConfig;
import com.calratra.simpleaudioedit.utils.LogUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

public class HttpInterceptor implements Interceptor{
    @Override
    public Response intercept(Chain chain) throws IOException {
        Charset UTF8 = Charset.forName("utf-8");
        Request request = chain.request();
        LogUtils.d("url:" + request.url());
        // The body is copied into a separate buffer only for logging, and the original request
        // object is what is sent on.
        Buffer requestBuffer = new Buffer();
        if (request.body() != null) {
            request.body().writeTo(requestBuffer);
            String body = requestBuffer.readString(UTF8);
            LogUtils.d("body:" + body);
        }else{
            LogUtils.d("body == null:");
        }
        // The header is added after the body is logged, so the logged output never shows the
        // token. A fresh token is read on every call.
        request =  request.newBuilder().addHeader("authentication", APPConfig.getToken()).build();
        Response response = chain.proceed(request);
        try {

            for(String name : response.headers().names()){
                LogUtils.d(" header:" + name+"="+response.header(name));
            }

            // Binary downloads skip body logging so the file stream is not read twice or buffered
            // into memory.
            if ("application/octet-stream".equals(response.header("Content-Type"))) {
                LogUtils.d("response file: " + response.header("Content-Disposition"));
            } else {
                // peekBody copies the body instead of consuming it, so the caller can still read
                // the response. Long.MAX_VALUE means the whole body is buffered.
                ResponseBody responseBody = response.peekBody(Long.MAX_VALUE);
                InputStreamReader isr = new InputStreamReader(responseBody.byteStream(), UTF8);
                BufferedReader br = new BufferedReader(isr);
                StringBuilder sb = new StringBuilder();
                String temp = br.readLine();
                do {
                    sb.append(temp);
                    temp = br.readLine();
                } while (temp != null);
                LogUtils.d("response: " + sb.toString());
            }
        }catch (Exception e){
            e.printStackTrace();
            LogUtils.d(e.getMessage());
        }
        return response;
    }
}
