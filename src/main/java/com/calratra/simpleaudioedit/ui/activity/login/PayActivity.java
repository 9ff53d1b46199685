/*
 * Lets the user buy a membership package. It loads the products into a three-column grid, shows
 * only the payment methods that the app config enables, and on a pay tap asks the view model to
 * create an order. The order response goes to the Alipay SDK or the WeChat open SDK according to
 * payType, which the tap stored in a field. Alipay results come back through payResultLiveData and
 * WeChat results through an EventBus event. Both paths end in onPayResult, which closes the page
 * on success and otherwise only shows a toast.
 */
package com.calratra.simpleaudioedit.ui.activity.login;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.calratra.simpleaudioedit.APPConfig;
import com.calratra.simpleaudioedit.AppExecutors;
import com.calratra.simpleaudioedit.R;
import com.calratra.simpleaudioedit.base.BaseActivity;
import com.calratra.simpleaudioedit.net.res.CreateOrderRes;
import com.calratra.simpleaudioedit.net.res.ProductRes;
import com.calratra.simpleaudioedit.ui.adapter.PayAdapter;
import com.calratra.simpleaudioedit.ui.viewmodel.PayViewModel;
import com.calratra.simpleaudioedit.utils.ToastUtils;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

/**
 * 开通会员：服务端的会员套餐，登录配置允许的支付方式；下单后把订单交给支付宝或微信，
 * 支付结果回到本页（微信的经 wxapi.WXPayEntryActivity 转来）。
 */
public class PayActivity extends BaseActivity<PayViewModel> {

    //下单时的支付类型
    private static final int PAY_ALIPAY = 1;
    private static final int PAY_WX = 2;

    @BindView(R.id.rv_pay)
    RecyclerView mPayRv;
    @BindView(R.id.rg_pay)
    RadioGroup mPayRg;
    @BindView(R.id.rb_pay_alipay)
    RadioButton mAlipayRb;
    @BindView(R.id.rb_pay_wx)
    RadioButton mWxRb;
    @BindView(R.id.tv_pay)
    TextView mPayTv;

    private PayAdapter payAdapter;
    /**
     * Set on each pay tap and read when the order response arrives, so the response is handled by
     * the method chosen at tap time.
     */
    private int payType;

    @Override
    protected int layoutId() {
        return R.layout.activity_pay;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        payAdapter = new PayAdapter(new ArrayList<>(), this);
        // Tapping a package only moves the adapter's selection; the pay button reads that
        // selection later.
        payAdapter.setOnItemClickListener((adapter, view, position) -> payAdapter.setSelect(position));
        mPayRv.setLayoutManager(new GridLayoutManager(this, 3));
        mPayRv.setAdapter(payAdapter);
        // 只显示登录配置开启的支付方式，默认选中第一个；都没开启时不能支付
        boolean alipay = APPConfig.isShowAlipay();
        boolean wx = APPConfig.isShowWxPay();
        mAlipayRb.setVisibility(alipay ? View.VISIBLE : View.GONE);
        mWxRb.setVisibility(wx ? View.VISIBLE : View.GONE);
        mPayTv.setVisibility(alipay || wx ? View.VISIBLE : View.GONE);
        if (alipay || wx) {
            mPayRg.check(alipay ? R.id.rb_pay_alipay : R.id.rb_pay_wx);
        }
    }

    @Override
    protected void initViewModel() {
        viewModel.queryProductLiveData.observe(this, response -> {
            if (response.isSuccess()) {
                // A successful product query replaces the whole grid with the returned list.
                payAdapter.setNewData(response.getData().getList());
            } else {
                ToastUtils.showToast(response.getMessage());
            }
        });
        // An order failure shows the server message. A success goes to the SDK of the method
        // stored in payType: Alipay takes only the order string, and WeChat takes the full set of
        // signed fields.
        viewModel.createOrderLiveData.observe(this, response -> {
            if (!response.isSuccess()) {
                ToastUtils.showToast(response.getMessage());
            } else if (payType == PAY_ALIPAY) {
                alipay(response.getData().getOrderInfo());
            } else {
                wxPay(response.getData());
            }
        });
        // Only a resultStatus of "9000" counts as paid; any other value, or a missing key, reports
        // the payment as not completed.
        viewModel.payResultLiveData.observe(this, result -> onPayResult("9000".equals(result.get("resultStatus"))));
    }

    @Override
    protected void initData() {
        viewModel.queryProduct();
    }

    @OnClick({R.id.iv_pay_back, R.id.tv_pay})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_pay_back:
                finish();
                break;
            case R.id.tv_pay:
                ProductRes.ListBean product = payAdapter.getItem(payAdapter.getSelect());
                // 套餐还没加载出来
                if (product == null) {
                    break;
                }
                // Any checked id other than the Alipay button, including the WeChat button,
                // selects PAY_WX. When neither method is enabled the pay button is GONE, so this
                // branch cannot be reached.
                payType = mPayRg.getCheckedRadioButtonId() == R.id.rb_pay_alipay ? PAY_ALIPAY : PAY_WX;
                // For a package named "VIP" the order title becomes "开通VIP"; the channel string
                // and payType always agree.
                viewModel.createOrder(product, payType == PAY_ALIPAY ? "alipay" : "wxpay", "开通" + product.getProductName(), payType);
                break;
        }
    }

    /**
     * 支付宝 SDK 要在子线程调用，结果经 payResultLiveData 回到主线程
     */
    private void alipay(String orderInfo) {
        // payV2 blocks until the user leaves the payment page. postValue is used because this runs
        // off the main thread, and the observer set in initViewModel receives the result map.
        AppExecutors.runNetworkIO(() -> viewModel.payResultLiveData.postValue(new PayTask(this).payV2(orderInfo, true)));
    }

    private void wxPay(CreateOrderRes order) {
        // The API is created and registered with the configured app id on each payment, before the
        // request is sent.
        IWXAPI api = WXAPIFactory.createWXAPI(this, APPConfig.getWXpayId());
        api.registerApp(APPConfig.getWXpayId());
        // Every field comes from the server's create-order response except the fixed package
        // value. When sendReq returns false, the payment is reported at once as not completed.
        PayReq req = new PayReq();
        req.appId = order.getAppid();
        req.partnerId = order.getPartnerid();
        req.prepayId = order.getPrepayid();
        req.packageValue = "Sign=WXPay";
        req.nonceStr = order.getNoncestr();
        req.timeStamp = order.getTimestamp();
        req.sign = order.getSign();
        if (!api.sendReq(req)) {
            onPayResult(false);
        }
    }

    /**
     * 微信支付结果，由 WXPayEntryActivity 转发
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWxPayResp(BaseResp resp) {
        // An errCode of 0 is the only value treated as paid.
        onPayResult(resp.errCode == 0);
    }

    /**
     * Shared end point for both payment paths: success closes the page, and anything else leaves
     * it open so the user can try again.
     */
    private void onPayResult(boolean paid) {
        if (paid) {
            ToastUtils.showToast("支付成功");
            finish();
        } else {
            ToastUtils.showToast("支付未完成");
        }
    }
}
