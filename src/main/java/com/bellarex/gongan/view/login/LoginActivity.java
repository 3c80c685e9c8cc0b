/*
 * Login screen: on start it builds a LoginPresenter and asks for a set of runtime permissions,
 * then waits for taps. The login tap trims both inputs and rejects either one when it is empty,
 * showing a short toast. Otherwise it hands the username, the password and a version value to the
 * presenter. The presenter reports back through the LoginContract.View methods below. onSuccess
 * parses the returned JSON, keeps the user in IdUtils.USER and in SPUtil, opens MainActivity and
 * closes this screen, while failLoading shows the failure text as a toast.
 */
package com.bellarex.gongan.view.login;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.bellarex.gongan.R;
import com.bellarex.gongan.model.PlLoginEntity;
import com.bellarex.gongan.util.BaseActivity;
import com.bellarex.gongan.util.CommUtils;
import com.bellarex.gongan.util.IdUtils;
import com.bellarex.gongan.util.SPUtil;
import com.bellarex.gongan.util.T;
import com.bellarex.gongan.util.Utils;
import com.bellarex.gongan.view.MainActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseActivity implements LoginContract.View {
    LoginPresenter presenter;
    String usernameText, passwordText;
    /**
     * Request parameters kept across taps; each login tap puts the same three keys again, so older
     * values are overwritten rather than duplicated.
     */
    Map<String, String> map = new HashMap<>();

    @BindView(R.id.username)
    EditText username;
    @BindView(R.id.password)
    EditText password;
    @BindView(R.id.login)
    TextView login;

    @Override
    protected int setLayoutContent(Bundle savedInstanceState) {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        // The activity serves both as the Context the presenter passes to its request and as the
        // view that receives the callbacks.
        presenter = new LoginPresenter(this, this);
        askPermissions();
    }

    @Override
    protected void initData() {
    }

    @OnClick({R.id.login, R.id.btn_xieyi})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_xieyi:
                // The agreement button opens a fixed web page through ACTION_VIEW, leaving it to
                // whatever app handles the link.
                Intent action = new Intent();
                action.setAction(Intent.ACTION_VIEW);
                Uri contentUrl = Uri.parse("https://app.example/privacy/qwgl.html");
                action.setData(contentUrl);
                startActivity(action);
                break;
            case R.id.login:
                usernameText = username.getText().toString().trim();
                passwordText = password.getText().toString().trim();
                // Nothing is sent when checkInput fails, since it has already shown the reason.
                if (checkInput()) {
                    map.put("username", usernameText);
                    map.put("password", passwordText);
                    map.put("version", Utils.getVersionNo(this));
                    presenter.loadDetails(this,map);
                }
                break;

        }
    }

    private void askPermissions() {
        RxPermissions rxPermission = new RxPermissions(this);
        // The subscriber ignores the result, so the screen behaves the same whatever the user
        // grants or denies.
        rxPermission.request(
                Manifest.permission.CAMERA,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CALL_PHONE,
                Manifest.permission.REQUEST_INSTALL_PACKAGES,
                Manifest.permission.ACCESS_COARSE_LOCATION).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) throws Exception {
            }
        });
    }

    /**
     * Reads the fields filled in by the login tap, so it must run after them; the username is
     * checked first, so with both empty only the account prompt appears.
     */
    private boolean checkInput() {
        if (TextUtils.isEmpty(usernameText)) {
            T.showShort(this, "请输入您的账号");
            return false;
        }
        if (TextUtils.isEmpty(passwordText)) {
            T.showShort(this, "请输入您的密码");
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK is handled, by showing the barCode extra of the
        // returned intent as a long toast.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            Toast.makeText(this, data.getStringExtra("barCode"), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onSuccess(String result) {
        // An empty result skips all parsing but still falls through to open MainActivity below.
        if(CommUtils.isNotEmpty(result)){
            JSONObject jsonObject = JSONObject.parseObject(result);
            String  entity = jsonObject.getString("entity");
            String  org = jsonObject.getString("org");
            // The entity object becomes the current user, and its id, name, level and area are
            // saved under fixed keys for later screens.
            if(CommUtils.isNotEmpty(entity)){
                PlLoginEntity plloginEntity = JSONObject.parseObject(entity, PlLoginEntity.class);
                IdUtils.USER = plloginEntity;
                SPUtil.putString(this, "userId", plloginEntity.getId());
                SPUtil.putString(this, "userName", plloginEntity.getName());
                SPUtil.putString(this,"level",plloginEntity.getLevel());
                SPUtil.putString(this,"area",plloginEntity.getArea());
                System.out.println("=========="+IdUtils.USER.getAccount());
            }
            if(CommUtils.isNotEmpty(org)){
                // org is read as a flat string map, and only its departname entry is saved.
                Map<String, String> orgMap = JSONObject.parseObject(org, new TypeReference<Map<String, String>>() {});
                String departName= orgMap.get("departname");
                 SPUtil.putString(this,"departname",departName);
            }


        }
        // Runs whether or not entity and org were present, and finish removes the login screen so
        // Back does not return to it.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public void codeMessage(String code, String message) {
        // failLoading, which follows with the same message, shows it
    }

    @Override
    public void showsLoading() {

    }

    @Override
    public void successLoading() {

    }

    @Override
    public void failLoading(String message) {
        T.showShort(this, message);
    }
}
