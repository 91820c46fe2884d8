/*
 * Shows a fixed list of drawable resource ids as full-bleed guide pages, with one code-built
 * ImageView per page stretched with FIT_XY. Only the final page is clickable, and its click is
 * forwarded to the listener given through setItemClickListener.
 */
package com.pritatec.www.djjf.view.autopager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.drabera.dj.libs.base.utils.CollectionUtils;

import java.util.List;

public class GuideImageAdapter extends RecyclingPagerAdapter {
    private Context context;
    private List<Integer> resIds;

    private View.OnClickListener clickListener;



    public GuideImageAdapter(Context context, List<Integer> resIds) {
        this.context = context;
        this.resIds = resIds;


    }

    @Override
    public int getCount() {
        return CollectionUtils.size(resIds);
    }

    @Override
    public View getView(int position, View recycleView, ViewGroup parent) {
        ImageViewHolder holder;
        if (recycleView == null) {
            holder = new ImageViewHolder();
            recycleView = holder.imageView = new ImageView(context);

            holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            recycleView.setTag(holder);
        } else {
            holder = (ImageViewHolder) recycleView.getTag();
        }

        int resId = resIds.get(position);

        holder.imageView.setImageResource(resId);

        // Views are recycled across positions, so non-final pages clear the listener. Otherwise a
        // view once used for the last page would stay clickable.
        if (position == resIds.size() - 1) {
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The field is read at click time, so a listener set after the page was built
                    // still takes effect. With none set, the click does nothing.
                    if (clickListener != null) {
                        clickListener.onClick(v);
                    }
                }
            });
        } else {
            holder.imageView.setOnClickListener(null);
        }
        return recycleView;
    }

    public void setItemClickListener(View.OnClickListener imageClickListener) {
        this.clickListener = imageClickListener;
    }

    private static class ImageViewHolder {
        ImageView imageView;
    }
}
