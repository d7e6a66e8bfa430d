/*
 * Checks the phone number of the inserted SIM during the first registration step. Tapping submit
 * reads the SIM serial and line number and normalizes the number. It then opens either the success
 * screen with the number and device id, or the general RegisterActivity when no number is found.
 * Without a SIM it only shows a toast; the other-register link also opens RegisterActivity, and
 * back finishes the screen.
 */
package com.ixteren.bo.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.jaeger.library.StatusBarUtil;
import com.ixteren.bo.R;

public class ValidatePhoneActivity extends BaseActivity {

    /**
     * Reused by every click handler; it holds the intent of the last screen started.
     */
    private Intent nextIntent;
    private Button submitButton;
    private TextView otherRegisterText;
    private TextView backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actvitiy_validatephone);
        StatusBarUtil.setTranslucent(this, 50);       // status bar setup
        initViews();


    }
    private void initViews() {
        TextView title = (TextView) findViewById(R.id.title_name);
        title.setText("注册(1/3)");
        submitButton = (Button) findViewById(R.id.btn_validatephone);
        otherRegisterText = (TextView) findViewById(R.id.tv_others_register);
        otherRegisterText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);  //报给文字加下划线
        backButton = (TextView) findViewById(R.id.back);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validatePhone();
            }
        });
        otherRegisterText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nextIntent = new Intent(ValidatePhoneActivity.this, RegisterActivity.class);
                startActivity(nextIntent);
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }


    /**
     * A blank SIM serial is treated as no SIM, and the method stops with a toast.
     */
    private void validatePhone(){
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        String simSerialNumber = telephonyManager.getSimSerialNumber();
        if ((simSerialNumber != null) && !TextUtils.isEmpty(simSerialNumber)) {
            // The raw line number passes through normalizePhone first, so a number made only of a
            // prefix, e.g. "+86", becomes empty and counts as a failure.
            String phone = normalizePhone(telephonyManager.getLine1Number());
            String deviceId = telephonyManager.getDeviceId();
            if ((phone == null) || TextUtils.isEmpty(phone)){
                Toast.makeText(ValidatePhoneActivity.this,"认证失败",Toast.LENGTH_SHORT).show();
                nextIntent = new Intent(ValidatePhoneActivity.this, RegisterActivity.class);
                startActivity(nextIntent);
            }else {
                //验证成功
                Toast.makeText(ValidatePhoneActivity.this,"认证成功",Toast.LENGTH_SHORT).show();
                nextIntent = new Intent(ValidatePhoneActivity.this, ValidatePhoneSuccessActivity.class);
                nextIntent.putExtra("phone",phone);
                nextIntent.putExtra("deviceid",deviceId);
                startActivity(nextIntent);
            }

        }else{
            Toast.makeText(ValidatePhoneActivity.this,"请插入手机卡",Toast.LENGTH_SHORT).show();
        }
    }

    // strips spaces and known country / dial prefixes from the number
    public String normalizePhone(String phoneNumber)
    {
        // Null passes through unchanged, and validatePhone treats it as a failed check.
        if (phoneNumber != null)
        {
            String s = "";
            // Spaces are removed before the prefix checks, so "+86 138 0000 0000" becomes
            // "+8613800000000" and then "13800000000".
            String newPhoneNumber = phoneNumber.replaceAll(" ", s);
            // Each check runs once, in this order, on the result of the previous one. One number
            // can therefore lose several different prefixes, e.g. "+8617951…" loses both, while a
            // prefix that appears twice is removed only once.
            if (newPhoneNumber.startsWith("+86"))
            {
                newPhoneNumber = newPhoneNumber.substring("+86".length());
            }
            if (newPhoneNumber.startsWith("0086"))
            {
                newPhoneNumber = newPhoneNumber.substring("0086".length());
            }
            if (newPhoneNumber.startsWith("17951"))
            {
                newPhoneNumber = newPhoneNumber.substring("17951".length());
            }
            if (newPhoneNumber.startsWith("17909"))
            {
                newPhoneNumber = newPhoneNumber.substring("17909".length());
            }
            if (newPhoneNumber.startsWith("17911"))
            {
                newPhoneNumber = newPhoneNumber.substring("17911".length());
            }
            if (newPhoneNumber.startsWith("12593"))
            {
                newPhoneNumber = newPhoneNumber.substring("12593".length());
            }
            return newPhoneNumber;
        }
        return phoneNumber;
    }

}
