package com.gallebex.xz.common.adapter;

import android.content.Context;

import com.gallebex.xz.adapter.RecordAdapter;
import com.gallebex.xz.bean.Income;
import com.gallebex.xz.listener.OnItemClickListener;

import java.util.List;

/**
 * Income rows: who it came from, amount and time.
 */
public class IncomeAdapter extends RecordAdapter<Income> {

    public IncomeAdapter(Context context, OnItemClickListener listener) {
        super(context, listener);
    }

    @Override
    protected String[] texts(Income item) {
        return new String[]{item.getNickname(), "+" + item.getMoney(), item.getCreate_time()};
    }

    /**
     * isMore is kept for callers; the whole list is shown each time.
     */
    public void setData(List<Income> list, boolean isMore, boolean showHead, boolean showFoot) {
        show(list, showHead, showFoot);
    }
}
