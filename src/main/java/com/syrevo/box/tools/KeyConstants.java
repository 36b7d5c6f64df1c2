/*
 * Slot ids for the 25 mapped controls run from KEY_HOME (9000) to KEY_START (9024), and id minus
 * KEY_HOME is the index into every 25-entry layout array. Directions come in groups of four: left
 * lever 9001 to 9004, d-pad 9006 to 9009 and right lever 9018 to 9021.
 */
package com.syrevo.box.tools;

public class KeyConstants
{
    /**
     * Counts KEY_HOME itself as slot 0, through KEY_START as slot 24.
     */
    public static final int KEY_COUNT = 25;
    
    public static final int KEY_HOME = 9000;

    public static final int KEY_LEFT_LEVER_UP = KEY_HOME + 1;//9001
    
    public static final int KEY_LEFT_LEVER_DOWN = KEY_HOME + 2;
    
    public static final int KEY_LEFT_LEVER_LEFT = KEY_HOME + 3;
    
    public static final int KEY_LEFT_LEVER_RIGHT = KEY_HOME + 4;
    
    public static final int KEY_LEFT_LEVER_CENTRE = KEY_HOME + 5;
    
    public static final int KEY_UP = KEY_HOME + 6;//9006
    
    public static final int KEY_DOWN = KEY_HOME + 7;
    
    public static final int KEY_LEFT = KEY_HOME + 8;
    
    public static final int KEY_RIGHT = KEY_HOME + 9;
    
    public static final int KEY_A = KEY_HOME + 10;
    
    public static final int KEY_B = KEY_HOME + 11;
    
    public static final int KEY_X = KEY_HOME + 12;
    
    public static final int KEY_Y = KEY_HOME + 13;
    
    public static final int KEY_L1 = KEY_HOME + 14;
    
    public static final int KEY_L2 = KEY_HOME + 15;
    
    public static final int KEY_R1 = KEY_HOME + 16;
    
    public static final int KEY_R2 = KEY_HOME + 17;
    
    public static final int KEY_RIGHT_LEVER_UP = KEY_HOME + 18;//9018
    
    public static final int KEY_RIGHT_LEVER_DOWN = KEY_HOME + 19;
    
    public static final int KEY_RIGHT_LEVER_LEFT = KEY_HOME + 20;
    
    public static final int KEY_RIGHT_LEVER_RIGHT = KEY_HOME + 21;
    
    public static final int KEY_RIGHT_LEVER_CENTRE = KEY_HOME + 22;
    
    public static final int KEY_SELECT = KEY_HOME + 23;
    
    public static final int KEY_START = KEY_HOME + 24;//9024

    /**
     * Group aliases: JoystickBeans collapses any slot in a direction group to its first id and
     * reads lever states from these slots.
     */
    public static final int KEY_LEFT_LEVER = KEY_LEFT_LEVER_UP;//9001
    
    public static final int KEY_RIGHT_LEVER = KEY_RIGHT_LEVER_UP;//9018
    
    public static final int KEY_DIRECTION = KEY_UP;//9006
}
