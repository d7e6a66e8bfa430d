package com.ixteren.bo.activity;

import android.os.Bundle;
import android.support.v4.app.q;
import android.support.v4.app.v;
import android.support.v4.content.d;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixteren.bo.R;
import com.ixteren.bo.activity.fragment.CallRecordsFragment;

public class CallRecordsActivity extends BaseActivity {


    @Bind(R.id.tv_unconnected_call)
    TextView tv_unconnected_call;
    @Bind(R.id.v_unconnected_call)
    View v_unconnected_call;
    @Bind(R.id.tv_all_call)
    TextView tv_all_call;
    @Bind(R.id.v_all_call)
    View v_all_call;

    private final int unconnectedTab=1;
    private final int allTab=2;

    private final int historyType=2;
    private final int allCallType=4;

    CallRecordsFragment unconnectedFragment;
    CallRecordsFragment allFragment;

    q fragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_records);

        ButterKnife.bind(this);

        initFragments();

    }

    private void initFragments(){
        fragmentManager = e();

        switchTab(allTab);
    }

    private void switchTab(int tab){
        v ft = fragmentManager.a();

        hideFragments(ft);
        switch (tab){
            case allTab:
                if (allFragment!=null){
                    ft.b(allFragment);
                }else{
                    allFragment=new CallRecordsFragment();
                    allFragment.setCallType(allCallType);
                    ft.a(R.id.fl_content_main,allFragment);
                }
                break;
            case unconnectedTab:
                if (unconnectedFragment!=null){
                    ft.b(unconnectedFragment);
                }else{
                    unconnectedFragment=new CallRecordsFragment();
                    unconnectedFragment.setCallType(historyType);
                    ft.a(R.id.fl_content_main,unconnectedFragment);
                }
                break;
        }
        ft.c();
    }


    public void hideFragments(v ft) {
        if (unconnectedFragment != null){
            ft.a(unconnectedFragment);
        }
        if (allFragment != null){
            ft.a(allFragment);
        }
    }

    private void updateTabStyle(int tab) {
        tv_unconnected_call.setTextColor(d.c(this, tab==unconnectedTab ? R.color.theme_n : R.color.white));
        v_unconnected_call.setVisibility(tab==unconnectedTab ? View.VISIBLE : View.GONE);

        tv_all_call.setTextColor(d.c(this, tab==allTab ? R.color.theme_n : R.color.white));
        v_all_call.setVisibility(tab==allTab ? View.VISIBLE : View.GONE);
    }

    @OnClick({R.id.back, R.id.tv_unconnected_call,R.id.tv_all_call})
    public void OnClick(View v){
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.tv_unconnected_call:
                switchTab(unconnectedTab);
                updateTabStyle(unconnectedTab);
                break;
            case R.id.tv_all_call:
                switchTab(allTab);
                updateTabStyle(allTab);
                break;
        }
    }
}
