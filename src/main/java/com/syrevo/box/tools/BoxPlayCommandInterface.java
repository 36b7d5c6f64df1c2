/*
 * Calls that replay gamepad input for a given pad number: raw stick axis values, with or without a
 * direction, a whole MotionEvent, key up and key down, and a key held with its repeat count.
 */
package com.syrevo.box.tools;

import android.view.KeyEvent;
import android.view.MotionEvent;

public interface BoxPlayCommandInterface
{
    boolean playJoystickGenericMotionEventKey(int GamepadNum, int joystickLeftX_X, int joystickLeftX_Y, int joystickRightXY_X, int joystickRightXY_Y);
    
    boolean playJoystickGenericMotionEvent(int GamepadNum, int joystickLeftX_X, int joystickLeftX_Y, int joystickRightXY_X, int joystickRightXY_Y, int direction);
    
    boolean playJoystickGenericMotionEvent(int GamepadNum, MotionEvent event);
    
    boolean PlayKeyUP(int GamepadNum, int keyCode, KeyEvent event);
    
    boolean PlayKeyDown(int GamepadNum, int keyCode, KeyEvent event);
    
    boolean PlayLongPressKeyDown(int GamepadNum, int keyCode, int repeatCount, KeyEvent event);
}
