/*
 * Exercises the sections reachable from the guard screen: basic information, certificate,
 * insurance, exams, employment, equipment, training, rewards, attendance and inspections. Each
 * test reaches the guard screen through guard(), which signs in and searches a certificate number.
 * open() then taps one of the screen's entries and builds the activity it started. Most sections
 * list their records in a RecyclerView with id rv_susperson, so waitForRows and row serve all of
 * them. Several tests check a section while a refresh is under way or after one fails: the empty
 * image shows, the adapter is empty, and a row left on screen starts nothing when tapped.
 */
package com.bellarex.gongan.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.bellarex.gongan.AppTest;
import com.bellarex.gongan.R;
import com.bellarex.gongan.util.image.ImagePagerActivity;
import com.bellarex.gongan.view.PersonDetails.PersonJcxxActivity;
import com.bellarex.gongan.view.PersonDetails.PersonPxActivity;
import com.bellarex.gongan.view.equi.PersonEquiActivity;
import com.bellarex.gongan.view.jiancha.BaoAnJianchaSaoMiaoActivity;
import com.bellarex.gongan.view.person.BaoAnJcYouzhengActivity;
import com.bellarex.gongan.view.person.BaoAnJianchaActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.Period;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job: the guard screen's sections, each opened through the guard screen's own entries. */
public class GuardSectionsJobTest extends AppTest {

    /** Signs in and looks the guard up by certificate number as a user would. */
    private BaoAnJcYouzhengActivity guard(String certificate) throws Exception {
        // The lookup follows the same steps as a user on tile tv2, signed in as the admin account.
        MainActivity main = signIn("admin");
        click(main, R.id.tv2);
        BaoAnJianchaActivity lookup = follow(main, BaoAnJianchaActivity.class);
        type(lookup, R.id.et_certificate, certificate);
        click(lookup, R.id.chazhao);
        return follow(lookup, BaoAnJcYouzhengActivity.class);
    }

    /** Taps an entry of the guard screen and starts the section it asked for. */
    private <A extends Activity> A open(BaoAnJcYouzhengActivity guard, int entry, Class<A> cls) throws Exception {
        // The click on the entry starts an intent, and follow builds the activity that intent
        // names.
        click(guard, entry);
        return follow(guard, cls);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private void waitForRows(Activity activity, int count) throws Exception {
        RecyclerView list = activity.findViewById(R.id.rv_susperson);
        // The adapter count must equal count exactly, so a count of 0 waits for an emptied list.
        waitUntil(() -> list.getAdapter().getItemCount() == count);
    }

    private View row(Activity activity, int position) throws Exception {
        RecyclerView list = activity.findViewById(R.id.rv_susperson);
        // A holder exists only once the list has laid that position out, so the wait covers both
        // the data and the layout.
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the only image of the section and checks the viewer gets its full address. */
    private void imageOpens(Activity section, String path) throws Exception {
        waitForRows(section, 1);
        // iv_zwtp stays hidden once the section has an image to show.
        assertEquals(View.GONE, section.findViewById(R.id.iv_zwtp).getVisibility());
        row(section, 0).findViewById(R.id.iv_img).performClick();
        Intent viewer = nextStarted(section);
        assertEquals(ImagePagerActivity.class.getName(), viewer.getComponent().getClassName());
        // The viewer receives a list with one entry: the server's base URL, then /pl/files/, then
        // the image's relative path.
        assertEquals(Collections.singletonList(server.baseUrl() + "/pl/files/" + path),
                (List<?>) viewer.getSerializableExtra("image_urls"));
    }

    private static void pickDate(View filter, int field, int year, int month, int day) {
        filter.findViewById(field).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((DatePicker) dialog.findViewById(R.id.dp_birth_date)).updateDate(year, month - 1, day);
        dialog.findViewById(R.id.tv_birth_confirm).performClick();
    }

    @Test
    public void basicInformationCertificateAndInsuranceShowTheirRecords() throws Exception {
        // One image is added to the first guard's insurance record before sign-in, so the
        // insurance section has an image to open.
        server.records().getJSONArray("persons").getJSONObject(0).getJSONObject("insurance")
                .put("images", JSONArray.parseArray("[\"img/licence.png\"]"));
        BaoAnJcYouzhengActivity guard = guard("鲁01230000");

        BaoAnJcActivity basic = open(guard, R.id.tv_jcxx, BaoAnJcActivity.class);
        assertEquals("王明", text(basic, R.id.tv_name));
        // Age, height and blood type are shown with their unit or suffix added: 岁, cm and 型.
        assertEquals(Period.between(LocalDate.of(1970, 1, 2), LocalDate.now()).getYears() + "岁", text(basic, R.id.tv_age));
        assertEquals("165cm", text(basic, R.id.tv_height));
        assertEquals("A型", text(basic, R.id.tv_blood_type));
        assertEquals("济南市槐荫区经二路20号院", text(basic, R.id.tv_present_address_details));
        assertEquals("徐勇", text(basic, R.id.tv_registrant));

        BaoAnYouzhengActivity certificate = open(guard, R.id.tv_bayz, BaoAnYouzhengActivity.class);
        // The certificate section loads its own data, so the test waits for the code before
        // checking the other fields.
        waitUntil(() -> "鲁01230000".equals(text(certificate, R.id.tv_certificates_code)));
        assertEquals("济南市公安局", text(certificate, R.id.tv_certificates_organ));
        assertEquals("2015-01-10", text(certificate, R.id.tv_certificates_date));
        imageOpens(certificate, "img/doc.png");

        BaoAnShebaoActivity insurance = open(guard, R.id.tv_sbxx, BaoAnShebaoActivity.class);
        // The insurance section also loads on its own; its card number is checked once the code
        // has arrived.
        waitUntil(() -> "SB370105000000".equals(text(insurance, R.id.tv_insurance_code)));
        assertEquals("3701000000880000", text(insurance, R.id.tv_card_number));
        imageOpens(insurance, "img/licence.png");
    }

    @Test
    public void examsEmploymentAndEquipmentListTheGuardsRows() throws Exception {
        BaoAnJcYouzhengActivity guard = guard("鲁01230000");

        BaoAnKsActivity exams = open(guard, R.id.tv_ksxx, BaoAnKsActivity.class);
        waitForRows(exams, 2);
        assertEquals("2015-01-10", text(row(exams, 0), R.id.tv_exam_date));
        assertEquals("70分", text(row(exams, 0), R.id.tv_exam_results));

        BaoAnCongyeActivity employment = open(guard, R.id.tv_congyejilu, BaoAnCongyeActivity.class);
        waitForRows(employment, 2);
        View current = row(employment, 0);
        assertEquals("济南泉城保安服务有限公司", text(current, R.id.tv_company_name));
        // The current job shows its work status and hides the end-date row; the former job shows
        // its end date and hides the status.
        assertEquals(View.VISIBLE, current.findViewById(R.id.tv_work_status).getVisibility());
        assertEquals(View.GONE, current.findViewById(R.id.ll_end_date).getVisibility());
        View former = row(employment, 1);
        assertEquals("济南金盾保安服务有限公司", text(former, R.id.tv_company_name));
        assertEquals("2017-03-01", text(former, R.id.tv_start_date));
        assertEquals("2020-12-31", text(former, R.id.tv_end_date));
        assertEquals(View.VISIBLE, former.findViewById(R.id.ll_end_date).getVisibility());
        assertEquals(View.GONE, former.findViewById(R.id.tv_work_status).getVisibility());

        PersonEquiActivity equipment = open(guard, R.id.tv_shebeixx, PersonEquiActivity.class);
        waitForRows(equipment, 1);
        assertEquals("对讲机", text(row(equipment, 0), R.id.tv_equi_name));
        assertEquals("2023-02-05", text(row(equipment, 0), R.id.tv_collecting_time));
    }

    @Test
    public void equipmentWhoseRefreshFailsShowsTheEmptyImageAndNoStaleRow() throws Exception {
        PersonEquiActivity equipment = open(guard("鲁01230000"), R.id.tv_shebeixx, PersonEquiActivity.class);
        waitForRows(equipment, 1);
        // The row's view is kept so it can be tapped after the refresh has emptied the list.
        View shown = row(equipment, 0);
        serverDown();
        pullDown(equipment);
        // the user taps the row once the refresh has emptied the list, before its answer is in
        RecyclerView list = equipment.findViewById(R.id.rv_susperson);
        stepUntil(() -> list.getAdapter().getItemCount() == 0);
        // The tap on the old row view starts nothing, as the final assertion shows.
        shown.performClick();
        // The toasts are reset so the wait below sees only this refresh's failure.
        ShadowToast.reset();
        waitUntil(() -> "数据加载失败".equals(latestToast()));
        assertEquals(View.VISIBLE, equipment.findViewById(R.id.img_empty).getVisibility());
        assertEquals(0, list.getAdapter().getItemCount());
        assertNull(shadowOf(equipment).getNextStartedActivity());
    }

    @Test
    public void trainingAndRewardsOpenTheirDetails() throws Exception {
        BaoAnJcYouzhengActivity guard = guard("鲁01230000");

        PersonPxActivity training = open(guard, R.id.tv_pxxx, PersonPxActivity.class);
        waitForRows(training, 3);
        View first = row(training, 0);
        assertEquals("岗前培训", text(first, R.id.tv_train_type));
        assertEquals("8", text(first, R.id.tv_train_num));
        // A training row opens its details from tv_ck, not from a tap on the whole row.
        first.findViewById(R.id.tv_ck).performClick();
        BaoAnPxDetailaActivity trainingDetail = follow(training, BaoAnPxDetailaActivity.class);
        assertEquals("保安员职业道德与法律知识", text(trainingDetail, R.id.tv_train_content));
        // The details show the status as a count of people with 人, while the list row shows the
        // bare number.
        assertEquals("8人", text(trainingDetail, R.id.tv_status));
        waitForRows(trainingDetail, 1);

        PersonJcxxActivity rewards = open(guard, R.id.tv_jchengxx, PersonJcxxActivity.class);
        waitForRows(rewards, 2);
        // A tap on a reward row opens its details, which list one attached file.
        row(rewards, 0).performClick();
        BaoAnJcDetailsActivity reward = follow(rewards, BaoAnJcDetailsActivity.class);
        assertEquals("奖励", text(reward, R.id.tv_type));
        assertEquals("见义勇为，协助民警抓获盗窃嫌疑人", text(reward, R.id.tv_content));
        waitForRows(reward, 1);
        assertEquals("表彰决定书.pdf", text(row(reward, 0), R.id.tv_name));
    }

    @Test
    public void attendanceOpensItsDetailAndFiltersByCompany() throws Exception {
        BaoAnJcYouzhengActivity guard = guard("鲁01230000");
        BaoAnKaoQinActivity attendance = open(guard, R.id.tv_kaoqinxx, BaoAnKaoQinActivity.class);
        waitForRows(attendance, 10);
        // The first page holds 10 attendance rows, newest date first.
        assertEquals("2023-12-16", text(row(attendance, 0), R.id.tv_work_date));
        row(attendance, 0).performClick();
        BaoAnKaoQinDetailaActivity duty = follow(attendance, BaoAnKaoQinDetailaActivity.class);
        assertEquals("押运护卫", text(duty, R.id.tv_duty_name));
        assertEquals("HT-2023-0103", text(duty, R.id.tv_contract_number));

        // all of this guard's duties were served for 泉城; none for the former employer 金盾
        click(attendance, R.id.iv_shaixuan);
        // The filter is the latest popup window the application showed, and its company field
        // takes free text.
        PopupWindow filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) filter.getContentView().findViewById(R.id.tv_company_name)).setText("金盾");
        filter.getContentView().findViewById(R.id.tv_query).performClick();
        waitUntil(() -> attendance.findViewById(R.id.img_empty).getVisibility() == View.VISIBLE);
        // Waiting for zero rows as well shows that no earlier rows remain beside the empty image.
        waitForRows(attendance, 0);
    }

    @Test
    public void inspectionsListThisGuardsAndANewOneIsForHim() throws Exception {
        BaoAnJcYouzhengActivity guard = guard("鲁01230000");
        click(guard, R.id.tv_jianchaxx);
        Intent list = nextStarted(guard);
        assertEquals(BaoAnJcxxxActivity.class.getName(), list.getComponent().getClassName());
        // The entry passes objType "2" and the guard's id as orgId, and the list is built from
        // that intent.
        assertEquals("2", list.getStringExtra("objType"));
        assertEquals("p001", list.getStringExtra("orgId"));
        BaoAnJcxxxActivity inspections = start(BaoAnJcxxxActivity.class, list);
        waitForRows(inspections, 1);
        assertEquals("王明", text(row(inspections, 0), R.id.tv_inspect_name));

        // jiancha starts the scan-inspection screen with objType "2", the guard's id as objId and
        // the guard's name as obj.
        click(guard, R.id.jiancha);
        Intent check = nextStarted(guard);
        assertEquals(BaoAnJianchaSaoMiaoActivity.class.getName(), check.getComponent().getClassName());
        assertEquals("2", check.getStringExtra("objType"));
        assertEquals("p001", check.getStringExtra("objId"));
        assertEquals("王明", check.getStringExtra("obj"));
    }

    @Test
    public void aSectionWithoutRecordsShowsTheEmptyImage() throws Exception {
        // 周杰 has no rewards or penalties
        BaoAnJcYouzhengActivity guard = guard("鲁01230068");
        PersonJcxxActivity rewards = open(guard, R.id.tv_jchengxx, PersonJcxxActivity.class);
        waitUntil(() -> rewards.findViewById(R.id.img_empty).getVisibility() == View.VISIBLE);
        assertEquals(0, ((RecyclerView) rewards.findViewById(R.id.rv_susperson)).getAdapter().getItemCount());
        // An empty section is not a failure, so it shows no toast.
        assertNull(latestToast());
    }

    @Test
    public void trainingAndRewardsThatFailToRefreshSaySoAStaleRowOpensNothingAndTheyLoadAgain() throws Exception {
        BaoAnJcYouzhengActivity guard = guard("鲁01230000");
        PersonPxActivity training = open(guard, R.id.tv_pxxx, PersonPxActivity.class);
        PersonJcxxActivity rewards = open(guard, R.id.tv_jchengxx, PersonJcxxActivity.class);
        waitForRows(training, 3);
        waitForRows(rewards, 2);
        serverDown();
        // Both sections go through the same steps, each with its own stale row.
        for (Activity section : Arrays.asList(training, rewards)) {
            View stale = row(section, 0);
            // The toast count is taken before the pull; the first section already left 数据加载失败 as
            // the latest toast, so only a rise in the count shows the second one arrived.
            int toasts = ShadowToast.shownToastCount();
            pullDown(section);
            refreshStarts(section);
            // the row still on screen while the refresh is under way opens nothing
            (section == training ? stale.findViewById(R.id.tv_ck) : stale).performClick();
            waitUntil(() -> ShadowToast.shownToastCount() > toasts);
            assertEquals("数据加载失败", latestToast());
            assertNull(shadowOf(section).getNextStartedActivity());
        }
        serverBack();
        // Once the server is back, a pull reloads each list to its full count.
        pullDown(training);
        waitForRows(training, 3);
        pullDown(rewards);
        waitForRows(rewards, 2);
    }

    @Test
    public void rewardsAndTrainingSendTheDatesPickedInTheFilter() throws Exception {
        BaoAnJcYouzhengActivity guard = guard("鲁01230000");
        for (Activity section : Arrays.asList(open(guard, R.id.tv_jchengxx, PersonJcxxActivity.class),
                open(guard, R.id.tv_pxxx, PersonPxActivity.class))) {
            // settle lets the section's first load finish before the filter opens.
            settle();
            click(section, R.id.iv_shaixuan);
            View filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            pickDate(filter, R.id.tv_start_time, 2023, 6, 1);
            pickDate(filter, R.id.tv_end_time, 2023, 9, 30);
            // the replacement server ignores dates for these sections: the request the app logs shows what it sent
            ShadowLog.clear();
            filter.findViewById(R.id.tv_query).performClick();
            waitUntil(() -> !ShadowLog.getLogsForTag("gongan").isEmpty());
            String request = ShadowLog.getLogsForTag("gongan").get(0).msg;
            assertTrue(request, request.contains("startDate=2023-06-01") && request.contains("endDate=2023-09-30"));
        }
    }

    @Test
    public void trainingRowsWithoutTheirCodeEntryStillShow() throws Exception {
        BaoAnJcYouzhengActivity guard = guard("鲁01230000");
        // the second row has no id at all
        answering("{\"code\":\"200\",\"msg\":\"\",\"data\":{\"entity\":["
                + "{\"id\":\"t001\",\"trainType\":\"岗前培训\",\"status\":\"8\"},{\"trainType\":\"在岗培训\",\"status\":\"11\"}],"
                + "\"codeStr\":{\"urlHead\":\"\"}}}");
        PersonPxActivity training = open(guard, R.id.tv_pxxx, PersonPxActivity.class);
        waitForRows(training, 2);
        assertEquals("岗前培训", text(row(training, 0), R.id.tv_train_type));
        assertEquals("8", text(row(training, 0), R.id.tv_train_num));
        // The row without an id is still shown with its status.
        assertEquals("11", text(row(training, 1), R.id.tv_train_num));
    }

    @Test
    public void aRefreshThatFailsLeavesNoOldRowToScrollOrTap() throws Exception {
        BaoAnJcYouzhengActivity guard = guard("鲁01230000");
        // Each section is opened fresh from the guard screen and passed with the row count its
        // first load gives: two employment records, one inspection, a first attendance page of 10
        // and two exams.
        refreshFailsUnderTheUsersHand(open(guard, R.id.tv_congyejilu, BaoAnCongyeActivity.class), 2, 0);
        refreshFailsUnderTheUsersHand(open(guard, R.id.tv_jianchaxx, BaoAnJcxxxActivity.class), 1, 0);
        refreshFailsUnderTheUsersHand(open(guard, R.id.tv_kaoqinxx, BaoAnKaoQinActivity.class), 10, 0);
        refreshFailsUnderTheUsersHand(open(guard, R.id.tv_ksxx, BaoAnKsActivity.class), 2, 0);
    }

    @Test
    public void anAttendancePageThatFailedToLoadComesWithTheNextLoadMore() throws Exception {
        BaoAnKaoQinActivity attendance = open(guard("鲁01230000"), R.id.tv_kaoqinxx, BaoAnKaoQinActivity.class);
        waitForRows(attendance, 10);
        serverDown();
        // A pull-up asks for the next page; with the server down it fails, and the layout returns
        // to the None state with a toast.
        pullUp(attendance);
        SmartRefreshLayout refresh = attendance.findViewById(R.id.refreshLayout);
        waitUntil(() -> refresh.getState() == RefreshState.None);
        assertEquals("数据加载失败", latestToast());
        serverBack();
        // The next pull-up loads the page that failed: 10 + 2 = 12, so no page is skipped.
        pullUp(attendance);
        waitForRows(attendance, 12);
    }

    @Test
    public void aKeywordTypedWhileTheInspectionsRefreshIsTheOneShown() throws Exception {
        BaoAnJcxxxActivity inspections = open(guard("鲁01230000"), R.id.tv_jianchaxx, BaoAnJcxxxActivity.class);
        waitForRows(inspections, 1);
        SmartRefreshLayout refresh = inspections.findViewById(R.id.refreshLayout);
        // Typing starts a refresh; the second keyword is typed while that refresh is still under
        // way.
        type(inspections, R.id.et_search, "王");
        stepUntil(() -> refresh.getState() == RefreshState.Refreshing);
        type(inspections, R.id.et_search, "王五");
        // No inspection matches 王五, so the final state must be the empty image, not the answer to
        // the first keyword.
        waitUntil(() -> inspections.findViewById(R.id.img_empty).getVisibility() == View.VISIBLE);
        // settle lets any late answer arrive, and the list must still have zero rows after it.
        settle();
        waitForRows(inspections, 0);
    }

    @Test
    public void skipEmptiesTheAttendanceFilterItShows() throws Exception {
        BaoAnKaoQinActivity attendance = open(guard("鲁01230000"), R.id.tv_kaoqinxx, BaoAnKaoQinActivity.class);
        click(attendance, R.id.iv_shaixuan);
        View filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) filter.findViewById(R.id.tv_company_name)).setText("金盾");
        filter.findViewById(R.id.tv_start_time).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((DatePicker) picker.findViewById(R.id.dp_birth_date)).updateDate(2023, 1, 1);
        picker.findViewById(R.id.tv_birth_confirm).performClick();
        assertEquals("2023-02-01", text(filter, R.id.tv_start_time));
        // Skip clears the filter; the popup opened again is the same view, and both its fields are
        // empty.
        filter.findViewById(R.id.tv_skip).performClick();
        click(attendance, R.id.iv_shaixuan);
        assertEquals("", text(filter, R.id.tv_start_time));
        assertEquals("", text(filter, R.id.tv_company_name));
    }
}
