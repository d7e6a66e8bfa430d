/*
 * Second registration step. The phone number arrives in the launching intent and is shown in a
 * field the user cannot edit, while both password fields drop any space as soon as it is typed.
 * Tapping register checks the password and its confirmation. When the checks pass, it opens
 * RegisterInfoActivity with registerType 2, the phone number and the password. The back button
 * only closes this screen.
 */
package com.ixteren.bo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixteren.bo.R;
import com.ixteren.bo.util.StringUtil;

public class ValidatePhoneSuccessActivity extends BaseActivity{

    /**
     * Both password fields get a space-stripping watcher in addPasswordWatchers, so their text
     * never keeps a space after a change.
     */
    private EditText phoneEdit,passwordEdit,ensurePasswordEdit;
    private TextView backButton,registerButton;
    /**
     * phone is read from the "phone" extra, shown by fillPhone and passed on trimmed, so register
     * needs that extra to be non-null.
     */
    String phone,deviceId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_validatesuccess);
        Intent intent = getIntent();
        phone = intent.getStringExtra("phone");
        deviceId = intent.getStringExtra("deviceid");
        com.jaeger.library.StatusBarUtil.setTranslucent(this,50);
        // initViews must run before fillPhone, because fillPhone writes into phoneEdit, which
        // stays null until initViews looks it up.
        initViews();
        fillPhone();
    }

    private void initViews() {
        ((TextView)findViewById(R.id.title_name)).setText("注册(2/3)");
        phoneEdit = (EditText) findViewById(R.id.edit_phone);
        passwordEdit = (EditText) findViewById(R.id.edit_password);
        ensurePasswordEdit = (EditText) findViewById(R.id.edit_ensure_password);
        addPasswordWatchers();
        backButton = (TextView) findViewById(R.id.back);
        registerButton = (TextView) findViewById(R.id.btn_register);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validateAndRegister(passwordEdit.getText().toString(),ensurePasswordEdit.getText().toString());
            }
        });
    }

    /**
     * 去除密码输入中的空格
     */
    private void addPasswordWatchers() {
        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Spaces are removed by splitting on " " and joining the pieces, e.g. typing a
                // space after "abc" gives s = "abc ", start = 3, pieces ["abc"], text "abc" with
                // the cursor at 3. setText fires this watcher again, but the new text has no
                // space, so it stops there.
                if (s.toString().contains(" ")) {
                    String[] str = s.toString().split(" ");
                    String temp = "";
                    for (int i = 0; i < str.length; i++) {
                        temp += str[i];
                    }
                    passwordEdit.setText(temp);
                    // Text before start was already stripped by earlier changes, so the joined
                    // text is at least start long and the cursor lands where the change began.
                    passwordEdit.setSelection(start);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        ensurePasswordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same stripping as the first field, so the two fields compare space-free text.
                if (s.toString().contains(" ")) {
                    String[] str = s.toString().split(" ");
                    String temp = "";
                    for (int i = 0; i < str.length; i++) {
                        temp += str[i];
                    }
                    ensurePasswordEdit.setText(temp);
                    ensurePasswordEdit.setSelection(start);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * The phone field is filled and made non-focusable, so the verified number is shown but cannot
     * be edited.
     */
    private void fillPhone() {
        phoneEdit.setText(phone);
        phoneEdit.clearFocus();
        phoneEdit.setFocusable(false);
    }

    /**
     * 校验密码，通过后进入填写资料页
     */
    private void validateAndRegister(String password,String passwordConfirm) {
        // Checks run in order and only the first failure is shown: blank, then length, then
        // mismatch. For example, "abc" fails on length and the confirmation is never compared.
        if (StringUtil.isBlank(password)) {
            showCustomToast("密码不能为空");
        } else if (password.length() > 12 || password.length() < 6) {
            showCustomToast("请设置6-12位的密码");
        } else if (!passwordConfirm.equals(password)){
            showCustomToast("密码不一致");
        } else {
            Intent intent = new Intent(this, RegisterInfoActivity.class);
            // registerType 2 tells RegisterInfoActivity which kind of registration this is. The
            // trims have no effect on the password, because the watchers have already removed
            // every space.
            intent.putExtra("registerType", 2);
            intent.putExtra("phone",phone.trim());
            intent.putExtra("password", passwordConfirm.trim());
            startActivity(intent);
        }
    }
}
