/*
 * Plays an animation-list frame by frame: all item entries are first parsed into drawable id and
 * duration pairs, then showFrame sets one drawable and schedules the next through postDelayed on
 * the ImageView until the list is done. onStart runs once parsing succeeds and onComplete after
 * the last frame's duration; on a parse error neither runs.
 */
package com.ixteren.bo.util;

import android.content.res.XmlResourceParser;
import android.widget.ImageView;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 逐帧动画：解析 res/anim 下的 animation-list，按各帧时长依次设置到 ImageView 上，
 * 每帧用到时才加载，避免一次性解码全部大图
 */
public class MyAnimationDrawable {

    /**
     * Attributes in the XML are android:drawable and android:duration, so they must be looked up
     * in this namespace.
     */
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    /**
     * @param resourceId  animation-list 资源
     * @param imageView   显示动画的控件
     * @param onStart     第一帧显示前执行
     * @param onComplete  最后一帧播放完后执行
     */
    public static void animateRawManuallyFromXML(int resourceId, final ImageView imageView,
                                                 Runnable onStart, Runnable onComplete) {
        List<int[]> frames = new ArrayList<int[]>();
        XmlResourceParser parser = imageView.getContext().getResources().getXml(resourceId);
        try {
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "item".equals(parser.getName())) {
                    // A missing attribute reads as 0; a duration of 0 moves to the next frame with
                    // no delay.
                    frames.add(new int[]{
                            parser.getAttributeResourceValue(ANDROID_NS, "drawable", 0),
                            parser.getAttributeIntValue(ANDROID_NS, "duration", 0)});
                }
            }
        } catch (XmlPullParserException | IOException e) {
            e.printStackTrace();
            return;
        } finally {
            parser.close();
        }
        onStart.run();
        showFrame(imageView, frames, 0, onComplete);
    }

    private static void showFrame(final ImageView imageView, final List<int[]> frames, final int index,
                                  final Runnable onComplete) {
        // An empty frame list reaches this at once, so onStart and onComplete run back to back.
        // Frames (a,100) and (b,50) show a at 0 ms, b near 100 ms, and onComplete near 150 ms.
        if (index == frames.size()) {
            onComplete.run();
            return;
        }
        imageView.setImageResource(frames.get(index)[0]);
        imageView.postDelayed(new Runnable() {
            @Override
            public void run() {
                showFrame(imageView, frames, index + 1, onComplete);
            }
        }, frames.get(index)[1]);
    }
}
