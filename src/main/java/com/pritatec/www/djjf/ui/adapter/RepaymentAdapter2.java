/*
 * Binds repayment rows of two show types in one list: a header with a coloured notice, and normal
 * rows with date, amount, status, interest, fee and name. The show type picks both the layout, in
 * resolveViewType, and the view type code, in getViewTypeFor, so rows of one type are recycled
 * only into views of the same layout.
 */
package com.pritatec.www.djjf.ui.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.bean.CodeMap;
import com.pritatec.www.djjf.bean.RepaymentList;
import com.drabera.dj.libs.base.adapter.BaseViewHolderAdapter;
import com.drabera.dj.libs.base.adapter.ViewHolder;
import com.drabera.dj.libs.base.utils.AndroidUtils;

import java.util.List;

public class RepaymentAdapter2 extends BaseViewHolderAdapter<RepaymentList.Repayment> {

    public RepaymentAdapter2(Context context, List<RepaymentList.Repayment> datas) {
        super(context, datas);
    }

    @Override
    public void bindView(ViewHolder holder, RepaymentList.Repayment data) {
        // Each branch touches only ids from its own layout: the header fills tv_repay_notice, and
        // normal rows fill their text views and status colour.
        switch (data.getShowType()) {
            case HEADVIEW:

                SpannableStringBuilder builder = new SpannableStringBuilder("还款日自动还款,请优先确保示例账户资金充足");
                ForegroundColorSpan blueSpan = new ForegroundColorSpan(AndroidUtils.getResources2().getColor(R.color.progress));
                // Offsets index characters of the notice string, end exclusive, so characters 0 to
                // 7 and 13 to 17 are coloured. Any change to the wording must move these ranges
                // too.
                builder.setSpan(blueSpan, 0, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                ForegroundColorSpan blueSpan2 = new ForegroundColorSpan(AndroidUtils.getResources2().getColor(R.color.progress));
                builder.setSpan(blueSpan2,13, 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                TextView tv_notice = holder.findView(R.id.tv_repay_notice);
                tv_notice.setText(builder);

                break;
            case NORMAL:
        holder.setText(R.id.tv_date, data.getRepayment_time());
        holder.setText(R.id.tv_money, data.getRepayment_account());
        holder.setText(R.id.tv_status, data.getStatus());
        // Interest and fee are inserted as given; for example, interest '12.50' and fee '1.00'
        // give '含利息12.50, 服务费1.00'.
        holder.setText(R.id.tv_interest_fee, String.format("含利息%s, 服务费%s", data.getInterest(), data.getFee()));
        holder.setText(R.id.tv_name, data.getName());

        //TODO 如有添加新的状态时,请同步更改CodeMap.RepayStatus
        CodeMap.RepayStatus repayStatus = CodeMap.RepayStatus.get(data.getStatusCode());
        // WAIT_REPAY uses the progress colour and OVER_TIME_NOT uses title_bg. Every other status,
        // listed or not, is black, so every branch sets a colour and a recycled row never keeps an
        // earlier row's colour.
        switch (repayStatus) {
            case WAIT_REPAY:
                holder.setTextColorRes(R.id.tv_status, R.color.progress);
                break;
            case NORMAL_REPAY:
                holder.setTextColorRes(R.id.tv_status, R.color.black);
                break;
            case OVER_TIME_NOT:
                holder.setTextColorRes(R.id.tv_status, R.color.title_bg);
                break;
            case OVER_TIME_REPAY:
                holder.setTextColorRes(R.id.tv_status, R.color.black);
                break;
            case WEB_REPAY:
                holder.setTextColorRes(R.id.tv_status, R.color.black);
                break;
            default:
                holder.setTextColorRes(R.id.tv_status, R.color.black);
                break;
        }

                break;

        }
    }

    @Override
    public int resolveViewType(int position, RepaymentList.Repayment data) {
        int layoutRes;
        switch (data.getShowType()) {
            case HEADVIEW:
                layoutRes = R.layout.repayment_header_view;
                break;
            case NORMAL:
                layoutRes = R.layout.repayment_listview_item;
                break;
            default:
                // Any show type other than these two falls back to the base class layout, and
                // bindView binds nothing for such rows.
                layoutRes = super.resolveViewType(position, data);//交给默认处理
                break;
        }
        return layoutRes;
    }

    /**
     * getViewTypeFor returns the show type's code. Every ListViewHead code must therefore lie
     * between 0 and this count minus one, as the list view requires.
     */
    @Override
    public int getViewTypeCount() {
        return CodeMap.ListViewHead.values().length;
    }

    @Override
    public int getViewTypeFor(int position, RepaymentList.Repayment data) {
        return data.getShowType().getCode();
    }

}
