/*
 * Lists FloorHomeProjectItem rows with a ProjectLimitAdapter in the same view_home_floor_project
 * layout that FloorProjectLayout uses. Its divider is cleared before the adapter is attached. A
 * tap looks up the item by position and checks its click status: the detail screen opens for
 * CANCLICK, and a toast appears for UNCLICK. setDatas refills the shared projectItems list in
 * place and notifies the adapter.
 */
package com.pritatec.www.djjf.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.bean.CodeMap;
import com.pritatec.www.djjf.bean.FloorHomeProjectItem;
import com.pritatec.www.djjf.common.IntentFactory;
import com.pritatec.www.djjf.ui.adapter.ProjectLimitAdapter;
import com.drabera.dj.libs.base.utils.AndroidUtils;
import com.drabera.dj.libs.base.utils.CollectionUtils;

import java.util.List;

public class FloorProjectLimitLayout extends LinearLayout implements AdapterView.OnItemClickListener{

    @BindView(R.id.projectLayout)
    DListView projectLayout;

    private List<FloorHomeProjectItem> projectItems = CollectionUtils.newArrayList();

    private ProjectLimitAdapter projectAdapter;

    public FloorProjectLimitLayout(Context context) {
        super(context);

        initView(context, null, 0);
    }

    public FloorProjectLimitLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context, attrs, 0);
    }

    public FloorProjectLimitLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context, attrs, defStyleAttr);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr){

        inflate(context, R.layout.view_home_floor_project, this);
        ButterKnife.bind(this);

        projectLayout.setOnItemClickListener(this);
        projectAdapter = new ProjectLimitAdapter(context, projectItems);
        // Unlike FloorProjectLayout, this list is given a null divider before its adapter is set.
        projectLayout.setDivider(null);
        projectLayout.setAdapter(projectAdapter);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is valid for projectItems only because the adapter renders this same list
        // object.
        FloorHomeProjectItem item = projectItems.get(position);
        // canClick is converted to a ClickStatus. Only UNCLICK and CANCLICK act; any other status
        // leaves the tap without effect.
        CodeMap.ClickStatus status = CodeMap.ClickStatus.get(item.getCanClick());

        switch (status){
            case UNCLICK:
                AndroidUtils.showToast("项目不可查看");
                break;
            case CANCLICK:
                // The Activity cast requires an Activity context. The transition override applies
                // the custom open animations to the activity just started.
                getContext().startActivity(IntentFactory.createProductDetailIntent(getContext(), item));
                ((Activity)getContext()).overridePendingTransition(R.anim.activity_open_in, R.anim.activity_open_out);
                break;
        }
    }

    public void setDatas(List<FloorHomeProjectItem> list) {
        // The list is refilled in place rather than replaced, because the adapter holds a
        // reference to it.
        projectItems.clear();
        projectItems.addAll(list);
        projectAdapter.notifyDataSetChanged();
    }
}
