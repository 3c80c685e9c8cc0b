/*
 * Robolectric tests of signing in and out, the home tiles, and the app-version check that follows
 * sign-in. Each test drives LoginActivity or a signed-in MainActivity through typed text and
 * clicks. Results are read from toasts, started intents, preferences via SPUtil, and the latest
 * dialogs that Robolectric's shadows keep. Several tests first edit the server's appVersion record
 * or change AppUtils.BASE_URL, so the server's answer for that test is fixed before any click;
 * BASE_URL is put back before the last sign-in that uses it.
 */
package com.bellarex.gongan.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bellarex.gongan.AppTest;
import com.bellarex.gongan.R;
import com.bellarex.gongan.util.AppUtils;
import com.bellarex.gongan.util.SPUtil;
import com.bellarex.gongan.view.company.BaoAnActivity;
import com.bellarex.gongan.view.diaodulist.DutyListActivity;
import com.bellarex.gongan.view.login.LoginActivity;
import com.bellarex.gongan.view.person.BaoAnJianchaActivity;
import com.bellarex.gongan.view.tousu.BaoAnTuSuActivity;
import com.bellarex.gongan.view.zhoubian.ZhouBianPeopleActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job: sign in, the home screen, the version check and update, sign out. */
public class SignInJobTest extends AppTest {

    @Test
    public void signInShowsTheUserThenSignOutClearsEverything() throws Exception {
        MainActivity main = signIn("admin");
        assertEquals("王建国", ((TextView) main.findViewById(R.id.name)).getText().toString());
        assertEquals("济南市公安局", ((TextView) main.findViewById(R.id.company)).getText().toString());
        // Sign-in stores the user id and level in preferences, and sign-out must clear at least
        // the id.
        assertEquals("u001", SPUtil.getUserId(main));
        assertEquals("1", SPUtil.getString(main, "level"));

        click(main, R.id.tv_exit);
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Only the dialog's positive button signs out: LoginActivity is started and the home
        // screen finishes.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent next = nextStarted(main);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(main.isFinishing());
        // After sign-out the stored id reads as an empty string, not null.
        assertEquals("", SPUtil.getUserId(main));
    }

    @Test
    public void anEmptyFieldShowsItsToastAndSendsNothing() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.username, "admin");
        click(login, R.id.login);
        // With only the user name typed, the password message comes first.
        assertEquals("请输入您的密码", latestToast());
        type(login, R.id.username, "");
        type(login, R.id.password, "123456");
        click(login, R.id.login);
        // With the name cleared and a password typed, the account message is shown instead.
        assertEquals("请输入您的账号", latestToast());
        settle();
        // Neither click with an empty field started any screen.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.username, "admin");
        type(login, R.id.password, "654321");
        click(login, R.id.login);
        // The toast is the server's own message for a wrong password.
        waitUntil(() -> "密码错误".equals(latestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void aSignInWithoutAnAnswerOrWithAnUnreadableOneSaysSoAndCanBeRepeated() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.username, "admin");
        type(login, R.id.password, "123456");
        // With the server down the request fails outright and the load-failure toast appears.
        serverDown();
        click(login, R.id.login);
        waitUntil(() -> "数据加载失败".equals(latestToast()));
        serverBack();
        // a plain file of the server: the request path lands in its query and the answer is no JSON
        AppUtils.BASE_URL = server.baseUrl() + "/pl/files/doc/readme.txt?";
        // The same screen is reused; the login button works again after each failure.
        click(login, R.id.login);
        waitUntil(() -> "数据解析失败".equals(latestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());
        // With BASE_URL restored, the third try signs in and opens MainActivity, which shows that
        // the two failures left the screen usable.
        AppUtils.BASE_URL = server.baseUrl();
        click(login, R.id.login);
        follow(login, MainActivity.class);
    }

    @Test
    public void thePrivacyLinkOpensInTheSystemsViewer() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.btn_xieyi);
        Intent view = nextStarted(login);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // Only the https scheme is checked, not the full link.
        assertTrue(view.getDataString().startsWith("https://"));
    }

    @Test
    public void eachHomeTileOpensItsScreen() throws Exception {
        MainActivity main = signIn("admin");
        // tiles and screens are parallel arrays: tile i must open screens[i].
        int[] tiles = {R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4, R.id.tv5, R.id.tv6};
        Class<?>[] screens = {BaoAnActivity.class, BaoAnJianchaActivity.class, BaoAnJcxxxActivity.class,
                BaoAnTuSuActivity.class, ZhouBianPeopleActivity.class, DutyListActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            click(main, tiles[i]);
            Intent next = nextStarted(main);
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // Tile tv3 also passes extras: companyClass "1", an empty orgId and objType "1".
            if (tiles[i] == R.id.tv3) {
                assertEquals("1", next.getStringExtra("companyClass"));
                assertEquals("", next.getStringExtra("orgId"));
                assertEquals("1", next.getStringExtra("objType"));
            }
        }
    }

    @Test
    public void aTapOnAnUpToDateAppShowsTheServersMessage() throws Exception {
        MainActivity main = signIn("admin");
        settle();
        // The server's version isn't newer, so sign-in shows no update dialog.
        assertNull(ShadowAlertDialog.getLatestDialog());
        // Tapping tv_version asks again, and the server's up-to-date message appears as a toast.
        click(main, R.id.tv_version);
        waitUntil(() -> "当前已是最新版本".equals(latestToast()));
    }

    @Test
    public void aNewerVersionAsksThenDownloadsAndDropsAForeignPackage() throws Exception {
        JSONObject record = server.records().getJSONObject("appVersion");
        // The edited record reports version 1.1 with force "0", so sign-in asks before
        // downloading.
        record.put("version", "1.1");
        record.put("force", "0");
        MainActivity main = signIn("admin");
        waitUntil(() -> ShadowAlertDialog.getLatestDialog() != null);
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The dialog text carries the server's change notes.
        assertTrue(shadowOf(ask).getMessage().toString().contains("新增周边保安调度"));
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming starts the download with a progress dialog, which closes at 100.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        waitUntil(() -> !progress.isShowing());
        assertEquals(100, progress.getProgress());
        // the placeholder package is not this app signed alike: it is deleted, not installed
        assertFalse(new File(com.bellarex.gongan.util.FileUtil.getRootPath(main), "gongan/gongan.apk").exists());
        // No installer screen is started for the deleted package.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void aForcedUpdateDownloadsAtOnceAndNoAddressSkipsIt() throws Exception {
        JSONObject record = server.records().getJSONObject("appVersion");
        record.put("version", "1.1");
        // With file empty, even a newer version shows no update dialog.
        record.put("file", "");
        signIn("admin");
        settle();
        assertNull(ShadowAlertDialog.getLatestDialog());

        record.put("file", "gongan.apk");
        // With a file and force "1" the download starts without asking, so every dialog shown is a
        // progress dialog.
        record.put("force", "1");
        signIn("admin");
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertTrue(shown instanceof ProgressDialog);
        }
    }

    @Test
    public void aFailedDownloadClosesTheProgressAndSaysSo() throws Exception {
        JSONObject record = server.records().getJSONObject("appVersion");
        record.put("version", "1.1");
        record.put("force", "1");
        // missing.apk is not on the server, so the download fails: the progress dialog must close
        // and "下载失败" must be shown.
        record.put("file", "missing.apk");
        signIn("admin");
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        waitUntil(() -> "下载失败".equals(latestToast()));
        assertFalse(progress.isShowing());
    }
}
