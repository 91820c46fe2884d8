/*
 * Shows the transfer list. createContentView inflates the view and looks up its widgets, initViews
 * wires pull-to-refresh and the retry button to loadData, and loadData fetches page 1 of the
 * product list with type transferList. A successful response is parsed with Gson and, by its FLAG,
 * either fills the ListView, shows an error toast or calls login(); a failed request shows the
 * network-error layout. Each request is tagged with the fragment so onDestroy can cancel any still
 * in flight.
 */
package com.pritatec.www.djjf.ui.fragment;

import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.pritatec.www.djjf.MyApplication;
import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.base.BaseFragment;
import com.pritatec.www.djjf.bean.Newone;
import com.pritatec.www.djjf.http.ApiUrls;
import com.pritatec.www.djjf.ui.adapter.CommonListAdapter;
import com.pritatec.www.djjf.utils.ToastUtils;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

public class TransferListFragment extends BaseFragment {

    private MaterialRefreshLayout refreshLayout;
    private ListView listView;
    private Button retryButton;
    /**
     * Error panel that holds retryButton; it is shown when a request fails and hidden when one
     * succeeds.
     */
    private RelativeLayout networkLayout;
    private Newone result;
    private ArrayList<Newone.CommonListBean> commonList;

    /**
     * Relies on createContentView having already assigned refreshLayout and retryButton, or these
     * calls throw NullPointerException.
     */
    @Override
    protected void initViews() {

        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                loadData();
            }
        });

        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });

    }

    @Override
    protected void loadData() {
        // The page index is fixed at 1, so a refresh reloads the first page and sets a new adapter
        // rather than appending.
        HttpParams params = new HttpParams();
        params.put("type", "transferList");
        params.put("pageIndex", "1");
        // If the network request fails, OkGo reads the response cached under key transferList;
        // tag(this) is what onDestroy cancels by.
        OkGo.<String>get(ApiUrls.productListUrl)
                .params(params)
                .tag(this)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .cacheKey("transferList")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.i("当前s数据", s);
                        networkLayout.setVisibility(View.GONE);
                        Gson gson = new Gson();
                        result = gson.fromJson(s, Newone.class);
                        // FLAG T means success; any value other than T, F or N leaves the list
                        // untouched but still ends the refresh.
                        if (TextUtils.equals("T", result.getFLAG())) {
                            commonList = (ArrayList<Newone.CommonListBean>) result.getCommonList();
                            listView.setAdapter(new CommonListAdapter(commonList, getActivity()));
                        }
                        if (TextUtils.equals("F", result.getFLAG())) {
                            ToastUtils.show3(MyApplication.getAppContext(), "系统内部错误");
                        }
                        if (TextUtils.equals("N", result.getFLAG())) {
                            login();
                        }
                        refreshLayout.finishRefresh();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        networkLayout.setVisibility(View.VISIBLE);
                        // Ending the refresh here and in onSuccess stops the pull-to-refresh
                        // spinner whichever way the request ends.
                        refreshLayout.finishRefresh();
                    }
                });
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {

        // Inflated with no parent, so the layout's root LayoutParams are not applied.
        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_item, null);
        refreshLayout = (MaterialRefreshLayout) view.findViewById(R.id.refresh_category);
        listView = (ListView) view.findViewById(R.id.lv_fragment);
        retryButton = (Button) view.findViewById(R.id.bt_network);
        networkLayout = (RelativeLayout) view.findViewById(R.id.rl_network);
        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels requests tagged with this fragment so none is left running for a destroyed view.
        OkGo.getInstance().cancelTag(this);
    }
}
