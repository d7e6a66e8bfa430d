/*
 * Four int codes, 0 to 3, for text, sound, image and video.
 */
package com.ixteren.bo.model.chat;

public class SayHiType {

    public static final int NORMAL_TEXT = 0;
    public static final int SOUND = 1;
    public static final int IMAGE = 2;
    public static final int VIDEO = 3;
}
