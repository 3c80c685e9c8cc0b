/*
 * Binds security-person entities into list rows: it shows the name and ID card, loads a head photo
 * with Glide, and shows or hides two badges based on "0" flags. The Context passed to the
 * constructor is kept and used for every Glide request made while binding. getImageBitmap is a
 * separate helper that fetches and decodes an image over HttpURLConnection, and the binding code
 * does not call it.
 */
package com.bellarex.gongan.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bellarex.gongan.R;
import com.bellarex.gongan.model.baoan.DataSecurityPersonInfoEntity;
import com.bellarex.gongan.util.AppUtils;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

public class BaAdapter extends BaseQuickAdapter<DataSecurityPersonInfoEntity,BaseViewHolder> {

    /**
     * Used as the Glide request context in convert, so it must stay valid for as long as rows are
     * being bound.
     */
    Context context;
    private ImageSize size = new ImageSize(100, 200);
    /**
     * The layout resource must contain tv_name, tv_idcard, iv_header, tv_having_social_insurance
     * and tv_is_certificate, because convert looks up each of these ids.
     */
    public BaAdapter(int layoutResId, @Nullable List<DataSecurityPersonInfoEntity> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, DataSecurityPersonInfoEntity item) {
        helper.setText(R.id.tv_name,item.getName())
                .setText(R.id.tv_idcard,item.getIdcard());
        // The photo URL is photoHead followed directly by photoUrl, with no separator. If either
        // part is empty, no image load is started and the row shows the default head, not the
        // photo a recycled holder last showed.
        if(AppUtils.isNotEmpty(item.getPhotoUrl()) && AppUtils.isNotEmpty(item.getPhotoHead())){
            ImageView imageView=helper.getView(R.id.iv_header);
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.placeholder(R.mipmap.baoan22).error(R.mipmap.baoan22);
            Glide.with(context).load(item.getPhotoHead()+item.getPhotoUrl()).apply(requestOptions)
                    .into(imageView);
        }else {
            ImageView imageView=helper.getView(R.id.iv_header);
            Glide.with(context).clear(imageView);
            imageView.setImageResource(R.mipmap.baoan22);
        }

        // Only the exact string "0" hides the social insurance badge. Any other value, null
        // included, makes it visible, so a recycled row that was hidden is shown again.
        if("0".equals(item.getHavingSocialInsurance())){
            helper.itemView.findViewById(R.id.tv_having_social_insurance).setVisibility(View.GONE);
        }else {
            helper.setVisible(R.id.tv_having_social_insurance,true);
        }

        // The certificate badge follows the same "0" rule and is reset on every bind.
        if("0".equals(item.getIsCertificate())){
            helper.itemView.findViewById(R.id.tv_is_certificate).setVisibility(View.GONE);
        }else {
            helper.setVisible(R.id.tv_is_certificate,true);
        }
    }

    /**
     * Opens a connection, decodes the response body with BitmapFactory and returns the result. It
     * returns null if the URL is malformed, if an IOException occurs, or if the stream cannot be
     * decoded.
     */
    public   Bitmap getImageBitmap(String url) {

        URL imgUrl = null;
        Bitmap bitmap = null;

        try {
            imgUrl = new URL(url);

            HttpURLConnection conn = (HttpURLConnection)imgUrl.openConnection();

            conn.setDoInput(true);

            conn.connect();

            InputStream is = conn.getInputStream();

            bitmap = BitmapFactory.decodeStream(is);

            is.close();

        } catch (MalformedURLException e) {
            e.printStackTrace();

        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

}
