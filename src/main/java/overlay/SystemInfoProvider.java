package overlay;

import com.norvinor.library.bean.SystemInfoItem;
import com.norvinor.library.bean.SystemInfoItemBean;

/**
 * Supplies the text of a system-info item; null leaves the item to SystemInfoHelper's default.
 */
public interface SystemInfoProvider {
    SystemInfoItemBean getSystemInfo(SystemInfoItem item);
}
