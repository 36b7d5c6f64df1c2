/*
 * Picks the key for an input device: its descriptor on API 17 and above, where getDescriptor
 * exists, and its name otherwise.
 */
package com.syrevo.box.tools;

import android.os.Build;
import android.view.InputDevice;

public class SdkUtil
{
    public static String getInputType(InputDevice device)
    {
        String name;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
        {
            name = device.getDescriptor();
        }
        else
        {
            name = device.getName();
        }
        return name;
    }
    
}
