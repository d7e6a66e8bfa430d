/*
 * First step of password recovery: it validates a mobile number, requests an SMS code through
 * SmsSendTask and, on next, checks the entered code with SmsVerifyTask; the activity passes itself
 * to both tasks. startCountdown and goToNextStep are public and are not called inside this
 * activity. The first locks the code button for a minute, and the second moves to
 * ForgetPasswordTwoActivity, passing the number and code as the extras "phone" and "code".
 */
package com.ixteren.bo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.ixteren.bo.R;
import com.ixteren.bo.task.SmsSendTask;
import com.ixteren.bo.task.SmsVerifyTask;
import com.ixteren.bo.util.StringUtil;

import java.util.UUID;

/**
 * 忘记密码(1/2)：手机号与验证码
 */
public class ForgetPasswordOneActivity extends BaseActivity implements View.OnClickListener {

    private EditText phoneEdit, codeEdit;
    private TextView getCodeButton;
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password_one);
        StatusBarUtil.setTranslucent(this, 50);
        ((TextView) findViewById(R.id.title_name)).setText("忘记密码(1/2)");
        phoneEdit = (EditText) findViewById(R.id.edit_phone);
        codeEdit = (EditText) findViewById(R.id.edit_code);
        getCodeButton = (TextView) findViewById(R.id.btn_get_code);
        getCodeButton.setOnClickListener(this);
        findViewById(R.id.btn_next).setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_get_code:
                sendCode();
                break;
            case R.id.btn_next:
                verifyCode();
                break;
        }
    }

    private void sendCode() {
        String phone = phoneEdit.getText().toString().trim();
        if (!StringUtil.isMobileNO(phone)) {
            showCustomToast("请输入正确的手机号码~");
            return;
        }
        showProgressDialog(this);
        // Arguments are country code 86, the phone, the current time in milliseconds and a UUID
        // with its dashes removed, which gives a fresh 32-character hex string for each request.
        // The last flag is false here, where registration passes true.
        new SmsSendTask(this).sendCode(86, phone, System.currentTimeMillis(), UUID.randomUUID().toString().replace("-", ""), false);
    }

    private void verifyCode() {
        String phone = phoneEdit.getText().toString().trim();
        String code = codeEdit.getText().toString().trim();
        if (!StringUtil.isMobileNO(phone)) {
            showCustomToast("请输入正确的手机号码~");
        } else if (StringUtil.isBlank(code)) {
            showCustomToast("请输入验证码");
        } else {
            // Reached only when the phone passes isMobileNO and the trimmed code is not blank. The
            // checks run in that order, so only the first problem is toasted.
            new SmsVerifyTask(this).verifyCode(86, phone, code);
        }
    }

    /**
     * 验证码已发送，60秒后可重发
     */
    public void startCountdown() {
        // The button stays disabled for 60 seconds. onTick shows the whole seconds left using
        // integer division, so 45500 ms remaining reads 45秒后重发.
        getCodeButton.setEnabled(false);
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                getCodeButton.setText(millisUntilFinished / 1000 + "秒后重发");
            }

            @Override
            public void onFinish() {
                getCodeButton.setEnabled(true);
                getCodeButton.setText("获取验证码");
            }
        }.start();
    }

    /**
     * 验证码校验通过，进入设置新密码
     */
    public void goToNextStep() {
        Intent intent = new Intent(this, ForgetPasswordTwoActivity.class);
        intent.putExtra("phone", phoneEdit.getText().toString().trim());
        intent.putExtra("code", codeEdit.getText().toString().trim());
        startActivity(intent);
        // Finishing removes this step from the back stack, so pressing back on step two does not
        // return here.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops ticks from updating the button after the activity is gone. The timer is
        // null if no code was ever sent.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
