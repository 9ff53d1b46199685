/*
 * A Robolectric test of the first launch of StartActivity: the agreement dialog must be showing
 * after setup, its prompt must link exactly 《用户协议》 and 《隐私政策》, and declining must finish the
 * activity while first_enter stays true.
 */
package com.calratra.simpleaudioedit.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.calratra.simpleaudioedit.AppTestBase;
import com.calratra.simpleaudioedit.R;
import com.calratra.simpleaudioedit.ui.activity.login.StartActivity;
import com.calratra.simpleaudioedit.utils.SPUtils;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class StartActivityTest extends AppTestBase {

    @Test
    public void firstLaunchShowsAgreementWithTwoLinksAndDeclineCloses() {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView prompt = dialog.findViewById(R.id.tv_prompt);
        Spanned text = (Spanned) prompt.getText();
        // The text under each ClickableSpan goes into a set, so the order of the spans and a
        // repeated link don't affect the comparison, but an extra or a missing link does.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        Set<String> linked = new HashSet<>();
        for (ClickableSpan link : links) {
            linked.add(text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString());
        }
        assertEquals(new HashSet<>(Arrays.asList("《用户协议》", "《隐私政策》")), linked);

        dialog.findViewById(R.id.tv_cancel).performClick();

        assertTrue(activity.isFinishing());
        // With the default true, this passes both when first_enter was never written and when it
        // was kept true; only a stored false fails it.
        assertTrue((boolean) SPUtils.getParam("first_enter", true));
    }
}
