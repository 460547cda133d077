package com.gallebex.xz.adapter;

import android.content.Context;

import com.gallebex.xz.bean.Wallet;
import com.gallebex.xz.ui.activity.BaseListActivity;

import java.util.List;

/**
 * Wallet (commission) rows: title, amount and time.
 */
public class WalletListAdapter extends RecordAdapter<Wallet> {

    public WalletListAdapter(Context context, BaseListActivity<?> host) {
        super(context, host.getItemClickListener());
    }

    @Override
    protected String[] texts(Wallet item) {
        return new String[]{item.getTitle(), "¥" + item.getMoney(), item.getCreate_time()};
    }

    /**
     * isLoadMore is kept for callers; the whole list is shown each time.
     */
    public void setData(List<Wallet> list, boolean isLoadMore, boolean showHead, boolean showFoot) {
        show(list, showHead, showFoot);
    }
}
