/*
 * Connects BaoAnJcYouzhengActivity's annotated fields to the views of its layout and routes taps
 * to its onViewClicked, following ButterKnife's Unbinder contract. The constructor looks up each
 * id in the source view, casts it to the field's type and stores it in the activity; for the
 * eleven clickable ids it also keeps the view and attaches a debouncing listener. unbind undoes
 * this once: it nulls every field, detaches every listener and throws if it is called again.
 */
package com.bellarex.gongan.view.person;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellarex.gongan.R;

public class BaoAnJcYouzhengActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, which treats null as the sign that this binding was already released.
     */
    private BaoAnJcYouzhengActivity target;

    /**
     * These eleven keep the views that got listeners, so unbind can still detach them after it has
     * nulled the activity's own fields.
     */
    private View jcxxClickView;
    private View bayzClickView;
    private View sbxxClickView;
    private View pxxxClickView;
    private View ksxxClickView;
    private View jchengxxClickView;
    private View shebeixxClickView;
    private View congyejiluClickView;
    private View kaoqinxxClickView;
    private View jianchaxxClickView;
    private View jianchaClickView;

    @UiThread
    public BaoAnJcYouzhengActivity_ViewBinding(BaoAnJcYouzhengActivity target) {
        // Uses the window's decor view as the lookup root, so the activity's content view must
        // already be set or every required lookup fails.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BaoAnJcYouzhengActivity_ViewBinding(final BaoAnJcYouzhengActivity target, View source) {
        // Stored first so the listeners below and unbind can reach the activity.
        this.target = target;

        View view;
        // findRequiredView throws an IllegalStateException quoting this description when the id is
        // absent, so a layout without tv_jcxx stops binding here.
        view = Utils.findRequiredView(source, R.id.tv_jcxx, "field 'tvJcxx' and method 'onViewClicked'");
        // castView also throws, naming the field, when the found view is not a LinearLayout.
        target.tvJcxx = Utils.castView(view, R.id.tv_jcxx, "field 'tvJcxx'", LinearLayout.class);
        jcxxClickView = view;
        // After one click, clicks on any debounced view are ignored until a runnable posted to the
        // view's queue runs, so a quick double tap opens only one screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Hands over the clicked view itself, whose id onViewClicked switches on.
                target.onViewClicked(v);
            }
        });
        // The same find, cast, keep and listen steps repeat for each clickable id below; only the
        // id, the field and the kept view differ.
        view = Utils.findRequiredView(source, R.id.tv_bayz, "field 'tvBayz' and method 'onViewClicked'");
        target.tvBayz = Utils.castView(view, R.id.tv_bayz, "field 'tvBayz'", LinearLayout.class);
        bayzClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_sbxx, "field 'tvSbxx' and method 'onViewClicked'");
        target.tvSbxx = Utils.castView(view, R.id.tv_sbxx, "field 'tvSbxx'", LinearLayout.class);
        sbxxClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_pxxx, "field 'tvPxxx' and method 'onViewClicked'");
        target.tvPxxx = Utils.castView(view, R.id.tv_pxxx, "field 'tvPxxx'", LinearLayout.class);
        pxxxClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_ksxx, "field 'tvKsxx' and method 'onViewClicked'");
        target.tvKsxx = Utils.castView(view, R.id.tv_ksxx, "field 'tvKsxx'", LinearLayout.class);
        ksxxClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_jchengxx, "field 'tvJchengxx' and method 'onViewClicked'");
        target.tvJchengxx = Utils.castView(view, R.id.tv_jchengxx, "field 'tvJchengxx'", LinearLayout.class);
        jchengxxClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_shebeixx, "field 'tvShebeixx' and method 'onViewClicked'");
        target.tvShebeixx = Utils.castView(view, R.id.tv_shebeixx, "field 'tvShebeixx'", LinearLayout.class);
        shebeixxClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_congyejilu, "field 'tvCongyejilu' and method 'onViewClicked'");
        target.tvCongyejilu = Utils.castView(view, R.id.tv_congyejilu, "field 'tvCongyejilu'", LinearLayout.class);
        congyejiluClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_kaoqinxx, "field 'tvKaoqinxx' and method 'onViewClicked'");
        target.tvKaoqinxx = Utils.castView(view, R.id.tv_kaoqinxx, "field 'tvKaoqinxx'", LinearLayout.class);
        kaoqinxxClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_jianchaxx, "field 'tvJianchaxx' and method 'onViewClicked'");
        target.tvJianchaxx = Utils.castView(view, R.id.tv_jianchaxx, "field 'tvJianchaxx'", LinearLayout.class);
        jianchaxxClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // jiancha is the only clickable view bound as a TextView; the other ten are LinearLayouts.
        view = Utils.findRequiredView(source, R.id.jiancha, "field 'jiancha' and method 'onViewClicked'");
        target.jiancha = Utils.castView(view, R.id.jiancha, "field 'jiancha'", TextView.class);
        jianchaClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These eight views only receive data from setDate and get no listener, so one
        // lookup-and-cast call each is enough and nothing of them is kept here.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
        target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
        target.tvCertificateCode = Utils.findRequiredViewAsType(source, R.id.tv_certificate_code, "field 'tvCertificateCode'", TextView.class);
        target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
        target.tvTel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'tvTel'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local before the field is cleared so the activity's fields can still be
        // nulled below.
        BaoAnJcYouzhengActivity target = this.target;
        // A second call finds target null and throws, so unbind may run at most once per binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the reference releases this binding's hold on the activity.
        this.target = null;

        // Releases the activity's references to every bound view, clickable or not.
        target.tvJcxx = null;
        target.tvBayz = null;
        target.tvSbxx = null;
        target.tvPxxx = null;
        target.tvKsxx = null;
        target.tvJchengxx = null;
        target.tvShebeixx = null;
        target.tvCongyejilu = null;
        target.tvKaoqinxx = null;
        target.tvJianchaxx = null;
        target.jiancha = null;
        target.tvName = null;
        target.tvSex = null;
        target.tvAge = null;
        target.tvCertificateCode = null;
        target.tvCompany = null;
        target.tvTel = null;
        target.tvAddress = null;
        target.ivHeader = null;

        // Each listener is an anonymous class that captures the activity, so detaching it stops
        // the view from holding the activity; the kept view is then dropped too.
        jcxxClickView.setOnClickListener(null);
        jcxxClickView = null;
        bayzClickView.setOnClickListener(null);
        bayzClickView = null;
        sbxxClickView.setOnClickListener(null);
        sbxxClickView = null;
        pxxxClickView.setOnClickListener(null);
        pxxxClickView = null;
        ksxxClickView.setOnClickListener(null);
        ksxxClickView = null;
        jchengxxClickView.setOnClickListener(null);
        jchengxxClickView = null;
        shebeixxClickView.setOnClickListener(null);
        shebeixxClickView = null;
        congyejiluClickView.setOnClickListener(null);
        congyejiluClickView = null;
        kaoqinxxClickView.setOnClickListener(null);
        kaoqinxxClickView = null;
        jianchaxxClickView.setOnClickListener(null);
        jianchaxxClickView = null;
        jianchaClickView.setOnClickListener(null);
        jianchaClickView = null;
    }
}
