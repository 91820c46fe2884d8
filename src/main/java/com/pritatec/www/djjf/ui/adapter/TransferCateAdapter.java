/*
 * Lists transfer categories with one layout for every row, showing each item's value as its name
 * plus an optional icon.
 */
package com.pritatec.www.djjf.ui.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.bean.TransferCateItem;
import com.drabera.dj.libs.base.adapter.BaseViewHolderAdapter;
import com.drabera.dj.libs.base.adapter.ViewHolder;
import com.drabera.dj.libs.base.utils.AndroidUtils;

import java.util.List;

public class TransferCateAdapter extends BaseViewHolderAdapter<TransferCateItem> {

    public TransferCateAdapter(Context context, List<TransferCateItem> datas) {
        super(context, datas);
    }

    @Override
    public void bindView(ViewHolder holder, TransferCateItem data) {
        holder.setText(R.id.tv_cateName, data.getValue());
        // Visibility is set in both branches, so a view that earlier showed an icon is hidden
        // again when the item has none. A non-empty icon string is turned into a mipmap resource
        // id by AndroidUtils.getMipmapResId.
        if (!TextUtils.isEmpty(data.getIcon())) {
            holder.setVisible(R.id.iv_cateIcon, true);
            holder.setImageResource(R.id.iv_cateIcon, AndroidUtils.getMipmapResId(data.getIcon()));
        } else {
            holder.setVisible(R.id.iv_cateIcon, false);
        }
    }

    @Override
    public int resolveViewType(int position, TransferCateItem data) {
        return R.layout.view_transfer_lv_item;
    }

}
