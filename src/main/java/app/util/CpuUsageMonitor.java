/*
 * Estimates this process's CPU use by sampling /proc/<pid>/stat. Each getCpuUsage call reads the
 * file, takes the user and kernel jiffies, and compares them with the previous sample's values and
 * wall-clock time. The first call only records a baseline and returns null, so the monitor needs
 * at least two calls, ideally at a steady interval.
 */
package app.util;

import java.io.IOException;
import java.io.RandomAccessFile;

public class CpuUsageMonitor
{
    private String statPath;
    private String[] statFields;

    private Long lastUserTime;
    private Long lastKernelTime;
    private long lastSampleTime;

    /**
     * Taken once at construction, so statPath always points at the process that created the
     * monitor.
     */
    private final int pid = android.os.Process.myPid();

    public CpuUsageMonitor()
    {
        statPath = "/proc/" + pid + "/stat";
    }

    /**
     * 获取用户态CPU时间（jiffies） 应用的进行代码代码的时间被UserTime记录
     *
     * @return jiffies
     */
    private long getUserTime()
    {

        if (statFields != null && statFields.length > 14)
        {
            // Index 13 is the fourteenth space-separated field of the stat line, utime in the
            // proc(5) layout; fewer fields yields 0.
            return Long.parseLong(statFields[13]);
        }
        return 0;
    }

    /**
     * 获取系统内核CPU时间（jiffies） 应用的Linux代码，例如java中有调用Linux中的代码，则这个时间被KernelTime记录
     *
     * @return KernelTime
     */
    private long getKernelTime()
    {
        if (statFields != null && statFields.length > 15)
        {
            // Index 14 is stime, the fifteenth field in the proc(5) layout.
            return Long.parseLong(statFields[14]);
        }
        return 0;
    }

    /**
     * 读取/proc/pid/stat文件，解析出进程的CPU时间信息。
     */
    private void readStatFile()
    {
        RandomAccessFile r_file = null;
        try
        {
            r_file = new RandomAccessFile(statPath, "r");
            String line = r_file.readLine();
            // If the read fails, statFields keeps the previous sample's fields, so the next delta
            // comes out as zero rather than failing.
            statFields = line.split(" ");
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        finally
        {
            try
            {
                if (r_file != null)
                {
                    r_file.close();
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    public Float getCpuUsage()
    {
        long sampleTime = System.currentTimeMillis();
        readStatFile();
        long userTime = getUserTime();
        long kernelTime = getKernelTime();
        // The first call, or any call before a baseline exists, stores the current values and
        // returns null.
        if (lastUserTime == null
                || lastKernelTime == null
                || lastSampleTime == 0)
        {
            lastUserTime = userTime;
            lastKernelTime = kernelTime;
            lastSampleTime = sampleTime;
            return null;
        }
        long costUserTime = userTime - lastUserTime;//单位：jiffies
        long costKernelTime = kernelTime - lastKernelTime;//单位：jiffies
        lastUserTime = userTime;
        lastKernelTime = kernelTime;
        long timeDiff = sampleTime - lastSampleTime; //单位：毫秒
        lastSampleTime = sampleTime;
        // Two samples in the same millisecond give null, but the baseline has already moved
        // forward.
        if (timeDiff == 0)
        {
            return null;
        }
        // Example: 10 user and 5 kernel jiffies over 1000 ms give 15 * 100 / 1000 = 1.5, then 1.5
        // * 1.25 = 1.875 is returned.
        long processTime = costUserTime + costKernelTime; //单位：jiffies
        Logger.debug("processTime:" + processTime + ",costTime:(" + costUserTime + "," + costKernelTime + "),currentTime:(" + userTime + "," + kernelTime + "),timeDiff:" + timeDiff);
        //这里将得到的原始数据扩大1.25倍
        return (processTime * 100.0f / (timeDiff)) * 1.25f;
    }
}
