/*
 * Drives the company list reached from home tile tv1 and checks its search field, clear icon,
 * filter popup, pull-to-refresh and load-more against the stub server's records. Each test starts
 * from openList, which waits for a first page of ten rows with a total of fifteen. count, row and
 * rowText read the RecyclerView's adapter and its laid-out holders, and pickDate drives the date
 * dialog that the filter fields open. Tests edit server.records() or call serverDown/serverBack to
 * change the next reply, so results are awaited with waitUntil rather than read at once.
 */
package com.bellarex.gongan.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bellarex.gongan.AppTest;
import com.bellarex.gongan.R;
import com.bellarex.gongan.view.company.BaoAnActivity;
import com.bellarex.gongan.view.companyDetails.Company2Activity;
import com.bellarex.gongan.view.companyDetails.CompanyActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Job: the company list of home tile 1, its search, filter and paging, and the screen a row opens. */
public class CompanyListJobTest extends AppTest {

    @Test
    public void theListLoadsSearchesAndOpensTheScreenOfEachClass() throws Exception {
        BaoAnActivity list = openList();
        assertEquals("济南泉城保安服务有限公司", rowName(list, 0));

        // the user taps the field (Robolectric's activity reports a focus only when told)
        shadowOf(list).setCurrentFocus(list.findViewById(R.id.et_search));
        type(list, R.id.et_search, "医院");
        waitUntil(() -> count(list) == 1);
        assertEquals("山东省立医院", rowName(list, 0));
        assertEquals("1", text(list, R.id.tv_num));
        assertEquals(View.VISIBLE, list.findViewById(R.id.iv_shanchu).getVisibility());
        row(list, 0).performClick();
        Intent unit = nextStarted(list);
        assertEquals(Company2Activity.class.getName(), unit.getComponent().getClassName());
        assertEquals("org13", unit.getStringExtra("orgId"));

        // Enter searches again: a unit registered meanwhile is found
        JSONObject added = JSONObject.parseObject(server.records().getJSONArray("companies").getJSONObject(12).toJSONString());
        added.put("orgId", "org16");
        added.put("companyName", "济南市中心医院");
        server.records().getJSONArray("companies").add(added);
        // Enter repeats the search with the same keyword; the count moving from 1 to 2 shows a new
        // request was made and its result replaced the old one.
        list.findViewById(R.id.et_search).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        waitUntil(() -> count(list) == 2);
        assertEquals("2", text(list, R.id.tv_num));

        // clearing brings back every company, whatever class the row tapped before had
        click(list, R.id.iv_shanchu);
        // The first page still holds ten rows, while tv_num shows sixteen because the record added
        // above raised the total from fifteen.
        waitUntil(() -> count(list) == 10);
        assertEquals("16", text(list, R.id.tv_num));
        assertEquals("", text(list, R.id.et_search));
        assertEquals(View.GONE, list.findViewById(R.id.iv_shanchu).getVisibility());
        // Row 0 of the unfiltered list is org01 and opens CompanyActivity, where the searched row
        // opened Company2Activity, so the screen follows the tapped row.
        row(list, 0).performClick();
        Intent company = nextStarted(list);
        assertEquals(CompanyActivity.class.getName(), company.getComponent().getClassName());
        assertEquals("org01", company.getStringExtra("orgId"));
    }

    @Test
    public void loadMoreAddsTheNextPageUntilThereIsNoMore() throws Exception {
        BaoAnActivity list = openList();
        // With fifteen records in pages of ten, the first pull-up adds five rows (10 + 5 = 15);
        // the second finds nothing and only shows the no-more toast.
        pullUp(list);
        waitUntil(() -> count(list) == 15);
        assertEquals("济南长途汽车站", rowName(list, 14));
        pullUp(list);
        waitUntil(() -> "没有更多了".equals(latestToast()));
        assertEquals(15, count(list));
        // Running out of pages is not shown as an empty list.
        assertEquals(View.GONE, list.findViewById(R.id.img_empty).getVisibility());
    }

    @Test
    public void aKeywordThatMatchesNothingShowsTheEmptyImage() throws Exception {
        BaoAnActivity list = openList();
        type(list, R.id.et_search, "不存在的单位");
        // Both conditions are awaited together because the row count and the total text may update
        // at different moments.
        waitUntil(() -> count(list) == 0 && "0".equals(text(list, R.id.tv_num)));
        assertEquals(View.VISIBLE, list.findViewById(R.id.img_empty).getVisibility());
        // An empty search result must not be reported as the end of paging.
        assertFalse("没有更多了".equals(latestToast()));
    }

    @Test
    public void theFilterNarrowsByDatesTypeAndNameAndResetDropsIt() throws Exception {
        BaoAnActivity list = openList();
        click(list, R.id.iv_shaixuan);
        View filter = popup().getContentView();
        // pickDate takes a one-based month, so January is passed as 1 and the field shows
        // 2014-01-01.
        pickDate(filter.findViewById(R.id.tv_start_time), 2014, 1, 1);
        pickDate(filter.findViewById(R.id.tv_end_time), 2015, 12, 31);
        assertEquals("2014-01-01", ((TextView) filter.findViewById(R.id.tv_start_time)).getText().toString());
        filter.findViewById(R.id.rb_zz).performClick();
        // The dates together with type rb_zz leave two rows; a query also closes the popup.
        filter.findViewById(R.id.tv_query).performClick();
        assertFalse(popup().isShowing());
        waitUntil(() -> count(list) == 2 && "济南第一中学".equals(rowName(list, 0)));
        assertEquals("济南长途汽车站", rowName(list, 1));

        // filter still holds the content view taken earlier, so the reopened popup keeps the dates
        // and only the type changes.
        click(list, R.id.iv_shaixuan);
        filter.findViewById(R.id.rb_ba).performClick();
        filter.findViewById(R.id.tv_query).performClick();
        waitUntil(() -> count(list) == 2 && "济南齐鲁保安服务有限公司".equals(rowName(list, 0)));

        click(list, R.id.iv_shaixuan);
        ((EditText) filter.findViewById(R.id.tv_company_name)).setText("华夏");
        filter.findViewById(R.id.tv_query).performClick();
        waitUntil(() -> count(list) == 1 && "济南华夏保安服务有限公司".equals(rowName(list, 0)));

        click(list, R.id.iv_shaixuan);
        // tv_skip closes the popup, and the pull-down that follows reloads without the filter: ten
        // rows and a total of fifteen.
        filter.findViewById(R.id.tv_skip).performClick();
        assertFalse(popup().isShowing());
        pullDown(list);
        waitUntil(() -> count(list) == 10 && "15".equals(text(list, R.id.tv_num)));
    }

    @Test
    public void aFailedRefreshOrLoadMoreSaysSoAndTheNextTryLoadsThePage() throws Exception {
        BaoAnActivity list = openList();
        // A row view is kept from before the refresh so it can be tapped after the list is
        // emptied.
        View shown = row(list, 0);
        serverDown();
        pullDown(list);
        failed(list);
        // the list the refresh emptied shows no rows: a row still on screen no longer opens anything
        shown.performClick();
        assertNull(shadowOf(list).getNextStartedActivity());
        assertEquals(0, count(list));

        serverBack();
        pullDown(list);
        waitUntil(() -> count(list) == 10);
        serverDown();
        // A failed load-more keeps the ten rows already shown.
        pullUp(list);
        failed(list);
        assertEquals(10, count(list));
        serverBack();
        // The retry asks for the same second page, so row 14 matches the last row in the paging
        // test.
        pullUp(list);
        waitUntil(() -> count(list) > 10);
        assertEquals("济南长途汽车站", rowName(list, 14));
    }

    @Test
    public void datesPickedButNotQueriedLeaveTheNextPageOfTheShownList() throws Exception {
        // The dates and type are set, but the popup is closed by tapping iv_shaixuan again, with
        // no query.
        BaoAnActivity list = openList();
        click(list, R.id.iv_shaixuan);
        View filter = popup().getContentView();
        pickDate(filter.findViewById(R.id.tv_start_time), 2014, 1, 1);
        filter.findViewById(R.id.rb_zz).performClick();
        click(list, R.id.iv_shaixuan);
        pullUp(list);
        waitUntil(() -> count(list) == 15);
    }

    /** Waits for the failure to be told and checks the refresh or load-more has ended. */
    private void failed(Activity a) throws Exception {
        // Clears earlier toasts so that only a failure toast shown after this point ends the wait.
        ShadowToast.reset();
        waitUntil(() -> "数据加载失败".equals(latestToast()));
        // None means neither the refresh nor the load-more is still running.
        assertEquals(RefreshState.None, ((SmartRefreshLayout) a.findViewById(R.id.refreshLayout)).getState());
    }

    private BaoAnActivity openList() throws Exception {
        MainActivity main = signIn("admin");
        click(main, R.id.tv1);
        BaoAnActivity list = follow(main, BaoAnActivity.class);
        waitUntil(() -> count(list) == 10);
        assertEquals("15", text(list, R.id.tv_num));
        assertEquals(View.GONE, list.findViewById(R.id.img_empty).getVisibility());
        return list;
    }

    private PopupWindow popup() {
        // The popup most recently shown by the application, which is the filter opened by
        // iv_shaixuan.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Opens the date picker from the field, turns it to the date and confirms. */
    static void pickDate(View field, int year, int month, int day) {
        field.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((DatePicker) dialog.findViewById(R.id.dp_birth_date)).updateDate(year, month - 1, day);
        dialog.findViewById(R.id.tv_birth_confirm).performClick();
    }

    static int count(Activity a) {
        // Counts adapter items, including rows that are not laid out.
        return ((RecyclerView) a.findViewById(R.id.rv_susperson)).getAdapter().getItemCount();
    }

    static View row(Activity a, int position) {
        RecyclerView rv = a.findViewById(R.id.rv_susperson);
        // Scrolling alone binds no holder; the forced measure and layout at the current size bind
        // one, otherwise findViewHolderForAdapterPosition would return null.
        rv.scrollToPosition(position);
        rv.measure(View.MeasureSpec.makeMeasureSpec(rv.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(rv.getHeight(), View.MeasureSpec.EXACTLY));
        rv.layout(rv.getLeft(), rv.getTop(), rv.getRight(), rv.getBottom());
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static String rowText(Activity a, int position, int id) {
        return ((TextView) row(a, position).findViewById(id)).getText().toString();
    }

    private static String rowName(Activity a, int position) {
        return rowText(a, position, R.id.tv_company_name);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
