// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting.components): the chart's legend (every caller turns it off; it is not drawn).
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
