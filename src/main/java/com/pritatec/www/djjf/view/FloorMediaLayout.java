/*
 * Shows a list of News.MediaItem entries and opens a tapped item's jump URL in a web activity
 * under a fixed title. All three constructors run initView, which inflates the layout, binds the
 * list view and attaches a MediaAdapter over mediaItems. setDatas later refills that same list, so
 * the adapter and the click handler read one shared backing list.
 */
package com.pritatec.www.djjf.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.base.CommonWebViewActivity;
import com.pritatec.www.djjf.bean.News;
import com.pritatec.www.djjf.ui.adapter.MediaAdapter;
import com.drabera.dj.libs.base.utils.CollectionUtils;

import java.util.List;

public class FloorMediaLayout extends LinearLayout implements AdapterView.OnItemClickListener{

    @BindView(R.id.mediaLayout)
    DListView mediaLayout;

    /**
     * The adapter keeps this reference, so the contents are changed in place here and the field is
     * never reassigned.
     */
    private List<News.MediaItem> mediaItems = CollectionUtils.newArrayList();

    private MediaAdapter mediaAdapter;

    public FloorMediaLayout(Context context) {
        super(context);

        initView(context, null, 0);
    }

    public FloorMediaLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context, attrs, 0);
    }

    public FloorMediaLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context, attrs, defStyleAttr);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr){

        inflate(context, R.layout.view_home_floor_media, this);
        // Binding has to follow inflate, because the lookup needs the inflated children to be
        // present.
        ButterKnife.bind(this);

        mediaLayout.setOnItemClickListener(this);

        mediaAdapter = new MediaAdapter(context, mediaItems);
        mediaLayout.setAdapter(mediaAdapter);

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes straight into mediaItems, which lines up with the adapter's rows
        // only because both use this list.
        News.MediaItem item = mediaItems.get(position);
        CommonWebViewActivity.start(getContext(), item.getJumpurl(), "资讯公告");
    }

    public void setDatas(List<News.MediaItem> list) {
        // Clearing and then adding keeps the list object the adapter was built with; a null list
        // would throw in addAll after the old items were already cleared.
        mediaItems.clear();
        mediaItems.addAll(list);
        mediaAdapter.notifyDataSetChanged();
    }
}
