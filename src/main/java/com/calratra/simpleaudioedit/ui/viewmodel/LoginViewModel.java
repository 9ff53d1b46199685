/*
 * Runs account requests against HttpApiService on the network IO executor: login, registration
 * with or without a verification code, the code request and a config fetch. Each call returns its
 * DataResponse directly on that thread, and the whole response is posted to a matching LiveData,
 * so observers check success themselves. Only login stores anything locally.
 */
package com.calratra.simpleaudioedit.ui.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.calratra.simpleaudioedit.AppExecutors;
import com.calratra.simpleaudioedit.base.BaseViewModel;
import com.calratra.simpleaudioedit.net.BaseReq;
import com.calratra.simpleaudioedit.net.HttpApiService;
import com.calratra.simpleaudioedit.net.HttpUtils;
import com.calratra.simpleaudioedit.net.data.DataResponse;
import com.calratra.simpleaudioedit.net.req.LoginReq;
import com.calratra.simpleaudioedit.net.req.RegisterReq;
import com.calratra.simpleaudioedit.net.req.VerificationReq;
import com.calratra.simpleaudioedit.net.res.ConfigRes;
import com.calratra.simpleaudioedit.net.res.LoginRes;
import com.calratra.simpleaudioedit.net.res.RegisterRes;
import com.calratra.simpleaudioedit.net.res.VerificationRes;
import com.calratra.simpleaudioedit.utils.SPUtils;

public class LoginViewModel extends BaseViewModel {

    public final MutableLiveData<DataResponse<LoginRes>> loginLiveData = new MutableLiveData<>();
    /**
     * registered and registeredByVerification both post here, so an observer cannot tell which of
     * the two calls a response answers.
     */
    public final MutableLiveData<DataResponse<RegisterRes>> registeredLiveData = new MutableLiveData<>();
    public final MutableLiveData<DataResponse<VerificationRes>> verificationLiveData = new MutableLiveData<>();
    public final MutableLiveData<DataResponse<ConfigRes>> configLiveData = new MutableLiveData<>();

    public LoginViewModel(Application application) {
        super(application);

    }

    /**
     * On success, the login details, the LoginRes serialized to JSON by Gson and the token from
     * its user object are stored through SPUtils before posting. The response is posted whether or
     * not it succeeded.
     */
    public void login(String userName, String password) {

        AppExecutors.runNetworkIO(() -> {
            DataResponse<LoginRes> response = HttpUtils.getService(HttpApiService.class)
                    .login(new LoginReq(userName, password));
            if (response.isSuccess()) {
                LoginRes userResp = response.getData();
                String loginInfo = new Gson().toJson(userResp);
                SPUtils.setParam("username", userName);
                SPUtils.setParam("userpassword", password);
                SPUtils.setParam("logininfo", loginInfo);
                SPUtils.setParam("token", userResp.getUserVo().getToken());
            }
            loginLiveData.postValue(response);

        });
    }

    /**
     * Plain registration: only username and password are set on the request, and the verification
     * fields are left unset.
     */
    public void registered(String userName, String password) {
        AppExecutors.runNetworkIO(() -> {
            RegisterReq req = new RegisterReq();
            req.setUsername(userName);
            req.setPassword(password);
            DataResponse<RegisterRes> response = HttpUtils.getService(HttpApiService.class)
                    .register(req);
            registeredLiveData.postValue(response);
        });
    }

    /**
     * Sends a plain BaseReq and sets no extra fields here.
     */
    public void findConfig() {
        AppExecutors.runNetworkIO(() -> {
            DataResponse<ConfigRes> response = HttpUtils.getService(HttpApiService.class)
                    .findConfig(new BaseReq());
            configLiveData.postValue(response);
        });
    }

    public void getVerification(String account) {
        AppExecutors.runNetworkIO(() -> {
            VerificationReq req = new VerificationReq(account);
            DataResponse<VerificationRes> response = HttpUtils.getService(HttpApiService.class)
                    .getVerification(req);
            verificationLiveData.postValue(response);
        });
    }

    /**
     * Same as registered, but the request is flagged with isVerification "1" and carries
     * verifyCode.
     */
    public void registeredByVerification(String userName, String password, String verifyCode) {
        AppExecutors.runNetworkIO(() -> {
            RegisterReq req = new RegisterReq();
            req.setUsername(userName);
            req.setPassword(password);
            req.setIsVerification("1");//是否验证码注册
            req.setVerifyCode(verifyCode);
            DataResponse<RegisterRes> response = HttpUtils.getService(HttpApiService.class)
                    .register(req);
            registeredLiveData.postValue(response);
        });
    }
}
