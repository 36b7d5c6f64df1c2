/*
 * Seeds the built-in layouts for eight device names, once per process. Each entry builds a
 * 25-entry array of key codes and a 25-entry array of axis ids, indexed by slot, where slot i is
 * KeyConstants id 9000 + i. It registers them through KeyMappingList.addKeySet and saves that
 * file, then binds the name to the returned id in GamepadDefinition and saves that too. The id is
 * a hash of the arrays, so names that share a helper share one stored layout, and the eight names
 * end up on four layouts. It runs when either config file cannot be loaded.
 */
package com.syrevo.box.tools;

import android.view.KeyEvent;
import android.view.MotionEvent;

public class DefPadSet
{
    /**
     * Set before any layout is written and never reset. While a file is still missing, the
     * saveConfig and setConfig calls below can reach a config load that fails and calls
     * setDefConfig again; this flag makes that nested call return at once.
     */
    private static boolean hasConfig = false;
    
    protected static void setDefConfig()
    {
        if (hasConfig)
        {
            return;
        }
        hasConfig = true;
        
        String name;

        //1
        name = "Broadcom Bluetooth HID";
        applyHidLayout(name);

        //2
        name = "WamoPro";
        applyHidLayout(name);

        //3
        name = "df1f78bc790e5349ac241976844e585aaf5d689b";
        applyHidLayout(name);

        //4
        name = "OUYA Game Controller";
        applyOuyaLayout(name);
        
        //5
        name = "d0afe5583c54bd242f0e6b8f0279f6e1b967650b";
        applyOuyaLayout(name);

        //6
        name = "Bluetooth Gamepad";
        // Slot i takes the key code for id 9000 + i, and -10 marks a slot with no key; the array
        // must hold exactly 25 values. Here slot 10 (KEY_A) takes 97, and slots 1 to 4 repeat the
        // codes of slots 6 to 9.
        int[] keyMapping = {//
                -10, 19, 20, 21, 22,//
                -10, 19, 20, 21, 22,//
                97, 98, 96, 99,//
                100, -10, 101, -10, //
                -10, -10, -10, -10, -10, 104, //
                105//
        };
        // -2 marks no axis. Paired slots share one axis. Slots 3/4 (left lever left/right) use
        // AXIS_X and slots 1/2 use AXIS_Y. The hat axes drive d-pad slots 6 to 9.
        int[] joystickMapping = new int[KeyConstants.KEY_COUNT];
        // 默认全部设为-2(无映射)
        for (int i = 0; i < joystickMapping.length; i++)
        {
            // -2 rather than -1, because addKeySet refuses any array that still holds -1.
            joystickMapping[i] = -2;
        }
        joystickMapping[3] = MotionEvent.AXIS_X;
        joystickMapping[4] = MotionEvent.AXIS_X;
        joystickMapping[1] = MotionEvent.AXIS_Y;
        joystickMapping[2] = MotionEvent.AXIS_Y;
        joystickMapping[8] = MotionEvent.AXIS_HAT_X;
        joystickMapping[9] = MotionEvent.AXIS_HAT_X;
        joystickMapping[6] = MotionEvent.AXIS_HAT_Y;
        joystickMapping[7] = MotionEvent.AXIS_HAT_Y;
        joystickMapping[18] = MotionEvent.AXIS_RZ;
        joystickMapping[19] = MotionEvent.AXIS_RZ;
        joystickMapping[20] = MotionEvent.AXIS_Z;
        joystickMapping[21] = MotionEvent.AXIS_Z;

        // Returns null instead of an id if either array holds -1; identical arrays always give the
        // same id.
        String keyMapIdx = KeyMappingList.getInstance().addKeySet(keyMapping, joystickMapping);
        // Saved before the name is bound, because KeyMappingList.getKeyMap reloads the sets from
        // disk before each lookup.
        KeyMappingList.getInstance().saveConfig();

        GamepadDefinition.getInstance().setConfig(name, keyMapIdx);
        GamepadDefinition.getInstance().save();

        //7
        name = "HJC Game ZD - N";
        applyHjcLayout(name);

        //8
        name = "f83d6cc4798c53ea023bca8f9960abebd2af141a";
        applyHjcLayout(name);
        
    }
    
    /**
     * Uses the same axis table as the sixth entry (RZ on slots 18 and 19, Z on 20 and 21); only
     * the key codes differ, with slot 5 (left lever centre) on 109 and slot 10 (KEY_A) on 98.
     */
    private static void applyHjcLayout(String name)
    {
        //7
        int[] keyMapping = {//
                -10,19,20,21,22,109,//
                19, 20, 21, 22, 98,//
                97, 99, 96, 100, 102,//
                101, 103, -10, -10, -10,//
                -10, 108, 104, 105//
              };
        int[] joystickMapping = new int[KeyConstants.KEY_COUNT];
        // 默认全部设为-2(无映射)
        for (int i = 0; i < joystickMapping.length; i++)
        {
            joystickMapping[i] = -2;
        }
        joystickMapping[3] = MotionEvent.AXIS_X;
        joystickMapping[4] = MotionEvent.AXIS_X;
        joystickMapping[1] = MotionEvent.AXIS_Y;
        joystickMapping[2] = MotionEvent.AXIS_Y;
        joystickMapping[8] = MotionEvent.AXIS_HAT_X;
        joystickMapping[9] = MotionEvent.AXIS_HAT_X;
        joystickMapping[6] = MotionEvent.AXIS_HAT_Y;
        joystickMapping[7] = MotionEvent.AXIS_HAT_Y;
        joystickMapping[18] = MotionEvent.AXIS_RZ;
        joystickMapping[19] = MotionEvent.AXIS_RZ;
        joystickMapping[20] = MotionEvent.AXIS_Z;
        joystickMapping[21] = MotionEvent.AXIS_Z;
        
        String keyMapIdx = KeyMappingList.getInstance().addKeySet(keyMapping, joystickMapping);
        KeyMappingList.getInstance().saveConfig();
        
        GamepadDefinition.getInstance().setConfig(name, keyMapIdx);
        GamepadDefinition.getInstance().save();
    }
    
    /**
     * Shared by the first three names; its arrays are identical on each call, so all three resolve
     * to one id.
     */
    private static void applyHidLayout(String name)
    {
        //1
        int[] keyMapping = new int[] {//
                -10, 19, 20, 21, 22,//
                98, 19, 20, 21, 22,//
                96, 97, 99, 100, 102,//
                104, 103, 105, -10, -10,//
                -10, -10, 101, 109, 108//
        };
        int[] joystickMapping = new int[KeyConstants.KEY_COUNT];
        // 默认全部设为-2(无映射)
        for (int i = 0; i < joystickMapping.length; i++)
        {
            joystickMapping[i] = -2;
        }
        joystickMapping[3] = MotionEvent.AXIS_X;
        joystickMapping[4] = MotionEvent.AXIS_X;
        joystickMapping[1] = MotionEvent.AXIS_Y;
        joystickMapping[2] = MotionEvent.AXIS_Y;
        joystickMapping[8] = MotionEvent.AXIS_HAT_X;
        joystickMapping[9] = MotionEvent.AXIS_HAT_X;
        joystickMapping[6] = MotionEvent.AXIS_HAT_Y;
        joystickMapping[7] = MotionEvent.AXIS_HAT_Y;
        joystickMapping[20] = MotionEvent.AXIS_Z;
        joystickMapping[21] = MotionEvent.AXIS_Z;
        joystickMapping[18] = MotionEvent.AXIS_RZ;
        joystickMapping[19] = MotionEvent.AXIS_RZ;
        
        String keyMapIdx = KeyMappingList.getInstance().addKeySet(keyMapping, joystickMapping);
        KeyMappingList.getInstance().saveConfig();
        
        GamepadDefinition.getInstance().setConfig(name, keyMapIdx);
        GamepadDefinition.getInstance().save();
    }
    
    private static void applyOuyaLayout(String name)
    {
        //4
        int[] joystickMapping = new int[KeyConstants.KEY_COUNT];
        // There is no hat axis here, so slots 6 to 9 carry only key codes; slots follow
        // KeyConstants order, e.g. slot 10 (KEY_A) takes KEYCODE_BUTTON_A.
        int[] keyMapping = {
                KeyEvent.KEYCODE_BUTTON_THUMBR, 19, 20, 21, 22,//
                KeyEvent.KEYCODE_BUTTON_L1, KeyEvent.KEYCODE_BUTTON_L2, KeyEvent.KEYCODE_BUTTON_R2, KeyEvent.KEYCODE_BUTTON_SELECT, //
                KeyEvent.KEYCODE_BUTTON_START, KeyEvent.KEYCODE_BUTTON_A, KeyEvent.KEYCODE_BUTTON_X, KeyEvent.KEYCODE_BUTTON_B,//
                KeyEvent.KEYCODE_BUTTON_C, KeyEvent.KEYCODE_BUTTON_Y, KeyEvent.KEYCODE_BUTTON_MODE, KeyEvent.KEYCODE_BUTTON_Z, //
                KeyEvent.KEYCODE_BUTTON_THUMBL, -10, -10, -10, //
                -10, KeyEvent.KEYCODE_BUTTON_R1, -10, -10//
        };
        
        // 默认全部设为-2(无映射)
        for (int i = 0; i < joystickMapping.length; i++)
        {
            joystickMapping[i] = -2;
        }
        joystickMapping[3] = MotionEvent.AXIS_X;
        joystickMapping[4] = MotionEvent.AXIS_X;
        joystickMapping[1] = MotionEvent.AXIS_Y;
        joystickMapping[2] = MotionEvent.AXIS_Y;
        // The right lever reads RX on slots 20 and 21 and RY on 18 and 19, so JoystickBeans
        // reports both axes under group id 9018.
        joystickMapping[20] = MotionEvent.AXIS_RX;
        joystickMapping[21] = MotionEvent.AXIS_RX;
        joystickMapping[18] = MotionEvent.AXIS_RY;
        joystickMapping[19] = MotionEvent.AXIS_RY;
        // Z and RZ each sit on one slot that also has a key code, so slots 15 and 17 get
        // KEY_STATE_KEY_JOYSTICK, and JoystickBeans keeps their ids 9015 and 9017 unchanged.
        joystickMapping[15] = MotionEvent.AXIS_Z;
        joystickMapping[17] = MotionEvent.AXIS_RZ;
        
        String keyMapIdx = KeyMappingList.getInstance().addKeySet(keyMapping, joystickMapping);
        KeyMappingList.getInstance().saveConfig();
        GamepadDefinition.getInstance().setConfig(name, keyMapIdx);
        GamepadDefinition.getInstance().save();
    }
}
