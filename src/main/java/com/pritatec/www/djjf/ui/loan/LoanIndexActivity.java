/*
 * Shows a fixed list of three loan categories below a header row; each row's request button opens
 * LoanRequestActivity with that category's id. onCreate binds the views, then sets up the
 * RecyclerView with its adapter and click listener, and only after that adds the categories. This
 * order means the final notify reaches an adapter that is already attached. The adapter alternates
 * each row's background and which of its two icon slots is visible.
 */
package com.pritatec.www.djjf.ui.loan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.base.BaseV2Activity;
import com.pritatec.www.djjf.base.HeaderFooterAdapter;
import com.pritatec.www.djjf.bean.loan.LoanCategoryInfo;
import com.drabera.dj.libs.base.adapter.recycler.RecyclerViewHolder;
import com.drabera.dj.libs.base.view.NavbarController;

import java.util.ArrayList;
import java.util.List;

public class LoanIndexActivity extends BaseV2Activity {

    private CategoryAdapter adapter;
    /**
     * The adapter holds this same list, so adding to it and then calling notify updates the rows.
     */
    private List<LoanCategoryInfo> categories = new ArrayList<>();

    @BindView(R.id.swipe_listview)
    SwipeRefreshLayout mSwipe;

    @BindView(R.id.rv_listview)
    RecyclerView mRvList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_list_simple);
        ButterKnife.bind(this);
        // The adapter must exist before addCategories runs, because addCategories calls
        // notifyDataSetChanged on it.
        setupRecyclerView();
        addCategories();
    }

    @Override
    protected void initNavbar(NavbarController controller) {
        super.initNavbar(controller);
        controller.setCenterText("我要借款");
    }

    private void setupRecyclerView() {
        // Pull-to-refresh is turned off; the list is fixed and never reloads.
        mSwipe.setEnabled(false);

        adapter = new CategoryAdapter(this, categories);
        adapter.setHeaderLayoutId(R.layout.view_loan_index_header);
        adapter.setListener(new OnCategoryClickListener() {
            @Override
            public void onCategoryClick(LoanCategoryInfo info) {
                openLoanRequest(info.getCategoryId());
            }
        });
        mRvList.setLayoutManager(new LinearLayoutManager(this));
        mRvList.setAdapter(adapter);
    }

    private void addCategories() {
        // Each category calls setCategory twice, and the later call wins, so the stored category
        // holds the longer descriptive sentence.
        LoanCategoryInfo categoryOne = new LoanCategoryInfo();
        categoryOne.setCategory("信用类");
        categoryOne.setCategoryId(1);
        categoryOne.setIcon(R.mipmap.icon_loan_category1);
        categoryOne.setCategory("方便、快捷的提现你的信用，仅需基础材料即可轻松借款。(最高10万)");

        LoanCategoryInfo categoryTwo = new LoanCategoryInfo();
        categoryTwo.setCategory("担保类");
        categoryTwo.setCategoryId(2);
        categoryTwo.setIcon(R.mipmap.icon_loan_category2);
        categoryTwo.setCategory("提高借款成功率，借款更多、更快、更容易。(示例公司M5以上领导担保，最高20万)");

        LoanCategoryInfo categoryThree = new LoanCategoryInfo();
        categoryThree.setCategory("抵/质押类");
        categoryThree.setCategoryId(3);
        categoryThree.setIcon(R.mipmap.icon_loan_category3);
        categoryThree.setCategory("最高可做到押品的80%。(最高20万)");

        categories.add(categoryOne);
        categories.add(categoryTwo);
        categories.add(categoryThree);

        // Refreshes the already-attached adapter after the three items are added.
        adapter.notifyDataSetChanged();
    }

    /**
     * The category id is passed to the request screen under the "id" extra.
     */
    private void openLoanRequest(int id) {
        Intent intent = new Intent(this, LoanRequestActivity.class);
        intent.putExtra("id", id);
        startActivity(intent);
    }

    private class CategoryAdapter extends HeaderFooterAdapter<LoanCategoryInfo> {
        /**
         * May be null; a click on the request button then does nothing.
         */
        private OnCategoryClickListener listener;

        public void setListener(OnCategoryClickListener listener) {
            this.listener = listener;
        }

        public CategoryAdapter(Context context, List<LoanCategoryInfo> items) {
            super(context, items);
        }

        @Override
        public int getItemType(LoanCategoryInfo item) {
            return R.layout.item_loan_index;
        }


        @Override
        public void bindItem(RecyclerViewHolder holder, final LoanCategoryInfo data, int position) {

            // The same icon is loaded into both slots, so the row shows it on whichever side is
            // visible.
            holder.setImageResource(R.id.img_category_icon1, data.getIcon());
            holder.setImageResource(R.id.img_category_icon2, data.getIcon());
            // Decided by the parity of the holder's layout position: for example, position 1 gets
            // a white background with the first icon, and position 2 gets a light gray background
            // with the second icon.
            if (holder.getLayoutPosition() % 2 == 0) {
                holder.setBackgroundResource(R.id.ll_category, R.color.primary_bg_gray_light);
                holder.setVisible(R.id.img_category_icon1, false);
                holder.setVisible(R.id.img_category_icon2, true);
            } else {
                holder.setBackgroundResource(R.id.ll_category, R.color.white);
                holder.setVisible(R.id.img_category_icon1, true);
                holder.setVisible(R.id.img_category_icon2, false);
            }

            // The click passes the bound category itself, so the handler reads its id directly.
            holder.setOnClickListener(R.id.btn_request, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onCategoryClick(data);
                    }
                }
            });
        }

        /**
         * The empty, header and footer views need no binding here; they show their layouts as
         * inflated.
         */
        @Override
        public void bindEmpty(RecyclerViewHolder holder) {

        }

        @Override
        public void bindHeader(RecyclerViewHolder holder) {

        }

        @Override
        public void bindFooter(RecyclerViewHolder holder) {

        }
    }

    /**
     * Called with the category whose request button was tapped.
     */
    public interface OnCategoryClickListener {
        void onCategoryClick(LoanCategoryInfo info);
    }
}
