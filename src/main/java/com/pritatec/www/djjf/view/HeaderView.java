/*
 * A header bar that inflates view_primary_gradient_header into itself over a blue gradient
 * background. Its setters look up the back image and the title text by id on every call rather
 * than caching them.
 */
package com.pritatec.www.djjf.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritatec.www.djjf.R;
import com.drabera.dj.libs.base.utils.AndroidUtils;

public class HeaderView extends LinearLayout {

    /**
     * Only the XML constructor exists, so this view can be built from a layout but not with a bare
     * Context.
     */
    public HeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.view_primary_gradient_header, this, true);
        setBackgroundResource(R.drawable.shape_gradient_blue);
    }

    public void applyStatusBarPadding(Context context){
        // On Lollipop and later, a 25dp top padding pushes the content below the status bar;
        // earlier versions keep their padding. The left, right and bottom padding are reset to 0.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            setPadding(0, (int) AndroidUtils.dpToPx(context, 25.0F), 0, 0);
        }
    }

    public void setOnBackListener(View.OnClickListener listener) {
        findViewById(R.id.img_header_back).setOnClickListener(listener);
    }

    public void setTitle(CharSequence title){
        ((TextView)findViewById(R.id.tv_header_title)).setText(title);
    }

    public void setLeftIcon(int resId){
        ((ImageView)findViewById(R.id.img_header_back)).setImageResource(resId);
    }

    public void setTitleColor(int color){
        ((TextView)findViewById(R.id.tv_header_title)).setTextColor(color);
    }
}
