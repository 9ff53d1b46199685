/*
 * Robolectric tests of the VIP purchase flow against the local BackendServer, reached over HTTP.
 * Settings overridden with BackendServer.get().set before logIn shape the login answer, and its
 * config decides whether the VIP link, the WeChat channel and the expiry date show. Products and
 * orders come from the server's product entries. The server never reports an order as paid, so the
 * paying test ends with the 支付未完成 toast on each channel and with no VIP. Replies arrive
 * asynchronously, so the tests poll with waitFor instead of asserting right after a click.
 */
package com.calratra.simpleaudioedit.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.calratra.simpleaudioedit.APPConfig;
import com.calratra.simpleaudioedit.AppTestBase;
import com.calratra.simpleaudioedit.R;
import com.calratra.simpleaudioedit.host.BackendServer;
import com.calratra.simpleaudioedit.ui.activity.login.PayActivity;
import com.calratra.simpleaudioedit.ui.activity.login.SettingActivity;
import com.calratra.simpleaudioedit.ui.adapter.PayAdapter;
import com.calratra.simpleaudioedit.ui.viewmodel.LoginViewModel;
import com.calratra.simpleaudioedit.ui.viewmodel.PayViewModel;
import com.calratra.simpleaudioedit.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PayTest extends AppTestBase {

    @Test
    public void payFromSettingsWithEachChannelEndsUnpaid() {
        // isCharge is copied into the config of the login answer, so it must be set before logIn
        // to reach this session.
        BackendServer.get().set("isCharge", "1");
        logIn();
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        View vip = settings.findViewById(R.id.tv_settings_add_vip);
        assertEquals(View.VISIBLE, vip.getVisibility());
        vip.performClick();
        // The page is built from the intent the VIP link started, so it gets whatever extras the
        // settings screen put there.
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, nextStartedActivity()).setup().get();

        RecyclerView list = pay.findViewById(R.id.rv_pay);
        // The rows fill in after the product/queryProduct reply, hence the poll for three bound
        // rows.
        waitFor(() -> list.getChildCount() == 3);
        // The server lists products ordered by their id strings, so row 1 is the second id among
        // the product entries.
        assertEquals("季度会员", ((TextView) list.getChildAt(1).findViewById(R.id.tv_product_name)).getText().toString());
        list.getChildAt(1).performClick();
        assertEquals(1, ((PayAdapter) list.getAdapter()).getSelect());

        // A ViewModelProvider on the same activity returns the PayViewModel the page already
        // holds, so its createOrderLiveData shows the order the page created.
        PayViewModel orders = new ViewModelProvider(pay).get(PayViewModel.class);
        for (int channel : new int[]{R.id.rb_pay_alipay, R.id.rb_pay_wx}) {
            // Clearing toasts each round keeps the wait from matching the previous channel's
            // 支付未完成.
            ShadowToast.reset();
            pay.findViewById(channel).performClick();
            pay.findViewById(R.id.tv_pay).performClick();
            if (channel == R.id.rb_pay_wx) {
                // The WeChat channel goes on in WXPayEntryActivity, so the test builds that
                // activity from the next started intent.
                Robolectric.buildActivity(WXPayEntryActivity.class, nextStartedActivity()).setup();
            }
            waitFor(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
            // The server writes the product name into orderInfo after subject=, so this ties the
            // order to the row selected above.
            assertTrue(orders.createOrderLiveData.getValue().getData().getOrderInfo().contains("subject=季度会员"));
        }
        // The server always answers status 0 for an order, so the page stays open and the user
        // does not become VIP.
        assertFalse(pay.isFinishing());
        assertFalse(APPConfig.isVip());
    }

    @Test
    public void vipSeesExpiryDateAndSupportQqInSettings() {
        // 30L keeps the product in long arithmetic: 30 days are 2,592,000,000 ms, more than an int
        // holds.
        long expire = System.currentTimeMillis() + 30L * 24 * 3600 * 1000;
        BackendServer.get().set("isCharge", "1");
        // A positive expireTime makes the login answer carry productFeature.expireTime; 0, or no
        // value at all, leaves it out.
        BackendServer.get().set("expireTime", String.valueOf(expire));
        logIn();
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(View.GONE, settings.findViewById(R.id.tv_settings_add_vip).getVisibility());
        // The expected text formats the same instant in the JVM's default time zone, followed by
        // 到期.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date(expire)) + "到期",
                ((TextView) settings.findViewById(R.id.tv_time)).getText().toString());
        settings.findViewById(R.id.ll_settings_kefu).performClick();
        // The QQ number on the customer service dialog comes from the kfqq value of the login
        // answer.
        assertEquals("800012345", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_kefu_qq)).getText().toString());
    }

    @Test
    public void failedProductQueryShowsTheMessage() {
        // On the server, "坏商品".split(",", 2) yields one element, so reading the price index
        // throws, the handler answers 400 with an empty body, and the whole list fails.
        BackendServer.get().set("product.9", "坏商品"); // no price: the server fails on the list
        // There is no logIn here because the server answers the product query without a token.
        PayActivity pay = Robolectric.buildActivity(PayActivity.class).setup().get();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("服务器错误(400)", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((RecyclerView) pay.findViewById(R.id.rv_pay)).getAdapter().getItemCount());
    }

    @Test
    public void onlyAllowedChannelsShowAndAFailedOrderShowsTheServersMessage() {
        BackendServer.get().set("isWchat", "0");
        logIn();
        // reset also reloads the settings file and drops the isWchat override, yet the WeChat
        // button below stays hidden, so the page goes by the config stored at login; the now
        // unknown token makes order/createOrder answer 401.
        BackendServer.get().reset(); // the server forgets the session
        PayActivity pay = Robolectric.buildActivity(PayActivity.class).setup().get();
        assertEquals(View.GONE, pay.findViewById(R.id.rb_pay_wx).getVisibility());
        assertTrue(((RadioButton) pay.findViewById(R.id.rb_pay_alipay)).isChecked());
        RecyclerView list = pay.findViewById(R.id.rv_pay);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        pay.findViewById(R.id.tv_pay).performClick();
        waitFor(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Registers and then logs in the same phone and password through LoginViewModel, polling each
     * LiveData because the calls reply asynchronously. Only login success is asserted: any
     * registration answer lets it go on, including 该账号已注册 for a phone that is already registered.
     */
    private void logIn() {
        LoginViewModel account = new LoginViewModel(app());
        account.registered("13800138000", "secret1");
        waitFor(() -> account.registeredLiveData.getValue() != null);
        account.login("13800138000", "secret1");
        waitFor(() -> account.loginLiveData.getValue() != null);
        assertTrue(account.loginLiveData.getValue().isSuccess());
    }
}
