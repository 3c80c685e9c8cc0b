package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.Serializable;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for PictureSelector 2.x (com.luck.picture.lib), which no registry here serves. Own
 * code written from the app's callers: create(activity).openGallery(kind)...forResult(code) opens
 * the system's own picker; obtainMultipleResult turns its answer into LocalMedia items.
 * A caller may also answer with putIntentResult(list) to hand LocalMedia back directly.
 */
public final class PictureSelector {

    // The last request: what was asked for, and a context to read the picked content with.
    private static Context appContext;
    private static int requestMimeType;
    private static int requestMaxNum;

    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /** mimeType: PictureMimeType.ofImage() or ofVideo(). */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity, mimeType);
    }

    static void onRequest(Activity activity, int mimeType, int maxNum) {
        appContext = activity.getApplicationContext();
        requestMimeType = mimeType;
        requestMaxNum = maxNum;
    }

    /** An Intent that carries the given items back as a picker result. */
    public static Intent putIntentResult(List<LocalMedia> list) {
        return new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, new ArrayList<>(list));
    }

    /**
     * The library reads only its own result extra. When that extra is absent, this stub builds
     * items from the uris the system picker returns in ClipData or getData, and cuts them to the
     * count of the last request.
     */
    @SuppressWarnings("unchecked")
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        if (data == null) {
            return result;
        }
        Serializable extra = data.getSerializableExtra(PictureConfig.EXTRA_RESULT_SELECTION);
        if (extra != null) {
            result.addAll((List<LocalMedia>) extra);
            return result;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                if (clip.getItemAt(i).getUri() != null) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        if (requestMaxNum > 0 && uris.size() > requestMaxNum) {
            uris = uris.subList(0, requestMaxNum);
        }
        for (int i = 0; i < uris.size(); i++) {
            result.add(toLocalMedia(uris.get(i), data.getType(), i));
        }
        return result;
    }

    private static LocalMedia toLocalMedia(Uri uri, String intentType, int position) {
        String path = resolvePath(uri);
        String type = null;
        if (appContext != null && ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            try {
                type = appContext.getContentResolver().getType(uri);
            } catch (RuntimeException e) {
                // The provider does not know the uri; the type is guessed below.
            }
        }
        if (type == null) {
            type = URLConnection.guessContentTypeFromName(path);
        }
        if (type == null) {
            type = intentType;
        }
        int mimeType;
        if (type != null && type.startsWith("video/")) {
            mimeType = PictureMimeType.ofVideo();
        } else if (type != null && type.startsWith("image/")) {
            mimeType = PictureMimeType.ofImage();
        } else {
            mimeType = requestMimeType == PictureMimeType.ofVideo() ? PictureMimeType.ofVideo() : PictureMimeType.ofImage();
        }
        LocalMedia media = new LocalMedia();
        media.setPath(path);
        media.setPictureType(type);
        media.setPosition(position);
        media.setMimeType(mimeType);
        media.setDuration(mimeType == PictureMimeType.ofVideo() ? readDuration(uri) : 0);
        return media;
    }

    /** The file path behind the uri when it can be found, else the uri text. */
    private static String resolvePath(Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (appContext != null && ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            String path;
            if (DocumentsContract.isDocumentUri(appContext, uri)
                    && "com.android.providers.media.documents".equals(uri.getAuthority())) {
                // Document id "image:12" / "video:12" names a row of the media store.
                String[] split = DocumentsContract.getDocumentId(uri).split(":");
                Uri table = "video".equals(split[0]) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                path = queryData(table, MediaStore.MediaColumns._ID + "=?", new String[]{split[1]});
            } else {
                path = queryData(uri, null, null);
            }
            if (path != null) {
                return path;
            }
        }
        // When no file path can be found, the uri text comes back, so getPath may hold a content
        // uri rather than the file path the library's own picker gives.
        return uri.toString();
    }

    private static String queryData(Uri uri, String selection, String[] args) {
        Cursor cursor = null;
        try {
            cursor = appContext.getContentResolver().query(uri,
                    new String[]{MediaStore.MediaColumns.DATA}, selection, args, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (RuntimeException e) {
            // The provider has no file path column.
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    private static long readDuration(Uri uri) {
        if (appContext == null) {
            return 0;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(appContext, uri);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? 0 : Long.parseLong(duration);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                // nothing to release
            }
        }
    }
}
