/*
 * Lists invitation records. Each row shows the invitee's name, the invite date, and a real-name
 * label whose text and colour follow the record's authentication code.
 */
package com.pritatec.www.djjf.ui.adapter;

import android.content.Context;

import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.bean.CodeMap;
import com.pritatec.www.djjf.bean.InviteRecordList;
import com.drabera.dj.libs.base.adapter.BaseViewHolderAdapter;
import com.drabera.dj.libs.base.adapter.ViewHolder;

import java.util.List;

public class InviteRecordAdapter extends BaseViewHolderAdapter<InviteRecordList.InviteDetail> {

    public InviteRecordAdapter(Context context, List<InviteRecordList.InviteDetail> dataList) {
        super(context, dataList);
    }

    @Override
    public void bindView(ViewHolder holder, InviteRecordList.InviteDetail item) {
        holder.setText(R.id.inviteName, item.getRealname());
        holder.setText(R.id.inviteTime, item.getInvite_date());
        // REAL and NONE are the only values handled; any other code leaves real_name's text and
        // colour as they were.
        CodeMap.Authentication authentication = CodeMap.Authentication.get(item.getIs_real_name());
        switch (authentication) {
          case REAL:
            holder.setText(R.id.real_name, "已实名");
            holder.setTextColor(R.id.real_name, context.getResources().getColor(R.color.authentication));
            break;
          case NONE:
            holder.setText(R.id.real_name, "未实名");
            holder.setTextColor(R.id.real_name, context.getResources().getColor(R.color.title_bg));
            break;
        }
    }

    @Override
    public int resolveViewType(int position, InviteRecordList.InviteDetail item) {
        return R.layout.view_invite_record_item;
    }
}
