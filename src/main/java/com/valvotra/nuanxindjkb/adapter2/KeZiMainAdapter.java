/*
 * Fills a grid or list of six fixed rows from hard-coded image resources and text. The row's
 * position alone picks its picture, model label and price. The entity handed to convert is never
 * read, so the data list only sets how many rows are drawn.
 */
package com.valvotra.nuanxindjkb.adapter2;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvotra.nuanxindjkb.R;
import com.valvotra.nuanxindjkb.model.KeZiMainEntity;

public class KeZiMainAdapter extends BaseQuickAdapter<KeZiMainEntity, BaseViewHolder> {

    public KeZiMainAdapter() {
        // Passes the row layout and no initial list, so rows appear only once data is supplied to
        // the adapter.
        super(R.layout.keiz_home_main_adapter, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, KeZiMainEntity item) {
        // The layout position, not the item, picks the content. For example, the third row
        // (position 2) gets kezi_img3 and the third label and price, whatever entity sits there.
        int position = helper.getLayoutPosition();
        ImageView imageView = (ImageView) helper.getView(R.id.kezi_home_main_adapter_img);
        TextView tv = (TextView) helper.getView(R.id.iphone_huishou_tv);
        TextView jiage_tv = (TextView) helper.getView(R.id.iphone_jiage_tv);
        // Only positions 0 to 5 have a case; any other position matches nothing and sets no view
        // here.
        switch (position) {
            case 0:
                imageView.setImageResource(R.mipmap.kezi_img1);
                tv.setText("iPhone X");
                jiage_tv.setText("￥4988");
                break;
            case 1:
                imageView.setImageResource(R.mipmap.kezi_img2);
                tv.setText("iPhone 8");
                jiage_tv.setText("￥3889");
                break;
            case 2:
                imageView.setImageResource(R.mipmap.kezi_img3);
                tv.setText("iPhone 6plus");
                jiage_tv.setText("￥2056");
                break;
            case 3:
                imageView.setImageResource(R.mipmap.kezi_img4);
                tv.setText("iPhone SE");
                jiage_tv.setText("￥4988");
                break;
            case 4:
                imageView.setImageResource(R.mipmap.kezi_img3);
                tv.setText("iPhone 6s");
                jiage_tv.setText("￥2200");
                break;
            case 5:
                imageView.setImageResource(R.mipmap.kezi_img5);
                tv.setText("iPhone 7");
                jiage_tv.setText("￥3500");
                break;
        }
    }
}
