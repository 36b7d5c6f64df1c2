/*
 * Keeps a table from device name to layout id in the padset section of an ini file on external
 * storage. getDevKey turns a name into a JoystickBeans by handing its id to KeyMappingList. The
 * config is loaded once and cached; if loading fails, an empty one is created and the built-in
 * defaults are seeded into it.
 */
package com.syrevo.box.tools;

import android.os.Environment;

import java.util.HashMap;

public class GamepadDefinition
{
    private IniConfig cfg = null;
    
    private static GamepadDefinition instance = null;
    private final static String configPath = Environment.getExternalStorageDirectory().getAbsoluteFile() + "/box/GamepadDefinition.ini";
    
    public static GamepadDefinition getInstance()
    {
        if (instance == null)
        {
            instance = new GamepadDefinition();
        }
        return instance;
    }
    
    protected IniConfig getCfg()
    {
        if (cfg == null)
        {
            cfg = IniConfig.load(configPath, false, "utf-8");
            if (cfg == null)
            {
                // cfg is assigned before setDefConfig runs, so the setConfig and save calls it
                // makes back into this class reuse this object instead of loading again.
                cfg = new IniConfig();
                cfg.setModified(true);
                cfg.setPath(configPath);
                
                //初始化默认布局
                DefPadSet.setDefConfig();
                
            }
        }
        return cfg;
    }
    
    public String getConfig(String name)
    {
        return getCfg().getString("padset", name, "", false);
    }
    
    public void setConfig(String name, String keySet)
    {
        getCfg().setString("padset", name, keySet, true);
    }
    
    public void delConfig(String name)
    {
        HashMap m = getCfg().get("padset");
        if (m != null)
        {
            m.remove(name);
        }
        save();
    }
    
    public JoystickBeans getDevKey(String key)
    {
        String keysetkey = this.getConfig(key);
        // A missing or empty id means no layout, and null is returned.
        if (!Md5Util.isNotEmpty(keysetkey))
        {
            return null;
        }

        return KeyMappingList.getInstance().getKeyMap(keysetkey);
    }
    
    public void save()
    {
        if (getCfg() != null)
        {
            getCfg().save();
        }
    }
}
