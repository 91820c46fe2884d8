/*
 * Lists banks with their transfer limits. Each row shows the bank name and an icon chosen from the
 * bank code, plus a limits line that highlights both amounts with the MoneyStyle appearance.
 */
package com.pritatec.www.djjf.ui.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.widget.TextView;

import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.bean.LimitBankList;
import com.drabera.dj.libs.base.adapter.BaseViewHolderAdapter;
import com.drabera.dj.libs.base.adapter.ViewHolder;
import com.drabera.dj.libs.base.utils.AndroidUtils;

import java.util.List;

public class LimitBankAdapter extends BaseViewHolderAdapter<LimitBankList.BankList> {

  public LimitBankAdapter(Context context, List<LimitBankList.BankList> dataList) {
    super(context, dataList);
  }

  @Override public void bindView(ViewHolder holder, LimitBankList.BankList item) {
    holder.setText(R.id.bankName, item.getBankName());
    // 图片设置图片资源
    holder.setImageResource(R.id.bankIcon, AndroidUtils.getMipmapResId(item.getBankcode().toLowerCase()));

    // Builds "单笔限额<single>, 单日限额<daily>"; the fixed labels set the offsets that highlightLimitSpan
    // relies on.
    String content = String.format("%s%s%s%s", "单笔限额", item.getSingleLimit(), ", 单日限额", item.getDaysLimit());
    ((TextView) holder.findView(R.id.contentView)).setText(highlightLimitSpan(content), TextView.BufferType.SPANNABLE);
  }

  @Override public int resolveViewType(int position, LimitBankList.BankList item) {
    return R.layout.view_limit_list_lv_item;
  }

  private SpannableString highlightLimitSpan(String str) {
    int index = str.indexOf(",");

    SpannableString spanStr = new SpannableString(str);
    // With no comma, no styling is applied and the plain text is returned.
    if (index != -1) {
      // "单笔限额" is 4 characters and ", 单日限额" is 6 characters counted from the comma. With limits
      // "5万" and "20万", the text is "单笔限额5万, 单日限额20万" and the comma sits at 6. MoneyStyle then
      // covers 4 to 6 and 12 to the end.
      spanStr.setSpan(new TextAppearanceSpan(context, R.style.MoneyStyle), 4, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      spanStr.setSpan(new TextAppearanceSpan(context, R.style.MoneyStyle), index + 6, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
    return spanStr;
  }
}
