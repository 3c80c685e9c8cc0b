/*
 * onCreate reads the URL list and the start index from the intent, then sets up a ViewPager whose
 * inner adapter creates one ImageView per page and loads it with Glide only when the pager asks
 * for that page. A page-change listener plus one explicit first call keep the "n/total" indicator
 * in step with the current page.
 */
package com.bellarex.gongan.util.image;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellarex.gongan.R;
import com.bumptech.glide.Glide;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen viewer of the image URLs in the "image_urls" extra, opened at "image_index". A tap on
 * an image closes the viewer.
 */
public class ImagePagerActivity extends Activity {

    private List<String> urls = new ArrayList<>();
    private TextView indicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or the window throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_image_pager);

        Serializable extra = getIntent().getSerializableExtra("image_urls");
        // An extra that is not a List leaves urls empty, giving a pager with no pages and a blank
        // indicator.
        if (extra instanceof List) {
            for (Object url : (List<?>) extra) {
                urls.add(String.valueOf(url));
            }
        }
        int index = getIntent().getIntExtra("image_index", 0);
        // An index outside the list falls back to the first page.
        if (index < 0 || index >= urls.size()) {
            index = 0;
        }

        ViewPager pager = findViewById(R.id.pager);
        indicator = findViewById(R.id.indicator);
        pager.setAdapter(new ImagePagerAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        pager.setCurrentItem(index);
        // onPageSelected does not fire for the page that is already current, such as index 0, so
        // the indicator is set here too; with 3 URLs and index 1 it reads "2/3".
        showIndex(index);
    }

    private void showIndex(int position) {
        indicator.setText(urls.isEmpty() ? "" : (position + 1) + "/" + urls.size());
    }

    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so an identity
            // comparison is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(ImagePagerActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            Glide.with(ImagePagerActivity.this).load(urls.get(position)).into(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages that leave the pager's kept range are removed here and recreated by
            // instantiateItem on return.
            container.removeView((View) object);
        }
    }
}
