package com.belderix.mx_module_mine.usercenter.linster;

/**
 * Result callback for ChoiceBottomDialog's wheel picker.
 */
public interface OnChoiceListener {
    /**
     * 滚轮选择
     * @param position 选择的位置
     * @param tag 用于区分点击来源
     */
    void onChoice(int position, int tag);
}
