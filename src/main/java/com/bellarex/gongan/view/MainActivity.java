/*
 * Home screen after login: it shows the user's name and department, opens the feature screens from
 * six tiles, handles logout, and checks for and installs app updates. initView creates the version
 * presenter and sets up the shared ImageLoader. initData fills the header from preferences and
 * starts an automatic version check. The presenter reports back through onUpdate, which may lead
 * to update(), then download(), then a signature check, and finally installApk. isClick decides
 * whether the onSuccess and failLoading messages are shown, so the automatic check stays silent
 * and a check started from the version label does not.
 */
package com.bellarex.gongan.view;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bellarex.gongan.R;
import com.bellarex.gongan.util.AppManager;
import com.bellarex.gongan.util.BaseActivity;
import com.bellarex.gongan.util.DownloadUtil;
import com.bellarex.gongan.util.FileUtil;
import com.bellarex.gongan.util.IdUtils;
import com.bellarex.gongan.util.SPUtil;
import com.bellarex.gongan.util.T;
import com.bellarex.gongan.util.Utils;
import com.bellarex.gongan.view.company.BaoAnActivity;
import com.bellarex.gongan.view.diaodulist.DutyListActivity;
import com.bellarex.gongan.view.login.LoginActivity;
import com.bellarex.gongan.view.person.BaoAnJianchaActivity;
import com.bellarex.gongan.view.tousu.BaoAnTuSuActivity;
import com.bellarex.gongan.view.version.VersionContract;
import com.bellarex.gongan.view.version.VersionPresenter;
import com.bellarex.gongan.view.zhoubian.ZhouBianPeopleActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.Arrays;
import java.util.Map;

public class MainActivity extends BaseActivity implements VersionContract.View
{

    @BindView(R.id.tv1)
    LinearLayout companyTile;
    @BindView(R.id.tv2)
    LinearLayout guardTile;
    @BindView(R.id.tv3)
    LinearLayout inspectionTile;
    @BindView(R.id.tv4)
    LinearLayout complaintTile;
    @BindView(R.id.tv5)
    LinearLayout nearbyTile;
    @BindView(R.id.tv6)
    LinearLayout dispatchTile;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.company)
    TextView company;
    @BindView(R.id.tv_exit)
    TextView tvExit;

    VersionPresenter presenter;

    // 下载进度框
    ProgressDialog mProgressBar;
    /**
     * File name of the downloaded package, saved under downloadDir.
     */
    final String fileName = "gongan.apk";
    /**
     * Set by update() only after the permissions are granted, and read by download() as the target
     * folder.
     */
    String downloadDir = "";
    /**
     * Download address, set in onUpdate before update() can run.
     */
    String url = "";
    /**
     * Set to 1 only while a check started from the version label is pending. This way the result
     * or failure toast shows for manual checks but not for the automatic check on start.
     */
    int isClick = 0;

    @Override
    protected int setLayoutContent(Bundle bundle)
    {
        return R.layout.activity_main;
    }

    @Override
    protected void initView()
    {
        presenter = new VersionPresenter(this, this);
        // Empty or failed image URIs fall back to empty_photo, and images are cached both in
        // memory and on disk.
        DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.empty_photo)
                .showImageOnFail(R.drawable.empty_photo)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .build();
        // The disk cache is limited to 50 * 1024 * 1024 = 52,428,800 bytes.
        ImageLoaderConfiguration imageLoaderConfiguration = new ImageLoaderConfiguration.Builder(getApplicationContext())
                .defaultDisplayImageOptions(displayImageOptions)
                .discCacheSize(50 * 1024 * 1024)
                .discCacheFileCount(100) //缓存的文件数量
                .writeDebugLogs()
                .build();
        // Initialises the process-wide ImageLoader singleton, so later screens that use
        // ImageLoader depend on this setup.
        ImageLoader.getInstance().init(imageLoaderConfiguration);
    }

    @Override
    protected void initData()
    {
        name.setText(SPUtil.getUserName(this));
        company.setText(SPUtil.getString(this, "departname"));
        // isClick is still 0 here, so this startup check shows no message for "up to date" or for
        // a failure.
        presenter.getVersionBack(this);
    }

    @OnClick({R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4, R.id.tv5, R.id.tv6, R.id.tv_exit, R.id.tv_version})
    public void onViewClicked(View view)
    {
        switch (view.getId())
        {
            case R.id.tv_version:
                // The flag is set before the request so that the reply callback sees it and shows
                // its message.
                isClick = 1;
                presenter.getVersionBack(this);
                break;
            case R.id.tv1:
                // Stores companyType "1" in preferences before opening the company screen.
                SPUtil.putString(this, "companyType", "1");
                startActivity(new Intent(this, BaoAnActivity.class));
                break;
            case R.id.tv2:
                startActivity(new Intent(this, BaoAnJianchaActivity.class));
                break;
            case R.id.tv3:
                Intent intent = new Intent(this, BaoAnJcxxxActivity.class);
                // The inspection screen is opened with companyClass "1", an empty orgId and
                // objType "1".
                intent.putExtra("companyClass", "1");
                intent.putExtra("orgId", "");
                intent.putExtra("objType", "1");
                startActivity(intent);
                break;
            case R.id.tv4:
                startActivity(new Intent(this, BaoAnTuSuActivity.class));
                break;
            case R.id.tv5:
                startActivity(new Intent(this, ZhouBianPeopleActivity.class));
                break;
            case R.id.tv6:
                startActivity(new Intent(this, DutyListActivity.class));
                break;
            case R.id.tv_exit:
                confirmExit();
                break;
        }
    }


    private void confirmExit()
    {
        new AlertDialog.Builder(this).setTitle("提示").setMessage("是否退出当前账号！")
                .setPositiveButton("确定", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i)
                    {
                        // Logout clears all shared preferences and blanks the IdUtils static
                        // selections, so that no earlier choice carries over to the next login.
                        SPUtil.clearSp(MainActivity.this);
                        IdUtils.CHOICE_ADDRESS = "";
                        IdUtils.CHOICE_HEAD_URL = "";
                        IdUtils.CHOICE_ID = "";
                        IdUtils.CHOICE_LATITUDE = "";
                        IdUtils.CHOICE_LONGITUDE = "";
                        Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                        startActivity(intent);
                        // The login screen is started before finishAllActivity closes the
                        // activities that AppManager tracks.
                        AppManager.getAppManager().finishAllActivity();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialogInterface, int i)
            {

            }
        }).show();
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
    public void onSuccess(String message)
    {
        // Shows the message only for a manual check and then resets the flag, so a later automatic
        // check stays silent.
        if (isClick == 1)
        {
            isClick = 0;
            T.showShort(this, message);
        }
    }

    @Override
    public void failLoading(String message)
    {
        // Handles failures the same way: a message appears only if the check was started by a tap.
        if (isClick == 1)
        {
            isClick = 0;
            T.showShort(this, message);
        }
    }

    @Override
    public void codeMessage(String errNo, String msg)
    {

    }

    @Override
    public void onUpdate(String code, Map<String, String> verMap)
    {
        // Continues only on code "9999" when the local version string differs in any way from the
        // server's "version". For example, "1.2" against "1.1" also continues, because equals is
        // not an ordering. A missing server version also counts as different.
        if ("9999".equals(code) && !Utils.getVersionNo(this).equals(verMap.get("version")))
        {
            url = verMap.get("url_addr");
            // A null or empty url_addr ends the flow without any message.
            if (url != null && !"".equals(url))
            {
                // 非强制更新时先询问用户
                if ("0".equals(verMap.get("force")))
                {
                    // Only force "0" asks first. Any other value, including a missing one, starts
                    // the update at once.
                    new AlertDialog.Builder(this).setTitle("提示").setMessage(verMap.get("update_content"))
                            .setPositiveButton("确定", new DialogInterface.OnClickListener()
                            {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i)
                                {
                                    update();
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i)
                        {

                        }
                    }).show();
                } else
                {
                    update();
                }
            }
        }
    }

    private void update()
    {
        RxPermissions rxPermissions = new RxPermissions(this);
        // RxPermissions emits true only when all four permissions are granted. On refusal nothing
        // happens and no message is shown.
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.REQUEST_INSTALL_PACKAGES)
                .subscribe(new Consumer<Boolean>()
                {
                    @Override
                    public void accept(Boolean granted) throws Exception
                    {
                        if (granted)
                        {
                            // The file goes into a "gongan" folder under the root path from
                            // FileUtil, for example <root>/gongan/gongan.apk.
                            downloadDir = FileUtil.getRootPath(MainActivity.this).getAbsolutePath() + File.separator + "gongan";
                            download();
                        }
                    }
                });
    }

    private void download()
    {
        // The progress dialog runs from 0 to 100 and cannot be cancelled, so the user waits until
        // the listener reports success or failure.
        mProgressBar = new ProgressDialog(this);
        mProgressBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressBar.setTitle("正在下载");
        mProgressBar.setMessage("请稍后...");
        mProgressBar.setProgress(0);
        mProgressBar.setMax(100);
        mProgressBar.show();
        mProgressBar.setCancelable(false);
        DownloadUtil.get().download(url, downloadDir, fileName, new DownloadUtil.OnDownloadListener()
        {
            @Override
            public void onDownloadSuccess(File file)
            {
                if (null != mProgressBar && mProgressBar.isShowing())
                {
                    mProgressBar.dismiss();
                }
                // Only a package that passes hasSameSignature is installed; any other download is
                // deleted without a message.
                if (hasSameSignature(file))
                {
                    installApk(file);
                } else
                {
                    file.delete();
                }
            }

            @Override
            public void onDownloading(int progress)
            {
                // Uses the reported progress directly, so the listener's value is expected to fall
                // in 0..100.
                mProgressBar.setProgress(progress);
            }

            @Override
            public void onDownloadFailed(Exception e)
            {
                if (null != mProgressBar && mProgressBar.isShowing())
                {
                    mProgressBar.dismiss();
                }
                T.showShort(MainActivity.this, "下载失败");
            }
        });
    }

    private boolean hasSameSignature(File file)
    {
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        // Refuses the file when it cannot be parsed, when its package name differs from this
        // app's, or when it carries no signatures.
        if (archive == null || !getPackageName().equals(archive.packageName) || archive.signatures == null)
        {
            return false;
        }
        try
        {
            PackageInfo own = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals needs the same count and order of signatures, so any extra, missing or
            // reordered signature fails the check.
            return own.signatures != null && Arrays.equals(own.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e)
        {
            return false;
        }
    }

    /**
     * 安装APK
     */
    public void installApk(File file)
    {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri uri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", file);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        } else
        {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        startActivity(intent);
    }

}
