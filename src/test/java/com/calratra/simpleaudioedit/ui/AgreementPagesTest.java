/*
 * Checks that the user agreement and privacy policy links on the start dialog, the login screen
 * and the settings screen each open WebActivity with the matching type, title and asset page.
 * tapLink finds the clickable span inside the dialog's prompt text by its link title and fires it.
 * showsPage then takes the next started intent, builds WebActivity from it, checks the title, the
 * loaded URL and the asset's heading, and presses back. Throughout, type 0 is the user agreement
 * and type 1 the privacy policy.
 */
package com.calratra.simpleaudioedit.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.calratra.simpleaudioedit.AppTestBase;
import com.calratra.simpleaudioedit.R;
import com.calratra.simpleaudioedit.ui.activity.login.LoginActivity;
import com.calratra.simpleaudioedit.ui.activity.login.SettingActivity;
import com.calratra.simpleaudioedit.ui.activity.login.StartActivity;
import com.calratra.simpleaudioedit.ui.activity.login.WebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class AgreementPagesTest extends AppTestBase {

    @Test
    public void eachAgreementPageOpensFromStartLoginAndSettings() throws Exception {
        Robolectric.buildActivity(StartActivity.class).setup();
        TextView prompt = ShadowDialog.getLatestDialog().findViewById(R.id.tv_prompt);
        // Both links sit as spans inside the one prompt text of the start dialog.
        tapLink(prompt, "《用户协议》");
        showsPage(0);
        tapLink(prompt, "《隐私政策》");
        showsPage(1);

        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_login_user).performClick();
        showsPage(0);
        login.findViewById(R.id.tv_login_yinsi).performClick();
        showsPage(1);

        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.ll_settings_user).performClick();
        showsPage(0);
        settings.findViewById(R.id.ll_settings_yinsi).performClick();
        showsPage(1);
    }

    private static void tapLink(TextView view, String title) {
        Spanned text = (Spanned) view.getText();
        // The span covering the first character of the title is taken as the link, so the title
        // has to appear in the text.
        int at = text.toString().indexOf(title);
        text.getSpans(at, at + 1, ClickableSpan.class)[0].onClick(view);
    }

    /** The next screen is the agreement page of this type, showing its page from the assets; back closes it. */
    private void showsPage(int type) throws Exception {
        Intent intent = nextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        // A default of -1 matches neither type, so a missing extra fails the check.
        assertEquals(type, intent.getIntExtra("type", -1));
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        String title = type == 0 ? "用户协议" : "隐私政策";
        String page = type == 0 ? "user_agreement.html" : "privacy_policy.html";
        assertEquals(title, ((TextView) web.findViewById(R.id.tv_web_title)).getText().toString());
        // The WebView shadow records the last URL passed to loadUrl.
        assertEquals("file:///android_asset/" + page, shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        try (InputStream in = web.getAssets().open(page)) {
            // Reading the asset also proves the file exists and holds the right page, not just
            // that the URL names it.
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<h3>" + title + "</h3>"));
        }
        web.findViewById(R.id.iv_web_back).performClick();
        assertTrue(web.isFinishing());
        shadowOf(Looper.getMainLooper()).idle(); // lets butterknife take the next click
    }
}
