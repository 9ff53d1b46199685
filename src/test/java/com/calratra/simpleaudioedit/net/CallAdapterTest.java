/*
 * Checks that the custom call adapter turns a network failure into a response object. It builds
 * Retrofit with Gson conversion and CommonCallAdapterFactory against a local port with nothing
 * listening. A call typed DataResponse and one typed ApiResponse are both returned directly, each
 * marked failed with a message, and the data is null.
 */
package com.calratra.simpleaudioedit.net;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.calratra.simpleaudioedit.AppTestBase;
import com.calratra.simpleaudioedit.net.data.ApiResponse;
import com.calratra.simpleaudioedit.net.data.CommonCallAdapterFactory;
import com.calratra.simpleaudioedit.net.data.DataResponse;
import com.calratra.simpleaudioedit.net.req.LoginReq;
import com.calratra.simpleaudioedit.net.res.LoginRes;

import org.junit.Test;

import java.net.ServerSocket;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** A call that can't reach its server comes back as a failed response with a message, not an exception. */
public class CallAdapterTest extends AppTestBase {

    @Test
    public void unreachableServerGivesFailedResponses() throws Exception {
        // Binding port 0 and closing the socket at once yields a free local port with no listener,
        // so each connection is refused.
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        HttpApiService service = new Retrofit.Builder()
                .baseUrl("http://127.0.0.1:" + port)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(new CommonCallAdapterFactory())
                .build().create(HttpApiService.class);

        DataResponse<LoginRes> login = service.login(new LoginReq("u", "p"));
        assertFalse(login.isSuccess());
        assertNotNull(login.getMessage());
        assertNull(login.getData());

        ApiResponse logout = service.logoutUser();
        assertFalse(logout.isSuccess());
        assertNotNull(logout.getMessage());
    }
}
