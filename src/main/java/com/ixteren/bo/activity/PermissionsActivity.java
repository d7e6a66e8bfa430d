/*
 * Requests the runtime permissions passed in its launch intent. It finishes with result 0 once
 * they are all held, and with result 1 if the user chooses to exit. onResume performs the check.
 * shouldCheckPermissions skips exactly one check after a denial, so the resume that follows the
 * system prompt does not re-request while the help dialog is showing. A later resume, such as
 * returning from the settings screen, checks again.
 */
package com.ixteren.bo.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixteren.bo.R;
import com.ixteren.bo.util.PermissionsChecker;

public class PermissionsActivity extends AppCompatActivity {

    private PermissionsChecker permissionsChecker; // 权限检测器
    private boolean shouldCheckPermissions; // 是否需要立即检测权限

    /**
     * 请求权限兼容低版本
     *
     * @param requestCode 请求码
     * @param permissions 请求的权限
     */
    public static void startForPermissions(Activity fragment, int requestCode, String... permissions) {
        Intent intent = new Intent(fragment, PermissionsActivity.class);
        intent.putExtra("com.ixteren.bo.permission.extra_permission", permissions);
        ActivityCompat.startActivityForResult(fragment, intent, requestCode, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Launching without the extra fails immediately, since onResume needs the array.
        if (getIntent() == null || !getIntent().hasExtra("com.ixteren.bo.permission.extra_permission")) {
            throw new RuntimeException("PermissionsActivity需要使用静态startActivityForResult方法启动!");
        }
        setContentView(R.layout.activity_permission);
        ButterKnife.bind(this);
        permissionsChecker = new PermissionsChecker(this);
        shouldCheckPermissions = true;
    }

    @OnClick({R.id.back})
    void onclick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After a denial the flag is false, so this resume only resets it to true. The next resume
        // performs the check.
        if (shouldCheckPermissions) {
            String[] permissions = getRequestedPermissions(); // 获取权限列表
            if (permissionsChecker.lacksPermissions(permissions)) { // 判断是否真的缺少权限
                requestPermissions(permissions); // 请求权限
            } else {
                finishWithResult();
            }
        } else {
            shouldCheckPermissions = true;
        }
    }

    /**
     * 返回传递的权限参数
     */
    private String[] getRequestedPermissions() {
        Intent intent = getIntent();
        return intent.getStringArrayExtra("com.ixteren.bo.permission.extra_permission");
    }

    /**
     * 请求权限兼容低版本
     *
     * @param permissions 请求的权限
     */
    private void requestPermissions(String... permissions) {
        // Request code 0 is the one onRequestPermissionsResult accepts as a grant.
        ActivityCompat.requestPermissions(this, permissions, 0);
    }

    /**
     * 用户权限处理,
     * 如果全部获取, 则直接过.
     * 如果权限缺失, 则提示Dialog.
     *
     * @param requestCode  请求码
     * @param permissions  权限
     * @param grantResults 结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty grantResults array counts as fully granted, because allGranted finds no denial
        // in it.
        if (requestCode == 0 && allGranted(grantResults)) {
            shouldCheckPermissions = true;
            finishWithResult();
        } else {
            shouldCheckPermissions = false;
            showPermissionDialog();
        }
    }

    /**
     * 结束当前Activity
     */
    private void finishWithResult() {
        // Result 0 marks success here; the dialog's exit button sets 1 instead.
        setResult(0);
        finish();
    }

    /**
     * 含有全部的权限
     *
     * @param grantResults 授权的结果
     * @return 返回状态, 全部允许返回true, 部分禁止返回false
     */
    private boolean allGranted(int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 显示提示对话框
     */
    private void showPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("帮助");
        builder.setMessage("当前应用缺少必要权限" + "\n" + "请点击“设置”-“权限”-打开所需权限。" + "\n" + "最后点击两次后退按钮，即可返回");
        builder.setNegativeButton("退出", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                setResult(1);
                finish();
            }
        });
        builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                openAppSettings();
            }
        });
        builder.show();
    }

    /**
     * 启动应用详情界面
     */
    private void openAppSettings() {
        // Opens this package's app-details settings page. Returning from it triggers onResume,
        // which checks the permissions again.
        Intent sittings = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        sittings.setData(Uri.parse("package:" + getPackageName()));
        startActivity(sittings);
    }
}
