/*
 * Robolectric tests of one self-recruiting unit, which is record 12 of the server's companies
 * array, opened from the company list by searching its name. openUnit and section form the path of
 * every test: sign in, tap tv1, search, tap the single row, then tap a section entry and start the
 * launched screen after checking it got the id "org13". Tests grow or trim that record's leaders
 * and areaDocs arrays, or stop and restart the server, to reach paging, date-filter, empty and
 * failure cases. The list helpers come from CompanyListJobTest, and the paged lists here show 10
 * rows at first.
 */
package com.bellarex.gongan.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bellarex.gongan.AppTest;
import com.bellarex.gongan.R;
import com.bellarex.gongan.util.image.ImagePagerActivity;
import com.bellarex.gongan.view.company.BaoAnActivity;
import com.bellarex.gongan.view.companyDetails.Company2Activity;
import com.bellarex.gongan.view.companyzz.BaoAnZZDzActivity;
import com.bellarex.gongan.view.companyzz.BaoAnZZFgfzrActivity;
import com.bellarex.gongan.view.companyzz.BaoAnZZJichuActivity;
import com.bellarex.gongan.view.jiancha.BaoAnJianchaSaoMiaoActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Collections;

import static com.bellarex.gongan.view.CompanyListJobTest.count;
import static com.bellarex.gongan.view.CompanyListJobTest.pickDate;
import static com.bellarex.gongan.view.CompanyListJobTest.row;
import static com.bellarex.gongan.view.CompanyListJobTest.rowText;
import static com.bellarex.gongan.view.CompanyListJobTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job: a self-recruiting unit (class "2") opened from the company list, and each of its sections. */
public class UnitJobTest extends AppTest {

    @Test
    public void basicInformationShowsTheRecordAndTheLicenceOpensLarge() throws Exception {
        Company2Activity unit = openUnit();
        assertEquals("杨秀英", text(unit, R.id.tv_legal_person));
        assertEquals("自招保安公司", text(unit, R.id.tv_service_type));
        assertEquals("济南市槐荫区经二路232号", text(unit, R.id.tv_company_address));

        // The section's fields fill after a request, hence the wait on the name.
        BaoAnZZJichuActivity basic = section(unit, R.id.company_jc, BaoAnZZJichuActivity.class);
        waitUntil(() -> "山东省立医院".equals(text(basic, R.id.tv_company_name)));
        assertEquals("自招保安单位", text(basic, R.id.tv_company_class));
        assertEquals("医疗卫生", text(basic, R.id.tv_unit_type));
        assertEquals("女", text(basic, R.id.tv_legal_sex));
        // The licence number and headcount come from the record's confess object; the next test
        // removes it and both fields become empty.
        assertEquals("鲁公保备2018012号", text(basic, R.id.tv_sec_com_licence_cide));
        assertEquals("56", text(basic, R.id.tv_man_num));
        click(basic, R.id.iv_xkz);
        Intent large = nextStarted(basic);
        assertEquals(ImagePagerActivity.class.getName(), large.getComponent().getClassName());
        // The record's licence path is prefixed with the server's /pl/files/ base, and the viewer
        // gets a one-item list opened at index 0.
        assertEquals(Collections.singletonList(server.baseUrl() + "/pl/files/img/licence.png"),
                large.getSerializableExtra("image_urls"));
        assertEquals(0, large.getIntExtra("image_index", -1));
        // Starting the viewer shows that it opens with these extras.
        start(ImagePagerActivity.class, large);
    }

    @Test
    public void aUnitWithoutARecordShowsBlankFieldsAndNoLicence() throws Exception {
        // Record 12 is the unit. Without confess there is no licence, so tapping iv_xkz starts
        // nothing.
        server.records().getJSONArray("companies").getJSONObject(12).remove("confess");
        BaoAnZZJichuActivity basic = section(openUnit(), R.id.company_jc, BaoAnZZJichuActivity.class);
        waitUntil(() -> "山东省立医院".equals(text(basic, R.id.tv_company_name)));
        assertEquals("", text(basic, R.id.tv_sec_com_licence_cide));
        assertEquals("", text(basic, R.id.tv_man_num));
        click(basic, R.id.iv_xkz);
        settle();
        assertNull(shadowOf(basic).getNextStartedActivity());
    }

    @Test
    public void responsibleLeadersListTheUnitsLeaders() throws Exception {
        BaoAnZZFgfzrActivity leaders = section(openUnit(), R.id.company_gl, BaoAnZZFgfzrActivity.class);
        // The unit has exactly two leaders before any are added.
        waitUntil(() -> count(leaders) == 2);
        assertEquals("张军", rowText(leaders, 0, R.id.tv_name));
        assertEquals("男", rowText(leaders, 0, R.id.tv_sex));
        assertEquals("13710997794", rowText(leaders, 0, R.id.tv_phone));
        assertEquals("女", rowText(leaders, 1, R.id.tv_sex));
    }

    @Test
    public void leadersLoadMoreKeepsTheDateFilterAndAnEmptyRangeShowsTheEmptyImage() throws Exception {
        addLeaders();
        BaoAnZZFgfzrActivity leaders = section(openUnit(), R.id.company_gl, BaoAnZZFgfzrActivity.class);
        // With the 11 added leaders the unit has 13, and the first page shows 10, the unit's own
        // 张军 and 吴艳 first.
        waitUntil(() -> count(leaders) == 10);
        assertEquals("吴艳", rowText(leaders, 1, R.id.tv_name));
        filter(leaders, 2023, 3, 1, 2023, 3, 31);
        // March 2023 holds 12 leaders: one of the unit's own as row 0 and 队长10 to 队长20 as rows 1
        // to 11. The first page shows 10, and one load-more adds the last 2, ending on 队长20.
        waitUntil(() -> count(leaders) == 10 && "队长10".equals(rowText(leaders, 1, R.id.tv_name)));
        pullUp(leaders);
        waitUntil(() -> count(leaders) > 10);
        assertEquals(12, count(leaders));
        assertEquals("队长20", rowText(leaders, 11, R.id.tv_name));
        pullUp(leaders);
        // Asking past the end gives the no-more toast and leaves the 12 rows.
        waitUntil(() -> "没有更多了".equals(latestToast()));
        assertEquals(12, count(leaders));

        // No leader falls in 2020, so the list empties and img_empty shows.
        filter(leaders, 2020, 1, 1, 2020, 12, 31);
        waitUntil(() -> leaders.findViewById(R.id.img_empty).getVisibility() == View.VISIBLE);
        assertEquals(0, count(leaders));
    }

    @Test
    public void leadersSurviveAFailedRefreshAndPageOnAfterAFailedLoadMore() throws Exception {
        addLeaders();
        BaoAnZZFgfzrActivity leaders = section(openUnit(), R.id.company_gl, BaoAnZZFgfzrActivity.class);
        waitUntil(() -> count(leaders) == 10);
        serverDown();
        pullDown(leaders);
        refreshStarts(leaders);
        // the emptied list scrolls without asking for rows it no longer has
        ((RecyclerView) leaders.findViewById(R.id.rv_susperson)).scrollBy(0, 1000);
        failed(leaders);
        // A failed refresh doesn't bring back the old 10 rows; the list stays empty.
        assertEquals(0, count(leaders));

        serverBack();
        addLeaders();
        pullDown(leaders);
        waitUntil(() -> count(leaders) == 10);
        serverDown();
        pullUp(leaders);
        // This load-more fails; the retry below must still ask for the page after the first.
        failed(leaders);
        serverBack();
        addLeaders();
        pullUp(leaders);
        waitUntil(() -> count(leaders) > 10);
        // Row 12 is the 13th leader in order: the unit's two, then 队长10 to 队长20 at rows 2 to 12.
        assertEquals("队长20", rowText(leaders, 12, R.id.tv_name));
    }

    @Test
    public void serviceAreaDocumentsSurviveAFailedRefreshAndPageOnWithTheShownDates() throws Exception {
        addAreaDocs(0, 10);
        BaoAnZZDzActivity docs = section(openUnit(), R.id.company_dz, BaoAnZZDzActivity.class);
        // The unit's two documents plus the 10 added make 12, and the first page shows 10.
        waitUntil(() -> count(docs) == 10);
        // The row view is kept from the full list so it can be tapped after the refresh empties
        // the list.
        View shown = row(docs, 0);
        serverDown();
        pullDown(docs);
        refreshStarts(docs);
        // a row still on screen belongs to the emptied list and downloads nothing
        shown.findViewById(R.id.tv_xz).performClick();
        failed(docs);
        assertEquals(0, count(docs));
        assertNull(shadowOf(docs).getNextStartedActivity());

        serverBack();
        addAreaDocs(0, 10);
        pullDown(docs);
        waitUntil(() -> count(docs) == 10);
        // dates picked in the panel but not queried
        click(docs, R.id.iv_shaixuan);
        View panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        pickDate(panel.findViewById(R.id.tv_start_time), 2023, 3, 1);
        pickDate(panel.findViewById(R.id.tv_end_time), 2023, 3, 31);
        // iv_shaixuan is tapped again instead of tv_query, so the picked dates are never sent.
        click(docs, R.id.iv_shaixuan);
        serverDown();
        pullUp(docs);
        failed(docs);
        serverBack();
        addAreaDocs(0, 10);
        pullUp(docs);
        waitUntil(() -> count(docs) > 10);
        // 12 is every document, the unit's April and May two included, so the load-more kept the
        // range last queried and not the March dates that were only picked. Only the 10 March
        // documents would match those.
        assertEquals(12, count(docs));
        pullUp(docs);
        waitUntil(() -> "没有更多了".equals(latestToast()));
        // Adds 材料10 to 材料18, making 21 documents.
        addAreaDocs(10, 19);
        pullUp(docs);
        waitUntil(() -> count(docs) > 12);
        // In the order added, 材料18 is the 21st and alone on the third page of 10, the page that
        // just came back empty; getting it at row 12 shows the empty answer did not move the page
        // on.
        assertEquals("材料18", rowText(docs, 12, R.id.tv_name));
    }

    @Test
    public void serviceAreaDocumentsAreListedDownloadedAndOpened() throws Exception {
        BaoAnZZDzActivity docs = section(openUnit(), R.id.company_dz, BaoAnZZDzActivity.class);
        waitUntil(() -> count(docs) == 2);
        assertEquals("保安服务区域图", rowText(docs, 0, R.id.tv_name));
        assertEquals("区域材料", rowText(docs, 0, R.id.tv_type));
        // The tap shows "点击下载" at once. The file is then saved in the app's external download
        // folder under the document name with .pdf and opened with ACTION_VIEW.
        row(docs, 0).findViewById(R.id.tv_xz).performClick();
        assertEquals("点击下载", latestToast());
        Intent view = nextStarted(docs);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        Uri uri = view.getData();
        // The viewer gets a content URI, not a file path.
        assertEquals("content", uri.getScheme());
        assertTrue(uri.getPath().endsWith("保安服务区域图.pdf"));
        assertTrue(new File(docs.getExternalFilesDir("download"), "保安服务区域图.pdf").length() > 0);
    }

    @Test
    public void aMissingDocumentSaysTheDownloadFailedAndNoDocumentsShowTheEmptyImage() throws Exception {
        JSONArray areaDocs = server.records().getJSONArray("companies").getJSONObject(12).getJSONArray("areaDocs");
        // Pointing the first document at a path the server lacks makes its download fail: the
        // toast appears and no viewer starts.
        areaDocs.getJSONObject(0).put("url", "doc/missing.pdf");
        Company2Activity unit = openUnit();
        BaoAnZZDzActivity docs = section(unit, R.id.company_dz, BaoAnZZDzActivity.class);
        waitUntil(() -> count(docs) == 2);
        row(docs, 0).findViewById(R.id.tv_xz).performClick();
        waitUntil(() -> "下载失败".equals(latestToast()));
        assertNull(shadowOf(docs).getNextStartedActivity());

        // The array is emptied on the live record, so opening the section again from the same unit
        // screen shows the empty image.
        areaDocs.clear();
        BaoAnZZDzActivity none = section(unit, R.id.company_dz, BaoAnZZDzActivity.class);
        waitUntil(() -> none.findViewById(R.id.img_empty).getVisibility() == View.VISIBLE);
        assertEquals(0, count(none));
    }

    @Test
    public void guardsTrainingsAndRewardsAreTheUnits() throws Exception {
        Company2Activity unit = openUnit();
        BaoAnBaActivity guards = section(unit, R.id.company_ba, BaoAnBaActivity.class);
        waitUntil(() -> count(guards) == 2);
        // tv_num shows the guard count, here 2, matching the two rows.
        assertEquals("2", text(guards, R.id.tv_num));
        assertEquals("林明", rowText(guards, 0, R.id.tv_name));

        BaoAnPxActivity trainings = section(unit, R.id.company_px, BaoAnPxActivity.class);
        waitUntil(() -> count(trainings) == 3);
        assertEquals("岗前培训", rowText(trainings, 0, R.id.tv_train_type));
        assertEquals("8", rowText(trainings, 0, R.id.tv_train_num));

        BaoAnJcxxActivity rewards = section(unit, R.id.company_jcxx, BaoAnJcxxActivity.class);
        waitUntil(() -> count(rewards) == 3);
        // The rewards list names the unit itself in tv_person.
        assertEquals("山东省立医院", rowText(rewards, 0, R.id.tv_person));
        assertEquals("2023-04-12 10:00:00", rowText(rewards, 0, R.id.tv_time));
    }

    @Test
    public void theInspectionEntriesGiveTheirScreensTheUnit() throws Exception {
        Company2Activity unit = openUnit();
        BaoAnJcxxxActivity found = section(unit, R.id.company_jcxxx, BaoAnJcxxxActivity.class);
        Intent sent = found.getIntent();
        assertEquals("org13", sent.getStringExtra("orgId"));
        assertEquals("1", sent.getStringExtra("objType"));
        // This screen gets orgId "org13", objType "1" and companyClass "2"; from home tile tv3 it
        // gets class "1" and an empty orgId.
        assertEquals("2", sent.getStringExtra("companyClass"));
        // the unit has had no inspection yet
        waitUntil(() -> found.findViewById(R.id.img_empty).getVisibility() == View.VISIBLE);

        BaoAnJianchaSaoMiaoActivity check = section(unit, R.id.jiancha, BaoAnJianchaSaoMiaoActivity.class);
        // The check screen takes the unit's id as objId and its name as obj.
        assertEquals("org13", check.getIntent().getStringExtra("objId"));
        assertEquals("1", check.getIntent().getStringExtra("objType"));
        assertEquals("山东省立医院", check.getIntent().getStringExtra("obj"));
    }

    /** 11 leaders added in March 2023, after the unit's two. */
    private void addLeaders() {
        JSONArray all = server.records().getJSONArray("companies").getJSONObject(12).getJSONArray("leaders");
        // i runs from 10 to 20, giving 队长10 to 队长20 on March 10 to 20, with leadSex "0".
        for (int i = 10; i < 21; i++) {
            all.add(JSONObject.parseObject("{\"id\":\"ldx" + i + "\",\"leadPerson\":\"队长" + i
                    + "\",\"leadSex\":\"0\",\"addtime\":\"2023-03-" + i + " 09:30:00\"}"));
        }
    }

    /** Service-area documents added in March 2023, after the unit's two of April and May. */
    private void addAreaDocs(int from, int to) {
        JSONArray all = server.records().getJSONArray("companies").getJSONObject(12).getJSONArray("areaDocs");
        // to is exclusive and the day is 10 + i, so (0, 10) gives 材料0 to 材料9 on March 10 to 19,
        // and (10, 19) gives 材料10 to 材料18 on March 20 to 28. Each one points at doc/notice.pdf,
        // and i must stay below 22 to remain a March date.
        for (int i = from; i < to; i++) {
            all.add(JSONObject.parseObject("{\"id\":\"adx" + i + "\",\"materialName\":\"材料" + i
                    + "\",\"materialType\":\"区域材料\",\"url\":\"doc/notice.pdf\",\"addtime\":\"2023-03-"
                    + (10 + i) + " 09:30:00\"}"));
        }
    }

    /** Waits for the failure to be told and checks the refresh or load-more has ended. */
    private void failed(Activity screen) throws Exception {
        // Toasts are cleared first so that an earlier "数据加载失败" can't satisfy the wait.
        ShadowToast.reset();
        waitUntil(() -> "数据加载失败".equals(latestToast()));
        assertEquals(RefreshState.None, ((SmartRefreshLayout) screen.findViewById(R.id.refreshLayout)).getState());
    }

    /** Signs in, finds the unit in the company list and opens its screen from the row. */
    private Company2Activity openUnit() throws Exception {
        MainActivity main = signIn("admin");
        click(main, R.id.tv1);
        BaoAnActivity list = follow(main, BaoAnActivity.class);
        // The list's first page of 10 must be in before typing; the name search then narrows it to
        // the unit's single row.
        waitUntil(() -> count(list) == 10);
        type(list, R.id.et_search, "山东省立医院");
        waitUntil(() -> count(list) == 1);
        row(list, 0).performClick();
        Company2Activity unit = follow(list, Company2Activity.class);
        waitUntil(() -> "山东省立医院".equals(text(unit, R.id.tv_company_name)));
        return unit;
    }

    private <A extends Activity> A section(Company2Activity unit, int entry, Class<A> cls) throws Exception {
        // The entry must launch cls with the unit's id "org13". BaoAnJianchaSaoMiaoActivity names
        // that extra objId and the other sections name it orgId, and the started screen is
        // returned.
        click(unit, entry);
        Intent next = nextStarted(unit);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        assertEquals("org13", next.getStringExtra(cls == BaoAnJianchaSaoMiaoActivity.class ? "objId" : "orgId"));
        return start(cls, next);
    }

    /** Picks the dates in the screen's filter popup and queries. */
    private void filter(Activity screen, int y1, int m1, int d1, int y2, int m2, int d2) {
        click(screen, R.id.iv_shaixuan);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        pickDate(popup.getContentView().findViewById(R.id.tv_start_time), y1, m1, d1);
        pickDate(popup.getContentView().findViewById(R.id.tv_end_time), y2, m2, d2);
        // Months are given as written in dates, 3 for March. Only tv_query sends the picked range.
        popup.getContentView().findViewById(R.id.tv_query).performClick();
    }
}
