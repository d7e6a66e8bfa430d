/*
 * Base activity that, in onResume, launches PermissionsActivity when any permission from
 * getNeedPermissions is missing. The static flag is set before the launch, so later resumes of
 * this or any other subclass screen in the same process do not ask again.
 */
package com.ixteren.bo.activity;

import android.Manifest;
import android.support.v7.app.AppCompatActivity;

import com.ixteren.bo.util.PermissionsChecker;

/**
 * 检查所需的运行时权限（定位：请求参数 lat/lon），缺少时转到 PermissionsActivity 申请，每次运行只申请一次；
 * 被拒绝时位置保持 0/0，照常使用
 */
public abstract class CheckPermissionsActivity extends AppCompatActivity {

    private static final int REQUEST_CHECK_PERMISSIONS = 0x7e;

    /** 本次运行是否已申请过 */
    private static boolean permissionsAsked;

    /**
     * 需要的运行时权限
     */
    protected String[] getNeedPermissions() {
        return new String[]{Manifest.permission.ACCESS_COARSE_LOCATION};
    }

    @Override
    protected void onResume() {
        super.onResume();
        String[] permissions = getNeedPermissions();
        if (!permissionsAsked && new PermissionsChecker(this).lacksPermissions(permissions)) {
            permissionsAsked = true;
            PermissionsActivity.startForPermissions(this, REQUEST_CHECK_PERMISSIONS, permissions);
        }
    }
}
