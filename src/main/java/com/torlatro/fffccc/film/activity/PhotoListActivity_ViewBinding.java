/*
 * Finds the tab row and the grid that PhotoListActivity marks with @BindView inside the given root
 * view and assigns them to its fields. unbind nulls both fields and throws if it is called twice.
 */
package com.torlatro.fffccc.film.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torlatro.fffccc.R;

public class PhotoListActivity_ViewBinding implements Unbinder {
    private PhotoListActivity target;

    @UiThread
    public PhotoListActivity_ViewBinding(PhotoListActivity target) {
        // Defaults the root to the window's decor view, so the whole content layout is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PhotoListActivity_ViewBinding(PhotoListActivity target, View source) {
        this.target = target;

        // The quoted field name is used only in the error raised when the id is missing or the
        // view has the wrong type.
        target.mTypeLl = Utils.findRequiredViewAsType(source, R.id.list_page_type, "field 'mTypeLl'", LinearLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.act_photo_list_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PhotoListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first, so a second call fails the null check above instead of
        // clearing the fields again.
        this.target = null;

        target.mTypeLl = null;
        target.mRecyclerView = null;
    }
}
