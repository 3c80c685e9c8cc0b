/*
 * Shows a person's security guard certificate details and the attached certificate images. The
 * activity reads the personId extra in initView and then requests details of type "1" in initData
 * through the presenter. onSuccess gets two JSON strings: one fills the code, organ and date text
 * views, and the other carries a URL prefix plus a list of relative image paths. Tapping an image
 * opens ImagePagerActivity with that image's full URL. The loading and error callbacks are empty,
 * so nothing visible happens when the request fails.
 */
package com.bellarex.gongan.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bellarex.gongan.R;
import com.bellarex.gongan.model.baoan.DataPersonCertificatesInfoEntity;
import com.bellarex.gongan.util.AppUtils;
import com.bellarex.gongan.util.BaseActivity;
import com.bellarex.gongan.util.SpaceItemDecoration;
import com.bellarex.gongan.util.image.ImagePagerActivity;
import com.bellarex.gongan.view.PersonDetails.PersonDetailsContract;
import com.bellarex.gongan.view.PersonDetails.PersonDetailsPresenter;
import com.bellarex.gongan.view.adapter.ImageAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaoAnYouzhengActivity extends BaseActivity implements PersonDetailsContract.View
{
    @BindView(R.id.tv_certificates_code)
    TextView tvCertificatesCode;
    @BindView(R.id.tv_certificates_organ)
    TextView tvCertificatesOrgan;
    @BindView(R.id.tv_certificates_date)
    TextView tvCertificatesDate;
    @BindView(R.id.iv_zwtp)
    ImageView ivZwtp;
    @BindView(R.id.rv_susperson)
    RecyclerView rvSusperson;

    String personId;
    PersonDetailsPresenter presenter;
    /**
     * Starts as an empty entity so that setDate can still run when the response has no record
     * data.
     */
    DataPersonCertificatesInfoEntity entity = new DataPersonCertificatesInfoEntity();
    /**
     * Relative image paths that are joined to urlHeader at display and tap time. onSuccess clears
     * and refills this same object and never reassigns it.
     */
    List<String> list = new ArrayList<>();
    /**
     * Request parameters for loadDetails, filled in initData.
     */
    Map<String, String> map = new HashMap<>();
    ImageAdapter adapter;

    /**
     * Stays null until onSuccess reads urlHead; the adapter receives it later through
     * setUrlHeader.
     */
    String urlHeader;

    @Override
    protected int setLayoutContent(Bundle bundle)
    {
        return R.layout.activity_baoanyuancheng;
    }

    @Override
    protected void initView()
    {
        toolBarName = "保安员证";
        toolBarLeftState = "V";
        // Null when the intent has no "personId" extra, and then sent as a null id.
        personId = getIntent().getStringExtra("personId");
        presenter = new PersonDetailsPresenter(this, this);
        rvSusperson.addItemDecoration(new SpaceItemDecoration(20));
        initAdapter();
    }

    private void initAdapter()
    {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvSusperson.setLayoutManager(linearLayoutManager);
        adapter = new ImageAdapter(R.layout.item_img, list, BaoAnYouzhengActivity.this, urlHeader);
        rvSusperson.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener()
        {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position)
            {
                // Only the tapped image goes into the pager list, so the viewer shows that one
                // picture and not the others.
                List<String> imageList = new ArrayList<>();
                imageList.add(urlHeader + list.get(position));
                Intent intent = new Intent(BaoAnYouzhengActivity.this, ImagePagerActivity.class);
                intent.putExtra("image_urls", (Serializable)imageList);
                intent.putExtra("image_index", 0);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                startActivity(intent);
            }
        });

    }

    @Override
    protected void initData()
    {
        map.put("id", personId);
        map.put("type", "1");
        presenter.loadDetails(this, map);
    }

    private void setDate()
    {
        tvCertificatesCode.setText(entity.getCertificatesCode());
        tvCertificatesOrgan.setText(entity.getCertificatesOrgan());
        tvCertificatesDate.setText(entity.getCertificatesDate());
    }

    @Override
    public void onSuccess(String data, String urlJson)
    {
        if (AppUtils.isNotEmpty(data))
        {
            entity = JSONObject.parseObject(data, DataPersonCertificatesInfoEntity.class);
        }
        // Runs even when data is empty, redisplaying whatever entity is already held.
        setDate();

        if (AppUtils.isNotEmpty(urlJson))
        {
            // urlJson is a flat JSON object of string values. This local map hides the request map
            // field.
            Map<String, String> map = JSONObject.parseObject(urlJson, new TypeReference<Map<String, String>>()
            {
            });
            if (map != null)
            {
                urlHeader = map.get("urlHead");
                adapter.setUrlHeader(urlHeader);
                // Unlike the insurance screen, any non-empty urlList replaces the list here, with
                // no minimum length.
                if (AppUtils.isNotEmpty(map.get("urlList")))
                {
                    // Clearing first means each response replaces the list rather than appending
                    // to it.
                    list.clear();
                    List<String> strings = JSONObject.parseObject(map.get("urlList"), new TypeReference<List<String>>()
                    {
                    });
                    list.addAll(strings);
                    adapter.notifyDataSetChanged();
                }
            }
        }
        // ivZwtp is shown only when the list is empty, including when urlJson was empty or had no
        // urlList.
        if (list.size() > 0)
        {
            ivZwtp.setVisibility(View.GONE);
        } else
        {
            ivZwtp.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showsLoading()
    {

    }

    @Override
    public void successLoading()
    {

    }

    @Override
    public void failLoading(String message)
    {

    }

    @Override
    public void codeMessage(String errNo, String msg)
    {

    }
}
