package com.valvotra.nuanxindjkb.myview.frayout;

import java.util.List;

/**
 * tag 被选中时的监听
 *
 */
public interface OnTagSelectedListener {

    /**
     * 选中项变化时回调
     */
    void onSelectionChanged(FlowTagLayout parent, List<Integer> selectedList);

}
