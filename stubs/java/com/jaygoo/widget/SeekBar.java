// Stand-in for RangeSeekBar (com.jaygoo.widget): a two-thumb range bar. Not the library's code.
package com.jaygoo.widget;

/** One thumb of a RangeSeekBar. */
public class SeekBar {

    float progress;

    /** The thumb's value within the bar's range. */
    public float getProgress() {
        return progress;
    }
}
