/*
 * Provides stateless helpers for the app: stripping tab and carriage-return characters, reading an
 * installed package's version code, splitting a path into extension and bare file name, and hiding
 * the soft keyboard. The path helpers work only on the string by comparing the last dot with the
 * last separator and never touch the file system.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.norvinor.library.App;

import java.io.File;

public abstract class AppUtils
{
    /**
     * Null and empty input are returned as given; only tab and carriage return are removed, and
     * newlines are kept.
     */
    public static String removeControlChars(String value)
    {
        if (TextUtils.isEmpty(value))
        {
            return value;
        }
        return value.replace("\t", "").replace("\r", "");
    }
    /**
     * 获取应用的版本号
     *
     * @return 版本号
     */
    public static int getVersionCode(String packageName)
    {
        // Returns -1 both for a blank package name and for a package that is not installed, so
        // callers cannot tell these apart.
        if (TextUtils.isEmpty(packageName))
        {
            return -1;
        }
        int code = -1;
        try
        {
            PackageInfo packageInfo = App.getContext().getPackageManager().getPackageInfo(packageName, 0);
            if (packageInfo != null)
            {
                code = packageInfo.versionCode;
            }
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }
        return code;
    }

    /**
     * 获取File扩展名
     *
     * @param file 要获取的File
     * @return 扩展名
     */
    public static String getExtension(File file)
    {
        if (file == null)
        {
            return "";
        }
        return getExtension(file.getPath());
    }

    /**
     * 获取Path扩展名
     *
     * @param path 要获取的路径
     * @return 扩展名
     */
    public static String getExtension(String path)
    {
        if (CollectionUtils.isEmpty(path))
        {
            return "";
        }
        //原理：取最后一个点的位置，跟最后一个分隔符的位置，如果分隔符位置在点的后面，则说明相当于没扩展名
        int dotPos = path.lastIndexOf('.');
        int sep = path.lastIndexOf(File.separator);
        // If the separator comes at or after the dot, the dot belongs to a directory. For example,
        // "/a.b/file" gives dotPos 2 and sep 4, so the result is "". "/roms/game.zip" gives dotPos
        // 10 and sep 5, so the result is "zip".
        return (dotPos == -1 || sep >= dotPos) ? "" : path.substring(dotPos + 1);
    }

    /**
     * 获取File去除扩展名的文件名
     *
     * @param file 要获取的File
     * @return 去除扩展名的文件名
     */
    public static String getFileNameWithoutExtension(File file)
    {
        if (file == null)
        {
            return "";
        }
        return getFileNameWithoutExtension(file.getPath());
    }

    /**
     * 获取Path去除扩展名的文件名
     *
     * @param path 要获取的路径
     * @return 去除扩展名的文件名
     */
    public static String getFileNameWithoutExtension(String path)
    {
        if (CollectionUtils.isEmpty(path))
        {
            return "";
        }
        // Uses the last dot, so "archive.tar.gz" becomes "archive.tar".
        int dotPos = path.lastIndexOf('.');
        int sep = path.lastIndexOf(File.separator);
        //没有目录，只有文件名
        if (sep == -1)
        {
            // With no separator, ".nomedia" has its dot at 0 and yields "".
            return dotPos != -1 ? path.substring(0, dotPos) : path;
        }

        else
        {
            //文件名前有分隔符，有扩展名
            if (dotPos != -1 && sep <= dotPos)
            {
                // "/roms/game.zip" gives sep 5 and dotPos 10, so the result is "game". "/a.b/file"
                // fails the test (sep 4 > dotPos 2) and falls to the branch below, giving "file".
                return path.substring(sep + 1, dotPos);
            }

            //文件名前有分隔符，没有扩展名
            else
            {
                return path.substring(sep + 1);
            }
        }
    }

    /**
     * 隐藏键盘
     *
     * @param view 任意view
     */
    public static void hideKeyboard(View view)
    {
        // 隐藏软键盘
        InputMethodManager imm = (InputMethodManager) App.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null)
        {
            return;
        }
        // The view only supplies its window token, so it must be non-null; the manager comes from
        // the app context.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
