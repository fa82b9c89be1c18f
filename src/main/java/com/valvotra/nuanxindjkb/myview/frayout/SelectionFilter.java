package com.valvotra.nuanxindjkb.myview.frayout;

/**
 * Tag 选择过滤
 */
public interface SelectionFilter {

    /**
     * 是否可被选中
     */
    boolean canSelect(int position);

}
