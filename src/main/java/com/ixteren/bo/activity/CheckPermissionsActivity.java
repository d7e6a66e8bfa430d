package com.ixteren.bo.activity;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import com.ixteren.bo.util.PermissionsChecker;

/**
 * 检查子类所需的运行时权限，缺少时转到 PermissionsActivity 申请，被拒绝则关闭页面
 */
public abstract class CheckPermissionsActivity extends AppCompatActivity {

    private static final int REQUEST_CHECK_PERMISSIONS = 0x7e;

    /**
     * 子类需要的运行时权限
     */
    protected String[] getNeedPermissions() {
        return new String[0];
    }

    @Override
    protected void onResume() {
        super.onResume();
        String[] permissions = getNeedPermissions();
        if (permissions.length > 0 && new PermissionsChecker(this).lacksPermissions(permissions)) {
            PermissionsActivity.startForPermissions(this, REQUEST_CHECK_PERMISSIONS, permissions);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CHECK_PERMISSIONS && resultCode == 1) {
            finish();
        }
    }
}
