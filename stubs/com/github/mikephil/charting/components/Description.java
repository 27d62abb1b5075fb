// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting.components): the chart's description line (no text is set by the app, so it shows nothing).
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
