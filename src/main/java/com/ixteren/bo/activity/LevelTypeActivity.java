/*
 * Displays one level-privilege entry passed as the serializable "levelTypeModel" extra: a title, a
 * second heading, normal and special content text, and an image loaded through Glide.
 */
package com.ixteren.bo.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixteren.bo.R;
import com.ixteren.bo.model.level.LevelTypeModel;

/**
 * 等级特权详情
 */
public class LevelTypeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_level_type);
        // The extra is required: without it levelType is null and the getter calls that follow
        // throw.
        LevelTypeModel levelType = (LevelTypeModel) getIntent().getSerializableExtra("levelTypeModel");

        ((TextView) findViewById(R.id.title_name)).setText(levelType.getPageHeadName());
        ((TextView) findViewById(R.id.tv_second_head)).setText(levelType.getSecondHeadName());
        ((TextView) findViewById(R.id.tv_normal_content)).setText(levelType.getNormalContent());
        ((TextView) findViewById(R.id.tv_special_content)).setText(levelType.getSpecialContent());
        Glide.with(this).load(levelType.getImgUrl()).into((ImageView) findViewById(R.id.img_level_type));

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
