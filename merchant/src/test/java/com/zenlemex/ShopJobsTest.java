/*
 * Tests the signed-in screens: the application records with their status tabs, the three-level
 * choice of main and secondary categories, the shop form with its image uploads, and the side
 * drawer. Each test signs in as SEED and talks to the shared server. Results are checked through
 * adapter data, toasts, what the server recorded, and the static AppConstant fields that the
 * chooser sets and the form reads. fragmentView finds a list inside a given fragment, and find
 * collects views of one type. pickAndUpload plays the picker round trip that every photo slot
 * needs.
 */
package com.zenlemex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.donkingliang.imageselector.utils.ImagePickerActivity;
import com.zenlemex.common.AppConstant;
import com.zenlemex.common.UrlConstant;
import com.zenlemex.ui.ApplyRecord.ApplyRecordActivity;
import com.zenlemex.ui.ApplyRecord.bean.RecordBean;
import com.zenlemex.ui.chooseShop.ChooseShopActivity;
import com.zenlemex.ui.chooseShop.bean.ShopTypeBean;
import com.zenlemex.ui.chooseShop.fragment.LessSalesFragment;
import com.zenlemex.ui.chooseShop.fragment.MainSalesFragment;
import com.zenlemex.ui.editMessage.EditMessageActivity;
import com.zenlemex.ui.feedback.FeedBackActivity;
import com.zenlemex.ui.login.LoginActivity;
import com.zenlemex.ui.webview.WebActivity;
import com.zenlemex.utils.PreferencesUtils;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The records, a new shop's category and form, the drawer; and the server's refusals. */
public class ShopJobsTest extends AppJobs {

    /**
     * Both category fragments hold lists with the same ids, so this searches the view of the first
     * attached fragment of the given type rather than the whole activity.
     */
    private static View fragmentView(AppCompatActivity a, Class<? extends Fragment> type, int id) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView().findViewById(id);
        }
        throw new AssertionError(type.getSimpleName() + " not attached");
    }

    /**
     * This reads the quick adapter's backing list of beans, so rows need not be laid out to check
     * their contents.
     */
    private static List<?> data(View list) {
        return ((BaseQuickAdapter<?, ?>) ((RecyclerView) list).getAdapter()).getData();
    }

    /**
     * Each category level uses its own nested bean type with a catName field. The chain picks the
     * cast by the row's class, and the last branch takes the deepest type.
     */
    private static String catName(View list, int i) {
        Object row = data(list).get(i);
        return row instanceof ShopTypeBean.ShopTypeModelBean.ShopTypeModelChildsBeanXX
                ? ((ShopTypeBean.ShopTypeModelBean.ShopTypeModelChildsBeanXX) row).catName
                : row instanceof ShopTypeBean.ShopTypeModelBean.ShopTypeModelChildsBeanXX.ShopTypeModelChildsBeanX
                ? ((ShopTypeBean.ShopTypeModelBean.ShopTypeModelChildsBeanXX.ShopTypeModelChildsBeanX) row).catName
                : ((ShopTypeBean.ShopTypeModelBean.ShopTypeModelChildsBeanXX.ShopTypeModelChildsBeanX.ShopTypeModelChildsBean) row).catName;
    }

    /**
     * The tab buttons are the children of the tab layout's first child, so child i is tab i.
     */
    private static void tapTab(View tabs, int i) {
        ((ViewGroup) ((ViewGroup) tabs).getChildAt(0)).getChildAt(i).performClick();
    }

    /**
     * The search is depth-first with the parent before its children, so index 0 is the first match
     * in layout order. The list passed in is filled and returned.
     */
    private static <T extends View> List<T> find(View root, Class<T> type, List<T> into) {
        if (type.isInstance(root)) into.add(type.cast(root));
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) find(((ViewGroup) root).getChildAt(i), type, into);
        }
        return into;
    }

    /** Taps a photo slot, picks the image in the picker, and waits until the upload has answered. */
    private static void pickAndUpload(EditMessageActivity edit, File image, Runnable tapSlot) {
        tapSlot.run();
        // The slot starts the picker for a result. The captured intent is used both to launch the
        // picker and, later, to route its result back.
        ShadowActivity.IntentForResult asked = shadowOf(edit).getNextStartedActivityForResult();
        Activity picker = launch(ImagePickerActivity.class, asked.intent);
        ListView list = find(picker.getWindow().getDecorView(), ListView.class, new ArrayList<>()).get(0);
        // The picker fills its list after a load, so the test waits until it holds at least one
        // item.
        waitFor("the picker's images", () -> list.getAdapter().getCount() > 0);
        int i = 0;
        while (!image.getPath().equals(list.getAdapter().getItem(i))) i++;
        // Clicking the item ends the picker with a result code and intent, which Robolectric keeps
        // on the picker's shadow.
        list.performItemClick(null, i, i);
        ShadowToast.reset();
        // This hands the picker's result to the form as onActivityResult would. The toast was
        // cleared just before, so the wait matches this upload's success message.
        shadowOf(edit).receiveResult(asked.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        waitFor("the upload", () -> "上传成功".equals(toast()));
    }

    /**
     * Writes a four-byte file named shop.jpg under the public pictures directory, creating the
     * directory if needed; each call overwrites the same path.
     */
    private static File image() throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File file = new File(dir, "shop.jpg");
        Files.write(file.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        return file;
    }

    @Test
    public void recordsFilterByStatusThroughTheServer() throws Exception {
        signIn(SEED);
        ApplyRecordActivity records = launch(ApplyRecordActivity.class, null);
        RecyclerView list = records.findViewById(R.id.recordRv);
        // At least three records are needed, one for each status tab checked below.
        waitFor("all records", () -> data(list).size() >= 3);
        // Both arrays are indexed by tab and index 0 is unused: names gives the last record's
        // expected name, and states gives the status text that the tab's first row shows.
        String[] names = {null, "老街川菜馆", "阳光便利店", "小美美甲"};
        String[] states = {null, "审核中", "审核通过", "审核不通过"};
        for (int tab = 3; tab >= 1; tab--) {
            final int t = tab;
            tapTab(records.findViewById(R.id.my_order_tab), tab);
            // Tab t lists records whose isAuthentication equals t - 1. The wait passes only when
            // every row matches and the list is not empty, so rows left from the previous tab fail
            // it.
            waitFor("tab " + tab, () -> {
                for (Object row : data(list)) {
                    if (((RecordBean.ShopCheckListInfoBean) row).isAuthentication != t - 1) return false;
                }
                return !data(list).isEmpty();
            });
            // The expected name is checked on the last row, so each tab's server answer must end
            // with that record.
            assertEquals(names[tab], ((RecordBean.ShopCheckListInfoBean) data(list).get(data(list).size() - 1)).name);
            assertTrue(texts(row(list, 0)).contains(states[tab]));
        }
        String url = UrlConstant.URL_GET_APPLY_LIST;
        // The list URL is a static field. Pointing it at a stopped server makes the next fetch
        // fail, and the finally restores it so later tests in the same JVM reach the live server.
        UrlConstant.URL_GET_APPLY_LIST = stoppedServer() + "MerChantLogin/ShopCheckListGet";
        try {
            tapTab(records.findViewById(R.id.my_order_tab), 0);
            waitFor("the failure notice", () -> "网络请求失败".equals(toast()));
        } finally {
            UrlConstant.URL_GET_APPLY_LIST = url;
        }
    }

    @Test
    public void newShopPicksTypeAndCategoriesThenOpensTheForm() {
        signIn(SEED);
        ChooseShopActivity choose = launch(ChooseShopActivity.class, null);
        View first = fragmentView(choose, MainSalesFragment.class, R.id.firstRv);
        View second = fragmentView(choose, MainSalesFragment.class, R.id.secondRv);
        View third = fragmentView(choose, MainSalesFragment.class, R.id.thirdRv);
        View subFirst = fragmentView(choose, LessSalesFragment.class, R.id.firstRv);
        // The first list starts with three food categories, so food is the type shown at first.
        waitFor("food categories", () -> data(first).size() == 3 && catName(first, 0).equals("中餐"));

        // The retail button reloads the first list in both fragments with retail categories.
        click(choose, R.id.retailBtn);
        waitFor("retail categories", () -> catName(first, 0).equals("超市便利") && data(subFirst).size() == 3
                && catName(subFirst, 0).equals("超市便利"));
        click(choose, R.id.sureTv);
        assertEquals("请选择主营分类", toast());
        tapRow(first, 2);
        tapRow(second, 0);
        // The second toast has the same text as the first, so the reset is what proves a new toast
        // was shown. Picking two levels is still refused; the third pick follows.
        ShadowToast.reset();
        click(choose, R.id.sureTv);
        assertEquals("请选择主营分类", toast());
        tapRow(third, 0);

        // Tab 1 shows the secondary-category fragment, whose choice is made the same way, three
        // levels deep.
        tapTab(choose.findViewById(R.id.tab), 1);
        tapRow(subFirst, 0);
        tapRow(fragmentView(choose, LessSalesFragment.class, R.id.secondRv), 0);
        // Picking a different first-level row leaves the third list empty, so the second and third
        // levels are picked again under the new branch.
        tapRow(subFirst, 1);
        assertTrue("the old center row's children stay", data(fragmentView(choose, LessSalesFragment.class, R.id.thirdRv)).isEmpty());
        tapRow(fragmentView(choose, LessSalesFragment.class, R.id.secondRv), 0);
        tapRow(fragmentView(choose, LessSalesFragment.class, R.id.thirdRv), 0);
        click(choose, R.id.sureTv);
        // Confirming opens the form and finishes the chooser. The choice travels in AppConstant's
        // static fields, which are asserted below; shopType 2 follows the retail button.
        next(choose, EditMessageActivity.class);
        assertTrue(choose.isFinishing());
        assertEquals(2, AppConstant.shopType);
        assertEquals("连锁药店", AppConstant.mainSaleName);
        assertEquals("药品经营许可证", AppConstant.qualification);
        assertTrue(AppConstant.isNeedQualification);
        assertEquals("水果店", AppConstant.lessSaleName);
    }

    @Test
    public void theFilledFormIsSubmittedAndShowsUpUnderReview() throws Exception {
        signIn(SEED);
        // The form reads the category from AppConstant, so the test sets what the chooser would
        // have set, with a qualification required.
        AppConstant.shopType = 1;
        AppConstant.mainSaleId = 11121;
        AppConstant.mainSaleName = "早茶点心";
        AppConstant.qualification = "食品经营许可证";
        AppConstant.isNeedQualification = true;
        File image = image();
        EditMessageActivity edit = launch(EditMessageActivity.class, null);
        type(edit, R.id.nameEt, "张三");
        type(edit, R.id.mobileEt, "13900000009");
        type(edit, R.id.detailAddressTv, "天河路1号");
        type(edit, R.id.shopNameTv, "粤式早茶");
        // The click is retried on each pass until a dialog exists, so the test does not depend on
        // the first click opening it.
        waitFor("the city picker", () -> {
            click(edit, R.id.choose_pct);
            return ShadowDialog.getLatestDialog() != null;
        });
        Dialog picker = ShadowDialog.getLatestDialog();
        // The three list views, in layout order, are the province, city and district wheels. The
        // positions picked produce the address checked at the end.
        List<ListView> wheels = find(picker.getWindow().getDecorView(), ListView.class, new ArrayList<>());
        wheels.get(0).performItemClick(null, 2, 2);
        wheels.get(1).performItemClick(null, 0, 0);
        wheels.get(2).performItemClick(null, 2, 2);
        clickText(picker.getWindow().getDecorView(), "确定");

        RecyclerView door = edit.findViewById(R.id.doorRv);
        // Row 0 of the door list is the slot to tap. After the upload the list holds the file's
        // URL, and fetching that URL returns as many bytes as the file has.
        pickAndUpload(edit, image, () -> tapRow(door, 0));
        assertEquals(image.length(), new OkHttpClient().newCall(new Request.Builder().url((String) data(door).get(0)).build())
                .execute().body().bytes().length);
        RecyclerView environment = edit.findViewById(R.id.environmentRv);
        pickAndUpload(edit, image, () -> tapRow(environment, 0));
        // One upload grows the environment list to two entries, and the last row is the slot
        // tapped next. Four more taps on the last row bring the total to five images.
        assertEquals(2, data(environment).size());
        for (int i = 2; i <= 5; i++) pickAndUpload(edit, image, () -> tapRow(environment, data(environment).size() - 1));

        // Next step shows the qualification section, where the license, five qualification images
        // and both ID-card sides are uploaded.
        click(edit, R.id.nextStep);
        assertEquals(View.VISIBLE, edit.findViewById(R.id.qualificationLl).getVisibility());
        pickAndUpload(edit, image, () -> tapRow(edit.findViewById(R.id.licenseRv), 0));
        RecyclerView qualification = edit.findViewById(R.id.rightRv);
        for (int i = 1; i <= 5; i++) pickAndUpload(edit, image, () -> tapRow(qualification, data(qualification).size() - 1));
        pickAndUpload(edit, image, () -> click(edit, R.id.cardZ));
        pickAndUpload(edit, image, () -> click(edit, R.id.cardF));
        // After all of the qualification section's uploads, the two lists of the first section
        // together still hold six entries.
        assertEquals("uploads of the second tab landed in the first", 6, data(door).size() + data(environment).size());
        type(edit, R.id.idNumberTv, "440106199001011234");
        click(edit, R.id.submitTv);
        // A successful submission both finishes the form and shows the success toast.
        waitFor("the submission", () -> edit.isFinishing() && "信息提交成功".equals(toast()));

        ApplyRecordActivity records = launch(ApplyRecordActivity.class, null);
        RecyclerView list = records.findViewById(R.id.recordRv);
        waitFor("the new record", () -> !data(list).isEmpty()
                && ((RecordBean.ShopCheckListInfoBean) data(list).get(0)).name.equals("粤式早茶"));
        assertTrue(texts(row(list, 0)).contains("审核中"));
        // The stored address joins province, city and district with commas and appends the typed
        // detail address directly after the district.
        assertEquals("广东省,广州市,天河区天河路1号", ((RecordBean.ShopCheckListInfoBean) data(list).get(0)).address);
        assertEquals("all five qualification images", 5, ((RecordBean.ShopCheckListInfoBean) data(list).get(0)).qualificationImg.split(",").length);
        // SERVER.applications keeps each account's submissions, and the environment images arrive
        // in one comma-separated shopImg field.
        assertEquals("all five environment images", 5, SERVER.applications.get(SEED).get(0).get("shopImg").toString().split(",").length);
    }

    @Test
    public void missingFieldsAreRefusedOneByOne() throws Exception {
        signIn(SEED);
        File image = image();
        EditMessageActivity edit = launch(EditMessageActivity.class, null);
        // The three arrays run in step. At step i the field is typed unless it is 0, and the
        // submit must then give refusals[i], which names the first item still missing.
        int[] fields = {0, R.id.nameEt, R.id.mobileEt, 0, R.id.idNumberTv};
        String[] values = {null, "张三", "13900000009", null, "440106199001011234"};
        String[] refusals = {"请输入真实姓名", "请输入您的手机号码", "请上传证件照片", "请输入您的身份证号码", "请上传身份证照片"};
        for (int i = 0; i < fields.length; i++) {
            if (fields[i] != 0) type(edit, fields[i], values[i]);
            click(edit, R.id.nextStep);
            // At step 3 the license is uploaded, so that step's refusal moves on to the ID number.
            if (i == 3) pickAndUpload(edit, image, () -> tapRow(edit.findViewById(R.id.licenseRv), 0));
            ShadowToast.reset();
            click(edit, R.id.submitTv);
            String refusal = refusals[i];
            waitFor(refusal, () -> refusal.equals(toast()));
        }
        // Once both ID sides are uploaded the screen raises no more refusals. The server then
        // refuses with a message that starts with the prefix checked below, and the form stays
        // open.
        pickAndUpload(edit, image, () -> click(edit, R.id.cardZ));
        pickAndUpload(edit, image, () -> click(edit, R.id.cardF));
        ShadowToast.reset();
        click(edit, R.id.submitTv);
        waitFor("the server's refusal", () -> toast() != null && toast().startsWith("缺少"));
        assertFalse(edit.isFinishing());
    }

    @Test
    public void drawerOffersFeedbackTheAgreementAndLogout() {
        signIn(SEED);
        // A stored password lets the test show that logout empties it as well.
        PreferencesUtils.getInstance().putString("PASSWORD", "123456");
        ChooseShopActivity choose = launch(ChooseShopActivity.class, null);
        click(choose, R.id.showMenu);
        click(choose, R.id.feedBack);
        FeedBackActivity feedBack = next(choose, FeedBackActivity.class);
        type(feedBack, R.id.messageTv, "希望增加夜间配送");
        click(feedBack, R.id.commitTv);
        waitFor("the feedback", feedBack::isFinishing);
        assertEquals(feedBack.getString(R.string.feed_back_commit_success), toast());
        // The server records feedback as the account, a colon, a space and the text.
        assertTrue(SERVER.feedback.contains(SEED + ": 希望增加夜间配送"));

        click(choose, R.id.product);
        // The agreement item opens the web screen with its URL in the intent_web_url extra.
        assertTrue(next(choose, WebActivity.class).getIntent().getStringExtra("intent_web_url").contains("Agreement"));

        click(choose, R.id.exitTv);
        Intent login = shadowOf(choose).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Logout starts the login screen in a new task that clears the old one, and both stored
        // credentials are emptied.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
        assertEquals("", PreferencesUtils.getInstance().getString("ACCOUNT"));
        assertEquals("", PreferencesUtils.getInstance().getString("PASSWORD"));
    }

    @Test
    public void theServerRefusesBlankFeedback() throws Exception {
        signIn(SEED);
        FeedBackActivity feedBack = launch(FeedBackActivity.class, null);
        type(feedBack, R.id.messageTv, "   ");
        click(feedBack, R.id.commitTv);
        // Text made only of spaces gets past the screen, and the server's refusal message is what
        // the test matches; the screen stays open.
        waitFor("the refusal", () -> "反馈内容不能为空".equals(toast()));
        assertFalse(feedBack.isFinishing());
    }
}
