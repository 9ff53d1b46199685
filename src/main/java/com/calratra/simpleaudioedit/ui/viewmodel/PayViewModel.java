/*
 * Loads products and creates payment orders on the network IO executor, then posts each service
 * response to its LiveData for observers. Each call is independent and does no checking of the
 * response. orderStateLiveData, dialogLiveData and payResultLiveData are not written by the
 * methods in this class.
 */
package com.calratra.simpleaudioedit.ui.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.calratra.simpleaudioedit.AppExecutors;
import com.calratra.simpleaudioedit.base.BaseViewModel;
import com.calratra.simpleaudioedit.net.HttpApiService;
import com.calratra.simpleaudioedit.net.HttpUtils;
import com.calratra.simpleaudioedit.net.data.ApiResponse;
import com.calratra.simpleaudioedit.net.data.DataResponse;
import com.calratra.simpleaudioedit.net.req.CreatrOrderReq;
import com.calratra.simpleaudioedit.net.res.CreateOrderRes;
import com.calratra.simpleaudioedit.net.res.ProductRes;

import java.util.Map;

public class PayViewModel extends BaseViewModel {

    public final MutableLiveData<DataResponse<ProductRes>> queryProductLiveData = new MutableLiveData<>();
    public final MutableLiveData<DataResponse<CreateOrderRes>> createOrderLiveData = new MutableLiveData<>();
    public final MutableLiveData<ApiResponse> orderStateLiveData = new MutableLiveData<>();
    public final MutableLiveData<Boolean> dialogLiveData = new MutableLiveData<>();
    public final MutableLiveData<Map<String, String>> payResultLiveData = new MutableLiveData<>();

    public PayViewModel(@NonNull Application application) {
        super(application);
    }

    public void queryProduct() {
        // The service call blocks, so it runs on the network executor, and postValue is needed
        // because it delivers from that worker thread. The response is posted as received, with no
        // null or error check here.
        AppExecutors.runNetworkIO(() -> {
            DataResponse<ProductRes> productRes = HttpUtils.getService(HttpApiService.class).queryProduct("audio");
            queryProductLiveData.postValue(productRes);
        });
    }


    /**
     * The product fields are read on the worker thread, so data must not change before the task
     * runs. The request is built from type, id, name, price, channel and remark in that
     * constructor order.
     */
    public void createOrder(ProductRes.ListBean data, String payChannel, String payRemark, int type) {
        AppExecutors.runNetworkIO(() -> {
            String productName = data.getProductName();
            String id = data.getId();
            double price = data.getPrice();
            CreatrOrderReq orderReq = new CreatrOrderReq(type, id, productName, price, payChannel, payRemark);
            DataResponse<CreateOrderRes> dataResponse = HttpUtils.getService(HttpApiService.class).createOrder(orderReq);
            createOrderLiveData.postValue(dataResponse);
        });
    }

}
