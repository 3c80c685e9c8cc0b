/*
 * Runs on an IntentService worker thread. The entity list arrives as JSON in the Intent and is
 * parsed back. Each entry with both a photo head and a photo URL has its image loaded
 * synchronously through ImageLoader. The outcome is posted on the default EventBus, so subscribers
 * learn when preloading has ended.
 */
package com.bellarex.gongan.view.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.bellarex.gongan.model.baoan.DataSecurityPersonInfoEntity;
import com.bellarex.gongan.util.AppUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ImageService extends IntentService {
    private List<DataSecurityPersonInfoEntity> datas;


    /**
     * The system creates the service through this no-argument constructor.
     */
    public ImageService() {
        super("ImageService");
    }

    public ImageService(String name) {
        super(name);
    }

    public void startService(Context context, List<DataSecurityPersonInfoEntity> datas) {
        Intent intent = new Intent(context, ImageService.class);
        // the system runs onHandleIntent on its own instance: the list goes in the Intent
        intent.putExtra("datas", JSON.toJSONString(datas));
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        // Rebuilds the list from the JSON string that startService stored; the datas field is
        // overwritten on each intent.
        datas = JSON.parseArray(intent.getStringExtra("datas"), DataSecurityPersonInfoEntity.class);
        preloadPhotos(datas);
    }

    // Preloads every photo into the image cache, then posts the list (or "finish" when empty)
    private void preloadPhotos(List<DataSecurityPersonInfoEntity> data) {
        if (data.size() == 0) {
            EventBus.getDefault().post("finish");
            return;
        }
        for (DataSecurityPersonInfoEntity entity : data) {
            // The image address is the head followed by the URL. Entries missing either part are
            // not loaded but are still included in the list posted afterwards.
            if (AppUtils.isNotEmpty(entity.getPhotoUrl()) && AppUtils.isNotEmpty(entity.getPhotoHead())) {
                ImageLoader.getInstance().loadImageSync(entity.getPhotoHead() + entity.getPhotoUrl());
            }
        }
        EventBus.getDefault().post(data);
    }

}
