package util;

import android.app.ActivityManager;
import android.content.Context;

import app.util.OperateHelper;

import com.norvinor.library.App;
import com.norvinor.library.bean.SystemInfoItem;
import com.norvinor.library.bean.SystemInfoItemBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The system-info values the device itself gives: the time, the share of memory in use, the battery
 * level and this process's CPU use (both sampled by OperateHelper while the overlay shows them).
 * GPU and FPS come only from the application's SystemInfoProvider; "--" stands for a value not
 * known (yet).
 */
public abstract class SystemInfoHelper {
    private static final String UNKNOWN = "--";

    public static SystemInfoItemBean getDefaultSystemInfo(SystemInfoItem item) {
        return new SystemInfoItemBean(item.getDisplayStr(), getValue(item));
    }

    private static String getValue(SystemInfoItem item) {
        switch (item) {
            case TIME:
                return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date());
            case MEM:
                ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
                ((ActivityManager) App.getContext().getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memoryInfo);
                return memoryInfo.totalMem <= 0 ? UNKNOWN : (memoryInfo.totalMem - memoryInfo.availMem) * 100 / memoryInfo.totalMem + "%";
            case BATTERY:
                int batteryLevel = OperateHelper.getInstance().getBatteryLevel();
                return batteryLevel < 0 ? UNKNOWN : batteryLevel + "%";
            case CPU:
                Float usage = OperateHelper.getInstance().getCpuUsage();
                return usage == null ? UNKNOWN : Math.round(usage) + "%";
            default:
                return UNKNOWN;
        }
    }
}
