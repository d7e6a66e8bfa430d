/*
 * Hosts two CallRecordsFragment instances in fl_content_main, one per tab. Switching tabs hides
 * both fragments, then shows or adds the chosen one, all in a single transaction. After the
 * activity is recreated, the fragments are found again by the tags 'unconnected' and 'all' and
 * reused instead of being added a second time, and each has its call type set again. The
 * unconnected tab uses call type 2 and the all tab uses type 4. Startup opens the all tab, and a
 * tab click switches the fragment before restyling the headers.
 */
package com.ixteren.bo.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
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

    /**
     * Declared as constant finals so they can be used as case labels in switchTab.
     */
    private final int unconnectedTab=1;
    private final int allTab=2;

    /**
     * These values go to CallRecordsFragment.setCallType; historyType belongs to the unconnected
     * tab.
     */
    private final int historyType=2;
    private final int allCallType=4;

    CallRecordsFragment unconnectedFragment;
    CallRecordsFragment allFragment;

    FragmentManager fragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_records);

        ButterKnife.bind(this);

        initFragments();

    }

    private void initFragments(){
        fragmentManager = getSupportFragmentManager();
        // The manager may already hold these fragments from an earlier instance. Looking them up
        // by tag lets switchTab reuse them instead of adding duplicates.
        unconnectedFragment = (CallRecordsFragment) fragmentManager.findFragmentByTag("unconnected");
        allFragment = (CallRecordsFragment) fragmentManager.findFragmentByTag("all");
        if (unconnectedFragment != null) {
            unconnectedFragment.setCallType(historyType);
        }
        if (allFragment != null) {
            allFragment.setCallType(allCallType);
        }

        // Only the fragment is switched at startup; updateTabStyle is not called here, so the
        // headers keep the look the layout gives them.
        switchTab(allTab);
    }

    private void switchTab(int tab){
        FragmentTransaction ft = fragmentManager.beginTransaction();

        // Hiding both fragments first leaves only the chosen one visible once the transaction
        // commits.
        hideFragments(ft);
        switch (tab){
            case allTab:
                if (allFragment!=null){
                    ft.show(allFragment);
                }else{
                    allFragment=new CallRecordsFragment();
                    allFragment.setCallType(allCallType);
                    // The first visit to a tab creates its fragment and adds it under the tag that
                    // initFragments looks for.
                    ft.add(R.id.fl_content_main,allFragment,"all");
                }
                break;
            case unconnectedTab:
                if (unconnectedFragment!=null){
                    ft.show(unconnectedFragment);
                }else{
                    unconnectedFragment=new CallRecordsFragment();
                    unconnectedFragment.setCallType(historyType);
                    ft.add(R.id.fl_content_main,unconnectedFragment,"unconnected");
                }
                break;
        }
        // Lets the switch go through even after the state has been saved, at the cost that the
        // change can be lost if the activity is later restored.
        ft.commitAllowingStateLoss();
    }


    public void hideFragments(FragmentTransaction ft) {
        if (unconnectedFragment != null){
            ft.hide(unconnectedFragment);
        }
        if (allFragment != null){
            ft.hide(allFragment);
        }
    }

    private void updateTabStyle(int tab) {
        // The selected tab gets theme_n text and a visible indicator, and the other gets white
        // text with its indicator GONE. For example, tab 1 colors tv_unconnected_call theme_n and
        // hides v_all_call.
        tv_unconnected_call.setTextColor(ContextCompat.getColor(this, tab==unconnectedTab ? R.color.theme_n : R.color.white));
        v_unconnected_call.setVisibility(tab==unconnectedTab ? View.VISIBLE : View.GONE);

        tv_all_call.setTextColor(ContextCompat.getColor(this, tab==allTab ? R.color.theme_n : R.color.white));
        v_all_call.setVisibility(tab==allTab ? View.VISIBLE : View.GONE);
    }

    @OnClick({R.id.back, R.id.tv_unconnected_call,R.id.tv_all_call})
    public void OnClick(View v){
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.tv_unconnected_call:
                // The fragment switch runs before the restyle, and both calls receive the same tab
                // id.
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
