/*
 * Opens org01's class-"1" company screen after sign-in, taps its entries and starts each section
 * screen they ask for. Each section's rows, details screens, image pager, document download,
 * paging, search, filter popup, empty image and failure toast are checked against the stub server.
 * section() asserts that every entry's intent carries companyClass "1" and orgId org01 before
 * starting it, and rows() waits for the adapter to hold an exact count and then returns its
 * BaseQuickAdapter data list. Before a screen loads, a test can steer the reply by editing
 * server.records(), by calling serverDown/serverBack, or by giving a canned body through
 * answering.
 */
package com.bellarex.gongan.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bellarex.gongan.AppTest;
import com.bellarex.gongan.R;
import com.bellarex.gongan.model.baoan.DataSecurityPersonInfoEntity;
import com.bellarex.gongan.model.DataServiceCompanyManagerDocumentEntity;
import com.bellarex.gongan.model.DataServiceCompanyManagerEntity;
import com.bellarex.gongan.model.DataServiceCompanyShareholderInfoEntity;
import com.bellarex.gongan.model.DataTrainInfoEntity;
import com.bellarex.gongan.model.DutyContractEntity;
import com.bellarex.gongan.util.image.ImagePagerActivity;
import com.bellarex.gongan.view.companyDetails.Company2Activity;
import com.bellarex.gongan.view.companyDetails.CompanyActivity;
import com.bellarex.gongan.view.companyequi.CompanyEquiActivity;
import com.bellarex.gongan.view.companyequi.ExamCourseSection;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job: a class-"1" company's details and the sections its screen opens. */
public class CompanySectionsJobTest extends AppTest {

    @Test
    public void theDetailsLoadAndBasicInformationOpensTheLicenceImages() throws Exception {
        CompanyActivity company = company();
        // The details arrive asynchronously, so the name is awaited and the other fields are read
        // only once it has appeared.
        waitUntil(() -> "济南泉城保安服务有限公司".equals(text(company, R.id.tv_company_name)));
        assertEquals("李婷", text(company, R.id.tv_legal_person));
        assertEquals("500万元", text(company, R.id.tv_service_amount));
        assertEquals("保安服务公司", text(company, R.id.tv_service_type));

        BaoAnFuwuJichuActivity basic = section(company, R.id.company_jc, BaoAnFuwuJichuActivity.class);
        waitUntil(() -> "鲁公保服2012010号".equals(text(basic, R.id.tv_sec_com_licence_cide)));
        assertEquals("女", text(basic, R.id.tv_legal_sex));
        assertEquals("王芳", text(basic, R.id.tv_service_contacts));
        assertEquals("门卫、巡逻、守护", text(basic, R.id.tv_company_service));
        // Both licence images open the pager with the same single URL under files(), so the
        // indicator reads 1/1.
        for (int image : new int[]{R.id.iv_xkz, R.id.iv_yyzz}) {
            click(basic, image);
            ImagePagerActivity pager = follow(basic, ImagePagerActivity.class);
            assertEquals(Collections.singletonList(files() + "img/licence.png"),
                    pager.getIntent().getSerializableExtra("image_urls"));
            assertEquals("1/1", text(pager, R.id.indicator));
        }
    }

    @Test
    public void shareholdersAndManagersShowTheCompanysRows() throws Exception {
        CompanyActivity company = company();
        List<DataServiceCompanyShareholderInfoEntity> holders =
                rows(section(company, R.id.company_gd, BaoAnGdActivity.class), 3);
        assertEquals("山东安保集团有限公司", holders.get(2).getName());
        assertEquals("法人股东", holders.get(2).getShareholderType());
        assertEquals("自然人股东", holders.get(0).getShareholderType());

        // Managers show their first page of ten rows.
        List<DataServiceCompanyManagerEntity> managers = rows(section(company, R.id.company_gl, BaoAnGlActivity.class), 10);
        assertEquals("徐强", managers.get(0).getName());
        assertEquals("保安队长", managers.get(2).getPost());
    }

    @Test
    public void aDocumentDownloadsAndOpensThroughOpenFile() throws Exception {
        BaoAnDzActivity docs = section(company(), R.id.company_dz, BaoAnDzActivity.class);
        List<DataServiceCompanyManagerDocumentEntity> rows = rows(docs, 4);
        assertEquals("营业执照", rows.get(1).getMaterialType());
        // Tapping tv_xz first shows a toast; the download then saves a PDF whose bytes must match
        // the stub file doc/notice.pdf.
        rowChild(docs, 1, R.id.tv_xz).performClick();
        assertEquals("点击下载", latestToast());
        assertOpens(docs, "营业执照.pdf", "application/pdf", "doc/notice.pdf");
    }

    @Test
    public void aContractOpensItsDetailsAndItsDocuments() throws Exception {
        BaoAnHtActivity contracts = section(company(), R.id.company_ht, BaoAnHtActivity.class);
        List<DutyContractEntity> rows = rows(contracts, 3);
        assertEquals("济南西站", rows.get(0).getCusId());
        rowChild(contracts, 0, R.id.tv_ck).performClick();
        BaoAnHtDetailsActivity details = follow(contracts, BaoAnHtDetailsActivity.class);
        assertEquals("HT-2023-0101", text(details, R.id.tv_contract_number));
        assertEquals("2023-02-20", text(details, R.id.tv_sign_time));
        // Contract documents are kept as maps, and the file name sits under the key "name".
        List<Map<String, String>> documents = rows(details, 2);
        assertEquals("合同说明.txt", documents.get(1).get("name"));
        rowChild(details, 1, R.id.tv_xz).performClick();
        assertOpens(details, "合同说明.txt", "text/plain", "doc/readme.txt");
    }

    @Test
    public void guardsShowTheirCountPageAndSearch() throws Exception {
        BaoAnBaActivity guards = section(company(), R.id.company_ba, BaoAnBaActivity.class);
        List<DataSecurityPersonInfoEntity> rows = rows(guards, 10);
        assertEquals("12", text(guards, R.id.tv_num));
        // Row 0's photoHead equals the bare files prefix built from the server base URL.
        assertEquals(files(), rows.get(0).getPhotoHead());
        // Twelve guards in pages of ten means load-more adds the last two (10 + 2 = 12), and row
        // 11 is the last record.
        loadMore(guards);
        assertEquals("高振宇", this.<DataSecurityPersonInfoEntity>rows(guards, 12).get(11).getName());

        // The search narrows the list and resets tv_num to the matching count of one.
        type(guards, R.id.et_search, "胡伟");
        waitUntil(() -> "1".equals(text(guards, R.id.tv_num)));
        assertEquals("胡伟", this.<DataSecurityPersonInfoEntity>rows(guards, 1).get(0).getName());
    }

    @Test
    public void aGuardWithoutPhotoShowsTheDefaultHeadNotThePreviousRowsPhoto() throws Exception {
        // The photo is removed from persons record 2 before the screen opens, so that guard has no
        // photo.
        server.records().getJSONArray("persons").getJSONObject(2).remove("photoUrl");
        BaoAnBaActivity guards = section(company(), R.id.company_ba, BaoAnBaActivity.class);
        rows(guards, 10);
        // Waits until row 0 shows a loaded photo rather than the default head, so its holder
        // carries an old image that can be reused.
        waitUntil(() -> shadowOf(((ImageView) rowChild(guards, 0, R.id.iv_header)).getDrawable())
                .getCreatedFromResId() != R.mipmap.baoan22);
        // 胡伟, now without photo, takes the first row's place
        type(guards, R.id.et_search, "胡伟");
        waitUntil(() -> "1".equals(text(guards, R.id.tv_num)));
        // Lets pending image loads finish; a late load for the previous occupant of the reused
        // holder would otherwise replace the default head.
        settle();
        ImageView head = (ImageView) rowChild(guards, 0, R.id.iv_header);
        assertEquals(R.mipmap.baoan22, shadowOf(head.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aPenaltyOpensItsDetailsAndDocument() throws Exception {
        BaoAnJcxxActivity records = section(company(), R.id.company_jcxx, BaoAnJcxxActivity.class);
        List<Map<String, String>> rows = rows(records, 3);
        // Penalty rows are maps keyed by digit strings, and key "3" holds the description text.
        assertEquals("值勤期间脱岗，未按规定着装", rows.get(1).get("3"));
        // The whole row opens the details, not a child button as in contracts.
        row(records, 1).performClick();
        BaoAnJcDetailsActivity details = follow(records, BaoAnJcDetailsActivity.class);
        assertEquals("惩罚", text(details, R.id.tv_type));
        assertEquals("2023-05-12 10:00:00", text(details, R.id.tv_time));
        // In the details document list, key "0" holds the file name.
        assertEquals("处罚决定书.pdf", this.<Map<String, String>>rows(details, 1).get(0).get("0"));
        rowChild(details, 0, R.id.tv_xz).performClick();
        assertOpens(details, "处罚决定书.pdf", "application/pdf", "doc/notice.pdf");
    }

    @Test
    public void aTrainingOpensItsDetailsWithItsImagesAndOneWithoutShowsNone() throws Exception {
        BaoAnPxActivity trainings = section(company(), R.id.company_px, BaoAnPxActivity.class);
        List<DataTrainInfoEntity> rows = rows(trainings, 3);
        assertEquals("岗前培训", rows.get(0).getTrainType());
        rowChild(trainings, 0, R.id.tv_ck).performClick();
        BaoAnPxDetailaActivity details = follow(trainings, BaoAnPxDetailaActivity.class);
        assertEquals("8人", text(details, R.id.tv_status));
        assertEquals("徐建华", text(details, R.id.tv_train_teacher));
        rows(details, 1);
        rowChild(details, 0, R.id.iv_img).performClick();
        ImagePagerActivity pager = follow(details, ImagePagerActivity.class);
        assertEquals(Collections.singletonList(files() + "img/doc.png"), pager.getIntent().getSerializableExtra("image_urls"));

        // Row 2 has no images, so its details list stays empty while the other fields still load.
        rowChild(trainings, 2, R.id.tv_ck).performClick();
        BaoAnPxDetailaActivity plain = follow(trainings, BaoAnPxDetailaActivity.class);
        assertEquals("消防培训", text(plain, R.id.tv_train_type));
        assertEquals(0, list(plain).getAdapter().getItemCount());
    }

    @Test
    public void equipmentShowsItsGroupsAndTheTotalRow() throws Exception {
        CompanyEquiActivity equipment = section(company(), R.id.company_sb, CompanyEquiActivity.class);
        // The thirteen rows mix group headers with items, and the four headers include the closing
        // total group.
        List<ExamCourseSection> rows = rows(equipment, 13);
        List<String> headers = new ArrayList<>();
        for (ExamCourseSection row : rows) {
            if (row.isHeader) {
                headers.add(row.header);
            }
        }
        assertEquals(Arrays.asList("通讯器材", "防护装备", "器械", "合计"), headers);
        // The last row is the total item, whose child type repeats the total header text.
        ExamCourseSection total = rows.get(12);
        assertEquals("合计", total.t.getChildType());
        assertArrayEquals(new String[]{"130", "98", "6"},
                new String[]{total.t.getInNum(), total.t.getCollectNum(), total.t.getScrapNum()});
    }

    @Test
    public void equipmentKeepsEveryRowOfTheLastGroup() throws Exception {
        CompanyActivity company = company();
        // an answer that closes with a group of two rows and no total row
        answering("{\"code\":\"200\",\"msg\":\"\",\"data\":{\"entity\":[" + item("通讯器材", "对讲机") + ","
                + item("器械", "橡胶警棍") + "," + item("器械", "小计") + "],\"codeStr\":\"\"}}");
        // 1 header + 1 item + 1 header + 2 items = 5 rows, so both items of the final group must
        // be kept.
        List<ExamCourseSection> rows = rows(section(company, R.id.company_sb, CompanyEquiActivity.class), 5);
        assertEquals("器械", rows.get(2).header);
        assertEquals("橡胶警棍", rows.get(3).t.getChildType());
        assertEquals("小计", rows.get(4).t.getChildType());
    }

    @Test
    public void detailsAndContractDocumentsThatFailToLoadSaySo() throws Exception {
        BaoAnHtActivity contracts = section(company(), R.id.company_ht, BaoAnHtActivity.class);
        rows(contracts, 3);
        rowChild(contracts, 0, R.id.tv_ck).performClick();
        // The server goes down after the tap but before the details screen starts, so the details'
        // own request fails.
        serverDown();
        follow(contracts, BaoAnHtDetailsActivity.class);
        failureToast();
        // The company screens of both classes, started directly, report the same failure.
        start(CompanyActivity.class, new Intent(RuntimeEnvironment.getApplication(), CompanyActivity.class)
                .putExtra("orgId", "org01"));
        failureToast();
        start(Company2Activity.class, new Intent(RuntimeEnvironment.getApplication(), Company2Activity.class)
                .putExtra("orgId", "org13"));
        failureToast();
    }

    @Test
    public void anEmptySectionShowsTheEmptyImage() throws Exception {
        // Record 0 is org01; its shareholder, contract and equipment lists are emptied before any
        // screen loads.
        JSONObject org01 = (JSONObject) server.records().getJSONArray("companies").get(0);
        for (String key : new String[]{"shareholders", "contracts", "equipment"}) {
            org01.put(key, new JSONArray());
        }
        CompanyActivity company = company();
        // All three sections are opened in turn from the same company screen.
        for (Activity empty : new Activity[]{section(company, R.id.company_gd, BaoAnGdActivity.class),
                section(company, R.id.company_ht, BaoAnHtActivity.class),
                section(company, R.id.company_sb, CompanyEquiActivity.class)}) {
            View image = empty.findViewById(R.id.img_empty);
            waitUntil(() -> image.getVisibility() == View.VISIBLE);
            assertEquals(0, list(empty).getAdapter().getItemCount());
        }
    }

    @Test
    public void managersLoadMoreKeepsTheDateFilter() throws Exception {
        BaoAnGlActivity managers = section(company(), R.id.company_gl, BaoAnGlActivity.class);
        rows(managers, 10);
        click(managers, R.id.iv_shaixuan);
        // tvStartTime is a field of the activity, read directly and not through the popup.
        managers.tvStartTime.performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((DatePicker) picker.findViewById(R.id.dp_birth_date)).updateDate(2023, 1, 1);
        picker.findViewById(R.id.tv_birth_confirm).performClick();
        assertEquals("2023-02-01", managers.tvStartTime.getText().toString());
        // The query button is found through the date field's root view, which is the popup's
        // content.
        managers.tvStartTime.getRootView().findViewById(R.id.tv_query).performClick();
        List<DataServiceCompanyManagerEntity> shown = rows(managers, 10);
        waitUntil(() -> !shown.isEmpty() && "高艳".equals(shown.get(0).getName()));
        assertEquals(10, shown.size());

        loadMore(managers);
        List<DataServiceCompanyManagerEntity> all = rows(managers, 11);
        // The next page brings one more row (10 + 1 = 11), so load-more has kept the start date.
        assertEquals("王敏", all.get(9).getName());
        assertEquals("黄涛", all.get(10).getName());
    }

    @Test
    public void aRefreshThatFailsLeavesNoOldRowToScrollOrTap() throws Exception {
        CompanyActivity company = company();
        // The same failing-refresh check runs on seven sections, each opened from one company
        // screen with its first-page count and a child id.
        refreshFailsUnderTheUsersHand(section(company, R.id.company_ba, BaoAnBaActivity.class), 10, 0);
        refreshFailsUnderTheUsersHand(section(company, R.id.company_dz, BaoAnDzActivity.class), 4, R.id.tv_xz);
        refreshFailsUnderTheUsersHand(section(company, R.id.company_gd, BaoAnGdActivity.class), 3, 0);
        refreshFailsUnderTheUsersHand(section(company, R.id.company_gl, BaoAnGlActivity.class), 10, 0);
        refreshFailsUnderTheUsersHand(section(company, R.id.company_ht, BaoAnHtActivity.class), 3, R.id.tv_ck);
        refreshFailsUnderTheUsersHand(section(company, R.id.company_jcxx, BaoAnJcxxActivity.class), 3, 0);
        refreshFailsUnderTheUsersHand(section(company, R.id.company_px, BaoAnPxActivity.class), 3, R.id.tv_ck);
    }

    @Test
    public void aPageThatFailedToLoadComesWithTheNextLoadMore() throws Exception {
        CompanyActivity company = company();
        BaoAnBaActivity guards = section(company, R.id.company_ba, BaoAnBaActivity.class);
        rows(guards, 10);
        // A failed load-more leaves ten rows, and the next one brings the two still missing.
        loadMoreFails(guards);
        loadMore(guards);
        assertEquals("高振宇", this.<DataSecurityPersonInfoEntity>rows(guards, 12).get(11).getName());

        BaoAnGlActivity managers = section(company, R.id.company_gl, BaoAnGlActivity.class);
        rows(managers, 10);
        loadMoreFails(managers);
        loadMore(managers);
        rows(managers, 12);
    }

    @Test
    public void aTrainingStillOpensWithItsImagesAfterTheListAskedForMore() throws Exception {
        BaoAnPxActivity trainings = section(company(), R.id.company_px, BaoAnPxActivity.class);
        rows(trainings, 3);
        // Three trainings fit on one page, so load-more only shows the no-more toast.
        loadMore(trainings);
        waitUntil(() -> "没有更多了".equals(latestToast()));
        rowChild(trainings, 0, R.id.tv_ck).performClick();
        rows(follow(trainings, BaoAnPxDetailaActivity.class), 1);
    }

    @Test
    public void skipEmptiesTheDatesTheFilterShows() throws Exception {
        CompanyActivity company = company();
        // entries and sections are parallel arrays: entries[i] opens sections[i].
        int[] entries = {R.id.company_ba, R.id.company_dz, R.id.company_gd, R.id.company_gl, R.id.company_jcxx};
        Class<?>[] sections = {BaoAnBaActivity.class, BaoAnDzActivity.class, BaoAnGdActivity.class,
                BaoAnGlActivity.class, BaoAnJcxxActivity.class};
        for (int i = 0; i < entries.length; i++) {
            // asSubclass satisfies section()'s Activity bound for classes held in a Class<?>
            // array.
            Activity section = section(company, entries[i], sections[i].asSubclass(Activity.class));
            click(section, R.id.iv_shaixuan);
            View filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            filter.findViewById(R.id.tv_start_time).performClick();
            Dialog picker = ShadowDialog.getLatestDialog();
            ((DatePicker) picker.findViewById(R.id.dp_birth_date)).updateDate(2023, 1, 1);
            picker.findViewById(R.id.tv_birth_confirm).performClick();
            // Month 1 becomes February, so the start date reads 2023-02-01 before skip.
            assertEquals("2023-02-01", ((TextView) filter.findViewById(R.id.tv_start_time)).getText().toString());
            filter.findViewById(R.id.tv_skip).performClick();
            click(section, R.id.iv_shaixuan);
            // After skip, the reopened filter shows an empty start date.
            assertEquals("", ((TextView) filter.findViewById(R.id.tv_start_time)).getText().toString());
        }
    }

    // ---------------------------------------------------------------- helpers

    private void failureToast() throws Exception {
        // Resetting after the toast means the next call needs a fresh failure toast instead of
        // matching this one.
        waitUntil(() -> "数据加载失败".equals(latestToast()));
        ShadowToast.reset();
    }

    /**
     * Builds one equipment record with in 1, collected 1 and scrap 0, using the JSON keys the
     * server reply uses.
     */
    private static String item(String type, String child) {
        return "{\"type_name\":\"" + type + "\",\"child_type\":\"" + child
                + "\",\"in_num\":\"1\",\"colloect_num\":\"1\",\"scrap_num\":\"0\"}";
    }

    /** The company screen as a class-"1" row of the company list opens it, after sign-in. */
    private CompanyActivity company() throws Exception {
        // The company screen is started directly with org01 and not reached through the list.
        signIn("admin");
        return start(CompanyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CompanyActivity.class).putExtra("orgId", "org01"));
    }

    /** Taps an entry of the company screen and starts the section it asks for, with its extras. */
    private <A extends Activity> A section(CompanyActivity company, int entry, Class<A> cls) throws Exception {
        click(company, entry);
        Intent next = nextStarted(company);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("companyClass"));
        assertEquals("org01", next.getStringExtra("orgId"));
        return start(cls, next);
    }

    /**
     * The base URL for images and files; the expected image URLs and the guards' photoHead are
     * built from it.
     */
    private String files() {
        return server.baseUrl() + "/pl/files/";
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static RecyclerView list(Activity activity) {
        return (RecyclerView) activity.findViewById(R.id.rv_susperson);
    }

    /** Waits until the screen's list holds {@code count} rows and returns them. */
    @SuppressWarnings("unchecked")
    private <T> List<T> rows(Activity activity, int count) throws Exception {
        RecyclerView list = list(activity);
        waitUntil(() -> list.getAdapter().getItemCount() == count);
        // The unchecked cast holds because every checked list uses a BaseQuickAdapter, and it
        // returns that adapter's data list.
        return ((BaseQuickAdapter<T, ?>) list.getAdapter()).getData();
    }

    /** The laid-out row view at position, scrolled into sight. */
    private View row(Activity activity, int position) {
        RecyclerView list = list(activity);
        list.scrollToPosition(position);
        // Idling the main looper runs the layout pass after the scroll, so a holder is bound for
        // the position.
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private View rowChild(Activity activity, int position, int id) {
        return row(activity, position).findViewById(id);
    }

    /** Scrolls to the end of the list and swipes up, as a user asks for the next page. */
    private void loadMore(Activity activity) {
        RecyclerView list = list(activity);
        // Scrolling to the last row first lets the upward drag reach the footer instead of
        // scrolling the list.
        row(activity, list.getAdapter().getItemCount() - 1);
        View refresh = activity.findViewById(R.id.refreshLayout);
        // All three events share one down time; the drag moves from y 600 to y 300 over 100 ms.
        long now = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 600, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100, 300, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 100, 300, 0));
    }

    /** OpenFile downloaded the server's file under name and asked a viewer to open it. */
    private void assertOpens(Activity from, String name, String type, String serverFile) throws Exception {
        // The view intent must be of the given MIME type, grant read permission and point through
        // a content URI to a path ending in the file name.
        Intent view = nextStarted(from);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(type, view.getType());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The download is saved under the name in the app's external download folder, and its
        // bytes must equal the stub server's file.
        File saved = new File(from.getExternalFilesDir("download"), name);
        assertEquals("content", view.getData().getScheme());
        assertTrue(view.getData().getPath().endsWith(name));
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/files", serverFile)), Files.readAllBytes(saved.toPath()));
        // No further activity was started after the view intent.
        assertNull(shadowOf(from).getNextStartedActivity());
    }

    /** The network is lost while the user loads more: the footer stops, the rows stay, and it comes back. */
    private void loadMoreFails(Activity section) throws Exception {
        // The row count is taken before the failure so it can be checked afterwards.
        int shown = list(section).getAdapter().getItemCount();
        serverDown();
        loadMore(section);
        SmartRefreshLayout refresh = section.findViewById(R.id.refreshLayout);
        // The footer returning to None shows that the failed load ended instead of hanging.
        waitUntil(() -> refresh.getState() == RefreshState.None);
        assertEquals("数据加载失败", latestToast());
        assertEquals(shown, list(section).getAdapter().getItemCount());
        serverBack();
    }
}
