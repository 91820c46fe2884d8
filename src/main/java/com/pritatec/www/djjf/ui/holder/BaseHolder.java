/*
 * Base for list-row holders: the constructor builds the row through createView and tags the row
 * with this holder.
 */
package com.pritatec.www.djjf.ui.holder;

import android.view.View;

public abstract class BaseHolder<T> {
    public View view;
    public BaseHolder(){
        // This runs before the subclass constructor body and field initializers, so subclass view
        // fields must not have initializers, or they would overwrite what createView stored.
        view = createView();
        //每个holder与对应的View绑定在一起
        view.setTag(this);
    }

    public View getView() {
        return view;
    }

    public abstract View createView();
    public abstract void bind(T data);
}
