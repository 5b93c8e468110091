/*
 * Holds a snapshot of device environment checks as plain data: network and charging state, OS
 * version, root, hook, Xposed, USB debugging, emulator, VPN and accessibility findings. Values
 * only pass in through setters and out through getters; the class computes or checks nothing, and
 * the nested AccessibilityInfo describes one accessibility service entry in the same way.
 */
package ad.core.model;

import java.util.List;

/*
 *    设备风控信息，只做存储，不处理数据。
 */

public class DeviceRiskInfo {

    /**
     * Stored as given; nothing here computes or checks it.
     */
    private String md5;

    private int osVersion;

    /**
     * All boolean flags default to false, so an unset check reads the same as a negative result.
     */
    private boolean isWifi;

    private boolean isCharging;

    private boolean isHook;

    //   是否是运行在Xposed中
    private boolean runInXposed;

    private boolean isUsbDebug;

    private boolean isSimulator;

    private boolean isRoot;

    private boolean isAccessibility;

    /**
     * The list is stored by reference and is null until set, so callers must handle a missing list
     * as well as an empty one.
     */
    private List<AccessibilityInfo> accessibilityServices;

    // 是否开启 vpn
    private boolean isVpn;

    private String opt;

    /**
     * Same reference semantics as accessibilityServices; null until assigned.
     */
    private List<String> xposedInfo;

    public List<AccessibilityInfo> getAccessibilityServices() {
        return accessibilityServices;
    }

    public String getMd5() {
        return md5;
    }

    public String getOpt() {
        return opt;
    }

    public int getOsVersion() {
        return osVersion;
    }

    public List<String> getXposedInfo() {
        return xposedInfo;
    }

    public boolean isAccessibility() {
        return isAccessibility;
    }

    public boolean isCharging() {
        return isCharging;
    }

    public boolean isHook() {
        return isHook;
    }

    public boolean isRoot() {
        return isRoot;
    }

    public boolean isRunInXposed() {
        return runInXposed;
    }

    public boolean isSimulator() {
        return isSimulator;
    }

    public boolean isUsbDebug() {
        return isUsbDebug;
    }

    public boolean isVpn() {
        return isVpn;
    }

    public boolean isWifi() {
        return isWifi;
    }

    /**
     * Boolean accessors drop the field's is prefix, so under JavaBeans naming
     * isAccessibility()/setAccessibility() expose the property accessibility while writing the
     * field isAccessibility.
     */
    public void setAccessibility(boolean accessibility) {
        isAccessibility = accessibility;
    }

    public void setAccessibilityServices(List<AccessibilityInfo> accessibilityServices) {
        this.accessibilityServices = accessibilityServices;
    }

    public void setCharging(boolean charging) {
        isCharging = charging;
    }

    public void setHook(boolean hook) {
        isHook = hook;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setOpt(String opt) {
        this.opt = opt;
    }

    public void setOsVersion(int osVersion) {
        this.osVersion = osVersion;
    }

    public void setRoot(boolean root) {
        isRoot = root;
    }

    public void setRunInXposed(boolean runInXposed) {
        this.runInXposed = runInXposed;
    }

    public void setSimulator(boolean simulator) {
        isSimulator = simulator;
    }

    public void setUsbDebug(boolean usbDebug) {
        isUsbDebug = usbDebug;
    }

    public void setVpn(boolean vpn) {
        isVpn = vpn;
    }

    public void setWifi(boolean wifi) {
        isWifi = wifi;
    }

    public void setXposedInfo(List<String> xposedInfo) {
        this.xposedInfo = xposedInfo;
    }

    /**
     * Static nested class, so entries can be created without a DeviceRiskInfo instance; its
     * boolean isEnabled defaults to false.
     */
    public static class AccessibilityInfo {
        private String packageName;// 包名
        private String appName;// app名称
        private String serviceName;// 服务名称
        private boolean isEnabled;// 是否开启
        private String desc;

        public String getAppName() {
            return appName;
        }

        public String getDesc() {
            return desc;
        }

        public String getPackageName() {
            return packageName;
        }

        public String getServiceName() {
            return serviceName;
        }

        public boolean isEnabled() {
            return isEnabled;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setEnabled(boolean enabled) {
            isEnabled = enabled;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public void setServiceName(String serviceName) {
            this.serviceName = serviceName;
        }
    }

}
