/*
 * Binds each RedPacketCashOutEntity to an item_cash_out_record row showing the amount formatted by
 * NumberUtil with a 元 suffix, the account paid to, and the time.
 */
package com.belbevik.component_users.redpacket;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.component_users.R;
import com.belbevik.core.util.NumberUtil;

/** The cash-out records: amount in yuan, account, time. */
public class CashOutRecordAdapter extends BaseQuickAdapter<RedPacketCashOutEntity, BaseViewHolder> {

    public CashOutRecordAdapter() {
        super(R.layout.item_cash_out_record);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, RedPacketCashOutEntity item) {
        // time is in epoch seconds, and since it is a long, time * 1000 gives milliseconds without
        // overflow; for example 1700000000 becomes 1700000000000 before millis2String formats it.
        holder.setText(R.id.txt_record_money, NumberUtil.formatRedPacketMoney(item.getMoney()) + "元")
                .setText(R.id.txt_record_account, item.getAccount())
                .setText(R.id.txt_record_time, TimeUtils.millis2String(item.getTime() * 1000));
    }
}
