/*
 * Turns input-device broadcasts into calls to boxControl.devChange: true on a connect or USB
 * attach, false on a disconnect or USB detach. Bluetooth events must first pass a filter on the
 * device's class. The connection state is then read from boxControl's profile, not from the
 * intent.
 */
package com.syrevo.box.tools;

import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbManager;

/**
 * 
 * 蓝牙输入设备改变
 */
public class BluetoothInputLinkChange extends BroadcastReceiver
{
    protected static final String LINK_STATE_CHANGE = "android.bluetooth.input.profile.action.CONNECTION_STATE_CHANGED";
    protected static final String InputClass = "android.bluetooth.BluetoothInputDevice";
    
    protected static final int INPUT_DEVICE = 4;
    
    /**
     * Receives every report; it is set once in the constructor, which only same-package or
     * subclass code can call.
     */
    private final BoxContorl boxControl;
    
    protected BluetoothInputLinkChange(BoxContorl boxControl)
    {
        this.boxControl = boxControl;
    }


    @Override
    public void onReceive(Context context, Intent intent)
    {
        if (LINK_STATE_CHANGE.equals(intent.getAction()))
        {
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            
            BluetoothClass clazz = device.getBluetoothClass();
            // Only the peripheral major class passes; any other device returns before the profile
            // is queried.
            if (clazz.getMajorDeviceClass() != BluetoothClass.Device.Major.PERIPHERAL)
            {
                return;
            }
            int device_class = clazz.getDeviceClass();
            // 1284: 外设类中的游戏杆
            if (device_class != 1284
                    && device_class != BluetoothClass.Device.PERIPHERAL_KEYBOARD)
            {
                return;
            }
            
            // The state is asked of the profile when the broadcast arrives; connecting and
            // disconnecting states match no case, so they trigger no call.
            switch (boxControl.getBluetoothProfile().getConnectionState(device))
            {
                case BluetoothProfile.STATE_DISCONNECTED:
                    boxControl.devChange(false);
                    break;
                case BluetoothProfile.STATE_CONNECTED:
                    boxControl.devChange(true);
                    break;
            }
            
        }
        else if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(intent.getAction()))
        {
            boxControl.devChange(true);
        }
        else if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(intent.getAction()))
        {
            // USB attach and detach always report, whatever the device class.
            boxControl.devChange(false);
        }
        
    }
    
}
