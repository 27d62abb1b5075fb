package com.belderix.mx_device_panel_tetris.bean;

import java.util.List;

/**
 * Response of the electricity statistics (devices/{id}/electric): data holds one entry per
 * two-hour bucket of the day, in order, each with the electricity used in it.
 */
public class TotalElectricBean {

    /**
     * A full day gives 12 entries, at two hours each.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * A primitive float: an entry without a count reads as 0.
         */
        private float count;

        public float getCount() {
            return count;
        }

        public void setCount(float count) {
            this.count = count;
        }
    }
}
