/*
 * Holds one resolved layout as three parallel 25-entry arrays: key code, axis id and state for
 * each slot. The constructor also builds lookups from key code to slot id and from axis to slot
 * id. For each of eight axes it records the first slot id of the direction group that axis drives.
 * Slot ids run 9000 + index, and every indexed getter subtracts 9000. getdef builds a fixed layout
 * in memory without reading or writing any config.
 */
package com.syrevo.box.tools;

import android.view.MotionEvent;

import java.util.HashMap;

public class JoystickBeans
{
    
    /**
     * Maps key code to slot id; a code found in several slots keeps the highest, since later puts
     * overwrite: 19 in slots 1 and 6 ends as 9006.
     */
    private HashMap keyToIndexMap = new HashMap();
    private HashMap joyToIndexMap = new HashMap();
    private int[] sysKeyIdxKeys;
    private int[] sysKeyIdxJoysticks;
    private int[] sysKeyIdxStates;
    /**
     * Keys fill 0 to 24, axes 25 to 49, states 50 to 74.
     */
    private int[] sysAll = new int[KeyConstants.KEY_COUNT * 3];
    /**
     * -2 until the constructor runs, and it stays -2 for any axis the layout does not map.
     */
    int joyAreaX = BoxConstants.KEY_STATE_NULL, joyAreaY = BoxConstants.KEY_STATE_NULL, joyAreaRx = BoxConstants.KEY_STATE_NULL, joyAreaRy = BoxConstants.KEY_STATE_NULL,
            joyAreaZ = BoxConstants.KEY_STATE_NULL, joyAreaRz = BoxConstants.KEY_STATE_NULL, joyAreaHx = BoxConstants.KEY_STATE_NULL, joyAreaHy = BoxConstants.KEY_STATE_NULL;
    
    public static JoystickBeans getdef()
    {
        // Nothing built here is registered with KeyMappingList or saved.
        int[] keyMapping = {//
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
        joystickMapping[18] = MotionEvent.AXIS_Z;
        joystickMapping[19] = MotionEvent.AXIS_Z;
        joystickMapping[20] = MotionEvent.AXIS_RZ;
        joystickMapping[21] = MotionEvent.AXIS_RZ;
        
        //兼容对于遥感自定义
        int[] state = new int[KeyConstants.KEY_COUNT];
        // Follows the same rule as KeyMappingList.addKeySet, and AXIS_X is 0, so it counts as
        // mapped. Slot 0 (-10, -2) gets KEY_STATE_NULL, slot 1 (19, AXIS_Y) gets
        // KEY_STATE_KEY_JOYSTICK, and slot 5 (98, -2) gets KEY_STATE_KEY.
        for (int i = 0; i < KeyConstants.KEY_COUNT; i++)
        {
            //判断遥感
            if (keyMapping[i] >= 0 && joystickMapping[i] >= 0)
            {//汇总映射
                state[i] = BoxConstants.KEY_STATE_KEY_JOYSTICK;
            }
            else if (keyMapping[i] >= 0)
            {//按键映射
                state[i] = BoxConstants.KEY_STATE_KEY;
            }
            else if (joystickMapping[i] >= 0)
            {//遥感映射
                state[i] = BoxConstants.KEY_STATE_JOYSTICK;
            }
            else
            {
                state[i] = BoxConstants.KEY_STATE_NULL;
            }
        }
        
        return new JoystickBeans(keyMapping, joystickMapping, state);
    }
    
    public JoystickBeans(int[] keyMapping, int[] joystickMapping, int[] state)
    {
        // The arrays are kept, not copied, and each must hold exactly 25 values: a longer one
        // overruns sysAll, and a shorter one fails in the map loops below.
        this.sysKeyIdxKeys = keyMapping;
        this.sysKeyIdxJoysticks = joystickMapping;
        this.sysKeyIdxStates = state;
        
        // keys
        for (int i = 0; i < sysKeyIdxKeys.length; i++)
        {
            sysAll[i] = sysKeyIdxKeys[i];
        }
        // joysticks
        for (int i = 0; i < sysKeyIdxJoysticks.length; i++)
        {
            sysAll[i + KeyConstants.KEY_COUNT] = sysKeyIdxJoysticks[i];
        }
        // states
        for (int i = 0; i < sysKeyIdxStates.length; i++)
        {
            sysAll[i + KeyConstants.KEY_COUNT * 2] = sysKeyIdxStates[i];
        }
        
        //处理上下左右、摇杆正确匹配
        for (int i = 0; i < KeyConstants.KEY_COUNT; i++)
        {//KeyToIndexMap
            if (keyMapping[i] >= 0)
            {
                keyToIndexMap.put(keyMapping[i], i + KeyConstants.KEY_HOME);
            }
        }
        for (int i = 0; i < KeyConstants.KEY_COUNT; i++)
        {//joy 
            if (joystickMapping[i] >= 0)
            {
                // AXIS_X in slots 3 and 4 ends as 9004.
                joyToIndexMap.put(joystickMapping[i], i + KeyConstants.KEY_HOME);
            }
        }
        // These need joyToIndexMap complete, so they run after the loops.
        joyAreaX = canonicalIdx(MotionEvent.AXIS_X);
        joyAreaY = canonicalIdx(MotionEvent.AXIS_Y);
        joyAreaRx = canonicalIdx(MotionEvent.AXIS_RX);
        joyAreaRy = canonicalIdx(MotionEvent.AXIS_RY);
        joyAreaZ = canonicalIdx(MotionEvent.AXIS_Z);
        joyAreaRz = canonicalIdx(MotionEvent.AXIS_RZ);
        joyAreaHx = canonicalIdx(MotionEvent.AXIS_HAT_X);
        joyAreaHy = canonicalIdx(MotionEvent.AXIS_HAT_Y);
    }
    
    /**
     * 根据范围获取指定数值
     * @param index
     * @return
     */
    private int canonicalIdx(int index)
    {
        // -2 when no slot uses this axis.
        if (!joyToIndexMap.containsKey(index))
        {
            return -2;
        }
        
        int idx = (Integer) joyToIndexMap.get(index);
        // Collapses a slot id to the first id of its direction group: AXIS_X at 9004 gives 9001,
        // HAT_X at 9009 gives 9006, Z at 9021 gives 9018. Ids outside the three groups, such as
        // 9015, come back unchanged.
        if (idx >= KeyConstants.KEY_UP && idx <= KeyConstants.KEY_RIGHT)
        {
            return KeyConstants.KEY_UP;
        }
        if (idx >= KeyConstants.KEY_RIGHT_LEVER_UP && idx <= KeyConstants.KEY_RIGHT_LEVER_RIGHT)
        {
            return KeyConstants.KEY_RIGHT_LEVER_UP;
        }
        if (idx >= KeyConstants.KEY_LEFT_LEVER_UP && idx <= KeyConstants.KEY_LEFT_LEVER_RIGHT)
        {
            return KeyConstants.KEY_LEFT_LEVER_UP;
        }
        
        return idx;
    }
    
    public boolean joy1isMove()
    {
        // Only slot 9001 is checked; a state of 2 or 3 means it has an axis.
        switch (getJoy1State())
        {
            case BoxConstants.KEY_STATE_JOYSTICK:
            case BoxConstants.KEY_STATE_KEY_JOYSTICK:
                return true;
            default:
                return false;
        }
    }
    
    public boolean joy2isMove()
    {
        switch (getJoy2State())
        {
            case BoxConstants.KEY_STATE_JOYSTICK:
            case BoxConstants.KEY_STATE_KEY_JOYSTICK:
                return true;
            default:
                return false;
        }
    }
    
    public int getJoy1State()
    {
        // KEY_HOME and SYSKEY_RADIX are both 9000, so this indexing agrees with checkState.
        return sysKeyIdxStates[KeyConstants.KEY_LEFT_LEVER - KeyConstants.KEY_HOME];
    }
    
    public int getJoy2State()
    {
        
        return sysKeyIdxStates[KeyConstants.KEY_RIGHT_LEVER - KeyConstants.KEY_HOME];
    }
    
    public int checkState(int idx)
    {
        // idx must lie in 9000 to 9024, or the array index is out of range.
        return sysKeyIdxStates[idx - BoxConstants.SYSKEY_RADIX];
    }
    
    public int getKeyCode(int idx)
    {
        return sysKeyIdxKeys[idx - BoxConstants.SYSKEY_RADIX];
    }
    
    public int getInxJoysticks(int idx)
    {
        return sysKeyIdxJoysticks[idx - BoxConstants.SYSKEY_RADIX];
    }
    
    public HashMap getKeyMap()
    {
        // The live map is returned, so changes to it show up in getKeyIdx.
        return keyToIndexMap;
    }
    
    public HashMap getJoyMap()
    {
        return joyToIndexMap;
    }
    
    public Integer getKeyIdx(Integer i)
    {
        // Returns null when the key code is in no slot.
        return (Integer) keyToIndexMap.get(i);
    }
    
    public Integer getJoy_area_x()
    {
        // Boxed from int; -2 means the axis drives no slot.
        return joyAreaX;
    }
    
    public Integer getJoy_area_y()
    {
        return joyAreaY;
    }
    
    public Integer getJoy_area_rx()
    {
        return joyAreaRx;
    }
    
    public Integer getJoy_area_ry()
    {
        return joyAreaRy;
    }
    
    public Integer getJoy_area_z()
    {
        return joyAreaZ;
    }
    
    public Integer getJoy_area_rz()
    {
        return joyAreaRz;
    }
    
    public Integer getJoy_area_hx()
    {
        return joyAreaHx;
    }
    
    public Integer getJoy_area_hy()
    {
        return joyAreaHy;
    }
    
    public int[] getSysKeyIdxkeys()
    {
        // The stored array itself; when built by KeyMappingList.getKeyMap, it is also the array
        // held in that class's maps.
        return sysKeyIdxKeys;
    }
    
    public int[] getSysKeyIdxJoysticks()
    {
        return sysKeyIdxJoysticks;
    }
    
    public int[] getSysKeyIdxStates()
    {
        return sysKeyIdxStates;
    }
    
    public int[] getSysAll()
    {
        return sysAll;
    }
}
