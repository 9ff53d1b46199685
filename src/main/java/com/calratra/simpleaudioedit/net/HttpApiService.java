/*
 * Declares the backend endpoints as a Retrofit interface. Each path is API_PREFIX plus a route,
 * resolved against HttpUtils.BASE_URL. Methods return ApiResponse or DataResponse directly rather
 * than a Call. CommonCallAdapterFactory, registered in HttpUtils, supplies the adapters that make
 * those return types usable. POST methods send a BaseReq or subclass as the JSON body, so device
 * and app fields go with every such request.
 */
package com.calratra.simpleaudioedit.net;

import com.calratra.simpleaudioedit.net.data.ApiResponse;
import com.calratra.simpleaudioedit.net.data.DataResponse;
import com.calratra.simpleaudioedit.net.req.CityFreeReq;
import com.calratra.simpleaudioedit.net.req.CreatrOrderReq;
import com.calratra.simpleaudioedit.net.req.LoginReq;
import com.calratra.simpleaudioedit.net.req.RegisterReq;
import com.calratra.simpleaudioedit.net.req.VerificationReq;
import com.calratra.simpleaudioedit.net.res.ConfigRes;
import com.calratra.simpleaudioedit.net.res.CreateOrderRes;
import com.calratra.simpleaudioedit.net.res.IsCityFreeRes;
import com.calratra.simpleaudioedit.net.res.LoginRes;
import com.calratra.simpleaudioedit.net.res.OrderStatus;
import com.calratra.simpleaudioedit.net.res.ProductRes;
import com.calratra.simpleaudioedit.net.res.RegisterRes;
import com.calratra.simpleaudioedit.net.res.VerificationRes;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface HttpApiService {

    /**
     * ApiResponse carries no payload type, and the factory matches it by exact class rather than
     * by raw type.
     */
    @GET(HttpUtils.API_PREFIX+"user/logoutUser")
    public ApiResponse logoutUser();

    @GET(HttpUtils.API_PREFIX+"product/queryProduct")
    public DataResponse<ProductRes> queryProduct(@Query("application") String application);

    @POST(HttpUtils.API_PREFIX+"user/register")
    public DataResponse<RegisterRes> register(@Body RegisterReq info);

    @POST(HttpUtils.API_PREFIX+"user/login")
    public DataResponse<LoginRes> login(@Body LoginReq info);

    @POST(HttpUtils.API_PREFIX+"order/createOrder")
    public DataResponse<CreateOrderRes> createOrder(@Body CreatrOrderReq info);

    /**
     * orderId is sent as a query parameter, so it appears in the URL rather than in a body.
     */
    @GET(HttpUtils.API_PREFIX+"order/orderStatus")
    public DataResponse<OrderStatus> queryOrderStatus(@Query("orderId") long orderId);

    /**
     * Sends a bare BaseReq, so the body holds only the app and device fields.
     */
    @POST(HttpUtils.API_PREFIX+"config/findConfig")
    public DataResponse<ConfigRes> findConfig(@Body BaseReq info);

    @POST(HttpUtils.API_PREFIX+"config/findConfigAddress")
    public DataResponse<IsCityFreeRes> isCityFree(@Body CityFreeReq info);

    @POST(HttpUtils.API_PREFIX+"user/sendMessageCode")
    public DataResponse<VerificationRes> getVerification(@Body VerificationReq info);
}
