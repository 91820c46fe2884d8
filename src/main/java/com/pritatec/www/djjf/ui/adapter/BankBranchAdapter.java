package com.pritatec.www.djjf.ui.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Plain text rows for the province, city, bank and branch pickers. The row layout is a single
 * TextView.
 */
public class BankBranchAdapter extends ArrayAdapter<String> {

    public BankBranchAdapter(Context context, int rowLayoutId, List<String> names) {
        super(context, rowLayoutId, names);
    }
}
