/*
 * Looks up the views of a BaoAnTuSuActivity under a source view and stores them in the activity's
 * fields. Clicks on five of them (tvDaishuli, lineDaishuli, tvYichuli, lineYichuli, tvChulizhong)
 * are routed to target.onViewClicked. The constructor does all binding at once. unbind then nulls
 * every field and detaches the five listeners, so it must run exactly once after construction; a
 * second call throws.
 */
package com.bellarex.gongan.view.tousu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellarex.gongan.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

public class BaoAnTuSuActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the bindings as already released.
     */
    private BaoAnTuSuActivity target;

    /**
     * Kept only so unbind can remove the click listeners; the activity's own fields are nulled
     * separately.
     */
    private View tvDaishuliView;
    private View lineDaishuliView;
    private View tvYichuliView;
    private View lineYichuliView;
    private View tvChulizhongView;

    @UiThread
    public BaoAnTuSuActivity_ViewBinding(BaoAnTuSuActivity target) {
        // Uses the window's decor view as the search root, so every id must exist somewhere in the
        // activity's content; Utils.findRequiredView throws IllegalStateException naming the field
        // when an id is missing.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BaoAnTuSuActivity_ViewBinding(final BaoAnTuSuActivity target, View source) {
        this.target = target;

        View view;
        // The description string is used only in the error message, when the id is not found or
        // the view is not a TextView.
        view = Utils.findRequiredView(source, R.id.tv_daishuli, "field 'tvDaishuli' and method 'onViewClicked'");
        target.tvDaishuli = Utils.castView(view, R.id.tv_daishuli, "field 'tvDaishuli'", TextView.class);
        tvDaishuliView = view;
        // A debouncing listener drops clicks that arrive while a previous click is still being
        // handled, so a fast double tap calls onViewClicked once; each listener passes the clicked
        // view so onViewClicked can tell the five sources apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.line_daishuli, "field 'lineDaishuli' and method 'onViewClicked'");
        target.lineDaishuli = Utils.castView(view, R.id.line_daishuli, "field 'lineDaishuli'", TextView.class);
        lineDaishuliView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_yichuli, "field 'tvYichuli' and method 'onViewClicked'");
        target.tvYichuli = Utils.castView(view, R.id.tv_yichuli, "field 'tvYichuli'", TextView.class);
        tvYichuliView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.line_yichuli, "field 'lineYichuli' and method 'onViewClicked'");
        target.lineYichuli = Utils.castView(view, R.id.line_yichuli, "field 'lineYichuli'", TextView.class);
        lineYichuliView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivFanhui = Utils.findRequiredViewAsType(source, R.id.iv_fanhui, "field 'ivFanhui'", ImageView.class);
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
        target.ivShanchu = Utils.findRequiredViewAsType(source, R.id.iv_shanchu, "field 'ivShanchu'", ImageView.class);
        target.ivShaixuan = Utils.findRequiredViewAsType(source, R.id.iv_shaixuan, "field 'ivShaixuan'", ImageView.class);
        // layoutView is stored as a plain View, so no cast is done and any view type at this id is
        // accepted.
        target.layoutView = Utils.findRequiredView(source, R.id.layout_view, "field 'layoutView'");
        view = Utils.findRequiredView(source, R.id.tv_chulizhong, "field 'tvChulizhong' and method 'onViewClicked'");
        target.tvChulizhong = Utils.castView(view, R.id.tv_chulizhong, "field 'tvChulizhong'", TextView.class);
        tvChulizhongView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // lineChulizhong is bound as a field only and gets no click listener, unlike lineDaishuli
        // and lineYichuli.
        target.lineChulizhong = Utils.findRequiredViewAsType(source, R.id.line_chulizhong, "field 'lineChulizhong'", TextView.class);
        target.llClz = Utils.findRequiredViewAsType(source, R.id.ll_clz, "field 'llClz'", LinearLayout.class);
        target.classHeader = Utils.findRequiredViewAsType(source, R.id.class_header, "field 'classHeader'", ClassicsHeader.class);
        target.rvSusperson = Utils.findRequiredViewAsType(source, R.id.rv_susperson, "field 'rvSusperson'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.imgEmpty = Utils.findRequiredViewAsType(source, R.id.img_empty, "field 'imgEmpty'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BaoAnTuSuActivity target = this.target;
        // Guards against a second unbind; clearing this.target before touching the fields makes
        // any later call fail here instead of on null views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the views and the activity be released even if this binding
        // object outlives them.
        target.tvDaishuli = null;
        target.lineDaishuli = null;
        target.tvYichuli = null;
        target.lineYichuli = null;
        target.ivFanhui = null;
        target.etSearch = null;
        target.ivShanchu = null;
        target.ivShaixuan = null;
        target.layoutView = null;
        target.tvChulizhong = null;
        target.lineChulizhong = null;
        target.llClz = null;
        target.classHeader = null;
        target.rvSusperson = null;
        target.refreshLayout = null;
        target.imgEmpty = null;

        // Removing the listeners drops the views' references to the anonymous listener classes,
        // which hold the activity.
        tvDaishuliView.setOnClickListener(null);
        tvDaishuliView = null;
        lineDaishuliView.setOnClickListener(null);
        lineDaishuliView = null;
        tvYichuliView.setOnClickListener(null);
        tvYichuliView = null;
        lineYichuliView.setOnClickListener(null);
        lineYichuliView = null;
        tvChulizhongView.setOnClickListener(null);
        tvChulizhongView = null;
    }
}
