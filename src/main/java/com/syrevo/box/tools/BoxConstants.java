/*
 * SYSKEY_RADIX equals KeyConstants.KEY_HOME, so subtracting it from a slot id gives an array
 * index, and the KEY_STATE values tag what each slot carries.
 */
package com.syrevo.box.tools;

public class BoxConstants
{
    /**
     * PC手柄键索引偏移
     */
    public static final int SYSKEY_RADIX = 9000;
    
    /**
     * 手柄最大数量
     */
    public static final int GAMEPAD_MAX = 8;
    
    public static final int KEY_STATE_NULL = -2;
    
    public static final int KEY_STATE_KEY = 1;
    
    public static final int KEY_STATE_JOYSTICK = 2;
    
    public static final int KEY_STATE_KEY_JOYSTICK = 3;
    
    public static final int KEY_STATE_NO_SET = -1;
}
