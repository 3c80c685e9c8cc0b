/*
 * Shows one person's social insurance record and its attached images. initView reads the personId
 * extra, creates the presenter and sets up the image list with its tap handler. initData then
 * requests details of type "2". The presenter answers through onSuccess with the record JSON and a
 * separate JSON of image links: the record fills the three text views, urlHead sets the URL prefix
 * and urlList refills the image list. The loading and error callbacks are empty, so a failed
 * request leaves the screen unchanged.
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
import com.bellarex.gongan.model.baoan.DataPersonSocialInsuranceEntity;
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

public class BaoAnShebaoActivity extends BaseActivity implements PersonDetailsContract.View
{
    @BindView(R.id.tv_insurance_code)
    TextView tvInsuranceCode;
    @BindView(R.id.tv_card_number)
    TextView tvCardNumber;
    @BindView(R.id.tv_issue_date)
    TextView tvIssueDate;
    @BindView(R.id.iv_zwtp)
    ImageView ivZwtp;
    @BindView(R.id.rv_susperson)
    RecyclerView rvSusperson;

    String personId;
    PersonDetailsPresenter presenter;
    /**
     * Starts as an empty entity so that setDate can run even when a response carries no record
     * data.
     */
    DataPersonSocialInsuranceEntity entity = new DataPersonSocialInsuranceEntity();
    /**
     * Holds relative image paths, and each full URL is urlHeader plus one entry. The list is
     * passed to the adapter and later refilled in place by onSuccess rather than replaced.
     */
    List<String> list = new ArrayList<>();
    /**
     * Request parameters for loadDetails, filled in initData.
     */
    Map<String, String> map = new HashMap<>();
    ImageAdapter adapter;

    /**
     * Null until onSuccess reads urlHead, so the adapter is built with null and gets the real
     * prefix later through setUrlHeader.
     */
    String urlHeader;

    @Override
    protected int setLayoutContent(Bundle bundle)
    {
        return R.layout.activity_shebao;
    }

    @Override
    protected void initView()
    {
        toolBarName = "社保信息";
        toolBarLeftState = "V";
        // Null if the launching intent has no "personId" extra; the value is sent as it is in the
        // "id" parameter.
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
        adapter = new ImageAdapter(R.layout.item_img, list, BaoAnShebaoActivity.this, urlHeader);
        rvSusperson.setAdapter(adapter);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener()
        {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position)
            {
                // Builds a one-item list from the tapped entry, so the pager opens only that image
                // at index 0, not the whole set. urlHeader is read at tap time, so the latest
                // prefix from onSuccess applies.
                List<String> imageList = new ArrayList<>();
                imageList.add(urlHeader + list.get(position));
                Intent intent = new Intent(BaoAnShebaoActivity.this, ImagePagerActivity.class);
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
        map.put("type", "2");
        presenter.loadDetails(this, map);
    }

    private void setDate()
    {
        tvInsuranceCode.setText(entity.getInsuranceCode());
        tvCardNumber.setText(entity.getCardNumber());
        tvIssueDate.setText(entity.getIssueDate());
    }

    @Override
    public void onSuccess(String data, String urlJson)
    {
        if (AppUtils.isNotEmpty(data))
        {
            entity = JSONObject.parseObject(data, DataPersonSocialInsuranceEntity.class);
        }
        // Runs even when data is empty and then redisplays the entity already held, which at first
        // is the empty one.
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
                // The image list is replaced only when urlList is non-empty and longer than 11
                // characters; otherwise the previous entries stay.
                if (AppUtils.isNotEmpty(map.get("urlList")) && map.get("urlList").length() > 11)
                {
                    // Clearing before addAll stops a repeated response from duplicating images.
                    list.clear();
                    List<String> strings = JSONObject.parseObject(map.get("urlList"), new TypeReference<List<String>>()
                    {
                    });
                    list.addAll(strings);
                    adapter.notifyDataSetChanged();
                }
            }
        }
        // ivZwtp is visible only while no image link is loaded and is hidden once there is at
        // least one.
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
