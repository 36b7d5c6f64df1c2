/*
 * Checks that BoxContorl numbers the attached pads and lists them anew when its receiver gets a
 * Bluetooth link change or a USB attach or detach. Each test first adds or removes Robolectric
 * input devices, then sends a broadcast through bluetooth() or usb(), which run the main looper so
 * the receiver is done before the asserts. Adding a device alone changes nothing: a pad stays at
 * -1 until a broadcast that relists arrives.
 */
package com.syrevo.box.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.hardware.input.InputManager;
import android.hardware.usb.UsbManager;
import android.os.Looper;
import android.view.InputDevice;
import android.view.KeyEvent;

import java.lang.reflect.Proxy;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowInputManager;

/**
 * Robolectric's Bluetooth adapter, input manager and broadcasts are the host. The input-device
 * profile answers the connection state that the test sets.
 */
@RunWith(RobolectricTestRunner.class)
public class BoxContorlTest
{
    /**
     * Bluetooth device class given to the remote device in the broadcasts that are meant to make
     * the box relist.
     */
    private static final int JOYSTICK_CLASS = 1284;
    
    private final Application app = RuntimeEnvironment.getApplication();
    
    private ShadowInputManager inputManager;
    
    /**
     * Every call on the proxy profile returns this value, so the receiver reads whatever state
     * bluetooth() set just before its broadcast.
     */
    private int connectionState;
    
    @Before
    public void setUp()
    {
        inputManager = shadowOf(app.getSystemService(InputManager.class));
        // The proxy answers any method with connectionState and is set as the adapter's
        // INPUT_DEVICE profile, so the listener BoxContorl registers in its constructor gets this
        // object.
        BluetoothProfile profile = (BluetoothProfile) Proxy.newProxyInstance(BluetoothProfile.class.getClassLoader(),
                new Class[] { BluetoothProfile.class }, (proxy, method, args) -> connectionState);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setProfileProxy(BluetoothInputLinkChange.INPUT_DEVICE, profile);
    }
    
    @Test
    public void padThatConnectsOverBluetoothIsListedWithItsBoundLayoutUntilItGoes()
    {
        // The box is built before the pad exists, so the pad can only be listed by the relist that
        // the Bluetooth broadcast causes.
        BoxContorl box = new BoxContorl(app);
        KeyMappingList list = KeyMappingList.getInstance();
        list.beginMapping();
        // Records a layout where slot KEY_HOME + i gets key code KEYCODE_A + i and no axis (-1);
        // endMapping gives its id once every slot is set.
        for (int i = 0; i < KeyConstants.KEY_COUNT; i++)
        {
            list.setMappingKey(KeyConstants.KEY_HOME + i, KeyEvent.KEYCODE_A + i, -1);
        }
        String id = list.endMapping();
        list.saveConfig();
        // The pad's only source is a keyboard, so it is listed only because its descriptor is
        // bound to the recorded layout on the next line.
        InputDevice pad = inputDevice(7, "bound-descriptor", InputDevice.SOURCE_KEYBOARD);
        GamepadDefinition.getInstance().setConfig("bound-descriptor", id);
        
        inputManager.addInputDevice(pad);
        bluetooth(JOYSTICK_CLASS, BluetoothProfile.STATE_CONNECTED);
        
        assertEquals("bound-descriptor", SdkUtil.getInputType(pad));
        assertEquals(0, box.getGamepadNum(7));
        // KEYCODE_A + 10 was recorded at slot KEY_HOME + 10, which the lookup reports as KEY_A.
        assertEquals(KeyConstants.KEY_A, (int) box.getGamepad(0).getKeyIdx(KeyEvent.KEYCODE_A + 10));
        
        // The device is removed before the disconnect broadcast, so the relist no longer finds it
        // and number 0 is left free.
        inputManager.removeInputDevice(7);
        bluetooth(JOYSTICK_CLASS, BluetoothProfile.STATE_DISCONNECTED);
        
        assertEquals(-1, box.getGamepadNum(7));
        assertNull(box.getGamepad(0));
    }
    
    @Test
    public void receiverRelistsPadsOnUsbAndJoystickClassBluetoothOnly()
    {
        // Added before the box is built, so the constructor's own listing puts it at 0 with the
        // built-in layout, where code 19 gives KEY_UP.
        inputManager.addInputDevice(inputDevice(1, "usb-pad-1", InputDevice.SOURCE_GAMEPAD));
        BoxContorl box = new BoxContorl(app);
        assertEquals(0, box.getGamepadNum(1));
        assertEquals(KeyConstants.KEY_UP, (int) box.getGamepad(0).getKeyIdx(19));
        
        inputManager.addInputDevice(inputDevice(2, "usb-pad-2", InputDevice.SOURCE_JOYSTICK));
        inputManager.addInputDevice(inputDevice(3, "usb-keyboard", InputDevice.SOURCE_KEYBOARD));
        // Neither a connected headphone-class device nor a connecting keyboard-class one causes a
        // relist, so pad 2 stays unnumbered.
        bluetooth(BluetoothClass.Device.AUDIO_VIDEO_HEADPHONES, BluetoothProfile.STATE_CONNECTED);
        bluetooth(BluetoothClass.Device.PERIPHERAL_KEYBOARD, BluetoothProfile.STATE_CONNECTING);
        assertEquals(-1, box.getGamepadNum(2));
        
        // The USB attach relists: pad 2 follows pad 1 as number 1, and the keyboard, with no bound
        // layout and no pad source, is skipped.
        usb(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        assertEquals(1, box.getGamepadNum(2));
        assertEquals(-1, box.getGamepadNum(3));
        
        // After pad 1 goes, the relist counts from 0 again, so pad 2 moves from 1 to 0.
        inputManager.removeInputDevice(1);
        usb(UsbManager.ACTION_USB_DEVICE_DETACHED);
        assertEquals(-1, box.getGamepadNum(1));
        assertEquals(0, box.getGamepadNum(2));
    }
    
    private static InputDevice inputDevice(int id, String descriptor, int sources)
    {
        return new InputDevice.Builder().setId(id).setName("pad " + id).setDescriptor(descriptor).setSources(sources).build();
    }
    
    /**
     * Sets the state the profile will report, gives the remote device the class, sends the
     * link-change broadcast carrying it as EXTRA_DEVICE, then runs the main looper so the receiver
     * has run.
     */
    private void bluetooth(int deviceClass, int state)
    {
        connectionState = state;
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
        shadowOf(device).setBluetoothClass(new BluetoothClass(deviceClass));
        app.sendBroadcast(new Intent(BluetoothInputLinkChange.LINK_STATE_CHANGE).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        shadowOf(Looper.getMainLooper()).idle();
    }
    
    private void usb(String action)
    {
        app.sendBroadcast(new Intent(action));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
