/*
 * Shows a two-column grid of six placeholder entries and opens a detail screen when one of them is
 * tapped. The layout comes from getLayoutId, and myRv is filled in by the generated binder.
 * initData dereferences myRv right away, so binding must happen before it runs. A tap stores the
 * text of the tapped cell's label under the preference key "phonexh" before the detail activity is
 * started.
 */
package com.valvotra.nuanxindjkb.fragment.kezi;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valvotra.nuanxindjkb.R;
import com.valvotra.nuanxindjkb.adapter2.KeZiMainAdapter;
import com.valvotra.nuanxindjkb.activity.kezi.ProDetailsAcitivy;
import com.valvotra.nuanxindjkb.appcache.SharedPrefsUtils;
import com.valvotra.nuanxindjkb.base.BaseFragment;
import com.valvotra.nuanxindjkb.model.KeZiMainEntity;
import com.valvotra.nuanxindjkb.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class KeZiMainFragment extends BaseFragment {

    @Bind(R.id.kezi_main_fragment_recycler)
    RecyclerView myRv;
    private KeZiMainAdapter adapter;
    /**
     * Entries handed to the adapter; initData appends to this list without clearing it first.
     */
    private List<KeZiMainEntity>entities=new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.kezi_main_fragment;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // Two columns, so the six entries below form three rows.
        myRv.setLayoutManager(new GridLayoutManager(context, 2));
        // One decoration per orientation, each with its own drawable, so lines appear between the
        // grid's columns and between its rows.
        DividerItemDecoration horizontalDivider = new DividerItemDecoration(getActivity(),
                DividerItemDecoration.HORIZONTAL);
        horizontalDivider.setDrawable(ContextCompat.getDrawable(getActivity(),
                R.drawable.custom_divider));
        DividerItemDecoration verticalDivider= new DividerItemDecoration(getActivity(),
                DividerItemDecoration.VERTICAL);
        verticalDivider.setDrawable(ContextCompat.getDrawable(getActivity(),
                R.drawable.custom_divider2));
        myRv.addItemDecoration(verticalDivider);
        myRv.addItemDecoration(horizontalDivider);
        adapter = new KeZiMainAdapter();
        myRv.setAdapter(adapter);

        // Six placeholder entries whose title and content are both "1".
        for (int i=0;i<6;i++){
            KeZiMainEntity keZiMainEntity=new KeZiMainEntity();
            keZiMainEntity.setContent("1");
            keZiMainEntity.setTitle("1");
            entities.add(keZiMainEntity);
        }

        adapter.setNewData(entities);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped item view must contain iphone_huishou_tv; otherwise findViewById
                // returns null and getText throws.
                TextView phonexh=view.findViewById(R.id.iphone_huishou_tv);
                // Saved before startActivity, so the value is already stored when the next screen
                // is launched.
                SharedPrefsUtils.saveString("phonexh",""+phonexh.getText().toString());
                startActivity(new Intent(getActivity(), ProDetailsAcitivy.class));
                AppUtils.applyForwardTransition(getActivity());
            }
        });
    }
}
