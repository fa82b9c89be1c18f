/*
 * Shows a parameter picker with three rows of tags, for storage sizes, colors and delivery
 * variants. initData builds each row from a fixed list of strings. A new TagAdapter is set on the
 * row's FlowTagLayout in single-check mode, and then the items are added, which notifies the
 * layout. The back button closes the screen with an animation, and the details text opens a
 * CanShuDialog.
 */
package com.valvotra.nuanxindjkb.activity.kezi;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.valvotra.nuanxindjkb.R;
import com.valvotra.nuanxindjkb.base.BaseActivity;
import com.valvotra.nuanxindjkb.myview.dialog.CanShuDialog;
import com.valvotra.nuanxindjkb.myview.frayout.FlowTagLayout;
import com.valvotra.nuanxindjkb.myview.frayout.OnTagSelectedListener;
import com.valvotra.nuanxindjkb.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class ProDetailsAcitivy extends BaseActivity {

    @Bind(R.id.myactionbar_back)
    ImageView myactionbarBack;
    @Bind(R.id.myactionbar_titile)
    TextView myactionbarTitile;
    @Bind(R.id.myactionall_top_linalyout)
    LinearLayout myactionallTopLinalyout;
    @Bind(R.id.pro_details_tv)
    TextView proDetailsTv;
    @Bind(R.id.size_flow_layout1)
    FlowTagLayout sizeFlowLayout1;
    @Bind(R.id.size_flow_layout2)
    FlowTagLayout sizeFlowLayout2;
    @Bind(R.id.size_flow_layout3)
    FlowTagLayout sizeFlowLayout3;
    /**
     * One adapter per row, each created in initData and filled once from its fixed list.
     */
    private TagAdapter sizeAdapter;
    private TagAdapter colorAdapter;
    private TagAdapter deliveryAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.pro_detials_activity;
    }

    @Override
    protected void initView() {
        myactionbarTitile.setText("选择参数");
    }

    @Override
    protected void initData() {
        initSizeTags();
        initColorTags();
        initDeliveryTags();
    }

    @OnClick({R.id.myactionbar_back, R.id.pro_details_tv})
    public void onViewClicked(View view) {
        // Both bound views share this handler, so the branch is chosen by view id. Any other id
        // falls through and does nothing.
        switch (view.getId()) {
            case R.id.myactionbar_back:
                AppUtils.finishWithAnimation(ProDetailsAcitivy.this);
                break;
            case R.id.pro_details_tv:
                // The dialog gets an empty Bundle and is registered with its class name as the
                // fragment tag.
                CanShuDialog dialog= (CanShuDialog) CanShuDialog.newInstance(CanShuDialog.class, new Bundle());
                dialog.showDialog(getSupportFragmentManager(),CanShuDialog.class.getName());
                break;
        }
    }

    private void initSizeTags() {
        List<String> sizes = new ArrayList<>();
        sizes.add("16G");
        sizes.add("32G");
        sizes.add("64G");
        sizes.add("128G");
        sizes.add("256G");
        // The adapter is attached before any items exist. addItems then calls
        // notifyDataSetChanged, and the layout picks up the five sizes from that notification.
        sizeAdapter = new TagAdapter<>(this);
        // The check mode is set before the adapter is attached, so it already applies when the
        // tags first appear.
        sizeFlowLayout1.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_SINGLE);
        sizeFlowLayout1.setAdapter(sizeAdapter);
        sizeFlowLayout1.setOnTagSelectListener(new OnTagSelectedListener() {
            @Override
            public void onSelectionChanged(FlowTagLayout parent, List<Integer> selectedList) {

            }
        });
        sizeAdapter.addItems(sizes);
    }

    /**
     * Same setup as initSizeTags, here on the second layout with six color names.
     */
    private void initColorTags() {
        List<String> colors = new ArrayList<>();
        colors.add("金色");
        colors.add("银色");
        colors.add("磨砂黑");
        colors.add("太空灰");
        colors.add("玫瑰金");
        colors.add("钢琴黑");
        colorAdapter = new TagAdapter<>(this);
        sizeFlowLayout2.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_SINGLE);
        sizeFlowLayout2.setAdapter(colorAdapter);
        sizeFlowLayout2.setOnTagSelectListener(new OnTagSelectedListener() {
            @Override
            public void onSelectionChanged(FlowTagLayout parent, List<Integer> selectedList) {

            }
        });
        colorAdapter.addItems(colors);
    }

    /**
     * Same setup again, on the third layout with three delivery variants.
     */
    private void initDeliveryTags() {
        List<String> deliveryOptions = new ArrayList<>();
        deliveryOptions.add("大陆国行");
        deliveryOptions.add("香港行货");
        deliveryOptions.add("大陆水货");
        deliveryAdapter = new TagAdapter<>(this);
        sizeFlowLayout3.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_SINGLE);
        sizeFlowLayout3.setAdapter(deliveryAdapter);
        sizeFlowLayout3.setOnTagSelectListener(new OnTagSelectedListener() {
            @Override
            public void onSelectionChanged(FlowTagLayout parent, List<Integer> selectedList) {

            }
        });
        deliveryAdapter.addItems(deliveryOptions);
    }
}
