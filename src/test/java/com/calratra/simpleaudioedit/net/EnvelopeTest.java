/*
 * Walks the response envelope's failure paths, each expected to produce a failed response with a
 * readable message rather than an exception. Services are built from HttpUtils.retrofit with only
 * the base URL changed, so the same converters and adapters apply. The tests cover a refusal from
 * the backend, a local HttpServer replaying scripted status and body pairs, a dead port during
 * StartActivity's launch, and a server that accepts a connection but never answers.
 */
package com.calratra.simpleaudioedit.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.calratra.simpleaudioedit.AppTestBase;
import com.calratra.simpleaudioedit.net.data.ApiResponse;
import com.calratra.simpleaudioedit.net.data.DataResponse;
import com.calratra.simpleaudioedit.net.req.LoginReq;
import com.calratra.simpleaudioedit.net.res.LoginRes;
import com.calratra.simpleaudioedit.ui.activity.login.StartActivity;
import com.calratra.simpleaudioedit.utils.SPUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;

/** The envelope's failure branches: refusals with the server's message, HTTP errors, bad data, no server. */
public class EnvelopeTest extends AppTestBase {

    @Test
    public void refusalsAndBrokenAnswersAreFailedResponsesWithAMessage() throws Exception {
        // With no login, the backend refuses logout with 登录已失效，请重新登录 (login expired, please log in
        // again).
        ApiResponse refused = HttpUtils.getService(HttpApiService.class).logoutUser();
        assertFalse(refused.isSuccess());
        assertEquals("登录已失效，请重新登录", refused.getMessage());

        String[] answer = new String[2];
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = answer[1].getBytes(StandardCharsets.UTF_8);
            // A length of -1 tells HttpServer to send no body, which the empty 500 case needs.
            exchange.sendResponseHeaders(Integer.parseInt(answer[0]), body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            HttpApiService service = HttpUtils.retrofit.newBuilder()
                    .baseUrl("http://127.0.0.1:" + server.getAddress().getPort()).build().create(HttpApiService.class);
            // Each row: status, body and the message expected: a 500 maps to 服务器错误(500), a body
            // carrying only a message passes it through, and one without a usable result gives
            // 服务器数据解析失败 (data parse failure).
            String[][] cases = {
                    {"500", "", "服务器错误(500)"},
                    {"200", "{\"message\":\"系统维护中\"}", "系统维护中"},
                    {"200", "{\"code\":\"ok\"}", "服务器数据解析失败"},
            };
            for (String[] c : cases) {
                // Calls are synchronous, so the handler thread reads this row's answer before the
                // next one is set.
                answer[0] = c[0];
                answer[1] = c[1];
                DataResponse<LoginRes> login = service.login(new LoginReq("u", "p"));
                assertFalse(c[1], login.isSuccess());
                assertEquals(c[2], login.getMessage());
                assertNull(login.getData());
            }
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void unreachableServerAtStartShowsToastAndStays() throws Exception {
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        Retrofit backend = HttpUtils.retrofit;
        // HttpUtils.retrofit is a static that outlives the test, so it is replaced here and
        // restored in finally.
        HttpUtils.retrofit = backend.newBuilder().baseUrl("http://127.0.0.1:" + port).build();
        try {
            SPUtils.setParam("first_enter", false);
            // With consent stored, StartActivity calls the backend at once; the failure must show
            // 服务器错误 (server error) and leave the screen open.
            StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
            waitFor(() -> "服务器错误".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(start.isFinishing());
        } finally {
            HttpUtils.retrofit = backend;
        }
    }

    @Test
    public void stalledServerTimesOutWithoutHoldingUpOtherCalls() throws Exception {
        // The socket accepts connections through its backlog of 50 but never writes a reply, so
        // the call in flight can only end by timing out.
        try (ServerSocket stalled = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            HttpApiService slow = HttpUtils.retrofit.newBuilder()
                    .baseUrl("http://127.0.0.1:" + stalled.getLocalPort()).build().create(HttpApiService.class);
            CompletableFuture<ApiResponse> stalledCall = CompletableFuture.supplyAsync(slow::logoutUser);
            // accept returns once the stalled call has connected; holding the connection open
            // keeps that call waiting while another call runs.
            try (Socket connection = stalled.accept()) {
                HttpApiService backend = HttpUtils.getService(HttpApiService.class);
                assertEquals("登录已失效，请重新登录",
                        CompletableFuture.supplyAsync(backend::logoutUser).get(5, TimeUnit.SECONDS).getMessage());
                assertFalse(stalledCall.get(30, TimeUnit.SECONDS).isSuccess());
            }
        }
    }
}
