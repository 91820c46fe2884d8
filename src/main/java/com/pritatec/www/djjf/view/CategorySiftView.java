/*
 * Shows a one-row grid of filter types; tapping a type drops down a list of that type's items.
 * Choosing an item records it on the type and reports the full type list. setTypeList builds the
 * grid adapter, and its click handler stores selectedFilter and filterItems before calling
 * showPopup. showPopup builds the popup once and a fresh list adapter on every call. The item
 * click writes the selected flag, item and position into selectedFilter, refreshes the grid, calls
 * the listener and dismisses the popup, so setOnSelectedListener must come before any item is
 * picked.
 */
package com.pritatec.www.djjf.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.bean.ViewFilterConditionItem;
import com.pritatec.www.djjf.ui.adapter.FilterItemAdapter;
import com.pritatec.www.djjf.ui.adapter.FilterTypeAdapter;
import com.pritatec.www.djjf.ui.project.SearchProjectActivity;
import com.drabera.dj.libs.base.adapter.recycler.RecyclerAdapter;
import com.drabera.dj.libs.base.utils.CollectionUtils;

import java.util.List;

public class CategorySiftView extends LinearLayout {
    private CategorySiftView.OnTypeSelectedListener listener;
    /**
     * Starts empty and is replaced whole by setTypeList; the grid and the popup's item click both
     * read this field.
     */
    private List<ViewFilterConditionItem> typeList = CollectionUtils.newArrayList();
    private FilterTypeAdapter categoryAdapter;
    private FilterItemAdapter subAdapter;
    private CompactPopupWindow popupWindow;
    private LinearLayout popupContentView;
    private GridLayoutManager layoutManager;
    /**
     * Reassigned to the tapped type's getData() on each grid click, so the popup always lists the
     * current type's items.
     */
    private List<ViewFilterConditionItem.FilterItem> filterItems = CollectionUtils.newArrayList();
    /**
     * Stays null until a grid item is tapped; initPopup reads it, so calling showPopup before any
     * tap would throw NullPointerException.
     */
    private ViewFilterConditionItem selectedFilter;
    private ListView listView;
    private Context context;
    @BindView(R.id.divider)
    View divider;
    @BindView(R.id.ryLimitView)
    RecyclerView ryLimitView;

    public CategorySiftView(Context context) {
        super(context);
        this.init(context, (AttributeSet) null, 0);
    }

    public CategorySiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context, attrs, 0);
    }

    public CategorySiftView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        this.inflate(context, R.layout.view_category_sift, this);
        ButterKnife.bind(this);
        // Kept for toSearch, which starts the search activity from it.
        this.context = context;
    }

    void showPopup() {
        this.initPopup();
        // Anchored under the divider so the list drops below the type row.
        this.popupWindow.showAsDropDown(this.divider);
    }

    private void initPopup() {
        // The window, its content view and listView are built on the first call only; later calls
        // reuse them and replace only the adapter and click listener.
        if (this.popupWindow == null) {
            this.popupContentView = (LinearLayout) View.inflate(this.getContext(), R.layout.popupwindow_investdate, null);
            this.popupWindow = new CompactPopupWindow(this.popupContentView, -1, -1, true);
            this.popupWindow.setOutsideTouchable(true);
            this.listView = (ListView) this.popupContentView.findViewById(R.id.listview);
            // touches below the list close the popup
            this.popupWindow.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // A touch whose y lies below the list's bottom closes the popup and is
                    // consumed. With the list ending at 600 px, a touch at y 750 dismisses it,
                    // while one at 400 returns false and reaches the list.
                    int x = CategorySiftView.this.listView.getBottom();
                    int y = (int) event.getY();
                    boolean flag = false;
                    if (y > x) {
                        CategorySiftView.this.popupWindow.dismiss();
                        flag = true;
                    }

                    return flag;
                }
            });
            this.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                }
            });
            this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
        }

        // A new adapter on each show picks up the current filterItems, and getSubViewSelected
        // highlights the row chosen earlier for this type.
        this.subAdapter = new FilterItemAdapter(this.getContext(), this.filterItems);
        this.subAdapter.setSelectedPosition(this.selectedFilter.getSubViewSelected());
        this.listView.setAdapter(this.subAdapter);
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ViewFilterConditionItem.FilterItem selectedFilterItem = (ViewFilterConditionItem.FilterItem) CategorySiftView.this.filterItems.get(position);
                // Row 0 leaves the type marked unselected; any other row marks it selected.
                if (position != 0) {
                    CategorySiftView.this.selectedFilter.setSelected(true);
                } else {
                    CategorySiftView.this.selectedFilter.setSelected(false);
                }

                Log.d("selectedFilterItem", String.valueOf(CategorySiftView.this.selectedFilter.isSelected()));
                // Both the item and its row index are stored, so the next popup for this type
                // restores the same highlight.
                CategorySiftView.this.selectedFilter.setSelectedType(selectedFilterItem);
                CategorySiftView.this.selectedFilter.setSubViewSelected(position);
                CategorySiftView.this.updateSelection();
                // The listener gets the whole typeList, not just the changed type; if no listener
                // was set, this call throws NullPointerException.
                CategorySiftView.this.listener.onTypeSelected(CategorySiftView.this.typeList);
                CategorySiftView.this.popupWindow.dismiss();
            }
        });
        this.subAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.btn_search_project, R.id.et_search_project})
    public void toSearch() {
        this.context.startActivity(new Intent(this.context, SearchProjectActivity.class));
    }

    public void updateSelection() {
        // selectedFilter is taken from typeList, so a type match is expected and the grid is
        // refreshed once; with no match nothing is redrawn.
        for (int i = 0; i < this.typeList.size(); ++i) {
            ViewFilterConditionItem item = this.typeList.get(i);
            if (item.getType().equals(this.selectedFilter.getType())) {
                this.categoryAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    public void setTypeList(List<ViewFilterConditionItem> typeList) {
        this.typeList = typeList;
        this.initAdapter();
    }

    public void initAdapter() {
        // One column per type puts every type in a single row, e.g. 4 types give 4 columns. An
        // empty list gives a span count of 0, which GridLayoutManager rejects with an exception.
        this.layoutManager = new GridLayoutManager(this.getContext(), this.typeList.size());
        this.ryLimitView.setLayoutManager(this.layoutManager);
        this.categoryAdapter = new FilterTypeAdapter(this.getContext(), this.typeList);
        this.ryLimitView.setAdapter(this.categoryAdapter);
        this.categoryAdapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, RecyclerView.ViewHolder holder, int position) {
                // Stores the tapped type and its items before showPopup, which depends on both.
                CategorySiftView.this.selectedFilter = (ViewFilterConditionItem) CategorySiftView.this.typeList.get(position);
                CategorySiftView.this.filterItems = CategorySiftView.this.selectedFilter.getData();
                CategorySiftView.this.showPopup();
            }
        });
        this.categoryAdapter.notifyDataSetChanged();
    }

    public void setOnSelectedListener(CategorySiftView.OnTypeSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnTypeSelectedListener {
        void onTypeSelected(List<ViewFilterConditionItem> typeList);
    }
}
