package com.syrevo.box.tools;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.HashMap;
import java.util.Map;

/**
 * An ini file held as its sections: section name to a HashMap of key to value string.
 */
public class IniConfig extends HashMap<String, HashMap<String, String>>
{
    private String path;
    
    private String charset = "utf-8";
    
    private boolean modified = false;
    
    /**
     * Reads [section] and key=value lines, split at the first '='.
     * @param create callers pass false: a file that is not there gives null
     * @return null when the file is not there or can't be read
     */
    public static IniConfig load(String path, boolean create, String charset)
    {
        File file = new File(path);
        if (!file.isFile())
        {
            return null;
        }
        IniConfig cfg = new IniConfig();
        cfg.setPath(path);
        cfg.charset = charset;
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), charset)))
        {
            HashMap<String, String> section = null;
            String line;
            while ((line = reader.readLine()) != null)
            {
                line = line.trim();
                int eq = line.indexOf('=');
                if (line.startsWith("[") && line.endsWith("]"))
                {
                    section = new HashMap<String, String>();
                    cfg.put(line.substring(1, line.length() - 1), section);
                }
                else if (section != null && eq > 0)
                {
                    section.put(line.substring(0, eq), line.substring(eq + 1));
                }
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
            return null;
        }
        return cfg;
    }
    
    public void setPath(String path)
    {
        this.path = path;
    }
    
    public void setModified(boolean modified)
    {
        this.modified = modified;
    }
    
    /**
     * @param store callers pass false: a missing value is not written back
     */
    public String getString(String section, String key, String def, boolean store)
    {
        HashMap<String, String> values = get(section);
        if (values == null || !values.containsKey(key))
        {
            return def;
        }
        return values.get(key);
    }
    
    /**
     * @param save true writes the file at once
     */
    public void setString(String section, String key, String value, boolean save)
    {
        HashMap<String, String> values = get(section);
        if (values == null)
        {
            values = new HashMap<String, String>();
            put(section, values);
        }
        values.put(key, value);
        if (save)
        {
            save();
        }
    }
    
    /**
     * Writes every section, whether or not anything was set since the last load.
     */
    public void save()
    {
        File file = new File(path);
        file.getParentFile().mkdirs();
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), charset))
        {
            for (Map.Entry<String, HashMap<String, String>> section : entrySet())
            {
                writer.write("[" + section.getKey() + "]\n");
                for (Map.Entry<String, String> value : section.getValue().entrySet())
                {
                    writer.write(value.getKey() + "=" + value.getValue() + "\n");
                }
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }
}
