// Stand-in for RangeSeekBar (com.jaygoo.widget): a two-thumb range bar. Not the library's code.
package com.jaygoo.widget;

/** Reports the thumbs of a RangeSeekBar. isFromUser is false for setProgress calls. */
public interface OnRangeChangedListener {
    void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser);

    void onStartTrackingTouch(RangeSeekBar view, boolean isLeft);

    void onStopTrackingTouch(RangeSeekBar view, boolean isLeft);
}
