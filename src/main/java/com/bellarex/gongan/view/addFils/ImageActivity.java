/*
 * The outer object holds the picker settings and the selected-media list; initWidget must run
 * before getAdapter returns anything but null, and it hands that same list object to the inner
 * GridImageAdapter. Because the list is shared, media the host adds through getSelectList appear
 * once the adapter is notified of the change. The adapter reads maxCount, mimeType, requestCode
 * and activity from the outer object, draws media cells plus a trailing add cell, and keeps
 * removed server paths in its own removeList.
 */
package com.bellarex.gongan.view.addFils;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellarex.gongan.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * Not an Activity: the grid of picked images or videos on the inspection screens. The last cell adds
 * more (opens the picker on the host for requestCode, up to maxCount); the host adds the picks to
 * getSelectList() in its onActivityResult. Each tile shows a local file or a server URL and can be
 * removed; removed server media (path with "http") are kept for updateInspect.
 */
public class ImageActivity {

    /**
     * View types for the add cell and a media cell; both inflate the same item layout.
     */
    private static final int TYPE_ADD = 1;
    private static final int TYPE_MEDIA = 2;

    private Context context;
    private Activity activity;
    private RecyclerView recyclerView;
    private int mimeType;
    private int requestCode;
    /**
     * Upper bound on media; the add cell disappears once the list reaches it.
     */
    private int maxCount;

    private List<LocalMedia> selectList = new ArrayList<>();
    private GridImageAdapter adapter;

    public ImageActivity(Context context, Activity activity, RecyclerView recyclerView, int mimeType, int requestCode, int maxCount) {
        this.context = context;
        this.activity = activity;
        this.recyclerView = recyclerView;
        this.mimeType = mimeType;
        this.requestCode = requestCode;
        this.maxCount = maxCount;
    }

    public void initWidget() {
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4, GridLayoutManager.VERTICAL, false));
        adapter = new GridImageAdapter();
        // Shares selectList by reference rather than copying it, so the adapter and getSelectList
        // see the same items.
        adapter.setList(selectList);
        recyclerView.setAdapter(adapter);
    }

    public List<LocalMedia> getSelectList() {
        return selectList;
    }

    public GridImageAdapter getAdapter() {
        return adapter;
    }

    public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {

        private List<LocalMedia> list = new ArrayList<>();
        private List<String> removeList = new ArrayList<>();

        public void setList(List<LocalMedia> list) {
            this.list = list;
        }

        /**
         * A copy: the caller (InspectModel.updateInspect) adds the video removals to the list it gets.
         */
        public List<String> getRemoveList() {
            return new ArrayList<>(removeList);
        }

        @Override
        public int getItemCount() {
            // With maxCount 4: 3 items give 4 cells, the last being the add cell; 4 items give 4
            // media cells and no add cell.
            return list.size() < maxCount ? list.size() + 1 : list.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Only the cell just past the last item is the add cell, and it exists only while the
            // list is below maxCount.
            return position == list.size() ? TYPE_ADD : TYPE_MEDIA;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_add_media, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
            if (getItemViewType(position) == TYPE_ADD) {
                // Clearing first stops a Glide load started for this recycled holder from
                // replacing the add icon later.
                Glide.with(context).clear(holder.ivMedia);
                holder.ivMedia.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                holder.ivMedia.setImageResource(android.R.drawable.ic_input_add);
                holder.tvDelete.setVisibility(View.GONE);
                holder.tvDuration.setVisibility(View.GONE);
                holder.ivMedia.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The picker allows only the remaining slots, e.g. maxCount 9 with 6 items
                        // allows 3.
                        PictureSelector.create(activity)
                                .openGallery(mimeType)
                                .maxSelectNum(maxCount - list.size())
                                .forResult(requestCode);
                    }
                });
                return;
            }
            LocalMedia media = list.get(position);
            String path = media.getPath();
            // Drops the add cell's listener that a recycled holder may still carry, so tapping
            // media does not open the picker.
            holder.ivMedia.setOnClickListener(null);
            holder.ivMedia.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.tvDelete.setVisibility(View.VISIBLE);
            if (mimeType == PictureMimeType.ofVideo()) {
                holder.tvDuration.setVisibility(View.VISIBLE);
                // getDuration is in milliseconds and formatElapsedTime takes seconds, so 75000
                // becomes "01:15".
                holder.tvDuration.setText(DateUtils.formatElapsedTime(media.getDuration() / 1000));
            } else {
                holder.tvDuration.setVisibility(View.GONE);
            }
            if (mimeType == PictureMimeType.ofVideo() && path.contains("http")) {
                // 服务器上的视频不下载，只显示占位图
                Glide.with(context).clear(holder.ivMedia);
                holder.ivMedia.setImageResource(android.R.drawable.ic_media_play);
            } else {
                RequestOptions requestOptions = new RequestOptions();
                requestOptions.placeholder(R.drawable.load_fails).error(R.drawable.load_fails);
                Glide.with(context).load(path).apply(requestOptions).into(holder.ivMedia);
            }
            holder.tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time because earlier removals shift rows after
                    // this holder was bound; NO_POSITION means the row is being removed or not yet
                    // laid out.
                    int index = holder.getAdapterPosition();
                    if (index == RecyclerView.NO_POSITION) {
                        return;
                    }
                    LocalMedia removed = list.remove(index);
                    // Local picks simply leave the list; only paths containing "http" are
                    // recorded.
                    if (removed.getPath().contains("http")) {
                        removeList.add(removed.getPath());
                    }
                    // A full refresh, because every later position shifts and the add cell may
                    // reappear below maxCount.
                    notifyDataSetChanged();
                }
            });
        }

        /**
         * One holder type serves both cell kinds; onBindViewHolder sets visibility, scale type and
         * image for each kind.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            ImageView ivMedia;
            TextView tvDelete;
            TextView tvDuration;

            ViewHolder(View itemView) {
                super(itemView);
                ivMedia = itemView.findViewById(R.id.iv_media);
                tvDelete = itemView.findViewById(R.id.tv_delete);
                tvDuration = itemView.findViewById(R.id.tv_duration);
            }
        }
    }
}
