/*
 * Shows investment records as a list inside an inflated layout. The constructor inflates the
 * layout, finds the RecyclerView and connects it to an adapter that reads the same list object
 * this class owns. setRecords refills that list in place and tells the adapter to redraw. The
 * adapter puts one header row at position 0 and shifts every record down by one, so row n shows
 * record n-1 and the number n.
 */
package com.pritatec.www.djjf.ui.investment;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.view.ListDividerDecoration;

import java.util.ArrayList;
import java.util.List;

public class RecordListView {

    private RecyclerView mRvListview;

    private View rootView;
    private Context context;
    private RecordAdapter adapter;
    /**
     * The adapter keeps a reference to this exact list, so it is changed in place and never
     * reassigned; a new list here would leave the adapter showing the old one.
     */
    private List<InvestRecord> records = new ArrayList<>();

    public RecordListView(Context context) {
        this.context = context;
        // Inflated with no parent view; the caller attaches it through getRootView.
        rootView = LayoutInflater.from(this.context).inflate(R.layout.layout_list_simple, null);
        mRvListview = (RecyclerView) rootView.findViewById(R.id.rv_listview);

        // Must run after mRvListview is found, because it configures that view.
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        adapter = new RecordAdapter(context, records);
        mRvListview.setLayoutManager(new LinearLayoutManager(context));
        mRvListview.addItemDecoration(new ListDividerDecoration(context, 2, 0, 0));
        mRvListview.setAdapter(adapter);
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * A null argument is ignored and the old records stay. An empty list clears the records, but
     * the header row still shows because getItemCount adds one.
     */
    public void setRecords(List<InvestRecord> records) {
        if (records != null) {
            this.records.clear();
            this.records.addAll(records);
            adapter.notifyDataSetChanged();
        }
    }

    private class RecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private Context context;
        private List<InvestRecord> records;
        /**
         * Both types use the same row layout; they differ only in background colour and holder
         * class.
         */
        private int headerType = 0;
        private int itemType = 1;

        public RecordAdapter(Context context, List<InvestRecord> records) {
            this.context = context;
            this.records = records;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_record, parent, false);
            RecyclerView.ViewHolder holder;
            // The header gets a plain holder with a gray background and is never bound, so it
            // shows the layout's own content unchanged.
            if (viewType == headerType) {
                view.setBackgroundColor(ContextCompat.getColor(context, R.color.primary_bg_gray_light));
                holder = new RecyclerView.ViewHolder(view) {};
            } else {
                view.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
                holder = new RecordViewHolder(view);
            }
            return holder;
        }

        @Override
        public int getItemViewType(int position) {
            // Only position 0 is the header; every other position is a record row.
            return position == 0 ? headerType: itemType;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The header is skipped. The cast holds because onCreateViewHolder builds a
            // RecordViewHolder for every non-header type.
            if (getItemViewType(position) != headerType) {
                RecordViewHolder viewHolder = (RecordViewHolder) holder;
                // This undoes the header offset: position 1 shows records[0] with the index text
                // "1", and position 3 shows records[2] with "3".
                InvestRecord record = records.get(position - 1);

                viewHolder.indexView.setText(String.valueOf(position));
                viewHolder.mobileView.setText(record.getMobile());
                viewHolder.moneyView.setText(record.getMoney());
                viewHolder.timeView.setText(record.getTime());
            }
        }

        @Override
        public int getItemCount() {
            // One extra row for the header, so 3 records give 4 rows.
            return records.size() + 1;
        }
    }

    /**
     * Looks up the four text views once, when the row is created, so binding does not repeat
     * findViewById.
     */
    private class RecordViewHolder extends RecyclerView.ViewHolder {

        private TextView indexView;
        private TextView mobileView;
        private TextView moneyView;
        private TextView timeView;

        public RecordViewHolder(View itemView) {
            super(itemView);
            indexView = (TextView) itemView.findViewById(R.id.tv_record_index);
            mobileView = (TextView) itemView.findViewById(R.id.tv_record_mobile);
            moneyView = (TextView) itemView.findViewById(R.id.tv_record_money);
            timeView = (TextView) itemView.findViewById(R.id.tv_record_time);
        }
    }

    /**
     * Plain holder of string values, which the adapter displays exactly as given, with no
     * formatting.
     */
    public static class InvestRecord{
        private String mobile;
        private String money;
        private String time;

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }

}
