/*
 * Shows the message-page advert list. It reads adverts from the AdvertUtil singleton, binds them
 * to the list view and reports them through sendAdExport; the back button finishes the screen.
 */
package com.ixteren.bo.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.ixteren.bo.R;
import com.ixteren.bo.adapter.AdvertAdapter;
import com.ixteren.bo.model.AdvertsModel;
import com.ixteren.bo.util.AdvertUtil;

import java.util.List;

/**
 * 消息页广告：推荐应用列表
 */
public class AppAdvertActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_advert);

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        List<AdvertsModel> adverts = AdvertUtil.getInstance().getMessageAD();
        // With a null or empty advert list, the list view gets no adapter and no export report is
        // sent.
        if (adverts != null && adverts.size() != 0) {
            ((ListView) findViewById(R.id.lv_advert)).setAdapter(new AdvertAdapter(this, adverts));
            AdvertUtil.getInstance().sendAdExport(this, adverts);
        }
    }
}
