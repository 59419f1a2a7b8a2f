package com.zenlemex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.flyco.tablayout.CommonTabLayout;

import com.zenlemex.R;
import com.zenlemex.ui.ApplyRecord.ApplyRecordActivity;
import com.zenlemex.ui.chooseShop.ChooseShopActivity;
import com.zenlemex.ui.chooseShop.fragment.LessSalesFragment;
import com.zenlemex.ui.chooseShop.fragment.MainSalesFragment;
import com.zenlemex.ui.editMessage.EditMessageActivity;
import com.zenlemex.ui.editMessage.fragment.MessageFragment;
import com.zenlemex.ui.editMessage.fragment.PhotoFragment;
import com.zenlemex.ui.feedback.FeedBackActivity;
import com.zenlemex.ui.guide.GuideActivity;
import com.zenlemex.ui.login.LoginActivity;
import com.zenlemex.ui.main.MainActivity;
import com.zenlemex.ui.prepare.PrepareActivity;
import com.zenlemex.ui.webview.WebActivity;
import com.zenlemex.utils.PreferencesUtils;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Each merchant screen opens from the manifest's application and theme with its views in place.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private static <T extends AppCompatActivity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity;
    }

    private static <T extends AppCompatActivity> T open(Class<T> screen) {
        return open(screen, null);
    }

    private static String titleOf(AppCompatActivity activity) {
        return ((TextView) activity.findViewById(R.id.common_title_title)).getText().toString();
    }

    private static Fragment fragment(AppCompatActivity activity, Class<? extends Fragment> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError(type.getSimpleName() + " not attached");
    }

    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void prepareSendsAFirstRunToTheGuideAndOffersLoginOnceAgreed() {
        PreferencesUtils.getInstance().putBoolean("is_agree_agreement", false);
        PrepareActivity first = open(PrepareActivity.class);
        assertEquals(GuideActivity.class.getName(),
                shadowOf(first).getNextStartedActivity().getComponent().getClassName());

        PreferencesUtils.getInstance().putBoolean("is_agree_agreement", true);
        PrepareActivity prepare = open(PrepareActivity.class);
        assertFalse(prepare.isFinishing());
        prepare.findViewById(R.id.registerTv).performClick();
        Intent next = shadowOf(prepare).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(next.getBooleanExtra("type", true));
    }

    @Test
    public void guideShowsTheAgreementWithThreeLinks() {
        GuideActivity guide = open(GuideActivity.class);
        TextView content = guide.findViewById(R.id.register_agreement_dialog_content);
        Spanned text = (Spanned) content.getText();
        assertEquals(3, text.getSpans(0, text.length(), ClickableSpan.class).length);
        assertEquals(View.GONE, guide.findViewById(R.id.guide_permission).getVisibility());
        guide.findViewById(R.id.register_agreement_dialog_ok).performClick();
        assertEquals(View.VISIBLE, guide.findViewById(R.id.guide_permission).getVisibility());
    }

    @Test
    public void loginOpensAsLoginOrAsRegister() {
        LoginActivity login = open(LoginActivity.class);
        assertEquals("登录", titleOf(login));
        assertEquals(View.VISIBLE, login.findViewById(R.id.passwordEt).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.registerLl).getVisibility());

        Intent intent = new Intent().putExtra("type", false);
        LoginActivity register = open(LoginActivity.class, intent);
        assertEquals("注册", titleOf(register));
        assertEquals(View.VISIBLE, register.findViewById(R.id.registerLl).getVisibility());
        assertEquals(View.GONE, register.findViewById(R.id.passwordEt).getVisibility());
    }

    @Test
    public void applyRecordShowsFourStatusTabs() {
        ApplyRecordActivity records = open(ApplyRecordActivity.class);
        assertEquals("申请档案", titleOf(records));
        CommonTabLayout tabs = records.findViewById(R.id.my_order_tab);
        assertEquals(4, tabs.getTabCount());
        assertNotNull(((RecyclerView) records.findViewById(R.id.recordRv)).getAdapter());
    }

    @Test
    public void chooseShopAttachesBothCategoryFragmentsAndOpensTheDrawer() {
        ChooseShopActivity choose = open(ChooseShopActivity.class);
        assertNotNull(fragment(choose, MainSalesFragment.class).getView());
        assertNotNull(fragment(choose, LessSalesFragment.class).getView());

        DrawerLayout drawer = choose.findViewById(R.id.drawerLayout);
        choose.findViewById(R.id.showMenu).performClick();
        // the slide advances on draw passes, which Robolectric's looper does not run: drive them
        for (int frame = 0; frame < 20; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            drawer.computeScroll();
        }
        assertTrue(drawer.isDrawerOpen(Gravity.END));
    }

    @Test
    public void editMessageSwitchesBetweenItsTwoTabs() {
        EditMessageActivity edit = open(EditMessageActivity.class);
        Fragment info = fragment(edit, MessageFragment.class);
        Fragment photos = fragment(edit, PhotoFragment.class);
        assertTrue(info.getView() != null && !info.isHidden());
        edit.onTabSelect(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(photos.getView() != null && !photos.isHidden());
        assertTrue(info.isHidden());
        assertEquals("资质证照", titleOf(edit));
    }

    @Test
    public void feedBackOpensWithItsForm() {
        FeedBackActivity feedBack = open(FeedBackActivity.class);
        assertEquals("意见反馈", titleOf(feedBack));
        assertNotNull(feedBack.findViewById(R.id.messageTv));
        assertNotNull(feedBack.findViewById(R.id.commitTv));
    }

    @Test
    public void webLoadsTheGivenUrlIntoItsLayout() {
        Intent intent = new Intent().putExtra("intent_web_url", "http://127.0.0.1:9/page")
                .putExtra("intent_activity_title", "页面");
        WebActivity web = open(WebActivity.class, intent);
        ViewGroup layout = web.findViewById(R.id.webLayout);
        WebView page = findWebView(layout);
        assertEquals("http://127.0.0.1:9/page", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void mainOpensWithItsTextAndLoading() {
        MainActivity main = open(MainActivity.class);
        assertNotNull(main.findViewById(R.id.text));
        assertNotNull(main.findViewById(R.id.loading_layout));
    }
}
