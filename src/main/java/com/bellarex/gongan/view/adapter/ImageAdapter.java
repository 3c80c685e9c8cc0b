package com.bellarex.gongan.view.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bellarex.gongan.R;
import com.bellarex.gongan.util.AppUtils;

import java.util.List;

/**
 * Each item is a path, and urlHead is prepended to it to form the full image URL.
 */
public class ImageAdapter extends BaseQuickAdapter<String,BaseViewHolder> {

    private String urlHead;
    Context context;

    public ImageAdapter(int layoutResId, @Nullable List<String> data, Context context, String urlHead) {
        super(layoutResId, data);
        this.context = context;
        this.urlHead = urlHead;
    }

    /**
     * Only rows bound after this call use the new head. Rows already on screen keep their old
     * image until the adapter is refreshed.
     */
    public void setUrlHeader(String head){
        this.urlHead = head;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // The click listener is registered even when no image is loaded, so the view still reports
        // taps.
        helper.addOnClickListener(R.id.iv_img);

        // Nothing is loaded when urlHead or the item is empty, and the row shows the layout's
        // load_fails image, not the picture a recycled holder last showed. The URL is the two
        // strings joined with no separator.
        if(AppUtils.isNotEmpty(urlHead) && AppUtils.isNotEmpty(item)){
            ImageView imageView=helper.getView(R.id.iv_img);
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.placeholder(R.drawable.load_fails).error(R.drawable.load_fails);
            Glide.with(context).load(urlHead+item).apply(requestOptions)
                    .into(imageView);
        }else {
            ImageView imageView=helper.getView(R.id.iv_img);
            Glide.with(context).clear(imageView);
            imageView.setImageResource(R.drawable.load_fails);
        }


    }

}
