/*
 * Checks the built-in layout from JoystickBeans.getdef(): which slot a key code or axis maps to,
 * and the state checkState reports for each slot. Plain JUnit, with no Android host.
 */
package com.syrevo.box.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class JoystickBeansTest
{
    @Test
    public void builtInLayoutGivesTheLookupsItsCommentsState()
    {
        JoystickBeans layout = JoystickBeans.getdef();
        
        // Code 19 sits at slots 1 and 6: the later slot wins.
        assertEquals(KeyConstants.KEY_UP, (int) layout.getKeyIdx(19));
        assertEquals(KeyConstants.KEY_A, (int) layout.getKeyIdx(96));
        // A code that no slot holds gives null, not -1.
        assertNull(layout.getKeyIdx(-10));
        
        assertEquals(KeyConstants.KEY_LEFT_LEVER, (int) layout.getJoy_area_x());
        assertEquals(KeyConstants.KEY_LEFT_LEVER, (int) layout.getJoy_area_y());
        assertEquals(KeyConstants.KEY_RIGHT_LEVER, (int) layout.getJoy_area_z());
        assertEquals(KeyConstants.KEY_RIGHT_LEVER, (int) layout.getJoy_area_rz());
        assertEquals(KeyConstants.KEY_DIRECTION, (int) layout.getJoy_area_hx());
        assertEquals(KeyConstants.KEY_DIRECTION, (int) layout.getJoy_area_hy());
        // No slot takes the rx axis, so it reports KEY_STATE_NULL.
        assertEquals(BoxConstants.KEY_STATE_NULL, (int) layout.getJoy_area_rx());
        
        assertTrue(layout.joy1isMove());
        assertTrue(layout.joy2isMove());
        // KEY_UP holds both a key code and an axis, KEY_A only a key, KEY_RIGHT_LEVER_UP only an
        // axis, and KEY_HOME neither.
        assertEquals(BoxConstants.KEY_STATE_KEY_JOYSTICK, layout.checkState(KeyConstants.KEY_UP));
        assertEquals(BoxConstants.KEY_STATE_KEY, layout.checkState(KeyConstants.KEY_A));
        assertEquals(BoxConstants.KEY_STATE_JOYSTICK, layout.checkState(KeyConstants.KEY_RIGHT_LEVER_UP));
        assertEquals(BoxConstants.KEY_STATE_NULL, layout.checkState(KeyConstants.KEY_HOME));
        // A layout built from three zero-filled arrays does not count its left stick as moving.
        assertFalse(new JoystickBeans(new int[KeyConstants.KEY_COUNT], new int[KeyConstants.KEY_COUNT],
                new int[KeyConstants.KEY_COUNT]).joy1isMove());
    }
}
