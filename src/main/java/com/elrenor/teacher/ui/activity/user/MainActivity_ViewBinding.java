/*
 * ButterKnife Unbinder for MainActivity that fills only the bottom navigation field from the
 * layout and clears it on unbind. A binding can be unbound once; a second call throws.
 */
package com.elrenor.teacher.ui.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.elrenor.teacher.R;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        // Uses the decor view, so setContentView must have run on the activity before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        // Throws at binding time if navigation_view is missing from the layout or is not a
        // BottomNavigationViewEx.
        target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'navigationView'", BottomNavigationViewEx.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes the null check above reject any later unbind() call.
        this.target = null;

        target.navigationView = null;
    }
}
