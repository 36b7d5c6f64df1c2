/*
 * Stores layouts as three parallel 25-entry arrays (key codes, axis ids and per-slot states),
 * keyed by an MD5 id of the key and axis arrays, both in memory and in an ini file with one
 * section per array kind. A layout enters through addKeySet, or through a session of beginMapping,
 * setMappingKey for each slot, then endMapping, which hands copies to addKeySet. saveConfig writes
 * the in-memory sets to disk, and getKeyMap reloads from disk before building a JoystickBeans.
 * When the file cannot be loaded, getCfg seeds the defaults through DefPadSet.
 */
package com.syrevo.box.tools;

import android.os.Environment;

import java.util.HashMap;
import java.util.Map;

public class KeyMappingList
{
    /**
     * Section names in the ini file; one id names its key, axis and state arrays in all three
     * sections.
     */
    protected static final String CONFIG_PAD_KET_SET = "GamePadkeySet";
    
    protected static final String CONFIG_PAD_JOYSTICK_SET = "GamePadJoystickSet";
    
    protected static final String CONFIG_PAD_STATE_SET = "GamePadStateSet";
    
    private static final String configPath = Environment.getExternalStorageDirectory().getAbsoluteFile() + "/box/KeyMappingList.ini";
    private static KeyMappingList instance;
    private final Map keySets = new HashMap();
    private final Map joystickSets = new HashMap();
    private final Map stateSets = new HashMap();
    /**
     * Buffers for a mapping session; beginMapping fills them with -1, meaning not set yet.
     */
    private final int[] mappingKeys = new int[KeyConstants.KEY_COUNT];
    private final int[] mappingJoysticks = new int[KeyConstants.KEY_COUNT];
    private boolean mappingActive = false;
    
    public static KeyMappingList getInstance()
    {
        if (instance == null)
        {
            instance = new KeyMappingList();
            // instance is assigned before loading, so the nested getInstance calls DefPadSet makes
            // while the file is missing return this object rather than building another.
            instance.loadConfig();
        }
        return instance;
    }
    
    public String addKeySet(int[] keys, int[] joysticks)
    {
        // Only -1 rejects a layout; -2 and -10 pass as no mapping.
        if (checkMapping(keys) && checkMapping(joysticks))
        {
            //判断遥感
            int[] state = new int[KeyConstants.KEY_COUNT];
            for (int i = 0; i < KeyConstants.KEY_COUNT; i++)
            {
                if (keys[i] >= 0 && joysticks[i] >= 0)
                {//汇总映射
                    state[i] = BoxConstants.KEY_STATE_KEY_JOYSTICK;
                }
                else if (keys[i] >= 0)
                {//按键映射
                    state[i] = BoxConstants.KEY_STATE_KEY;
                }
                else if (joysticks[i] >= 0)
                {//遥感映射
                    state[i] = BoxConstants.KEY_STATE_JOYSTICK;
                }
                else
                {
                    state[i] = BoxConstants.KEY_STATE_NULL;
                }
            }
            
            // The id hashes keys then joysticks, with a separator so that the two cannot run
            // together. State is derived, so it is left out of the hash.
            String md5 = Md5Util.md5Hex(toString(keys) + ";" + toString(joysticks));
            // Identical arrays give the same id and overwrite an equal entry; DefPadSet's first
            // three names all land on one id this way.
            keySets.put(md5, keys);
            joystickSets.put(md5, joysticks);
            stateSets.put(md5, state);
            return md5;
        }
        return null;
    }
    
    protected IniConfig getCfg()
    {
        // Reads the file on every call, unlike GamepadDefinition's cached config. When the file
        // cannot be read, the defaults are seeded and a new empty config marked as modified is
        // returned.
        IniConfig config = IniConfig.load(configPath, false, "utf-8");
        if (config == null)
        {
            config = new IniConfig();
            config.setModified(true);
            config.setPath(configPath);
            
            //初始化默认布局
            DefPadSet.setDefConfig();
        }
        
        return config;
    }
    
    //加载配置
    private void loadConfig()
    {
        IniConfig cfg = getCfg();
        if (cfg == null)
        {
            return;
        }
        if (!cfg.containsKey(CONFIG_PAD_KET_SET))
        {
            // Without a key section the maps are left untouched, so sets added in memory survive.
            return;
        }
        
        HashMap tmpKeyMap = null;
        HashMap tmpJoystickMap = null;
        HashMap tmpStateMap = null;
        
        //加载按键列表
        tmpKeyMap = cfg.get(CONFIG_PAD_KET_SET);
        // Each map is cleared before refilling, so sets that existed only in memory are dropped.
        keySets.clear();
        for (String keySetName : (String[]) tmpKeyMap.keySet().toArray(new String[] {}))
        {
            String tmpKeyMapString = (String) tmpKeyMap.get(keySetName);
            int[] key_array = fromString(tmpKeyMapString);
            keySets.put(keySetName, key_array);
            
        }
        
        //加载摇杆列表
        tmpJoystickMap = cfg.get(CONFIG_PAD_JOYSTICK_SET);
        joystickSets.clear();
        for (String keySetName : (String[]) tmpJoystickMap.keySet().toArray(new String[] {}))
        {
            String tmpjoystickMapString = (String) tmpJoystickMap.get(keySetName);
            int[] joystick_array = fromString(tmpjoystickMapString);
            joystickSets.put(keySetName, joystick_array);
        }
        
        //加载状态列表
        tmpStateMap = cfg.get(CONFIG_PAD_STATE_SET);
        stateSets.clear();
        for (String keySetName : (String[]) tmpStateMap.keySet().toArray(new String[] {}))
        {
            String tmpStateMapString = (String) tmpStateMap.get(keySetName);
            int[] state_array = fromString(tmpStateMapString);
            stateSets.put(keySetName, state_array);
        }
    }
    
    public void saveConfig()
    {
        IniConfig cfg = getCfg();
        if (cfg == null)
        {
            return;
        }
        // Every in-memory set is written into the config just read from disk, each array as
        // comma-joined text.
        for (String key : (String[]) keySets.keySet().toArray(new String[] {}))
        {
            cfg.setString(CONFIG_PAD_KET_SET, key, toString((int[]) keySets.get(key)), false);
        }
        for (String key : (String[]) joystickSets.keySet().toArray(new String[] {}))
        {
            cfg.setString(CONFIG_PAD_JOYSTICK_SET, key, toString((int[]) joystickSets.get(key)), false);
        }
        for (String key : (String[]) stateSets.keySet().toArray(new String[] {}))
        {
            cfg.setString(CONFIG_PAD_STATE_SET, key, toString((int[]) stateSets.get(key)), false);
        }
        cfgSave(cfg);
    }
    
    protected static void cfgSave(IniConfig cfg)
    {
        cfg.save();
    }
    
    public void beginMapping()
    {
        this.mappingActive = true;
        for (int i = 0; i < this.mappingKeys.length; i++)
        {
            // -1 is what checkMapping refuses, so endMapping fails until every slot has been set.
            this.mappingKeys[i] = -1;
        }
        for (int i = 0; i < this.mappingJoysticks.length; i++)
        {
            this.mappingJoysticks[i] = -1;
        }
    }
    
    public void setMappingKey(int keyIdx, int keyCode, int joystickIdx)
    {
        if (!this.mappingActive)
        {
            return;
        }
        // keyIdx must lie in 9000 to 9024; a negative code or axis becomes -2, an explicit none.
        // For example, setMappingKey(9006, 19, -1) stores 19 and -2 in slot 6.
        this.mappingKeys[keyIdx - BoxConstants.SYSKEY_RADIX] = (keyCode < 0) ? -2 : keyCode;
        this.mappingJoysticks[keyIdx - BoxConstants.SYSKEY_RADIX] = (joystickIdx < 0) ? -2 : joystickIdx;
    }
    
    public boolean checkMapping(int[] mapping)
    {
        for (int i = 0; i < mapping.length; i++)
        {
            if (mapping[i] == -1)
            {
                return false;
            }
        }
        return true;
    }
    
    public String endMapping()
    {
        if (!checkMapping(this.mappingKeys))
        {
            // On failure mappingActive stays true, so the session can go on.
            return null;
        }
        if (!checkMapping(this.mappingJoysticks))
        {
            return null;
        }
        this.mappingActive = false;
        // Copies, so the next session does not overwrite the layout just added.
        return addKeySet(this.mappingKeys.clone(), this.mappingJoysticks.clone());
    }
    
    protected String toString(String key, int[] vals)
    {
        StringBuffer b = new StringBuffer();
        // Writes name:v0,v1,..., so toString("a", new int[] {1, 2}) gives "a:1,2".
        b.append(key).append(":");
        for (int i = 0; i < vals.length; i++)
        {
            b.append(vals[i]);
            if (i < vals.length - 1)
            {
                b.append(",");
            }
        }
        return b.toString();
    }
    
    protected String toString(int[] vals)
    {
        // For example, {-10, 19} gives "-10,19".
        StringBuffer b = new StringBuffer();
        for (int i = 0; i < vals.length; i++)
        {
            b.append(vals[i]);
            if (i < vals.length - 1)
            {
                b.append(",");
            }
        }
        return b.toString();
    }
    
    protected int[] fromString(String val)
    {
        StringBuffer b = new StringBuffer();
        // Slots beyond the last value stay 0: "1,2" gives 1 and 2 followed by 23 zeros.
        int[] keys = new int[KeyConstants.KEY_COUNT];
        
        int idx = -1;
        
        for (char c : val.toCharArray())
        {
            // Stops once slot 24 is filled, so values past the 25th are ignored.
            if (idx >= KeyConstants.KEY_COUNT - 1)
            {
                break;
            }
            switch (c)
            {
                case ',':
                    // Two commas in a row, or any character other than digits and a leading minus,
                    // make parseInt throw NumberFormatException.
                    keys[++idx] = Integer.parseInt(b.toString());
                    b.setLength(0);
                    break;
                default:
                    b.append(c);
            }
        }
        // The last value has no comma after it, so it is stored here if a slot is still free.
        if (b.length() > 0)
        {
            if (++idx < KeyConstants.KEY_COUNT)
            {
                keys[idx] = Integer.parseInt(b.toString());
            }
        }
        return keys;
    }
    
    protected JoystickBeans getKeyMap(String md5)
    {
        // Reloads from disk first, so sets added but not yet saved are dropped when the file has a
        // key section.
        loadConfig();
        
        int[] keys = (int[]) keySets.get(md5);
        int[] joysticks = (int[]) joystickSets.get(md5);
        int[] stats = (int[]) stateSets.get(md5);
        if (keys == null || joysticks == null || stats == null)
        {
            // Returns null unless all three arrays exist for this id.
            return null;
        }
        // The bean holds these same arrays, not copies.
        return new JoystickBeans(keys, joysticks, stats);
    }
}
