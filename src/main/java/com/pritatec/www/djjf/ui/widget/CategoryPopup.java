/*
 * Shows a list of transfer categories in a full-screen, focusable popup with a transparent
 * background. The constructor inflates popup_category_list and wires the list's click handler.
 * setCategories() attaches an adapter built from the given items. A row click dismisses the popup
 * and then passes the clicked row view and position to the registered listener. A touch outside
 * the list's horizontal range, or below the list, also dismisses it.
 */
package com.pritatec.www.djjf.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.bean.TransferCateItem;
import com.pritatec.www.djjf.ui.adapter.TransferCateAdapter;
import com.pritatec.www.djjf.view.DListView;
import com.drabera.dj.libs.base.utils.AndroidUtils;
import com.drabera.dj.libs.base.utils.CollectionUtils;

import java.util.List;

public class CategoryPopup extends PopupWindow {
    private Context context;
    private View contentView;
    private DListView listView;
    private TransferCateAdapter adapter;
    private OnCategorySelectedListener listener;

    public CategoryPopup(Context context) {
        super(context);
        this.context = context;

        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = layoutInflater.inflate(R.layout.popup_category_list, null);
        initListView();
        AndroidUtils.getScreenWidth(context);
        AndroidUtils.getScreenHeight(context);
        setContentView(contentView);
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.MATCH_PARENT);
        // Focusable so the popup receives touches and key events while it is shown.
        setFocusable(true);
        ColorDrawable drawable = new ColorDrawable(Color.TRANSPARENT);
        setBackgroundDrawable(drawable);
        // The interceptor compares the touch coordinates with the list's edges. When it returns
        // true, the touch is consumed and the popup closes. When it returns false, the touch goes
        // on to the list.
        setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                boolean result = false;
                // For a list with left 0, right 1080 and bottom 600, a tap at (500, 700)
                // dismisses, a tap at (500, 300) passes through, and a tap with x beyond 1080
                // dismisses at any height.
                int bottom = listView.getBottom();
                int left = listView.getLeft();
                int right = listView.getRight();
                int y = (int) event.getY();
                if (y > bottom) {
                    result = true;
                    dismiss();
                } else {
                    int x = (int) event.getX();
                    if (x < left || x > right) {
                        result = true;
                        dismiss();
                    }
                }
                return result;
            }
        });
    }

    private void initListView() {
        listView = (DListView) contentView.findViewById(R.id.lv_cate);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Dismisses before notifying, so the listener runs with the popup already closing.
                dismiss();
                if (listener != null) {
                    listener.onItemSelected(view, position);
                }
            }
        });
    }

    public void setCategories(List<TransferCateItem> list) {
        // If CollectionUtils reports the list as empty, the existing adapter is kept and the
        // previous categories stay shown.
        if (CollectionUtils.isNotEmpty(list)) {
            adapter = new TransferCateAdapter(context, list);
            listView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * May be left unset; row clicks check for null before calling it.
     */
    public void setOnCategorySelectedListener(OnCategorySelectedListener listener) {
        this.listener = listener;
    }

    public interface OnCategorySelectedListener {
        void onItemSelected(View view, int position);
    }
}
