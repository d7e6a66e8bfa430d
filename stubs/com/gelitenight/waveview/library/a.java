// Stand-in for gelitenight's WaveView (not served here): its WaveHelper, setting the water level and running the endless wave shift.
package com.gelitenight.waveview.library;

import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

public class a {
    private final ValueAnimator mShiftAnimator;

    public a(final WaveView waveView, float waterLevelRatio) {
        waveView.setWaterLevelRatio(waterLevelRatio);
        mShiftAnimator = ValueAnimator.ofFloat(0f, 1f);
        mShiftAnimator.setDuration(1000);
        mShiftAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mShiftAnimator.setInterpolator(new LinearInterpolator());
        mShiftAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                waveView.setWaveShiftRatio((Float) animation.getAnimatedValue());
            }
        });
    }

    /** 开始 */
    public void a() {
        mShiftAnimator.start();
    }

    /** 停止 */
    public void b() {
        mShiftAnimator.cancel();
    }
}
