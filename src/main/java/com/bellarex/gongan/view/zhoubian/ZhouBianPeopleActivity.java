/*
 * Lets the user start a nearby-guard search and shows the guards picked on the next screen. A tap
 * on search stores the typed address and the device's last known coordinates in static fields of
 * IdUtils, then opens PeopleChoiceActivity for a result; the list it returns replaces choiceList
 * wholesale. choiceList is the adapter's backing list, so it is changed in place and the adapter
 * notified afterwards.
 */
package com.bellarex.gongan.view.zhoubian;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bellarex.gongan.R;
import com.bellarex.gongan.util.BaseActivity;
import com.bellarex.gongan.util.IdUtils;
import com.bellarex.gongan.view.peoplechoice.PeopleChoicAdapter;
import com.bellarex.gongan.view.peoplechoice.PeopleChoiceActivity;
import com.bellarex.gongan.view.peoplechoice.PeopleChoiceEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Nearby guards (home tile tv5). The typed address and the device's last known position are put in
 * IdUtils.CHOICE_*, PeopleChoiceActivity lists the guards near it, and the chosen ones are shown here.
 */
public class ZhouBianPeopleActivity extends BaseActivity {

    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.rv_people)
    RecyclerView rvPeople;

    /**
     * Request code matched in onActivityResult; results under any other code are ignored there.
     */
    public static final int CHOICE = 1;

    /**
     * Handed to the adapter in initView, so it must be cleared and refilled, never reassigned, or
     * the adapter would keep showing the old list.
     */
    List<PeopleChoiceEntity> choiceList = new ArrayList<>();
    PeopleChoicAdapter adapter;

    @Override
    protected int setLayoutContent(Bundle savedInstanceState) {
        return R.layout.activity_zhoubian_people;
    }

    @Override
    protected void initView() {
        toolBarName = "周边保安";
        toolBarLeftState = "V";
        rvPeople.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new PeopleChoicAdapter(R.layout.activity_people_choice, choiceList);
        rvPeople.setAdapter(adapter);
    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.tv_search)
    public void onViewClicked(View view) {
        // Appending an empty string turns the Editable into a String; an empty field gives an
        // empty address rather than null.
        IdUtils.CHOICE_ADDRESS = etAddress.getText() + "";
        Location location = getLocation();
        if (location != null) {
            IdUtils.CHOICE_LONGITUDE = location.getLongitude() + "";
            IdUtils.CHOICE_LATITUDE = location.getLatitude() + "";
        } else {
            // Empty strings instead of values from an earlier search mark the position as unknown
            // for the next screen.
            IdUtils.CHOICE_LONGITUDE = "";
            IdUtils.CHOICE_LATITUDE = "";
        }
        startActivityForResult(new Intent(this, PeopleChoiceActivity.class), CHOICE);
    }

    /**
     * Last known position, GPS first, then network. The location permission is asked at login;
     * without it the position is unknown (null).
     */
    private Location getLocation() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        try {
            Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            // A null from GPS, for example with no fix recorded yet, falls through to the network
            // provider; if both are null the result is null.
            if (location == null) {
                location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
            return location;
        } catch (SecurityException e) {
            return null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a missing Intent leaves the current list untouched.
        if (requestCode == CHOICE && resultCode == RESULT_OK && data != null) {
            List<PeopleChoiceEntity> list = (List<PeopleChoiceEntity>) data.getSerializableExtra("result");
            // Clearing before adding means a null list in the result empties the screen rather
            // than keeping the previous picks.
            choiceList.clear();
            if (list != null) {
                choiceList.addAll(list);
            }
            adapter.notifyDataSetChanged();
        }
    }
}
