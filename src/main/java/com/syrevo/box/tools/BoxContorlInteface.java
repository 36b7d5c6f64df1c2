package com.syrevo.box.tools;

public abstract interface BoxContorlInteface
{
    /**
     * left, top, wight and height are passed together with the mouse object.
     */
    abstract boolean wakeMouse(Object mouse, int left, int top, int wight, int height);
    
    abstract boolean closeMouse(Object mouse);
    
    abstract boolean isJoystickProcessed();
}
