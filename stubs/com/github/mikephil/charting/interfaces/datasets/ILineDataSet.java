// Stand-in for MPAndroidChart's ILineDataSet: what LineChart reads to draw one line.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

public interface ILineDataSet {
    List<Entry> getEntries();

    int getColor();

    int getCircleColor();

    // Radius of the point circles, in dp.
    float getCircleRadius();
}
