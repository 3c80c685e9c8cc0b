/*
 * update works out a file name and a MIME type, leaves the transfer to DownloadUtil and acts in
 * its callbacks, which run on the main thread. The saved file is opened through a content URI with
 * read permission granted to the viewer, and failures end in a toast. lastSegment, extension and
 * mimeType are the pure helpers behind the naming.
 */
package com.bellarex.gongan.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Locale;

/**
 * Downloads a document into the app's storage and opens it with the device's viewer for its type.
 */
public class OpenFile {

    /**
     * Downloads url under the given name (its extension is taken from the URL when the name has
     * none) and opens it with ACTION_VIEW through the app's FileProvider.
     */
    public static void update(final Context context, final Activity activity, String url, String name) {
        // An empty or null URL shows a toast and nothing is downloaded.
        if (url == null || url.length() == 0) {
            T.showShort(context, "文件地址为空");
            return;
        }
        String ext = extension(name);
        if (ext.length() == 0) {
            ext = extension(lastSegment(url));
        }
        String fileName = (name == null || name.trim().length() == 0) ? lastSegment(url) : name.trim();
        // Separators are replaced so the name cannot point into a subdirectory of dir.
        fileName = fileName.replace('/', '_').replace('\\', '_');
        if (fileName.length() == 0) {
            fileName = "file";
        }
        if (extension(fileName).length() == 0 && ext.length() > 0) {
            fileName = fileName + "." + ext;
        }
        // getExternalFilesDir returns null when external storage is unavailable, so the internal
        // files directory is used instead.
        File dir = context.getExternalFilesDir("download");
        if (dir == null) {
            dir = new File(context.getFilesDir(), "download");
        }
        final String type = mimeType(ext);
        DownloadUtil.get().download(url, dir.getAbsolutePath(), fileName, new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(File file) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // getUriForFile throws IllegalArgumentException unless this authority and the
                // download directory are configured for the app's FileProvider.
                Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
                intent.setDataAndType(uri, type);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    T.showShort(context, "没有可以打开此文件的应用");
                }
            }

            @Override
            public void onDownloading(int progress) {
            }

            @Override
            public void onDownloadFailed(Exception e) {
                T.showShort(context, "下载失败");
            }
        });
    }

    /**
     * The part of a URL after the last "/", without a query or fragment.
     */
    private static String lastSegment(String url) {
        String path = url;
        int cut = path.indexOf('?');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        cut = path.indexOf('#');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * The lower-case text after the last ".", or "".
     */
    private static String extension(String name) {
        if (name == null) {
            return "";
        }
        int dot = name.lastIndexOf('.');
        if (dot < 0 || dot == name.length() - 1) {
            return "";
        }
        String ext = name.substring(dot + 1).trim().toLowerCase(Locale.ROOT);
        // Only 1 to 8 letters or digits count, so "a.tar.gz" gives "gz" while "v1.0 final" gives
        // "".
        return ext.matches("[a-z0-9]{1,8}") ? ext : "";
    }

    private static String mimeType(String ext) {
        String type = ext.length() == 0 ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        return type == null ? "*/*" : type;
    }
}
