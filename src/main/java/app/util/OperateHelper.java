package app.util;

/**
 * Samples the battery level and this process's CPU use while the system-info overlay shows them
 * (SystemInfoOverlay turns each on and off); util.SystemInfoHelper reads the values from here.
 */
public class OperateHelper implements BatteryMonitor.BatteryListener {
    private static final OperateHelper instance = new OperateHelper();

    /**
     * -1 while the battery is not watched or has not reported yet.
     */
    private volatile int batteryLevel = -1;
    private boolean batteryShown;
    /**
     * Null while the CPU is not sampled; each showCpu starts from a fresh baseline.
     */
    private volatile CpuUsageMonitor cpuUsageMonitor;

    public static OperateHelper getInstance() {
        return instance;
    }

    private OperateHelper() {
    }

    public synchronized void showBattery() {
        if (!batteryShown) {
            batteryShown = true;
            BatteryMonitor.addListener(this);
        }
    }

    public synchronized void hideBattery() {
        if (batteryShown) {
            batteryShown = false;
            BatteryMonitor.removeListener(this);
            batteryLevel = -1;
        }
    }

    public synchronized void showCpu() {
        if (cpuUsageMonitor == null) {
            cpuUsageMonitor = new CpuUsageMonitor();
        }
    }

    public synchronized void hideCpu() {
        cpuUsageMonitor = null;
    }

    @Override
    public void onBatteryChanged(BatteryMonitor.BatteryStatus batteryStatus) {
        if (batteryShown) {
            batteryLevel = batteryStatus.getLevel();
        }
    }

    public int getBatteryLevel() {
        return batteryLevel;
    }

    /**
     * Percent since the last call; null while not sampled and on the first call after showCpu.
     */
    public Float getCpuUsage() {
        CpuUsageMonitor monitor = cpuUsageMonitor;
        return monitor == null ? null : monitor.getCpuUsage();
    }
}
