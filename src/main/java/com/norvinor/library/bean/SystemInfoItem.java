/*
 * Lists the system-info entries (memory, time, battery, CPU, GPU, FPS). Each entry resolves its
 * label, display format and minimum pixel width from resources when the enum is first initialized.
 * App.getContext() must therefore already return a usable context before any constant is touched.
 * The setters change the shared enum constants, so a change is seen everywhere that constant is
 * used.
 */
package com.norvinor.library.bean;

import android.util.Pair;

import com.norvinor.Dimens;
import com.norvinor.library.App;
import com.norvinor.StringResourceIds;

import java.util.ArrayList;
import java.util.List;

public enum  SystemInfoItem {
    MEM(StringResourceIds.emu_lib_system_info_mem, StringResourceIds.emu_lib_system_info_mem_display, Dimens.qb_px_90),
    TIME(StringResourceIds.emu_lib_system_info_time, "", Dimens.qb_px_62),
    BATTERY(StringResourceIds.emu_lib_system_info_battery,StringResourceIds.emu_lib_system_info_battery_display, Dimens.qb_px_80),
    CPU(StringResourceIds.emu_lib_system_info_cpu,StringResourceIds.emu_lib_system_info_cpu_display, Dimens.qb_px_100),
    GPU(StringResourceIds.emu_lib_system_info_gpu,StringResourceIds.emu_lib_system_info_gpu_display, Dimens.qb_px_70),
    FPS(StringResourceIds.emu_lib_system_info_fps,StringResourceIds.emu_lib_system_info_fps_display, Dimens.qb_px_60);
    private String name;
    private String displayStr;
    private int minWidth;

    /**
     * getDimensionPixelOffset truncates the dimension to a whole number of pixels.
     */
    SystemInfoItem(int name, int displayStr, int minWidth) {
        this.name = App.getContext().getString(name);
        this.displayStr = App.getContext().getString(displayStr);
        this.minWidth = App.getContext().getResources().getDimensionPixelOffset(minWidth);
    }

    /**
     * TIME uses this overload with an empty display string instead of a resource.
     */
    SystemInfoItem(int name, String displayStr, int minWidth) {
        this.name = App.getContext().getString(name);
        this.displayStr = displayStr;
        this.minWidth = App.getContext().getResources().getDimensionPixelOffset(minWidth);
    }


    public String getDisplayStr() {
        return displayStr;
    }

    public int getMinWidth() {
        return minWidth;
    }

    public String getName() {
        return name;
    }

    public void setDisplayStr(String displayStr) {
        this.displayStr = displayStr;
    }

    public void setMinWidth(int minWidth) {
        this.minWidth = minWidth;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns a new list on each call, in the order TIME, CPU, MEM, BATTERY, each paired with
     * true. GPU and FPS are not included.
     */
    public static List<Pair<SystemInfoItem,Boolean>> getLeastItemList(){
        List<Pair<SystemInfoItem,Boolean>> result = new ArrayList<>();
        result.add(Pair.create(SystemInfoItem.TIME, true));
        result.add(Pair.create(SystemInfoItem.CPU, true));
        result.add(Pair.create(SystemInfoItem.MEM, true));
        result.add(Pair.create(SystemInfoItem.BATTERY, true));
        return result;
    }
}
