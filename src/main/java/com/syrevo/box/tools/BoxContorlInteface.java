package com.syrevo.box.tools;

public interface BoxContorlInteface
{
    /**
     * left, top, width and height are passed together with the mouse object.
     */
    boolean wakeMouse(Object mouse, int left, int top, int width, int height);
    
    boolean closeMouse(Object mouse);
    
    boolean isJoystickProcessed();
}
