/*
 * Runs the second step of sign-up: the user picks a sex, confirms it in a dialog, and then a phone
 * or a third-party registration is submitted, depending on the "type" extra. onCreate must run
 * first, because it binds views and reads sourceType. For type 2 it also copies the third-party
 * extras into fields that submitRegistration and register read later. An install advert row
 * appears only when AdvertUtil has adverts, and its checkbox state is exposed through
 * getAdvertChecked.
 */
package com.ixteren.bo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.ixteren.bo.R;
import com.ixteren.bo.dialog.AlertDialog;
import com.ixteren.bo.model.AdvertsModel;
import com.ixteren.bo.task.RegisterInfoTask;
import com.ixteren.bo.task.SocialRegisterTask;
import com.ixteren.bo.util.AdvertUtil;

import java.util.List;

public class RegisterInfoActivity extends BaseActivity{

    @Bind(R.id.image_sex_boy)
    ImageView image_sex_boy;
    @Bind(R.id.image_sex_girl)
    ImageView image_sex_girl;
    @Bind(R.id.layout_advert)
    LinearLayout layout_advert;
    @Bind(R.id.tv_advert)
    TextView tv_advert;
    @Bind(R.id.img_advert)
    ImageView img_advert;

    /**
     * Stays 0 until a sex button sets 1 (boy) or 2 (girl); submitRegistration refuses to submit
     * while it is 0.
     */
    int sex = 0;
    String qq = "";
    String wechat = "";
    /**
     * Starts checked, is flipped by taps on img_advert, and is exposed through getAdvertChecked.
     */
    private boolean advertChecked = true;
    public boolean getAdvertChecked(){
        return advertChecked;
    }

    int sourceType = 1; //  1手机号注册 2第三方登录注册
    // 第三方登录 信息
    String face;
    String nick;

    @OnClick({R.id.back,R.id.btn_sex_choose_boy, R.id.btn_sex_choose_girl,R.id.img_advert})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.img_advert:
                // The flag is flipped before the image is chosen, so the icon always matches the
                // new state: true shows advert_check.
                advertChecked = !advertChecked;
                img_advert.setImageResource(advertChecked?R.drawable.advert_check:R.drawable.advert_uncheck);
                break;
            case R.id.btn_sex_choose_boy:
                // sex is set before the dialog opens because the dialog's continue button leads to
                // submitRegistration, which reads it.
                sex = 1;
                showSexConfirmDialog();
                break;
            case R.id.btn_sex_choose_girl:

                sex = 2;
                showSexConfirmDialog();
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_info);

        ButterKnife.bind(this);
        StatusBarUtil.setTranslucent(this, 50);

        ((TextView) findViewById(R.id.title_name)).setText("注册(2/2)");

        sourceType = getIntent().getIntExtra("type", 1);
        // Only type 2 loads third-party extras; any extra absent from the intent becomes null,
        // replacing the empty-string defaults of qq and wechat.
        if(sourceType == 2){
            loadThirdPartyInfo();
        }
        updateAdvertView();
    }

    public void loadThirdPartyInfo(){
        Intent intent = getIntent();
        qq = intent.getStringExtra("qq");
        wechat = intent.getStringExtra("wechat");
        face = intent.getStringExtra("face");
        nick = intent.getStringExtra("nick");
    }

    private void showSexConfirmDialog() {
        // The "choose again" button has an empty handler and submits nothing; only the "continue"
        // button calls submitRegistration.
        new AlertDialog(this).builder()
                .setMsg("选定性别后不可修改，是否继续？")
                .setMsgCenter()
                .setPositiveButton("重新选择", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                })
                .setNegativeButton("继续注册", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        submitRegistration();
                    }
                })
                .show();
    }

    private void submitRegistration() {
        // Guards against a zero sex value, which can only occur if the dialog is reached without a
        // sex button setting one.
        if(sex<=0){
            showCustomToast("请选择性别~~");
        }else {
            if(sourceType==2){ // 上传第三方登录信息
                // The social submission passes an empty access token here, whereas register
                // receives one from its caller.
                new SocialRegisterTask(this).submitSocialRegister(qq,wechat,"",nick,sex);
            }else {
                register("");
            }
        }
    }

    /**
     * Type 1 reads phone, password, checkCode and registerType (0 if absent) from the launch
     * intent and submits them with the fixed value 86. Type 2 sends the stored social fields with
     * the given token. Any other sourceType submits nothing.
     */
    public void register(String accessToken){
        RegisterInfoTask rewardInstalledAppsTask;
        switch (sourceType){
            case 1:
                rewardInstalledAppsTask = new RegisterInfoTask(this);
                String phone = getIntent().getStringExtra("phone");
                String password = getIntent().getStringExtra("password");
                String checkCode = getIntent().getStringExtra("checkCode");
                int registerType = getIntent().getIntExtra("registerType",0);
                rewardInstalledAppsTask.submitRegister(86, phone,
                        password,sex,checkCode,registerType);
                break;
            case 2:
                new SocialRegisterTask(this).submitSocialRegister(qq,wechat,accessToken,nick,sex);
                break;
        }
    }

    private void updateAdvertView(){
        // Only the first advert's app name is shown. A null or empty list hides the row with GONE,
        // so it takes no layout space.
        List<AdvertsModel> activeAdverts = AdvertUtil.getInstance().getInstallAD();
        if(activeAdverts!=null&&activeAdverts.size()>0){
            layout_advert.setVisibility(View.VISIBLE);
            tv_advert.setText("同时体验"+activeAdverts.get(0).getAppName());
        }else {
            layout_advert.setVisibility(View.GONE);
        }
    }
}
