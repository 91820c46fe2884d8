/*
 * A horizontal bar of TabItemView children that tracks a single current tab id. A click on any
 * TabItemView child goes to setCurrentId. That method either reports a reselect or moves the
 * selected and disabled state from the old tab to the new one, then reports the change to the
 * optional OnTabClickListener. currentId starts at -1, which means no tab is selected yet.
 */
package com.pritatec.www.djjf.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pritatec.www.djjf.R;
import com.drabera.dj.libs.base.utils.Logger;
import com.drabera.dj.libs.base.utils.ViewFinder;

public class Tabbar extends LinearLayout implements View.OnClickListener{

    @BindView(R.id.homeView)
    TabItemView homeView;
    @BindView(R.id.investView)
    TabItemView investView;
    @BindView(R.id.meView)
    TabItemView meView;

    private OnTabClickListener tabOnClickListener;


    public Tabbar(Context context) {
        this(context, null);
    }

    public Tabbar(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(context, R.layout.view_tabbar, this);
        ButterKnife.bind(this);

        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);
    }


    public OnTabClickListener getTabOnClickListener() {
        return tabOnClickListener;
    }

    public void setTabOnClickListener(OnTabClickListener tabOnClickListener) {
        this.tabOnClickListener = tabOnClickListener;
    }

    /**
     * -1 means no tab has been chosen. The first setCurrentId call therefore skips restoring an
     * old tab.
     */
    private int currentId = -1;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        int count = getChildCount();

        // Only direct children that are TabItemView instances get this bar as their click
        // listener; any other children are left alone.
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if(child instanceof TabItemView){
                child.setOnClickListener(this);
            }
        }

        Logger.debug("注册监听器：count", count);
    }

    @Override
    public void onClick(View v) {

        int id  = v.getId();

        setCurrentId(id);

        Logger.debug(id);
    }

    public void setCurrentId(int id) {
        if(currentId == id){
            if(tabOnClickListener != null){
                tabOnClickListener.onTabReselected(id);
            }
        } else {

            // The old id is saved before currentId is overwritten, so the listener receives both
            // ids.
            int oldId = currentId;
            View oldView = null;

            // The id must belong to a view inside this bar; the lookup result is used without a
            // null check.
            View newView = ViewFinder.findViewById(this, id);
            // Every new tab except home is disabled. A disabled view delivers no clicks, so
            // through taps only the home tab can report onTabReselected. Calling setCurrentId
            // directly can still report a reselect for any tab.
            if(id != R.id.homeView){
                newView.setEnabled(false);
            }
            newView.setSelected(true);

            // On the first selection oldId is -1 and oldView stays null when the listener is
            // called. Later selections re-enable and deselect the previous tab.
            if (currentId != -1) {
                oldView = ViewFinder.findViewById(this, currentId);
                oldView.setEnabled(true);
                oldView.setSelected(false);
            }
            this.currentId = id;

            if(tabOnClickListener != null){
                tabOnClickListener.onTabChanged(id, newView, oldId, oldView);
            }

        }

    }

    public int getCurrentId() {
        return currentId;
    }

    public interface OnTabClickListener {

        public void onTabReselected(int id);

        public void onTabChanged(int id, View view, int lastId, View view2);

    }

}
