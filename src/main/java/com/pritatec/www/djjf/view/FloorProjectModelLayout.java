/*
 * Lists FloorHomeProjectItem rows with a ProjectModelAdapter and has no divider. Taps arrive
 * through the adapter's ProjectClickListener callback rather than the list's item click, so the
 * handler receives the item itself and does no position lookup. The handler then opens the product
 * detail screen for CANCLICK or shows a toast for UNCLICK. setDatas refills the shared
 * projectItems list in place.
 */
package com.pritatec.www.djjf.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.bean.CodeMap;
import com.pritatec.www.djjf.bean.FloorHomeProjectItem;
import com.pritatec.www.djjf.common.IntentFactory;
import com.pritatec.www.djjf.ui.adapter.ProjectModelAdapter;
import com.drabera.dj.libs.base.utils.AndroidUtils;
import com.drabera.dj.libs.base.utils.CollectionUtils;

import java.util.List;

public class FloorProjectModelLayout extends LinearLayout implements ProjectModelAdapter.ProjectClickListener{

    @BindView(R.id.projectLayout)
    DListView projectLayout;

    private List<FloorHomeProjectItem> projectItems = CollectionUtils.newArrayList();

    private ProjectModelAdapter projectAdapter;

    public FloorProjectModelLayout(Context context) {
        super(context);

        initView(context, null, 0);
    }

    public FloorProjectModelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context, attrs, 0);
    }

    public FloorProjectModelLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context, attrs, defStyleAttr);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr){

        inflate(context, R.layout.view_home_floor_project, this);
        ButterKnife.bind(this);

        projectAdapter = new ProjectModelAdapter(context, projectItems);
        // This layout registers as the adapter's click listener. No item click listener is set on
        // the list itself, so all taps come through onProjectClick.
        projectAdapter.setProjectClickListener(this);
        projectLayout.setDivider(null);
        projectLayout.setAdapter(projectAdapter);
    }

    @Override
    public void onProjectClick(FloorHomeProjectItem item) {
        // The item's canClick value picks the action. Any status other than UNCLICK or CANCLICK
        // does nothing.
        CodeMap.ClickStatus status = CodeMap.ClickStatus.get(item.getCanClick());

        switch (status){
            case UNCLICK:
                AndroidUtils.showToast("项目不可查看");
                break;
            case CANCLICK:
                // The cast requires an Activity context. The transition override must follow the
                // startActivity call for the custom animations to apply.
                getContext().startActivity(IntentFactory.createProductDetailIntent(getContext(), item));
                ((Activity)getContext()).overridePendingTransition(R.anim.activity_open_in, R.anim.activity_open_out);
                break;
        }
    }

    public void setDatas(List<FloorHomeProjectItem> list) {
        // Refilling in place keeps the adapter's list reference valid, so notifying the adapter is
        // enough to redraw.
        projectItems.clear();
        projectItems.addAll(list);
        projectAdapter.notifyDataSetChanged();
    }
}
