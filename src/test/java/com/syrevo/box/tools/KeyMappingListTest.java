/*
 * Checks KeyMappingList's layout store: a layout goes in through addKeySet or through a recording
 * between beginMapping and endMapping, each giving an id, and getKeyMap(id) turns it back into a
 * JoystickBeans. Each test calls saveConfig before reading back, and the layouts added first stay
 * readable after later ones.
 */
package com.syrevo.box.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.MotionEvent;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KeyMappingListTest
{
    @Test
    public void storedLayoutReadsBackByIdFromTheFile()
    {
        int[] keys = new int[KeyConstants.KEY_COUNT];
        int[] joysticks = new int[KeyConstants.KEY_COUNT];
        // -2 marks an unset slot; a slot at -2 in both arrays, as KEY_HOME's is here, reports
        // KEY_STATE_NULL.
        Arrays.fill(keys, -2);
        Arrays.fill(joysticks, -2);
        // Slot 1 gets a key and an axis, slot 3 only an axis and slot 10 only a key; the asserts
        // read them as KEY_LEFT_LEVER_UP, KEY_LEFT_LEVER_LEFT and KEY_A.
        keys[1] = KeyEvent.KEYCODE_W;
        joysticks[1] = MotionEvent.AXIS_Y;
        joysticks[3] = MotionEvent.AXIS_X;
        keys[10] = KeyEvent.KEYCODE_ENTER;
        
        KeyMappingList list = KeyMappingList.getInstance();
        String id = list.addKeySet(keys, joysticks);
        list.saveConfig();
        JoystickBeans layout = list.getKeyMap(id);
        
        // The id is 32 lowercase hex characters.
        assertTrue(id.matches("[0-9a-f]{32}"));
        assertEquals(KeyConstants.KEY_A, (int) layout.getKeyIdx(KeyEvent.KEYCODE_ENTER));
        assertEquals(BoxConstants.KEY_STATE_KEY_JOYSTICK, layout.checkState(KeyConstants.KEY_LEFT_LEVER_UP));
        assertEquals(BoxConstants.KEY_STATE_JOYSTICK, layout.checkState(KeyConstants.KEY_LEFT_LEVER_LEFT));
        assertEquals(BoxConstants.KEY_STATE_KEY, layout.checkState(KeyConstants.KEY_A));
        assertEquals(BoxConstants.KEY_STATE_NULL, layout.checkState(KeyConstants.KEY_HOME));
        // An id that was never stored gives null.
        assertNull(list.getKeyMap("0123456789abcdef0123456789abcdef"));
    }
    
    @Test
    public void recordingGivesAnIdOnceEverySlotIsSetAndKeepsEarlierLayouts()
    {
        KeyMappingList list = KeyMappingList.getInstance();
        // Two recordings with codes from 200 and from 300; the second's last slot gets 300 +
        // KEY_COUNT - 1, which the assert puts at 324, so KEY_COUNT is 25.
        String first = record(list, 200);
        String second = record(list, 300);
        list.saveConfig();
        
        assertNotEquals(first, second);
        assertEquals(200, list.getKeyMap(first).getKeyCode(KeyConstants.KEY_HOME));
        assertEquals(324, list.getKeyMap(second).getKeyCode(KeyConstants.KEY_START));
        // KEY_START was recorded with both a key and an axis, KEY_HOME with a key and axis -1.
        assertEquals(BoxConstants.KEY_STATE_KEY_JOYSTICK, list.getKeyMap(second).checkState(KeyConstants.KEY_START));
        assertEquals(BoxConstants.KEY_STATE_KEY, list.getKeyMap(second).checkState(KeyConstants.KEY_HOME));
    }
    
    @Test
    public void layoutsWhoseValuesRunTogetherAlikeKeepTheirOwnIds()
    {
        int[] keys = new int[KeyConstants.KEY_COUNT];
        int[] joysticks = new int[KeyConstants.KEY_COUNT];
        Arrays.fill(keys, -2);
        Arrays.fill(joysticks, -2);
        KeyMappingList list = KeyMappingList.getInstance();
        // Last key 9 then first axis 11, against last key 91 then first axis 1.
        keys[KeyConstants.KEY_COUNT - 1] = KeyEvent.KEYCODE_2;
        joysticks[0] = MotionEvent.AXIS_Z;
        // The clones give the first layout arrays that the next lines don't change; the test then
        // asserts the two ids differ and each reads back its own KEY_START code.
        String first = list.addKeySet(keys.clone(), joysticks.clone());
        keys[KeyConstants.KEY_COUNT - 1] = KeyEvent.KEYCODE_MUTE;
        joysticks[0] = MotionEvent.AXIS_Y;
        String second = list.addKeySet(keys, joysticks);
        list.saveConfig();
        
        assertNotEquals(first, second);
        assertEquals(KeyEvent.KEYCODE_2, list.getKeyMap(first).getKeyCode(KeyConstants.KEY_START));
        assertEquals(KeyEvent.KEYCODE_MUTE, list.getKeyMap(second).getKeyCode(KeyConstants.KEY_START));
    }
    
    /**
     * Sets every slot to codeBase + slot, the last slot with an axis too.
     */
    private static String record(KeyMappingList list, int codeBase)
    {
        list.beginMapping();
        for (int i = 0; i < KeyConstants.KEY_COUNT - 1; i++)
        {
            list.setMappingKey(KeyConstants.KEY_HOME + i, codeBase + i, -1);
        }
        // endMapping answers null while a slot is still unset, here the last one, KEY_START.
        assertNull(list.endMapping());
        list.setMappingKey(KeyConstants.KEY_START, codeBase + KeyConstants.KEY_COUNT - 1, MotionEvent.AXIS_Z);
        String id = list.endMapping();
        assertNotNull(id);
        return id;
    }
}
