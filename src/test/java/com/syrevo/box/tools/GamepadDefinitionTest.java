/*
 * Checks GamepadDefinition's bindings from device name to layout: the built-in ones after first
 * use, and one set then deleted by the test. A fresh new GamepadDefinition() serves as the read
 * from the file, so a match shows the binding was written there and not only held by the
 * singleton.
 */
package com.syrevo.box.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The config paths are fixed when the classes load and the files stay for the whole run, so the
 * built-in layouts are seeded once, by whichever test comes first. new GamepadDefinition() reads the
 * bindings from the file.
 */
@RunWith(RobolectricTestRunner.class)
public class GamepadDefinitionTest
{
    @Test
    public void firstUseSeedsTheBuiltInBindingsIntoTheFiles()
    {
        // The singleton's first use; the OUYA name's layout maps KEYCODE_BUTTON_A to KEY_A.
        JoystickBeans ouya = GamepadDefinition.getInstance().getDevKey("OUYA Game Controller");
        assertEquals(KeyConstants.KEY_A, (int) ouya.getKeyIdx(KeyEvent.KEYCODE_BUTTON_A));
        
        GamepadDefinition fromFile = new GamepadDefinition();
        for (String name : new String[] { "Broadcom Bluetooth HID", "WamoPro", "df1f78bc790e5349ac241976844e585aaf5d689b",
                "OUYA Game Controller", "d0afe5583c54bd242f0e6b8f0279f6e1b967650b", "Bluetooth Gamepad", "HJC Game ZD - N",
                "f83d6cc4798c53ea023bca8f9960abebd2af141a" })
        {
            assertNotNull(name, fromFile.getDevKey(name));
        }
        // In that layout, key code 102 gives KEY_L2.
        assertEquals(KeyConstants.KEY_L2, (int) fromFile.getDevKey("HJC Game ZD - N").getKeyIdx(102));
        // The layouts file holds the key, joystick and state sections.
        IniConfig layouts = KeyMappingList.getInstance().getCfg();
        assertTrue(layouts.containsKey(KeyMappingList.CONFIG_PAD_KET_SET));
        assertTrue(layouts.containsKey(KeyMappingList.CONFIG_PAD_JOYSTICK_SET));
        assertTrue(layouts.containsKey(KeyMappingList.CONFIG_PAD_STATE_SET));
    }
    
    @Test
    public void bindingReadsBackFromTheFileUntilDeleted()
    {
        GamepadDefinition definition = GamepadDefinition.getInstance();
        // Reuses the WamoPro layout id, so the new name is bound to a layout that exists.
        String id = definition.getConfig("WamoPro");
        
        definition.setConfig("Test Pad - 2", id);
        assertEquals(id, new GamepadDefinition().getConfig("Test Pad - 2"));
        assertNotNull(new GamepadDefinition().getDevKey("Test Pad - 2"));
        
        definition.delConfig("Test Pad - 2");
        // After the delete, a fresh read gives an empty string and the singleton gives no layout.
        assertEquals("", new GamepadDefinition().getConfig("Test Pad - 2"));
        assertNull(definition.getDevKey("Test Pad - 2"));
    }
}
