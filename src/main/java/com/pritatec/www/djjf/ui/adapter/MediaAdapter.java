package com.pritatec.www.djjf.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.bean.News;
import com.drabera.dj.libs.base.adapter.BaseViewHolderAdapter;
import com.drabera.dj.libs.base.adapter.ViewHolder;

import java.util.List;

/**
 * Media report rows of the home media floor: the report's picture and title.
 */
public class MediaAdapter extends BaseViewHolderAdapter<News.MediaItem> {

    public MediaAdapter(Context context, List<News.MediaItem> mediaItems) {
        super(context, mediaItems);
    }

    @Override
    public void bindView(ViewHolder holder, News.MediaItem item) {
        holder.setText(R.id.tv_media_name, item.getName());
        ImageView image = holder.findView(R.id.iv_media_image);
        Glide.with(context).load(item.getImgurl()).into(image);
    }

    @Override
    public int resolveViewType(int position, News.MediaItem item) {
        return R.layout.item_floor_media;
    }
}
