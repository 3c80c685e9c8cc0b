/*
 * Drives the inspection screens end to end under Robolectric: each test signs in through the base
 * class, walks from the home screen into the list, add or edit activities by clicking views and
 * following the intents they start, then checks both the widgets and the inspections array that
 * server.records() returns. The private helpers act for the user: chooseType and pickFile answer
 * startActivityForResult requests by hand through ShadowActivity, holder scrolls a RecyclerView so
 * a row is bound before it is touched, and inspection and download read back what the server
 * stored. Tests depend on the server's seeded rows and on serverDown and serverBack being toggled
 * between user actions.
 */
package com.bellarex.gongan.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.DatePicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bellarex.gongan.AppTest;
import com.bellarex.gongan.R;
import com.bellarex.gongan.util.AppUtils;
import com.bellarex.gongan.view.company.BaoAnActivity;
import com.bellarex.gongan.view.companyDetails.CompanyActivity;
import com.bellarex.gongan.view.jiancha.BaoAnJianchaSaoMiaoActivity;
import com.bellarex.gongan.view.jiancha.InspectUpdateActivity;
import com.bellarex.gongan.view.jiancha.TypeActivity;
import com.bellarex.gongan.view.person.BaoAnJcYouzhengActivity;
import com.bellarex.gongan.view.person.BaoAnJianchaActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job: inspections — the list, a new inspection with media, and editing one. */
public class InspectionJobTest extends AppTest {

    /**
     * The first page holds 10 rows and the first scroll to the end loads the remaining 3. The
     * second scroll gets the end-of-data toast instead of rows, so the count stays at 13.
     * Searching then narrows the list to 3 rows, and the date filter narrows it to 2.
     */
    @Test
    public void theListPagesSearchesFiltersByDateAndOpensARow() throws Exception {
        MainActivity main = signIn("admin");
        click(main, R.id.tv3);
        BaoAnJcxxxActivity list = follow(main, BaoAnJcxxxActivity.class);
        RecyclerView rows = list.findViewById(R.id.rv_susperson);
        // Rows arrive asynchronously, so every count check polls with waitUntil instead of
        // asserting at once.
        waitUntil(() -> rows.getAdapter().getItemCount() == 10);
        View first = holder(rows, 0).itemView;
        assertEquals("2023-12-21", text(first, R.id.tv_addtime));
        assertEquals("安全隐患排查", text(first, R.id.tv_inspect_type));
        assertEquals("济南华夏保安服务有限公司", text(first, R.id.tv_inspect_name));
        assertEquals("监控室值守人员在岗，设备运行正常", text(first, R.id.tv_content));

        scrollToEnd(rows);
        waitUntil(() -> rows.getAdapter().getItemCount() == 13);
        scrollToEnd(rows);
        waitUntil(() -> "没有更多了".equals(latestToast()));
        assertEquals(13, rows.getAdapter().getItemCount());

        type(list, R.id.et_search, "灭火器");
        waitUntil(() -> rows.getAdapter().getItemCount() == 3);
        click(list, R.id.iv_shaixuan);
        // The filter is a PopupWindow rather than a view of the activity, so it is fetched from
        // the application shadow as the most recent popup.
        PopupWindow filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Months are given 1-based here; pickDate converts them for DatePicker, so 3 means March.
        pickDate(filter.getContentView().findViewById(R.id.tv_start_time), 2023, 3, 1);
        pickDate(filter.getContentView().findViewById(R.id.tv_end_time), 2023, 8, 31);
        filter.getContentView().findViewById(R.id.tv_query).performClick();
        waitUntil(() -> rows.getAdapter().getItemCount() == 2);
        // Key "5" holds the timestamp, and the filtered rows come newest first: the August row
        // sits above the March one.
        assertEquals("2023-08-17 15:20:00", row(rows, 0).get("5"));
        assertEquals("2023-03-12 15:20:00", row(rows, 1).get("5"));

        holder(rows, 0).itemView.performClick();
        Intent edit = nextStarted(list);
        assertEquals(InspectUpdateActivity.class.getName(), edit.getComponent().getClassName());
        // The edit screen receives the clicked row as a serializable map whose key "0" is the
        // inspection id.
        assertEquals("ins008", ((Map<?, ?>) edit.getSerializableExtra("map")).get("0"));
        // codeString is a JSON object carrying a urlHead that starts with http and an entry keyed
        // by the opened row's id.
        JSONObject codes = JSON.parseObject(edit.getStringExtra("codeString"));
        assertTrue(codes.getString("urlHead").startsWith("http"));
        assertTrue(codes.containsKey("ins008"));
    }

    @Test
    public void aNewCompanyInspectionUploadsItsMediaAndShowsInTheList() throws Exception {
        MainActivity main = signIn("admin");
        click(main, R.id.tv1);
        BaoAnActivity companies = follow(main, BaoAnActivity.class);
        RecyclerView rows = companies.findViewById(R.id.rv_susperson);
        waitUntil(() -> rows.getAdapter().getItemCount() > 0);
        // orgId is read from the row data before the click so it can later be compared with the
        // saved objid.
        String orgId = row(rows, 0).get("orgId");
        holder(rows, 0).itemView.performClick();
        CompanyActivity company = follow(companies, CompanyActivity.class);
        TextView name = company.findViewById(R.id.tv_company_name);
        // The company name loads asynchronously; the test waits for it because the saved obj must
        // equal it.
        waitUntil(() -> name.getText().length() > 0);
        click(company, R.id.jc);
        BaoAnJianchaSaoMiaoActivity add = follow(company, BaoAnJianchaSaoMiaoActivity.class);

        chooseType(add, "专项检查");
        assertEquals("专项检查", text(add, R.id.renyuan));
        type(add, R.id.tv_contant, "消防器材已更换");
        // A negative duration makes pickFile answer with a plain file uri, as for a picture; the
        // video is answered as LocalMedia with 15000 ms.
        File photo = pickFile(add, R.id.recycler, "img/photo1.png", ".png", -1);
        File video = pickFile(add, R.id.vedio_recycler, "video/check.mp4", ".mp4", 15000);
        // Two cells: the picked picture plus the add cell that pickFile taps as the grid's last
        // item.
        assertEquals(2, ((RecyclerView) add.findViewById(R.id.recycler)).getAdapter().getItemCount());
        click(add, R.id.tijiao);
        waitUntil(() -> "提交成功".equals(latestToast()));
        assertTrue(add.isFinishing());

        // The new inspection is the last entry of the server's array.
        JSONObject saved = inspection(server.records().getJSONArray("inspections").size() - 1);
        // The add screen sends type "1" when started from a company and "2" when started from a
        // guard; checkType carries the chosen type's code, "02" here.
        assertEquals("1", saved.getString("type"));
        assertEquals("02", saved.getString("checkType"));
        assertEquals(orgId, saved.getString("objid"));
        assertEquals(name.getText().toString(), saved.getString("obj"));
        assertEquals("王建国", saved.getString("checkUser"));
        assertEquals("消防器材已更换", saved.getString("content"));
        assertArrayEquals(Files.readAllBytes(photo.toPath()), download(saved.getJSONArray("images")));
        assertArrayEquals(Files.readAllBytes(video.toPath()), download(saved.getJSONArray("videos")));
        // The duration handed to LocalMedia reaches the server as a string of milliseconds.
        assertEquals("15000", saved.getJSONArray("videos").getJSONObject(0).getString("duration"));

        click(company, R.id.company_jcxxx);
        BaoAnJcxxxActivity list = follow(company, BaoAnJcxxxActivity.class);
        RecyclerView inspections = list.findViewById(R.id.rv_susperson);
        waitUntil(() -> inspections.getAdapter().getItemCount() > 0);
        // In list rows, key "4" holds the content and key "8" holds the type name.
        assertEquals("消防器材已更换", row(inspections, 0).get("4"));
        assertEquals("专项检查", row(inspections, 0).get("8"));
    }

    /**
     * Type is validated before content: a missing type blocks the first submit, and empty content
     * blocks the second. Neither attempt reaches the server or closes the screen.
     */
    @Test
    public void aGuardInspectionNeedsATypeAndContentThenShowsInTheGuardsList() throws Exception {
        BaoAnJcYouzhengActivity guard = guard();
        click(guard, R.id.jiancha);
        BaoAnJianchaSaoMiaoActivity add = follow(guard, BaoAnJianchaSaoMiaoActivity.class);
        int before = server.records().getJSONArray("inspections").size();

        type(add, R.id.tv_contant, "着装规范");
        click(add, R.id.tijiao);
        assertEquals("请选择检查类型", latestToast());
        chooseType(add, "着装装备检查");
        type(add, R.id.tv_contant, "");
        click(add, R.id.tijiao);
        assertEquals("请输入整改意见", latestToast());
        // Settling before the count means any request a rejected submit had queued would already
        // show in the records.
        settle();
        assertEquals(before, server.records().getJSONArray("inspections").size());
        assertFalse(add.isFinishing());

        type(add, R.id.tv_contant, "着装规范");
        click(add, R.id.tijiao);
        waitUntil(() -> "提交成功".equals(latestToast()));
        JSONObject saved = inspection(before);
        assertEquals("2", saved.getString("type"));
        assertEquals("12", saved.getString("checkType"));
        // objid and obj come from the guard that guard() looked up by ID card number.
        assertEquals("p001", saved.getString("objid"));
        assertEquals("王明", saved.getString("obj"));

        click(guard, R.id.tv_jianchaxx);
        BaoAnJcxxxActivity list = follow(guard, BaoAnJcxxxActivity.class);
        RecyclerView rows = list.findViewById(R.id.rv_susperson);
        // The guard's list now holds two rows, with the new inspection in row 0.
        waitUntil(() -> rows.getAdapter().getItemCount() == 2);
        assertEquals("着装规范", row(rows, 0).get("4"));
        assertEquals("着装装备检查", row(rows, 0).get("8"));
    }

    @Test
    public void anEditChangesTypeAndContentAddsAPictureAndTheListShowsIt() throws Exception {
        // A controller is kept rather than a plain activity so the test can pause and resume the
        // list later to make it reload.
        ActivityController<BaoAnJcxxxActivity> controller = openList();
        RecyclerView rows = controller.get().findViewById(R.id.rv_susperson);
        InspectUpdateActivity edit = openRow(controller.get(), 0);
        assertEquals("安全隐患排查", text(edit, R.id.renyuan));
        assertEquals("监控室值守人员在岗，设备运行正常", text(edit, R.id.tv_contant));

        chooseType(edit, "日常检查");
        type(edit, R.id.tv_contant, "监控设备已检修");
        File photo = pickFile(edit, R.id.recycler, "img/photo2.png", ".png", -1);
        confirm(edit);
        waitUntil(() -> "修改成功".equals(latestToast()));
        assertTrue(edit.isFinishing());
        // List row 0 is the record at index 11 of the server's array, id ins012; its checkType
        // becomes "01" for the type picked here.
        JSONObject saved = inspection(11);
        assertEquals("ins012", saved.getString("id"));
        assertEquals("01", saved.getString("checkType"));
        // The edit keeps the record's existing checkUser instead of the name the add test records.
        assertEquals("李明", saved.getString("checkUser"));
        assertArrayEquals(Files.readAllBytes(photo.toPath()), download(saved.getJSONArray("images")));

        controller.pause().resume();
        // The reloaded list also has 10 rows, so the wait checks the content too; otherwise the
        // old data would pass at once.
        waitUntil(() -> rows.getAdapter().getItemCount() == 10 && "监控设备已检修".equals(row(rows, 0).get("4")));
        assertEquals("日常检查", row(rows, 0).get("8"));
    }

    @Test
    public void removingAStoredPictureDeletesItOnTheServer() throws Exception {
        ActivityController<BaoAnJcxxxActivity> controller = openList();
        RecyclerView rows = controller.get().findViewById(R.id.rv_susperson);
        InspectUpdateActivity edit = openRow(controller.get(), 1);
        RecyclerView images = edit.findViewById(R.id.recycler);
        // Row 1 (ins011) has one stored picture plus the add cell.
        assertEquals(2, images.getAdapter().getItemCount());
        holder(images, 0).itemView.findViewById(R.id.tv_delete).performClick();
        assertEquals(1, images.getAdapter().getItemCount());
        confirm(edit);
        waitUntil(() -> "修改成功".equals(latestToast()));
        JSONObject saved = inspection(10);
        assertEquals("ins011", saved.getString("id"));
        // Deleting the picture empties images on the server, while checkType and content stay as
        // they were.
        assertTrue(saved.getJSONArray("images").isEmpty());
        assertEquals("02", saved.getString("checkType"));
        assertEquals("消防通道畅通，值班记录完整", saved.getString("content"));

        controller.pause().resume();
        waitUntil(() -> rows.getAdapter().getItemCount() == 10);
        InspectUpdateActivity again = openRow(controller.get(), 1);
        // Reopening the row after the reload shows only the add cell, confirming the deletion
        // persisted.
        assertEquals(1, ((RecyclerView) again.findViewById(R.id.recycler)).getAdapter().getItemCount());
    }

    @Test
    public void withTheServerDownTheTypesAndTheSubmitSaySoAndTheInspectionIsSentOnceItIsBack() throws Exception {
        BaoAnJcYouzhengActivity guard = guard();
        click(guard, R.id.jiancha);
        BaoAnJianchaSaoMiaoActivity add = follow(guard, BaoAnJianchaSaoMiaoActivity.class);

        serverDown();
        click(add, R.id.renyuan);
        // Runs main-looper tasks due within 20 ms so the started intent is recorded before it is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        start(TypeActivity.class, shadowOf(add).getNextStartedActivityForResult().intent);
        waitUntil(() -> "数据加载失败".equals(latestToast()));
        serverBack();
        chooseType(add, "着装装备检查");
        type(add, R.id.tv_contant, "着装规范");
        // Clears the earlier failure toast so it cannot satisfy the next wait.
        ShadowToast.reset();
        serverDown();
        click(add, R.id.tijiao);
        waitUntil(() -> "数据加载失败".equals(latestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(add.isFinishing());

        serverBack();
        click(add, R.id.tijiao);
        waitUntil(() -> "提交成功".equals(latestToast()));
        JSONObject saved = inspection(server.records().getJSONArray("inspections").size() - 1);
        assertEquals("着装规范", saved.getString("content"));
    }

    @Test
    public void anEditWithoutAnAnswerOrWithAnUnreadableOneClosesTheDialogSaysSoAndCanBeSentAgain() throws Exception {
        InspectUpdateActivity edit = openRow(openList().get(), 0);
        type(edit, R.id.tv_contant, "监控设备已检修");
        serverDown();
        confirm(edit);
        waitUntil(() -> "数据加载失败".equals(latestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        serverBack();
        // The trailing "?" turns whatever path the app appends into a query string, so the server
        // answers with the text file instead of JSON.
        AppUtils.BASE_URL = server.baseUrl() + "/pl/files/doc/readme.txt?";
        confirm(edit);
        waitUntil(() -> "数据解析失败".equals(latestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(edit.isFinishing());

        // Restoring the base URL lets the final confirm reach the real endpoint; later tests would
        // otherwise inherit the broken value.
        AppUtils.BASE_URL = server.baseUrl();
        confirm(edit);
        waitUntil(() -> "修改成功".equals(latestToast()));
        assertEquals("监控设备已检修", inspection(11).getString("content"));
    }

    // ---------------------------------------------------------------- helpers

    /** Signs in and looks up a guard by ID card number, as the home screen's lookup does. */
    private BaoAnJcYouzhengActivity guard() throws Exception {
        // Signs in, opens the lookup screen, searches the fixed ID card number and returns the
        // guard screen that the search starts.
        MainActivity main = signIn("admin");
        click(main, R.id.tv2);
        BaoAnJianchaActivity lookup = follow(main, BaoAnJianchaActivity.class);
        type(lookup, R.id.et_idcard, "370102197001021115");
        click(lookup, R.id.chazhao);
        return follow(lookup, BaoAnJcYouzhengActivity.class);
    }

    private ActivityController<BaoAnJcxxxActivity> openList() throws Exception {
        MainActivity main = signIn("admin");
        click(main, R.id.tv3);
        // The list is built from the intent main started, not followed, so the caller holds an
        // ActivityController; it returns only after the first page of 10 rows.
        ActivityController<BaoAnJcxxxActivity> controller =
                Robolectric.buildActivity(BaoAnJcxxxActivity.class, nextStarted(main)).setup();
        RecyclerView rows = controller.get().findViewById(R.id.rv_susperson);
        waitUntil(() -> rows.getAdapter().getItemCount() == 10);
        return controller;
    }

    private InspectUpdateActivity openRow(BaoAnJcxxxActivity list, int position) throws Exception {
        // Row clicks start InspectUpdateActivity with that row's map; follow returns the started
        // screen.
        holder(list.findViewById(R.id.rv_susperson), position).itemView.performClick();
        return follow(list, InspectUpdateActivity.class);
    }

    /** Taps the type field, picks the named type in TypeActivity and hands its answer back. */
    @SuppressWarnings("unchecked")
    private void chooseType(Activity host, String typeName) throws Exception {
        click(host, R.id.renyuan);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        // Robolectric does not start the requested activity itself; the recorded request is
        // launched by hand below and answered with receiveResult.
        ShadowActivity.IntentForResult asked = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(TypeActivity.class.getName(), asked.intent.getComponent().getClassName());
        TypeActivity types = start(TypeActivity.class, asked.intent);
        RecyclerView rows = types.findViewById(R.id.rv_condition_recycler);
        waitUntil(() -> rows.getAdapter().getItemCount() > 0);
        List<Map<String, String>> data = ((BaseQuickAdapter<Map<String, String>, ?>) rows.getAdapter()).getData();
        int position = 0;
        // Linear search by "typename"; a name missing from the list runs past the end and fails
        // with IndexOutOfBoundsException.
        while (!typeName.equals(data.get(position).get("typename"))) {
            position++;
        }
        holder(rows, position).itemView.performClick();
        assertTrue(types.isFinishing());
        // Hands TypeActivity's result code and intent back to the host as if the system had
        // returned them.
        shadowOf(host).receiveResult(asked.intent, shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
    }

    /**
     * Taps the add cell of a media grid and answers the picker with a copy of a sample file: as
     * the system picker does (a file uri) for pictures, or as LocalMedia with its duration.
     */
    private File pickFile(Activity host, int gridId, String sample, String suffix, long duration) throws Exception {
        RecyclerView grid = host.findViewById(gridId);
        int count = grid.getAdapter().getItemCount();
        // The add cell is always the grid's last item, so its position is the count minus one.
        holder(grid, count - 1).itemView.findViewById(R.id.iv_media).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, asked.intent.getAction());
        File file = File.createTempFile("picked", suffix);
        file.deleteOnExit();
        // The temp copy stands in for the user's file, so later byte comparisons read this file
        // and not the sample.
        Files.copy(Paths.get("stubs/server/files", sample), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        Intent answer;
        if (duration < 0) {
            answer = new Intent().setData(Uri.fromFile(file));
        } else {
            LocalMedia media = new LocalMedia();
            media.setPath(file.getPath());
            media.setMimeType(2);
            media.setDuration(duration);
            answer = PictureSelector.putIntentResult(Collections.singletonList(media));
        }
        shadowOf(host).receiveResult(asked.intent, Activity.RESULT_OK, answer);
        // Idling lets the host handle the result before the count is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(count + 1, grid.getAdapter().getItemCount());
        return file;
    }

    private void confirm(Activity edit) {
        click(edit, R.id.tijiao);
        // The edit screen asks for confirmation first; only the positive button sends the request.
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("确认修改吗？", shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private void pickDate(View field, int year, int month, int day) {
        field.performClick();
        // DatePicker months are zero-based, hence month - 1.
        ShadowDialog.getLatestDialog().<DatePicker>findViewById(R.id.dp_birth_date).updateDate(year, month - 1, day);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_birth_confirm).performClick();
    }

    /** The user scrolls to the end of the list, which asks for the next page. */
    private void scrollToEnd(RecyclerView list) {
        // Pending layout is run first so the scroll acts on the loaded rows; 100000 pixels exceeds
        // any list here, so the view lands at its end.
        shadowOf(Looper.getMainLooper()).idle();
        list.scrollBy(0, 100000);
    }

    private RecyclerView.ViewHolder holder(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for rows not laid out, so the row is
        // scrolled into view and the looper idled first.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, String> row(RecyclerView list, int position) {
        // Row data is a map with string keys, mostly numeric ones such as "4" and "8".
        return ((BaseQuickAdapter<Map<String, String>, ?>) list.getAdapter()).getData().get(position);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private JSONObject inspection(int index) {
        return server.records().getJSONArray("inspections").getJSONObject(index);
    }

    /** The bytes the server serves for the one media item of the list. */
    private byte[] download(JSONArray media) throws Exception {
        // Exactly one media item is expected; its path is resolved under /pl/files/ on the server.
        assertEquals(1, media.size());
        try (InputStream in = new URL(server.baseUrl() + "/pl/files/" + media.getJSONObject(0).getString("path")).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            // Reads in 8 KB chunks until read signals the end of the stream.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }
}
