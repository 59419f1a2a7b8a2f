/*
 * Stores one byte blob per class in the app's private files directory, with the file named from
 * the class name. A lazily created singleton, it needs init with a Context before any save or
 * read.
 */
package com.talritia.netsdk.data;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class BinCenter {
    private static BinCenter instance;
    public static BinCenter instance() {
        if(instance == null)
            instance = new BinCenter();

        return instance;
    }

    private Context context;
    public void init(@NonNull Context ctx) {
        context = ctx;
    }

    String binPath(String  className) {
        // Base64.DEFAULT inserts line breaks, so they are stripped to keep the file name on one
        // line; the result is prefixed with netsdk_.
        String fileName = Base64.encodeToString(className.getBytes(), Base64.DEFAULT).replaceAll("\r", "").replaceAll("\n", "");
        return context.getFilesDir() + "/netsdk_" + fileName;
    }

    /**
     * Replaces the whole file; errors are printed and the data is dropped.
     */
    public void save(Class tClass, byte[] buff) {
        try
        {
            String path = binPath(tClass.getName());
            try (FileOutputStream fileOut = new FileOutputStream(path)) {
                fileOut.write(buff);
            }

        }catch(IOException e)
        {
            e.printStackTrace();
        }
    }

    public byte[] read(Class tClass) {
        try
        {
            String path = binPath(tClass.getName());
            File f = new File(path);
            // A missing file returns null, the same as an IO error, so callers cannot tell the two
            // apart.
            if(!f.exists()) {
                return null;
            }

            try (FileInputStream fileIn = new FileInputStream(f)) {
                // Sizes the buffer from available() and fills it with a single read.
                byte[] bs = new byte[fileIn.available()];
                fileIn.read(bs);
                return bs;
            }
        }catch(IOException e)
        {
            e.printStackTrace();
            return null;
        }
    }
}
