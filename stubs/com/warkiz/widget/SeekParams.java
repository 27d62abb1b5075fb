// Stand-in for IndicatorSeekBar (com.warkiz.widget) SeekParams: what a progress change reports.
package com.warkiz.widget;

public class SeekParams {
    /**
     * Lacks the library's progressFloat, thumbPosition and tickText.
     */
    public final IndicatorSeekBar seekBar;
    public final int progress;
    public final boolean fromUser;

    SeekParams(IndicatorSeekBar seekBar, int progress, boolean fromUser) {
        this.seekBar = seekBar;
        this.progress = progress;
        this.fromUser = fromUser;
    }
}
