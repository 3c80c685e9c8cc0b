/*
 * Robolectric tests that drive the nearby-guards flow from sign-in to the final list. Each test
 * sets the device's last known GPS fix through the shadow LocationManager, taps tile tv5, types an
 * address and searches, which starts PeopleChoiceActivity from the captured intent. The choice
 * screen's rows are checked, tapped, confirmed or cancelled, and giveBack replays that screen's
 * result into the ZhouBianPeopleActivity so its rv_people list can be checked. The fields nearby
 * and request carry state between helpers: search must run before searchAgain, and searchAgain
 * before giveBack, because each reads what the previous one stored.
 */
package com.bellarex.gongan.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bellarex.gongan.AppTest;
import com.bellarex.gongan.R;
import com.bellarex.gongan.util.IdUtils;
import com.bellarex.gongan.view.peoplechoice.PeopleChoicAdapter;
import com.bellarex.gongan.view.peoplechoice.PeopleChoiceActivity;
import com.bellarex.gongan.view.zhoubian.ZhouBianPeopleActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job: nearby guards (home tile tv5): the guards near a place, nearest first, and the chosen ones shown. */
public class NearbyJobTest extends AppTest {

    /**
     * The nearby screen opened by search; searchAgain taps its search button and giveBack delivers
     * results to it, so both need search to have run earlier in the same test.
     */
    private ZhouBianPeopleActivity nearby;
    /**
     * Intent of the most recent choice-screen launch; giveBack passes it back as the request the
     * result answers.
     */
    private Intent request;

    @Test
    public void theGuardsNearTheDeviceComeNearestFirstAndTheTwoChosenAreShown() throws Exception {
        // The expected count, order and distances below all depend on this device position and on
        // the server's guard records.
        PeopleChoiceActivity choice = search(36.6512, 117.1231);
        RecyclerView rows = choice.findViewById(R.id.rv_choice);
        // Rows arrive after a server answer, so the test waits for a filled adapter before reading
        // it.
        waitUntil(() -> rows.getAdapter().getItemCount() > 0);
        PeopleChoicAdapter adapter = (PeopleChoicAdapter) rows.getAdapter();
        // 14 of the 16 guards are within 10 km; the farthest two are left out
        assertEquals(14, adapter.getItemCount());
        // Checking indices 0, 1, 2 and 13 pins both ends of the nearest-first order.
        assertEquals("王明", adapter.getItem(0).getName());
        assertEquals("杨建华", adapter.getItem(1).getName());
        assertEquals("黄秀英", adapter.getItem(2).getName());
        assertEquals("何洋", adapter.getItem(13).getName());
        View first = row(rows, 0);
        // The distance text has a leading space and two decimals, as in " 0.22km".
        assertEquals(" 0.22km", text(first, R.id.juli));
        assertEquals("13510791900", text(first, R.id.tel));
        assertEquals("370102197001021115", text(first, R.id.idcard));
        assertEquals("济南市历下区经十路200号", text(first, R.id.address));
        // The search answer fills IdUtils.CHOICE_HEAD_URL, and the second test relies on this;
        // photo paths stay relative, so this guard's photo is the base plus "img/photo1.png".
        assertEquals(server.baseUrl() + "/pl/files/", IdUtils.CHOICE_HEAD_URL);
        assertEquals("img/photo1.png", adapter.getItem(0).getUrl());

        // a tap checks a row, a second tap unchecks it
        row(rows, 0).performClick();
        // Rows 0, 1 and 2 are tapped and then row 1 again, which leaves rows 0 and 2 checked. This
        // is why the nearby list later shows 王明 and 黄秀英.
        row(rows, 1).performClick();
        row(rows, 2).performClick();
        row(rows, 1).performClick();
        assertTrue(((CheckBox) row(rows, 0).findViewById(R.id.checkbox)).isChecked());
        assertFalse(((CheckBox) row(rows, 1).findViewById(R.id.checkbox)).isChecked());
        // iv_sx confirms the checked rows and finishes the choice screen.
        click(choice, R.id.iv_sx);
        assertTrue(choice.isFinishing());

        // The two checked guards come back in list order, and each keeps its distance in the same
        // " x.xxkm" form.
        RecyclerView shown = giveBack(choice);
        assertEquals(2, shown.getAdapter().getItemCount());
        assertEquals("王明", text(row(shown, 0), R.id.name));
        assertEquals("黄秀英", text(row(shown, 1), R.id.name));
        assertEquals(" 1.48km", text(row(shown, 1), R.id.juli));
    }

    @Test
    public void noGuardNearOrNoPositionListsNoOne() throws Exception {
        // far from every guard (Beijing): the answer comes with an empty list
        IdUtils.CHOICE_HEAD_URL = "";
        PeopleChoiceActivity choice = search(39.9042, 116.4074);
        waitUntil(() -> !IdUtils.CHOICE_HEAD_URL.isEmpty());
        assertEquals(0, ((RecyclerView) choice.findViewById(R.id.rv_choice)).getAdapter().getItemCount());
        // RefreshState.None shows that the refresh ended even though no rows came.
        assertEquals(RefreshState.None, ((SmartRefreshLayout) choice.findViewById(R.id.refreshLayout)).getState());

        // no known position: the server refuses, the refresh ends and the list stays empty
        place(null, null);
        // The nearby screen from the first search is reused; only the GPS fix has changed.
        PeopleChoiceActivity unknown = searchAgain();
        SmartRefreshLayout refresh = unknown.findViewById(R.id.refreshLayout);
        // There is no URL signal here, so the wait is on the end of the refresh.
        waitUntil(() -> refresh.getState() == RefreshState.None);
        assertEquals(0, ((RecyclerView) unknown.findViewById(R.id.rv_choice)).getAdapter().getItemCount());
    }

    @Test
    public void goingBackOrConfirmingNoneChoosesNoOne() throws Exception {
        PeopleChoiceActivity choice = search(36.6512, 117.1231);
        RecyclerView rows = choice.findViewById(R.id.rv_choice);
        waitUntil(() -> rows.getAdapter().getItemCount() > 0);
        // A row is checked before going back, which shows that a checked row still isn't returned
        // when iv_fish leaves.
        row(rows, 0).performClick();
        click(choice, R.id.iv_fish);
        assertTrue(choice.isFinishing());
        // Cancelling gives RESULT_CANCELED, and the nearby list then stays empty.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(choice).getResultCode());
        assertEquals(0, giveBack(choice).getAdapter().getItemCount());

        choice = searchAgain();
        RecyclerView fresh = choice.findViewById(R.id.rv_choice);
        waitUntil(() -> fresh.getAdapter().getItemCount() > 0);
        // Confirming with nothing checked still sets a result intent, whose "result" extra is an
        // empty serializable list.
        click(choice, R.id.iv_sx);
        List<?> result = (List<?>) shadowOf(choice).getResultIntent().getSerializableExtra("result");
        assertTrue(result.isEmpty());
        assertEquals(0, giveBack(choice).getAdapter().getItemCount());
    }

    /** Signs in, opens tile tv5 with the device at (lat, lon), types an address and searches. */
    private PeopleChoiceActivity search(double lat, double lon) throws Exception {
        MainActivity main = signIn("admin");
        // The position is set before the search is sent.
        place(lat, lon);
        click(main, R.id.tv5);
        nearby = follow(main, ZhouBianPeopleActivity.class);
        type(nearby, R.id.et_address, "济南市历下区泉城路1号");
        return searchAgain();
    }

    /** Sets the device's last known GPS position (null: none known). */
    private void place(Double lat, Double lon) {
        // A null location is stored as the GPS provider's last known fix, so a lookup of it finds
        // nothing.
        Location here = null;
        // Only lat is tested, so callers pass both values or neither.
        if (lat != null) {
            here = new Location(LocationManager.GPS_PROVIDER);
            here.setLatitude(lat);
            here.setLongitude(lon);
        }
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    private PeopleChoiceActivity searchAgain() throws Exception {
        // Records the launch intent in request for giveBack, checks that it targets
        // PeopleChoiceActivity, and starts that screen from it.
        click(nearby, R.id.tv_search);
        request = nextStarted(nearby);
        assertEquals(PeopleChoiceActivity.class.getName(), request.getComponent().getClassName());
        return start(PeopleChoiceActivity.class, request);
    }

    /** Hands the choice screen's result back to the nearby screen as the system would; returns its list. */
    private RecyclerView giveBack(PeopleChoiceActivity choice) {
        // Uses the choice screen's own result code and intent, so cancel, confirm and an empty
        // confirm each reach the nearby screen as they were set.
        shadowOf(nearby).receiveResult(request, shadowOf(choice).getResultCode(), shadowOf(choice).getResultIntent());
        return nearby.findViewById(R.id.rv_people);
    }

    /** Brings the row into view, lays the screen out as a frame would, and returns the row. */
    private View row(RecyclerView list, int position) {
        // Scrolling alone only asks for a layout. Measuring and laying out the root at its current
        // size binds the holder at the position, without which findViewHolderForAdapterPosition
        // can return null.
        list.scrollToPosition(position);
        View root = list.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getWidth(), root.getHeight());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // A row that is still unbound fails here instead of raising a NullPointerException later.
        assertNotNull(holder);
        return holder.itemView;
    }

    private static String text(View row, int id) {
        // The id must name a TextView inside the row, otherwise the cast fails.
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
