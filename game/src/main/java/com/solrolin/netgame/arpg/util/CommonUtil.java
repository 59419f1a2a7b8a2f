/*
 * Works out where the game keeps its writable data, reads and updates a version number stored
 * there, and offers small UI helpers (dp-to-pixel conversion and toasts). getAppDataDir picks and
 * caches a directory, external app storage if it accepts a new file and internal files storage
 * otherwise. getAppVersionState and updateAppVersion both read setting.cfg in that directory, and
 * they share the static dllVerFactory. getAppVersionState loads the minimum version from the
 * bundled asset into that field, and updateAppVersion writes it back, so it must run first.
 */
package com.solrolin.netgame.arpg.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;
import android.widget.Toast;

import com.solrolin.netgame.arpg.main.GameApplication;
import com.norvofen.union.extend.util.Logger;
import com.unity3d.player.UnityPlayer;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Properties;

public class CommonUtil
{

    /**
     * Rounds to the nearest pixel by adding 0.5 before the int cast truncates. For example, 10dp
     * at density 2.75 gives 27.5 + 0.5 = 28.0, so the result is 28.
     */
    public static int dip2px(Context context, float dpValue)
    {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Does nothing when Unity has no current activity, and the message is then lost. Otherwise the
     * toast is posted to the UI thread, so callers may invoke this from any thread, including
     * Unity's.
     */
    public static void showToast(final String msg)
    {
        if (UnityPlayer.currentActivity != null)
        {
            UnityPlayer.currentActivity.runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    Toast toast = Toast.makeText(UnityPlayer.currentActivity.getApplicationContext(), msg, Toast.LENGTH_LONG);
                    toast.show();
                }
            });
        }
    }

    /**
     * Cache filled on the first getAppDataDir call and reused for the life of the process, so the
     * storage check runs only once.
     */
    private static String appDataDir = null;
    
    public static String getAppDataDir() {
        if (appDataDir != null) {
            return appDataDir;   
        }
        
        // The path returned always ends with a separator, so callers append a bare file name such
        // as "setting.cfg".
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String externalDir = GameApplication.instance.getExternalFilesDir(null).getPath() + File.separator;
            // 通过创建临时文件确认外部存储确实可写
            String lockFilePath = externalDir + System.currentTimeMillis() + ".lock";
            File lockFile = new File(lockFilePath);
            try {
                // A failed probe surfaces as an IOException from createNewFile, which selects
                // internal storage. A false result (the name already exists) still counts as
                // writable, and the probe file is removed only when this call created it.
                if (lockFile.createNewFile()) {
                    lockFile.delete();
                }
                
                appDataDir = externalDir;
            } catch (IOException e) {
                // 使用内部存储
                e.printStackTrace();
                appDataDir = GameApplication.instance.getFilesDir().getPath() + File.separator;
            }
        } else {
            appDataDir = GameApplication.instance.getFilesDir().getPath() + File.separator;
        }
        
        return appDataDir;
    }
    
    public static AssetManager getAppAssetMgr() {
        return GameApplication.instance.getAssets();
    }
    
    /**
     * Minimum version read by getAppVersionState. It stays 0 until that runs, so calling
     * updateAppVersion first would write CodeVer=0.
     */
    private static int dllVerFactory = 0;
    
    /**
     * Returns 1 when the CodeVer in setting.cfg is at least the asset's FactoryDll value, and 0
     * otherwise. It also returns 0 when setting.cfg is missing or any I/O fails. If the asset
     * lacks FactoryDll, the required version defaults to 999.
     */
    public static int getAppVersionState() {
        int state = 0;
        try {
            InputStream is = getAppAssetMgr().open("cha.pro");
            if (is != null) {
                Properties properties = new Properties();
                if (properties != null) {
                    properties.load(is);
                    is.close();
                    // 從配置文件讀取版本號
                    String factoryVer = properties.getProperty("FactoryDll", "999");
                    // 指定使用的最小DLL版本号
                    dllVerFactory = Integer.valueOf(factoryVer);
                    // 從外部私有空間讀取資源版本號資源
                    File setting = new File(getAppDataDir() + "setting.cfg");
                    if (!setting.exists()) {
                        Logger.d("what do you want?");
                    }
                    else {
                        FileInputStream fis = new FileInputStream(setting);
                        Properties settingProps = new Properties();
                        settingProps.load(fis);
                        fis.close();
                        int codeVer = Integer.valueOf(settingProps.getProperty("CodeVer", "0"));
                        // For example, FactoryDll=5 with CodeVer=5 gives state 1, while CodeVer=4
                        // leaves state 0. A setting.cfg without CodeVer reads as 0.
                        if (codeVer >= dllVerFactory) {
                            state = 1;
                        }
                        else {
                            Logger.d("what do you want?");
                        }
                    }
                }
            }
            else {
                state = 1;
            }
        } catch (IOException e) {
            Logger.d("what do you want?");
            e.printStackTrace();
        }
        return state;
    }
    
    /**
     * Replaces the whole file content and writes it as UTF-8, through a temporary file, so a failed
     * write keeps the old content.
     */
    private static void writeUTF8(File file, String content) throws IOException {
        File tmp = new File(file.getPath() + ".tmp");
        BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(tmp),"UTF-8"));
        try {
            writer.write(content);
        } finally {
            writer.close();
        }
        file.delete();
        tmp.renameTo(file);
    }
    
    /**
     * Stamps setting.cfg with the dllVerFactory value loaded by getAppVersionState. Read or write
     * errors are printed and swallowed, so the caller gets no signal of failure.
     */
    public static void updateAppVersion() {
        try {
            File setting = new File(getAppDataDir() + "setting.cfg");
            if (setting.exists()) {
                String content = "";
                BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(setting), "UTF-8"));
                String line;
                while (true) {
                    line = reader.readLine();
                    if (line == null) {
                        break;
                    }
                    
                    // Any line starting with "CodeVer" is replaced, and every other line is kept
                    // as read. Lines are rejoined with "\n", so line endings are normalised on
                    // each rewrite.
                    if (line.startsWith("CodeVer")) {
                        line = "CodeVer=" + dllVerFactory;
                    }
                    
                    content += line + "\n";
                }
                reader.close();
                
                writeUTF8(setting, content);
            } else {
                // A missing file is created holding only the version line.
                writeUTF8(setting, "CodeVer=" + dllVerFactory + "\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
