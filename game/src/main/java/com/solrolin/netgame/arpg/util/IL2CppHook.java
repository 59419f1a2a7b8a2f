/*
 * Extends the app's own class loader so it also searches a private directory for native libraries,
 * then fills that directory and a private data directory from bundled assets. init runs once per
 * process, stores the Application that every other method reads, and must come before any path or
 * copy helper. It first edits the loader's native search list through reflection, putting the
 * private lib directory in front. It then copies libil2cpp.so for a supported ABI and the listed
 * data files, skipping each step whose marker file already exists from an earlier launch.
 */
package com.solrolin.netgame.arpg.util;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import dalvik.system.PathClassLoader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class IL2CppHook
{

    /**
     * file need to be copied
     */
    private static String[] copyFiles = new String[] {
            "bin/Data/Managed/etc/mono/browscap.ini",
            "bin/Data/Managed/etc/mono/2.0/Browsers/Compat.browser",
            "bin/Data/Managed/etc/mono/config",
            "bin/Data/Managed/etc/mono/mconfig/config.xml",
            "bin/Data/Managed/etc/mono/1.0/DefaultWsdlHelpGenerator.aspx",
            "bin/Data/Managed/etc/mono/2.0/DefaultWsdlHelpGenerator.aspx",
            "bin/Data/Managed/etc/mono/1.0/machine.config",
            "bin/Data/Managed/etc/mono/2.0/machine.config",
            "bin/Data/Managed/etc/mono/2.0/settings.map",
            "bin/Data/Managed/etc/mono/2.0/web.config",
            "bin/Data/Managed/Resources/mscorlib.dll-resources.dat",
            "il2cpp/data/Metadata/global-metadata.dat"
           };

    /**
     * Set once by init. Until then, every directory getter and copy method dereferences null.
     */
    private static Application application;

    /**
     *
     * @param app
     *        Application instance
     */
    public static void init(final Application app)
    {
        // A second call, or a null app, is ignored, so the path list is never prepended twice. Any
        // reflection or copy failure is only printed, leaving startup to continue with whatever
        // was done.
        if (app != null && application == null)
        {
            application = app;
            try
            {
                insertNativeLibrary();
                tryToCopyNativeLib();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Prepends getIL2CppLibDir to the class loader's native lookup list, so a library name found
     * there is picked before the same name in the APK's own library directories.
     */
    private static void insertNativeLibrary() throws Exception
    {
        Object basePathList = getPathList(getPathClassLoader());

        // Above API 22 the loader keeps element objects in nativeLibraryPathElements, built
        // through its makePathElements(List). Older versions keep a plain File array in
        // nativeLibraryDirectories.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1)
        {
            Object baseNativeLibraryPathElements = getField(basePathList.getClass(), basePathList, "nativeLibraryPathElements");
            int baseArrayLength = Array.getLength(baseNativeLibraryPathElements);
            Class<?> elementClass = baseNativeLibraryPathElements.getClass().getComponentType();
            // The new array is one longer than the old. With 3 existing elements, the new entry
            // goes to index 0 and the old ones move to 1 through 3.
            Object allNativeLibraryPathElements = Array.newInstance(elementClass, baseArrayLength + 1);
            ArrayList<File> nativeLibs = new ArrayList<File>();
            nativeLibs.add(getIL2CppLibDir());
            // makePathElements is looked up by walking the class chain, and given a one-entry list
            // it yields one element, which the next copy takes.
            Method makePathElements = getMethod(basePathList, "makePathElements", List.class);
            Object newJniPathEles = makePathElements.invoke(basePathList, nativeLibs);
            System.arraycopy(newJniPathEles, 0, allNativeLibraryPathElements, 0, 1);
            System.arraycopy(baseNativeLibraryPathElements, 0, allNativeLibraryPathElements, 1, baseArrayLength);
            setField(basePathList.getClass(), basePathList, "nativeLibraryPathElements", allNativeLibraryPathElements);
        }
        else
        {
            // If this field cannot be read, the lookup returns null and the length read fails.
            // init then catches and prints that failure.
            File[] nativeLibraryDirectories = (File[])getFieldNoException(basePathList.getClass(), basePathList, "nativeLibraryDirectories");
            int baseArrayLength = nativeLibraryDirectories.length;
            File[] newNativeLibraryDirectories = new File[baseArrayLength + 1];
            newNativeLibraryDirectories[0] = getIL2CppLibDir();
            System.arraycopy(nativeLibraryDirectories, 0, newNativeLibraryDirectories, 1, baseArrayLength);
            setField(basePathList.getClass(), basePathList, "nativeLibraryDirectories", newNativeLibraryDirectories);
        }
    }

    /**
     * Runs after the path insertion. It copies only when libil2cpp.so is absent, so a library
     * already in the private directory is kept across launches.
     */
    private static void tryToCopyNativeLib() throws Exception
    {
        long cur = System.currentTimeMillis();
        File outFile = new File(getIL2CppLibDir() + File.separator + "libil2cpp.so");
        if (!outFile.exists())
        {
            boolean soCopy = false;
            try
            {
                // ABIs are tried in the device's preference order and the first match wins. For
                // example, with arm64-v8a then armeabi-v7a and only an armeabi-v7a asset, the
                // first try fails and the second copies.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
                {
                    for (final String cpuArch : Build.SUPPORTED_ABIS)
                    {
                        if (findAndCopyNativeLib(cpuArch, outFile))
                        {
                            soCopy = true;
                            break;
                        }
                    }
                }
                else
                {
                    if (findAndCopyNativeLib(Build.CPU_ABI, outFile))
                    {
                        soCopy = true;
                    }
                }

                // Last resort when no device ABI matched; if this asset is missing too, no library
                // is written.
                if (!soCopy)
                {
                    soCopy = findAndCopyNativeLib("armeabi-v7a", outFile);
                }
            }
            finally
            {
                // Elapsed time is logged whether or not a copy succeeded or threw.
                Log.d("JoyGameIL2Cpp", "Done +" + (System.currentTimeMillis() - cur) + "ms");
            }
        }

        // global-metadata.dat is the last entry in copyFiles, so its presence means a previous run
        // went through the whole list; a failed write drops its partial file and stops the list.
        outFile = new File(getIL2CppDataDir() + File.separator + "Metadata" + File.separator + "global-metadata.dat");
        if (!outFile.exists())
        {

            // Entries are copied in array order, which is what lets the last entry act as the
            // completion marker.
            for (int i = 0; i < copyFiles.length; i++)
            {
                InputStream in = null;
                FileOutputStream outStream = null;
                try
                {
                    in = application.getAssets().open(copyFiles[i]);
                    String fileName = copyFiles[i];
                    // The asset prefixes are stripped, so etc/mono files land under
                    // getIL2CppConfigDir and the metadata lands under Metadata/ in the data
                    // directory.
                    fileName = fileName.replace("bin/Data/Managed/", "");
                    fileName = fileName.replace("il2cpp/data/", "");
                    outFile = new File(getIL2CppDataDir() + File.separator + fileName);
                    if (!outFile.getParentFile().exists())
                    {
                        outFile.getParentFile().mkdirs();
                    }
                    outStream = new FileOutputStream(outFile);
                    byte[] buffer = new byte[1024];
                    int read;
                    while ((read = in.read(buffer)) != -1)
                    {
                        outStream.write(buffer, 0, read);
                    }
                }
                catch (FileNotFoundException e)
                {
                    // A missing asset entry is skipped, and the loop moves on to the next one.
                    e.printStackTrace();
                }
                catch (IOException e)
                {
                    // Any other I/O error removes the partly written file (outStream being set
                    // means it was opened) and stops the remaining copies. Without the marker
                    // file, the next launch retries them.
                    e.printStackTrace();
                    if (outStream != null)
                    {
                        outFile.delete();
                    }
                    break;
                }
                finally
                {
                    try
                    {
                        if (outStream != null)
                        {
                            outStream.close();
                        }
                        if (in != null)
                        {
                            in.close();
                        }
                    }
                    catch (IOException e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Copies il2cpp/libs/<arch>/libil2cpp.so from assets to outFile. Returns false when that arch
     * has no such asset or the I/O fails; a failed copy closes its streams and drops the partial file.
     */
    private static boolean findAndCopyNativeLib(final String arch, final File outFile)
    {
        InputStream is = null;
        FileOutputStream fos = null;
        try
        {
            is = application.getAssets().open("il2cpp" + File.separator + "libs" + File.separator + arch +
                    File.separator +  "libil2cpp.so");
            if (is != null)
            {
                fos = new FileOutputStream(outFile);
                byte[] buffer = new byte[1024];
                int read;
                while ((read = is.read(buffer)) != -1)
                {
                    fos.write(buffer, 0, read);
                }
                is.close();
                fos.flush();
                fos.close();
                return true;
            }
        }
        catch (IOException e)
        {
            // fos being set means outFile was already opened, so the partial library is removed to
            // keep the existence check in tryToCopyNativeLib from accepting it.
            if (fos != null)
            {
                outFile.delete();
            }
            Log.e("JoyGameIL2Cpp", e.getMessage());
        }
        finally
        {
            try
            {
                if (fos != null)
                {
                    fos.close();
                }
                if (is != null)
                {
                    is.close();
                }
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Android's getDir creates the private directory if needed; this is the directory prepended to
     * the loader's native search list.
     */
    private static File getIL2CppLibDir()
    {
        return application.getDir("il2cpp_libs", Context.MODE_PRIVATE);
    }

    /**
     * Target root for the copied data files. Callers get a path string, and it needs init to have
     * run.
     */
    public static String getIL2CppDataDir()
    {
        return application.getDir("il2cpp_data", Context.MODE_PRIVATE).getPath();
    }

    /**
     * Matches where the etc/mono entries of copyFiles are copied.
     */
    public static String getIL2CppConfigDir()
    {
        return getIL2CppDataDir() + File.separator + "etc";
    }


    /**
     * pathList is declared on BaseDexClassLoader, and getDeclaredField does not search
     * superclasses, so the lookup names that class rather than the PathClassLoader subclass.
     */
    private static Object getPathList(Object baseDexClassLoader) throws Exception
    {
        return getField(Class.forName("dalvik.system.BaseDexClassLoader"), baseDexClassLoader, "pathList");
    }

    private static PathClassLoader getPathClassLoader()
    {
        return (PathClassLoader)IL2CppHook.class.getClassLoader();
    }

    /**
     * Reads only a field declared on clazz itself. A missing name throws NoSuchFieldException up
     * to init.
     */
    private static Object getField(Class clazz, Object target, String name) throws Exception
    {
        Field field = clazz.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    private static void setField(Class clazz, Object target, String name, Object value) throws Exception
    {
        Field field = clazz.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    /**
     * Returns null instead of throwing when the field is missing or unreadable, so the caller must
     * handle null.
     */
    private static Object getFieldNoException(Class clazz, Object target, String name)
    {
        Field field;
        Object result = null;
        try
        {
            field = clazz.getDeclaredField(name);
            field.setAccessible(true);
            result = field.get(target);
        }
        catch (Exception e)
        {
        }
        return result;
    }

    /**
     * Walks from the instance's class up through its superclasses, returning the first declared
     * match made accessible. It throws only after the chain ends at Object.
     */
    private static Method getMethod(Object instance, String methodName, Class<?>... parameterTypes) throws NoSuchMethodException
    {
        Class<?> currentClass = instance.getClass();
        while (currentClass != null)
        {
            try
            {
                final Method declaredMethod = currentClass.getDeclaredMethod(methodName, parameterTypes);
                if (!declaredMethod.isAccessible())
                {
                    declaredMethod.setAccessible(true);
                }

                return declaredMethod;
            }
            catch (NoSuchMethodException e)
            {
                currentClass = currentClass.getSuperclass();
            }
        }

        throw new NoSuchMethodException("Method " + methodName + " with parameters " + Arrays.asList(parameterTypes) + " not found in " + instance.getClass());
    }

}
