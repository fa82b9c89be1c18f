/*
 * Binds HomePageTwoFragment's views: bind assigns each annotated field from its layout id and
 * wires the reload button to reloadInfo, and unbind clears those fields again.
 */
package com.valvotra.nuanxindjkb.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvotra.nuanxindjkb.R;
import com.valvotra.nuanxindjkb.myview.MyGridView;

public class HomePageTwoFragment$$ViewBinder<T extends HomePageTwoFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with the quoted field description when the id is absent from the
        // layout, and castView converts the found view to the field's declared type.
        target.zixunLinlayout = finder.castView(finder.findRequiredView(source, R.id.homepage_zixun_linay, "field 'zixunLinlayout'"), R.id.homepage_zixun_linay, "field 'zixunLinlayout'");
        target.zixunLinlayoutErr = finder.castView(finder.findRequiredView(source, R.id.homepage_zixun_linay_err, "field 'zixunLinlayoutErr'"), R.id.homepage_zixun_linay_err, "field 'zixunLinlayoutErr'");
        target.zixunLinlayoutOk = finder.castView(finder.findRequiredView(source, R.id.homepage_zixun_linay_ok, "field 'zixunLinlayoutOk'"), R.id.homepage_zixun_linay_ok, "field 'zixunLinlayoutOk'");
        target.mRecyclerView = finder.castView(finder.findRequiredView(source, R.id.homepage_two_recyclerview, "field 'mRecyclerView'"), R.id.homepage_two_recyclerview, "field 'mRecyclerView'");
        target.myrecycler = finder.castView(finder.findRequiredView(source, R.id.homepage_two_recyclerview2, "field 'myrecycler'"), R.id.homepage_two_recyclerview2, "field 'myrecycler'");
        target.refreshLayout = finder.castView(finder.findRequiredView(source, R.id.homepage_two_pulltoresreshview66, "field 'refreshLayout'"), R.id.homepage_two_pulltoresreshview66, "field 'refreshLayout'");
        ((View) finder.findRequiredView(source, R.id.error_btn_cxjz, "method 'reloadInfo'"))
                .setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        // The debouncing listener drops repeat clicks that arrive before it
                        // re-enables itself, so rapid taps trigger reloadInfo once.
                        target.reloadInfo();
                    }
                });
    }


    @Override
    public void unbind(T target) {
        // Only the six bound fields are nulled; the click listener on the reload button stays
        // attached.
        target.zixunLinlayout = null;
        target.zixunLinlayoutErr = null;
        target.zixunLinlayoutOk = null;
        target.mRecyclerView = null;
        target.myrecycler = null;
        target.refreshLayout = null;

    }
}
