/*
 * Drives the complaints screens from the home screen, where tile tv4 opens the list. It covers the
 * state tabs, paging, search and the date filter, the empty image, a row's map and dial intents,
 * and the call permission request. It also covers assigning and handling a complaint through the
 * details and district screens, and a refresh that fails. Robolectric does not launch the screens
 * an activity starts, so each test takes the started intent and builds the next activity itself,
 * and hands results back with receiveResult. The helpers read the list's state from the
 * BaseQuickAdapter behind each RecyclerView rather than from the views on screen. Tests that
 * return to the list keep its controller, pause it while the details are on top and resume it
 * afterwards, and the list reloads on that resume.
 */
package com.bellarex.gongan.view;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.bellarex.gongan.AppTest;
import com.bellarex.gongan.R;
import com.bellarex.gongan.view.tousu.BaoAnTuSuActivity;
import com.bellarex.gongan.view.tousu.BaoAnTuSuDetailsActivity;
import com.bellarex.gongan.view.tousu.TousuTypeActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job: complaints (home tile tv4) — the list by state, a row's 导航 and call, handling a complaint. */
public class ComplaintJobTest extends AppTest {

    @Test
    public void anAdminSwitchesTheStateTabsPagesSearchesAndFiltersByDate() throws Exception {
        // The admin account gets the row of state tabs (ll_clz); the district account in a later
        // test does not.
        BaoAnTuSuActivity list = openList("admin").get();
        assertEquals(View.VISIBLE, list.findViewById(R.id.ll_clz).getVisibility());
        // 待受理: 12 complaints, 10 a page, newest first; the next page comes at the end of the list
        waitUntil(() -> ids(list).size() == 10);
        assertEquals("ts012", ids(list).get(0));
        ((RecyclerView) list.findViewById(R.id.rv_susperson)).scrollBy(0, 100000);
        waitUntil(() -> ids(list).size() == 12);
        assertEquals("ts001", ids(list).get(11));

        click(list, R.id.tv_chulizhong);
        // A tab switch replaces the rows rather than adding to them, so the check uses equals and
        // would fail if any pending rows were left over.
        waitUntil(() -> ids(list).equals(Arrays.asList("ts016", "ts015", "ts014", "ts013")));
        assertEquals(View.VISIBLE, list.findViewById(R.id.line_chulizhong).getVisibility());
        click(list, R.id.tv_yichuli);
        waitUntil(() -> ids(list).equals(Arrays.asList("ts019", "ts018", "ts017")));
        // The keyword is applied within the current tab: only one of the three handled complaints
        // matches, and clearing the field brings all three back.
        type(list, R.id.et_search, "推搡");
        waitUntil(() -> ids(list).equals(Arrays.asList("ts018")));
        type(list, R.id.et_search, "");
        waitUntil(() -> ids(list).size() == 3);

        // 待受理 between 2023-06-01 and 2023-09-30, picked in the filter popup
        click(list, R.id.tv_daishuli);
        waitUntil(() -> ids(list).size() == 10);
        // iv_shaixuan shows a popup window rather than a dialog, so popup searches the window
        // manager's views for it.
        click(list, R.id.iv_shaixuan);
        View filter = popup(list);
        pickDate(filter, R.id.tv_start_time, 2023, 6, 1);
        pickDate(filter, R.id.tv_end_time, 2023, 9, 30);
        assertEquals("2023-06-01", ((TextView) filter.findViewById(R.id.tv_start_time)).getText().toString());
        filter.findViewById(R.id.tv_query).performClick();
        // Four pending complaints fall inside the range, and they are still listed newest first.
        waitUntil(() -> ids(list).equals(Arrays.asList("ts009", "ts008", "ts007", "ts006")));
    }

    @Test
    public void noMatchShowsTheEmptyImage() throws Exception {
        BaoAnTuSuActivity list = openList("admin").get();
        View empty = list.findViewById(R.id.img_empty);
        waitUntil(() -> ids(list).size() == 10);
        // While the list has rows the empty image stays GONE; it shows only when a search matches
        // nothing.
        assertEquals(View.GONE, empty.getVisibility());
        type(list, R.id.et_search, "没有这样的投诉");
        waitUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertTrue(ids(list).isEmpty());
        type(list, R.id.et_search, "");
        waitUntil(() -> ids(list).size() == 10);
        assertEquals(View.GONE, empty.getVisibility());
    }

    @Test
    public void aRowHandsItsPlaceToAMapAppAndDialsItsNumber() throws Exception {
        BaoAnTuSuActivity list = openList("admin").get();
        waitUntil(() -> ids(list).size() == 10);
        // 导航 sends ACTION_VIEW with a geo URI that carries the coordinates twice, once as the
        // location and once in q followed by the address in parentheses. Uri.decode turns the
        // encoded address back into readable characters so it can be compared.
        row(list, 0).findViewById(R.id.tv_daohang).performClick();
        Intent map = nextStarted(list);
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        assertEquals("geo:36.633200,117.133100?q=36.633200,117.133100(济南市市中区英雄山路83号)",
                Uri.decode(map.getDataString()));
        // The phone icon sends ACTION_DIAL with a tel: URI built from the row's number, so the
        // dialer opens and no call is placed.
        row(list, 0).findViewById(R.id.iv_phone).performClick();
        Intent dial = nextStarted(list);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13811670909", dial.getDataString());
    }

    @Test
    public void aCallWithoutPermissionAsksForItFirst() throws Exception {
        BaoAnTuSuActivity list = openList("admin").get();
        waitUntil(() -> ids(list).size() == 10);
        // The permission is denied before the tap so that the click takes the request path instead
        // of dialling.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CALL_PHONE);
        row(list, 0).findViewById(R.id.iv_phone).performClick();
        assertEquals("通话服务功能未授权，请授权后操作", latestToast());
        // The request uses code 1 and asks for CALL_PHONE alone.
        ShadowActivity.PermissionsRequest asked = shadowOf(list).getLastRequestedPermission();
        assertEquals(1, asked.requestCode);
        assertEquals(Arrays.asList(Manifest.permission.CALL_PHONE), Arrays.asList(asked.requestedPermissions));
        // Robolectric records a permission request as a started activity with this action, and the
        // null that follows shows no dial intent was started beside it.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(list).getNextStartedActivity().getAction());
        assertNull(shadowOf(list).getNextStartedActivity());

        // Once the permission is granted, the same tap dials without asking again.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        row(list, 0).findViewById(R.id.iv_phone).performClick();
        assertEquals(Intent.ACTION_DIAL, nextStarted(list).getAction());
    }

    @Test
    public void anAdminAssignsAComplaintAndTheListShowsItInProgress() throws Exception {
        // The controller is kept so the list can be paused while the details are shown and resumed
        // afterwards, and that resume is what reloads it.
        ActivityController<BaoAnTuSuActivity> screen = openList("admin");
        BaoAnTuSuActivity list = screen.get();
        waitUntil(() -> ids(list).size() == 10);
        row(list, 0).performClick();
        Intent toDetails = nextStarted(list);
        assertEquals(BaoAnTuSuDetailsActivity.class.getName(), toDetails.getComponent().getClassName());
        // The row's whole data map travels as the Serializable extra "map"; the first row is the
        // newest pending complaint, ts012.
        assertEquals("ts012", ((Map<?, ?>) toDetails.getSerializableExtra("map")).get("id"));
        screen.pause();
        BaoAnTuSuDetailsActivity details = start(BaoAnTuSuDetailsActivity.class, toDetails);
        assertEquals("高丽", text(details, R.id.tv_name));
        assertEquals("分配", text(details, R.id.tijiao));
        // Submitting 分配 without a district shows a toast, and the details screen stays open.
        click(details, R.id.tijiao);
        assertEquals("请选择区县", latestToast());

        // the district list, as the system hands the choice back
        click(details, R.id.tv_area);
        Intent toAreas = nextStarted(details);
        // The district picker is built from the intent the details started and lists five
        // districts.
        TousuTypeActivity areas = start(TousuTypeActivity.class, toAreas);
        waitUntil(() -> rowCount(areas, R.id.rv_condition_recycler) == 5);
        assertEquals("历下区分局", text(row(areas, R.id.rv_condition_recycler, 0), R.id.tv_type));
        row(areas, R.id.rv_condition_recycler, 0).performClick();
        assertTrue(areas.isFinishing());
        // The picker finishes with its result, and the test delivers that result to the details
        // along with the original request intent, as the system would.
        shadowOf(details).receiveResult(toAreas, shadowOf(areas).getResultCode(), shadowOf(areas).getResultIntent());
        assertEquals("历下区分局", text(details, R.id.tv_area));
        // opened again, it marks the current choice
        click(details, R.id.tv_area);
        // When the picker opens again, the chosen row shows iv and the others are INVISIBLE, which
        // hides the mark but keeps its space.
        TousuTypeActivity again = follow(details, TousuTypeActivity.class);
        waitUntil(() -> rowCount(again, R.id.rv_condition_recycler) == 5);
        assertEquals(View.VISIBLE, row(again, R.id.rv_condition_recycler, 0).findViewById(R.id.iv).getVisibility());
        assertEquals(View.INVISIBLE, row(again, R.id.rv_condition_recycler, 1).findViewById(R.id.iv).getVisibility());

        // With a district chosen, the submit succeeds and the details screen finishes.
        click(details, R.id.tijiao);
        waitUntil(details::isFinishing);
        // back on the list, which reloads: ts012 has left 待受理 and is first of 处理中, under 历下区分局
        screen.resume();
        // ts011 leads the pending tab now because ts012 has moved out of it.
        waitUntil(() -> !ids(list).isEmpty() && "ts011".equals(ids(list).get(0)));
        click(list, R.id.tv_chulizhong);
        // 处理中 held four complaints and now holds five, with ts012 at the top.
        waitUntil(() -> ids(list).size() == 5);
        assertEquals("ts012", ids(list).get(0));
        row(list, 0).performClick();
        BaoAnTuSuDetailsActivity assigned = follow(list, BaoAnTuSuDetailsActivity.class);
        waitUntil(() -> "历下区分局".equals(text(assigned, R.id.tv_area)));
        // An assigned complaint opened by the admin shows no submit button.
        assertEquals(View.GONE, assigned.findViewById(R.id.tijiao).getVisibility());
    }

    @Test
    public void aDistrictUserSeesNoTabsOnlyItsPendingComplaintsAndHandlesOne() throws Exception {
        ActivityController<BaoAnTuSuActivity> screen = openList("lixia");
        BaoAnTuSuActivity list = screen.get();
        // The district account sees no tabs, and its list holds only the unhandled complaints of
        // its own district.
        assertEquals(View.GONE, list.findViewById(R.id.ll_clz).getVisibility());
        // assigned to 历下区 (370102) and not handled yet
        waitUntil(() -> ids(list).equals(Arrays.asList("ts015", "ts013")));
        row(list, 0).performClick();
        screen.pause();
        BaoAnTuSuDetailsActivity details = follow(list, BaoAnTuSuDetailsActivity.class);
        // For the district account the button reads 处理 and the handling fields in ll_chuli are
        // shown.
        assertEquals("处理", text(details, R.id.tijiao));
        assertEquals(View.VISIBLE, details.findViewById(R.id.ll_chuli).getVisibility());
        // The checks run in order, handler name first and then result; each missing field gets its
        // own toast and stops the submit.
        click(details, R.id.tijiao);
        assertEquals("请填写处理人", latestToast());
        type(details, R.id.et_clr, "李明");
        click(details, R.id.tijiao);
        assertEquals("请填写处理结果", latestToast());
        type(details, R.id.et_result, "已约谈保安公司负责人");
        click(details, R.id.tijiao);
        waitUntil(details::isFinishing);

        screen.resume();
        // With ts015 handled, only ts013 remains in the district's list.
        waitUntil(() -> ids(list).equals(Arrays.asList("ts013")));
        // the level-"1" user finds it under 已处理 with who handled it
        BaoAnTuSuActivity admin = openList("admin").get();
        waitUntil(() -> ids(admin).size() == 10);
        click(admin, R.id.tv_yichuli);
        // The three handled complaints plus ts015 make four, still ordered by complaint, so ts015
        // comes after ts017 at index 3.
        waitUntil(() -> ids(admin).size() == 4);
        assertEquals("ts015", ids(admin).get(3));
        row(admin, 3).performClick();
        BaoAnTuSuDetailsActivity handled = follow(admin, BaoAnTuSuDetailsActivity.class);
        assertEquals("李明", text(handled, R.id.tv_clr));
        assertEquals("已约谈保安公司负责人", text(handled, R.id.tv_result));
    }

    @Test
    public void aRefreshThatFailsSaysSoAndAStaleRowOpensNothing() throws Exception {
        BaoAnTuSuActivity list = openList("admin").get();
        waitUntil(() -> ids(list).size() == 10);
        // The first row's view is taken from the pending tab before the tab changes.
        View stale = row(list, 0);
        serverDown();
        // performClick is used instead of click so that the refresh can be caught while it is
        // still under way.
        list.findViewById(R.id.tv_chulizhong).performClick();
        refreshStarts(list);
        // the old tab's row, still on screen while the refresh is under way, opens nothing
        stale.performClick();
        waitUntil(() -> "数据加载失败".equals(latestToast()));
        // The stale row's tap starts no activity, either before or after the failure toast.
        assertNull(shadowOf(list).getNextStartedActivity());

        serverBack();
        // Once the server is back, the same tab loads its four rows normally.
        click(list, R.id.tv_chulizhong);
        waitUntil(() -> ids(list).equals(Arrays.asList("ts016", "ts015", "ts014", "ts013")));
    }

    /**
     * Signs in, taps tv4 and checks that the started intent names the list activity. setup() then
     * takes the activity through create, start and resume and makes it visible. The controller is
     * returned so callers can pause and resume the list.
     */
    private ActivityController<BaoAnTuSuActivity> openList(String account) throws Exception {
        MainActivity main = signIn(account);
        click(main, R.id.tv4);
        Intent next = nextStarted(main);
        assertEquals(BaoAnTuSuActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(BaoAnTuSuActivity.class, next).setup();
    }

    /**
     * Each adapter item is a Map, and the list of their "id" values, in adapter order, is what the
     * tests compare.
     */
    private static List<String> ids(BaoAnTuSuActivity list) {
        List<String> ids = new ArrayList<>();
        for (Object row : adapter(list, R.id.rv_susperson).getData()) {
            ids.add(((Map<?, ?>) row).get("id").toString());
        }
        return ids;
    }

    private static BaseQuickAdapter<?, ?> adapter(Activity activity, int id) {
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) activity.findViewById(id)).getAdapter();
    }

    /**
     * This counts adapter items rather than laid-out views, so rows scrolled off screen are
     * counted too.
     */
    private static int rowCount(Activity activity, int id) {
        return adapter(activity, id).getItemCount();
    }

    private static View row(BaoAnTuSuActivity list, int position) {
        return row(list, R.id.rv_susperson, position);
    }

    /** The shown row view at the position, laid out as on screen. */
    private static View row(Activity activity, int id, int position) {
        // scrollToPosition only asks for a scroll; idling the main looper runs the layout so the
        // view holder exists, and assertNotNull fails the test if it still does not.
        RecyclerView rv = (RecyclerView) activity.findViewById(id);
        rv.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        assertNotNull(holder);
        return holder.itemView;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The content of the popup window shown over the activity. */
    private static View popup(Activity activity) {
        // Shadow.extract gives every view added to the activity's window manager, and the filter
        // popup is the one that contains tv_query.
        ShadowWindowManagerImpl windows = Shadow.extract(activity.getWindowManager());
        for (View view : windows.getViews()) {
            if (view.findViewById(R.id.tv_query) != null) {
                return view;
            }
        }
        throw new AssertionError("no filter popup shown");
    }

    /**
     * DatePicker counts months from zero, so month 9 is passed as 8. The confirm button then
     * writes the picked date into the field that was tapped.
     */
    private static void pickDate(View filter, int field, int year, int month, int day) {
        filter.findViewById(field).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((DatePicker) dialog.findViewById(R.id.dp_birth_date)).updateDate(year, month - 1, day);
        dialog.findViewById(R.id.tv_birth_confirm).performClick();
    }
}
