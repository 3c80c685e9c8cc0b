/*
 * Covers the dispatch list opened from tile tv6 and the details a row opens. It checks the admin's
 * list, an account with no dispatches, paging in the 已处理 tab, the permission request before a
 * dial, a server that is down or answers code 500, and details that fail to load. openList and
 * openDetails return only once data has arrived, so each test starts from a loaded screen. The
 * local row helper lays out the whole window by hand with measure and layout at the root's current
 * size, then reads the view holder. Records added to server.records() before sign-in change what
 * the list is loaded from.
 */
package com.bellarex.gongan.view;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bellarex.gongan.AppTest;
import com.bellarex.gongan.R;
import com.bellarex.gongan.util.IdUtils;
import com.bellarex.gongan.view.circum.DutyDetailsActivity;
import com.bellarex.gongan.view.circum.DutyDetailsAdapter;
import com.bellarex.gongan.view.diaodulist.DutyListActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Job: the dispatch list (home tile tv6), its two state tabs, a dispatch's details and a call to a guard. */
public class DispatchJobTest extends AppTest {

    @Test
    public void theDispatchesListAndOneOpensWithItsGuardsToDial() throws Exception {
        DutyListActivity list = openList("admin");
        RecyclerView rows = list.findViewById(R.id.rv_duty);
        // 待受理 first, newest first; the admin (level 1) sees every officer's dispatches
        assertEquals(4, rows.getAdapter().getItemCount());
        View first = row(rows, 0);
        assertEquals("商圈夜间巡逻", text(first, R.id.tv_name));
        assertEquals("1/3", text(first, R.id.tv_num));
        assertEquals("济南市天桥区北园大街303号", text(first, R.id.tv_address));
        assertEquals("2023-07-11 18:30:00", text(first, R.id.tv_time));
        assertEquals(View.GONE, list.findViewById(R.id.img_empty).getVisibility());

        DutyDetailsActivity details = openDetails(list, 0);
        // The details receive the dispatch's id as the string extra "id"; the first row is the
        // newest dispatch, pd004.
        assertEquals("pd004", details.getIntent().getStringExtra("id"));
        assertEquals("王建国", text(details, R.id.tv_user));
        assertEquals("2023-07-11 18:30", text(details, R.id.tv_date));
        assertEquals("13811924317", text(details, R.id.tv_tel));
        assertEquals("请附近保安员于19时前到达现场，配合民警维护秩序。", text(details, R.id.tv_contant));
        RecyclerView guards = details.findViewById(R.id.rv_duty);
        assertEquals(3, guards.getAdapter().getItemCount());
        // the photo is the answer's urlHead followed by the guard's url
        assertEquals(server.baseUrl() + "/pl/files/", IdUtils.CHOICE_HEAD_URL);
        assertEquals("img/photo1.png", ((DutyDetailsAdapter) guards.getAdapter()).getItem(1).getUrl());
        View second = row(guards, 1);
        assertEquals("徐志强", text(second, R.id.tv_name));
        assertEquals("370102198011122117", text(second, R.id.tv_idcard));
        // Each guard row shows only one of tv_yjs and tv_wjs: the second guard shows tv_yjs and
        // the first shows tv_wjs.
        assertEquals(View.VISIBLE, second.findViewById(R.id.tv_yjs).getVisibility());
        assertEquals(View.GONE, second.findViewById(R.id.tv_wjs).getVisibility());
        assertEquals(View.VISIBLE, row(guards, 0).findViewById(R.id.tv_wjs).getVisibility());

        // The phone icon on a guard row dials that guard's own number.
        second.findViewById(R.id.iv_tel).performClick();
        Intent dial = nextStarted(details);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13710871090", dial.getDataString());
    }

    @Test
    public void anOfficerWithoutDispatchesSeesTheEmptyMark() throws Exception {
        MainActivity main = signIn("shizhong");
        click(main, R.id.tv6);
        DutyListActivity list = follow(main, DutyListActivity.class);
        waitUntil(() -> list.findViewById(R.id.img_empty).getVisibility() == View.VISIBLE);
        assertEquals(0, ((RecyclerView) list.findViewById(R.id.rv_duty)).getAdapter().getItemCount());
    }

    @Test
    public void theOtherTabListsTheHandledOnesPageByPageAndBackRefreshes() throws Exception {
        // 20 more handled dispatches, older than the two in the data: 22 in all, two pages of 20
        JSONArray dispatches = server.records().getJSONArray("dispatches");
        // Each added dispatch has status "2", the admin's loginId and no persons, and the day of
        // the month grows with i, so px1 is the oldest.
        for (int i = 1; i <= 20; i++) {
            JSONObject d = new JSONObject();
            d.put("id", "px" + i);
            d.put("titie", "护卫任务" + i);
            // %02d pads the day to two digits (i = 3 gives "03"), so the strings sort in date
            // order.
            d.put("addtime", String.format("2022-01-%02d 08:00:00", i));
            d.put("status", "2");
            d.put("loginId", "u001");
            d.put("persons", new JSONArray());
            dispatches.add(d);
        }
        DutyListActivity list = openList("admin");
        RecyclerView rows = list.findViewById(R.id.rv_duty);
        waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 4);
        click(list, R.id.tv_yichuli);
        // The first page holds 20 of the 22 handled dispatches.
        waitUntil(() -> rows.getAdapter().getItemCount() == 20);
        assertEquals(View.VISIBLE, list.findViewById(R.id.line_yichuli).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.line_daishuli).getVisibility());
        assertEquals("车站节日客流疏导", text(row(rows, 0), R.id.tv_name));
        assertEquals("2/2", text(row(rows, 1), R.id.tv_num));

        // scrolling to the end loads the next page after the first
        rows.scrollBy(0, 100000);
        // 20 plus the 2 remaining gives 22, with the oldest, px1, last at index 21.
        waitUntil(() -> rows.getAdapter().getItemCount() == 22);
        assertEquals("护卫任务1", text(row(rows, 21), R.id.tv_name));

        // back on 待受理 the list is loaded afresh, not added to
        click(list, R.id.tv_daishuli);
        // The pending tab shows its 4 rows again, not 4 added to the 22 already listed.
        waitUntil(() -> rows.getAdapter().getItemCount() == 4);
        assertEquals("商圈夜间巡逻", text(row(rows, 0), R.id.tv_name));
    }

    @Test
    public void withoutCallPermissionTheDialAsksForItFirst() throws Exception {
        DutyListActivity list = openList("admin");
        // The permission is denied before the details open, so the dial on a guard row takes the
        // request path.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CALL_PHONE);
        DutyDetailsActivity details = openDetails(list, 0);
        row(details.findViewById(R.id.rv_duty), 0).findViewById(R.id.iv_tel).performClick();
        assertEquals("通话服务功能未授权，请授权后操作", latestToast());
        assertEquals(Manifest.permission.CALL_PHONE,
                shadowOf(details).getLastRequestedPermission().requestedPermissions[0]);
        // The request is recorded as a started activity with ACTION_REQUEST_PERMISSIONS; after
        // settle no dial has followed it.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, nextStarted(details).getAction());
        settle();
        assertNull(shadowOf(details).getNextStartedActivity());
    }

    @Test
    public void aTabThatFailsToLoadSaysSoShowsTheEmptyMarkAndLoadsOnTheNextTry() throws Exception {
        DutyListActivity list = openList("admin");
        RecyclerView rows = list.findViewById(R.id.rv_duty);
        // The row is taken from the pending tab before the switch to 已处理.
        View stale = row(rows, 0);
        serverDown();
        list.findViewById(R.id.tv_yichuli).performClick();
        refreshStarts(list);
        // the other tab's row, still on screen while the refresh is under way, opens nothing
        stale.performClick();
        waitUntil(() -> "数据加载失败".equals(latestToast()));
        // The failed load leaves the empty mark showing.
        assertEquals(View.VISIBLE, list.findViewById(R.id.img_empty).getVisibility());
        assertNull(shadowOf(list).getNextStartedActivity());

        serverBack();
        click(list, R.id.tv_yichuli);
        // The 已处理 tab holds two dispatches in the data.
        waitUntil(() -> rows.getAdapter().getItemCount() == 2);
        assertEquals(View.GONE, list.findViewById(R.id.img_empty).getVisibility());
    }

    @Test
    public void aListAnswerWithoutDataEndsTheLoadingAndSaysSo() throws Exception {
        MainActivity main = signIn("admin");
        // The next answer is code "500" with a message and no data, so the list reports 数据解析失败
        // instead of loading rows.
        answering("{\"code\":\"500\",\"msg\":\"服务器忙\"}");
        click(main, R.id.tv6);
        DutyListActivity list = follow(main, DutyListActivity.class);
        waitUntil(() -> "数据解析失败".equals(latestToast()));
        assertEquals(View.VISIBLE, list.findViewById(R.id.img_empty).getVisibility());
    }

    @Test
    public void detailsThatFailToLoadSaySo() throws Exception {
        DutyListActivity list = openList("admin");
        // The row is tapped while the server is still up; the server goes down before the details
        // are built, so only the details' own load fails.
        row(list.findViewById(R.id.rv_duty), 0).performClick();
        serverDown();
        DutyDetailsActivity details = follow(list, DutyDetailsActivity.class);
        waitUntil(() -> "数据加载失败".equals(latestToast()));
        // The title stays empty when the details fail to load.
        assertEquals("", text(details, R.id.tv_title));
    }

    /** Signs in, opens tile tv6 and waits for the first page. */
    private DutyListActivity openList(String account) throws Exception {
        MainActivity main = signIn(account);
        click(main, R.id.tv6);
        DutyListActivity list = follow(main, DutyListActivity.class);
        RecyclerView rows = list.findViewById(R.id.rv_duty);
        // This waits for any rows rather than a set count; an account without dispatches never
        // meets it, which is why the empty-list test opens the tile itself.
        waitUntil(() -> rows.getAdapter().getItemCount() > 0);
        return list;
    }

    /** Taps a row of the list and waits for the details it opens. */
    private DutyDetailsActivity openDetails(DutyListActivity list, int position) throws Exception {
        RecyclerView rows = list.findViewById(R.id.rv_duty);
        // The title is read before the tap, and the details count as loaded once tv_title shows
        // the same text.
        String title = text(row(rows, position), R.id.tv_name);
        row(rows, position).performClick();
        DutyDetailsActivity details = follow(list, DutyDetailsActivity.class);
        waitUntil(() -> title.equals(text(details, R.id.tv_title)));
        return details;
    }

    /** Brings the row into view, lays the screen out as a frame would, and returns the row. */
    private View row(RecyclerView list, int position) {
        // The whole window is measured with EXACTLY specs at its current size and laid out, so the
        // RecyclerView binds a holder for the position it scrolled to.
        list.scrollToPosition(position);
        View root = list.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getWidth(), root.getHeight());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull(holder);
        return holder.itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
