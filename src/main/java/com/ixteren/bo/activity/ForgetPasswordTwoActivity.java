/*
 * Second step of password recovery: it checks the new password and its confirmation, then sends
 * them to ResetPasswordTask along with the phone and code passed in by step one.
 */
package com.ixteren.bo.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.ixteren.bo.R;
import com.ixteren.bo.task.ResetPasswordTask;
import com.ixteren.bo.util.StringUtil;

/**
 * 忘记密码(2/2)：设置新密码
 */
public class ForgetPasswordTwoActivity extends BaseActivity implements View.OnClickListener {

    private EditText passwordEdit, ensurePasswordEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password_two);
        StatusBarUtil.setTranslucent(this, 50);
        ((TextView) findViewById(R.id.title_name)).setText("忘记密码(2/2)");
        passwordEdit = (EditText) findViewById(R.id.edit_password);
        ensurePasswordEdit = (EditText) findViewById(R.id.edit_ensure_password);
        findViewById(R.id.btn_submit).setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_submit:
                submit();
                break;
        }
    }

    private void submit() {
        String password = passwordEdit.getText().toString().trim();
        String passwordConfirm = ensurePasswordEdit.getText().toString().trim();
        if (StringUtil.isBlank(password)) {
            showCustomToast("密码不能为空");
        } else if (password.length() > 12 || password.length() < 6) {
            showCustomToast("请设置6-12位的密码");
        } else if (!passwordConfirm.equals(password)) {
            showCustomToast("密码不一致");
        } else {
            // The extras "phone" and "code" are set by ForgetPasswordOneActivity.goToNextStep. If
            // they are absent, null is passed.
            new ResetPasswordTask(this).requestResetPassword(getIntent().getStringExtra("phone"), password,
                    getIntent().getStringExtra("code"));
        }
    }
}
