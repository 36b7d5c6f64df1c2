package com.syrevo.box.tools;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.IntentFilter;
import android.hardware.usb.UsbManager;
import android.view.InputDevice;

import java.util.Arrays;
import java.util.HashMap;

/**
 * Created by the app. Lists the attached game pads, numbered 0 to GAMEPAD_MAX - 1, each with its
 * layout, and lists them anew whenever a pad connects or goes.
 */
public class BoxContorl
{
    private BluetoothProfile bluetoothProfile;
    
    /**
     * Input device id to gamepad number.
     */
    private final HashMap gamepadNums = new HashMap();
    
    private final JoystickBeans[] gamepads = new JoystickBeans[BoxConstants.GAMEPAD_MAX];
    
    public BoxContorl(Context context)
    {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // A box without Bluetooth still lists its USB pads.
        if (adapter != null)
        {
            adapter.getProfileProxy(context, new BluetoothProfile.ServiceListener()
            {
                @Override
                public void onServiceConnected(int profile, BluetoothProfile proxy)
                {
                    bluetoothProfile = proxy;
                }
                
                @Override
                public void onServiceDisconnected(int profile)
                {
                }
            }, BluetoothInputLinkChange.INPUT_DEVICE);
        }
        IntentFilter filter = new IntentFilter(BluetoothInputLinkChange.LINK_STATE_CHANGE);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        context.registerReceiver(new BluetoothInputLinkChange(this), filter);
        // Pads attached before the start count too.
        devChange(true);
    }
    
    public BluetoothProfile getBluetoothProfile()
    {
        return bluetoothProfile;
    }
    
    /**
     * Lists the attached pads anew: a game pad or joystick by its sources, or a device with a layout
     * bound to its key. A bound layout is used, else the built-in one.
     */
    public void devChange(boolean connected)
    {
        gamepadNums.clear();
        Arrays.fill(gamepads, null);
        int gamepadNum = 0;
        for (int deviceId : InputDevice.getDeviceIds())
        {
            if (gamepadNum >= BoxConstants.GAMEPAD_MAX)
            {
                break;
            }
            InputDevice device = InputDevice.getDevice(deviceId);
            if (device == null)
            {
                continue;
            }
            JoystickBeans layout = GamepadDefinition.getInstance().getDevKey(SdkUtil.getInputType(device));
            if (layout == null && !device.supportsSource(InputDevice.SOURCE_GAMEPAD)
                    && !device.supportsSource(InputDevice.SOURCE_JOYSTICK))
            {
                continue;
            }
            gamepadNums.put(deviceId, gamepadNum);
            gamepads[gamepadNum++] = (layout != null) ? layout : JoystickBeans.getdef();
        }
    }
    
    /**
     * Returns -1 when the device is no listed pad.
     */
    public int getGamepadNum(int deviceId)
    {
        Integer gamepadNum = (Integer) gamepadNums.get(deviceId);
        return (gamepadNum == null) ? -1 : gamepadNum;
    }
    
    /**
     * Returns null for a free number.
     */
    public JoystickBeans getGamepad(int gamepadNum)
    {
        return gamepads[gamepadNum];
    }
}
