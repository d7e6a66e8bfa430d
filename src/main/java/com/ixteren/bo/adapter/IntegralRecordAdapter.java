/*
 * Lists point-change records, each with its name, the point amount with its sign, and the creation
 * time formatted as a full date and time.
 */
package com.ixteren.bo.adapter;

import android.support.v7.widget.RecyclerView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.ixteren.bo.R;
import com.ixteren.bo.model.IntegralRecord;
import com.ixteren.bo.util.DateUtil;

public class IntegralRecordAdapter extends BGARecyclerViewAdapter<IntegralRecord> {

    public IntegralRecordAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_integral_records);
    }

    @Override
    protected void fillData(BGAViewHolderHelper viewHolder, int position, IntegralRecord model) {
        bindItem(viewHolder, position, model);
    }
    protected void bindItem(BGAViewHolderHelper viewHolder, int position, IntegralRecord model) {
        if(model != null) {
            viewHolder.getTextView(R.id.tv_integral_type).setText(model.getName());
            // The point is parsed as a double only to test its sign. Positive values get an
            // explicit plus, so 5 shows "+5积分". Negative values such as -3 already carry their
            // minus, and 0 is shown as it is.
            if(Double.valueOf(model.getPoint()) > 0){
                viewHolder.getTextView(R.id.tv_change_point).setText("+" + model.getPoint() + "积分");
            }else{
                viewHolder.getTextView(R.id.tv_change_point).setText(model.getPoint() + "积分");
            }
            // The empty string forces string concatenation before the text is set. A null model
            // leaves all three views as they were.
            viewHolder.getTextView(R.id.tv_record_date).setText("" + DateUtil.formatyyyyMMddHHmmss(model.getCreateTime()));
        }
    }

}
