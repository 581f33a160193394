package com.idiom.lib.core.ui.withdraw;

import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.selraro.idiom.app.R;
import com.selraro.idiom.app.business.withdraw.entity.WithdrawRecordObj;

import org.jetbrains.annotations.NotNull;

/**
 * Binds one withdrawal row: channel name, amount, time and status. The status colour tells a paid
 * order, a rejected or failed one and one still under review apart; a rejected or failed order
 * also shows its remark.
 */
public final class WithdrawRecordAdapter extends BaseQuickAdapter<WithdrawRecordObj, BaseViewHolder> {
    public WithdrawRecordAdapter() {
        super(R.layout.item_withdraw_record, null);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, @NotNull WithdrawRecordObj record) {
        int status = record.getStatus();
        boolean failed = status == WithdrawRecordObj.Companion.getSTATUS_REJECT()
                || status == WithdrawRecordObj.Companion.getSTATUS_FAIL();
        int color = status == WithdrawRecordObj.Companion.getSTATUS_SUCC() ? R.color.withdraw_record_succ
                : failed ? R.color.withdraw_record_fail : R.color.withdraw_record_wait;
        holder.setText(R.id.tv_channel, record.getName());
        holder.setText(R.id.tv_cash, record.getCash());
        holder.setText(R.id.tv_time, record.getTime());
        holder.setText(R.id.tv_status, record.getStatusName());
        holder.setTextColor(R.id.tv_status, ContextCompat.getColor(getContext(), color));
        holder.setText(R.id.tv_remark, record.getRemark());
        holder.setGone(R.id.tv_remark, !failed || TextUtils.isEmpty(record.getRemark()));
    }
}
