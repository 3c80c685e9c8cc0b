/*
 * Builds the POST requests for inspection types and for adding or updating an inspection. Add and
 * update attach media as multipart files named by list position and record each video's duration.
 * They write the file count and the duration JSON into the caller's parameter map before adding it
 * as form fields. Update sends only local media and also lists removed entries. Every request is
 * tagged with the context so that cancleTasks can drop it.
 */
package com.bellarex.gongan.view.jiancha;

import com.bellarex.gongan.util.AppUtils;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.bellarex.gongan.util.L;
import com.luck.picture.lib.entity.LocalMedia;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InspectModel implements InspectContract.Model {


    @Override
    public RequestCall getInspectType(Context context, Map<String, String> params) {
        L.syparams(AppUtils.BASE_URL + "/pl/rest/inspectController/getInspectType", params);
        return OkHttpUtils.post().url(AppUtils.BASE_URL + "/pl/rest/inspectController/getInspectType").tag(context)
                .params(params)
                .build();
    }


    @Override
    public RequestCall addInspect(Context context, Map<String, String> params, List<LocalMedia> imageList, List<LocalMedia> vedioList) {
        PostFormBuilder builder = OkHttpUtils.post();

        // Counts every attached file across both lists; for example, two images and one video give
        // isFile "3", and empty or null lists give "0".
        int fileCount = 0;
        if (imageList != null && imageList.size() > 0) {
            for (int i = 0; i < imageList.size(); i++) {
                fileCount++;
                File file = new File(imageList.get(i).getPath());
                String name = file.getName();
                // Part names follow list position (image0, image1 and so on), and the part's file
                // name is the last segment of the path.
                builder.addFile("image" + i, name, file);
            }
        }
        Map<String, String> videoDurations = new HashMap<>();
        if (vedioList != null && vedioList.size() > 0) {
            for (int i = 0; i < vedioList.size(); i++) {
                fileCount++;
                File file = new File(vedioList.get(i).getPath());
                String name = file.getName();
                // Durations use the same key as the video part, so {"vedio0":"<duration>"} pairs
                // with the part vedio0; images get no entry.
                videoDurations.put("vedio" + i, vedioList.get(i).getDuration() + "");
                builder.addFile("vedio" + i, name, file);
            }
        }

        // params is the caller's map, so after this call it also holds isFile and longtimes.
        params.put("isFile", fileCount + "");
        params.put("longtimes", JSON.toJSONString(videoDurations));
        L.syparams(AppUtils.BASE_URL + "/pl/rest/inspectController/addInspect", params);
        return builder.url(AppUtils.BASE_URL + "/pl/rest/inspectController/addInspect").tag(context)
                .params(params)
                .build();
    }

    @Override
    public RequestCall updateInspect(Context context, Map<String, String> params, List<LocalMedia> imageList, List<LocalMedia> vedioList, List<String> removeImg, List<String> removeVedio) {
        PostFormBuilder builder = OkHttpUtils.post();

        int fileCount = 0;
        if (imageList != null && imageList.size() > 0) {
            for (int i = 0; i < imageList.size(); i++) {
                // Paths containing http are skipped and not counted, but i still advances, so part
                // names keep their list positions with gaps: [remote, local] sends only image1,
                // with isFile "1".
                if (!imageList.get(i).getPath().contains("http")) {
                    fileCount++;
                    File file = new File(imageList.get(i).getPath());
                    String name = file.getName();
                    builder.addFile("image" + i, name, file);
                }
            }
        }
        Map<String, String> videoDurations = new HashMap<>();
        if (vedioList != null && vedioList.size() > 0) {
            for (int i = 0; i < vedioList.size(); i++) {
                if (!vedioList.get(i).getPath().contains("http")) {
                    fileCount++;
                    File file = new File(vedioList.get(i).getPath());
                    String name = file.getName();
                    videoDurations.put("vedio" + i, vedioList.get(i).getDuration() + "");
                    builder.addFile("vedio" + i, name, file);
                }
            }
        }

        params.put("isFile", fileCount + "");

        // This changes removeImg, which afterwards also holds the entries of removeVedio, and both
        // lists must be non-null. remove then becomes one JSON array, for example ["a","b","c"]
        // for two removed images and one removed video.
        removeImg.addAll(removeVedio);

        params.put("longtimes", JSON.toJSONString(videoDurations));
        params.put("remove", JSON.toJSONString(removeImg));
        L.syparams(AppUtils.BASE_URL + "/pl/rest/inspectController/updateInspect", params);
        return builder.url(AppUtils.BASE_URL + "/pl/rest/inspectController/updateInspect").tag(context)
                .params(params)
                .build();
    }

    @Override
    public void cancleTasks(Context requestTag) {
        OkHttpUtils.getInstance().cancelTag(requestTag);
    }
}
