/*
 * Covers guard lookup from tile tv2: by certificate number, by id-card number after an unknown
 * number, and by a scanned QR code. It also covers the toasts shown when the server is down or
 * sends an answer that cannot be read. Scanning runs without real camera hardware: camera() reads
 * the scanner's private camera field by reflection, and frame() builds an NV21 preview frame with
 * a QR code drawn into it. The shadow camera then hands that frame to the scanner's preview
 * callback. The scanner's result is given back to the lookup screen with receiveResult, as the
 * system would.
 */
package com.bellarex.gongan.view;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellarex.gongan.AppTest;
import com.bellarex.gongan.R;
import com.bellarex.gongan.scan.CaptureActivity;
import com.bellarex.gongan.util.AppUtils;
import com.bellarex.gongan.view.person.BaoAnJcYouzhengActivity;
import com.bellarex.gongan.view.person.BaoAnJianchaActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.time.Period;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job: guard lookup (home tile 2) by certificate or id-card number, or by a scanned code. */
public class GuardJobTest extends AppTest {

    private BaoAnJianchaActivity lookup() throws Exception {
        MainActivity main = signIn("admin");
        click(main, R.id.tv2);
        return follow(main, BaoAnJianchaActivity.class);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aCertificateNumberFindsTheGuard() throws Exception {
        BaoAnJianchaActivity lookup = lookup();
        type(lookup, R.id.et_certificate, "鲁01230000");
        click(lookup, R.id.chazhao);
        BaoAnJcYouzhengActivity guard = follow(lookup, BaoAnJcYouzhengActivity.class);
        // The name field joins the name and the id-card number with a full-width space.
        assertEquals("王明　370102197001021115", text(guard, R.id.tv_name));
        // The age is computed at run time from the same birth date, so the check holds in any
        // year.
        int age = Period.between(LocalDate.of(1970, 1, 2), LocalDate.now()).getYears();
        assertEquals("" + age, text(guard, R.id.tv_age));
        assertEquals("男", text(guard, R.id.tv_sex));
        assertEquals("鲁01230000", text(guard, R.id.tv_certificate_code));
        assertEquals("13510791900", text(guard, R.id.tv_tel));
        assertEquals("济南泉城保安服务有限公司", text(guard, R.id.tv_company));
        ImageView photo = guard.findViewById(R.id.iv_header);
        // the photo from the server replaces the placeholder
        waitUntil(() -> photo.getDrawable() != null
                && shadowOf(photo.getDrawable()).getCreatedFromResId() != R.mipmap.yicunzhao);
    }

    @Test
    public void anUnknownNumberShowsTheToastAndAnIdCardNumberFindsTheGuard() throws Exception {
        BaoAnJianchaActivity lookup = lookup();
        type(lookup, R.id.et_certificate, "鲁09999999");
        click(lookup, R.id.chazhao);
        // An unknown number gives a toast and opens no guard screen.
        waitUntil(() -> "系统中未找到该人员信息".equals(latestToast()));
        assertNull(shadowOf(lookup).getNextStartedActivity());

        // The certificate field is cleared so the search uses the id-card number alone.
        type(lookup, R.id.et_certificate, "");
        type(lookup, R.id.et_idcard, "37010419720304131X");
        click(lookup, R.id.chazhao);
        BaoAnJcYouzhengActivity guard = follow(lookup, BaoAnJcYouzhengActivity.class);
        assertEquals("胡伟　37010419720304131X", text(guard, R.id.tv_name));
    }

    @Test
    public void aScannedCodeFindsTheGuard() throws Exception {
        BaoAnJianchaActivity lookup = lookup();
        click(lookup, R.id.iv_ewm);
        Intent scan = nextStarted(lookup);
        CaptureActivity capture = start(CaptureActivity.class, scan);
        Camera camera = camera(capture);
        // The frame carries the text p003; once it is decoded, the scanner returns it as its
        // result and the lookup opens the matching guard.
        shadowOf(camera).invokePreviewCallback(frame(camera, "p003"));
        // A single decoded frame is enough for the scanner to finish with RESULT_OK.
        assertTrue(capture.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
        shadowOf(lookup).receiveResult(scan, Activity.RESULT_OK, shadowOf(capture).getResultIntent());
        BaoAnJcYouzhengActivity guard = follow(lookup, BaoAnJcYouzhengActivity.class);
        assertEquals("胡伟　37010419720304131X", text(guard, R.id.tv_name));

        // a typed number searched afterwards finds its own guard, not the one scanned before
        type(lookup, R.id.et_certificate, "鲁01230000");
        click(lookup, R.id.chazhao);
        guard = follow(lookup, BaoAnJcYouzhengActivity.class);
        assertEquals("王明　370102197001021115", text(guard, R.id.tv_name));
    }

    @Test
    public void aLookupWithoutAnAnswerOrWithAnUnreadableOneSaysSoAndCanBeRepeated() throws Exception {
        BaoAnJianchaActivity lookup = lookup();
        type(lookup, R.id.et_certificate, "鲁01230000");
        serverDown();
        // The server is down while the lookup is sent, so the failure is 数据加载失败.
        click(lookup, R.id.chazhao);
        waitUntil(() -> "数据加载失败".equals(latestToast()));
        serverBack();
        // With "?" at the end, the request path the app adds becomes a query on a text file, so
        // the answer is plain text that fails to parse and gives 数据解析失败.
        AppUtils.BASE_URL = server.baseUrl() + "/pl/files/doc/readme.txt?";
        click(lookup, R.id.chazhao);
        waitUntil(() -> "数据解析失败".equals(latestToast()));
        assertNull(shadowOf(lookup).getNextStartedActivity());
        // The base URL is put back, and a third tap finds the guard, so the screen still works
        // after both failures.
        AppUtils.BASE_URL = server.baseUrl();
        click(lookup, R.id.chazhao);
        assertEquals("王明　370102197001021115", text(follow(lookup, BaoAnJcYouzhengActivity.class), R.id.tv_name));
    }

    @Test
    public void aFrameWithoutACodeKeepsScanningAndACancelSearchesNothing() throws Exception {
        BaoAnJianchaActivity lookup = lookup();
        click(lookup, R.id.iv_ewm);
        Intent scan = nextStarted(lookup);
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        CaptureActivity capture = start(CaptureActivity.class, scan);
        Camera camera = camera(capture);
        // A frame with no code in it decodes to nothing, and the scanner keeps running.
        shadowOf(camera).invokePreviewCallback(frame(camera, null));
        assertFalse(capture.isFinishing());

        // Cancel finishes the scanner with RESULT_CANCELED, and handing that result back makes the
        // lookup start nothing and show no toast.
        click(capture, R.id.tv_cancel);
        assertTrue(capture.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(capture).getResultCode());
        shadowOf(lookup).receiveResult(scan, Activity.RESULT_CANCELED, shadowOf(capture).getResultIntent());
        settle();
        assertNull(shadowOf(lookup).getNextStartedActivity());
        assertNull(latestToast());
    }

    /** The camera the scanner opened in onResume (the shadow keeps no list of opened cameras). */
    private static Camera camera(CaptureActivity capture) throws Exception {
        // getDeclaredField throws NoSuchFieldException if the scanner's field is renamed, which
        // fails every scanning test.
        Field field = CaptureActivity.class.getDeclaredField("camera");
        field.setAccessible(true);
        return (Camera) field.get(capture);
    }

    /** An NV21 preview frame of the camera's preview size: white, with a QR code of text in it. */
    private static byte[] frame(Camera camera, String text) throws Exception {
        Camera.Size size = camera.getParameters().getPreviewSize();
        // NV21 holds a full-size Y plane followed by interleaved V and U at a quarter of the size.
        // A 640×480 preview therefore needs 307200 + 153600 = 460800 bytes.
        byte[] nv21 = new byte[size.width * size.height * 3 / 2];
        // A Y value of 0xFF is white, and chroma bytes of 0x80 carry no colour, so the frame
        // starts plain white.
        Arrays.fill(nv21, (byte) 0xFF);
        Arrays.fill(nv21, size.width * size.height, nv21.length, (byte) 0x80);
        if (text != null) {
            // The code takes three quarters of the shorter edge: 480 gives a 360-pixel square.
            int side = Math.min(size.width, size.height) * 3 / 4;
            BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
            // The code is centred: (640 − 360) / 2 = 140 from the left.
            int left = (size.width - code.getWidth()) / 2;
            int top = (size.height - code.getHeight()) / 2;
            for (int y = 0; y < code.getHeight(); y++) {
                for (int x = 0; x < code.getWidth(); x++) {
                    if (code.get(x, y)) {
                        // Only the Y plane is written, setting a dark module's brightness to 0;
                        // the chroma stays neutral.
                        nv21[(top + y) * size.width + left + x] = 0;
                    }
                }
            }
        }
        return nv21;
    }
}
