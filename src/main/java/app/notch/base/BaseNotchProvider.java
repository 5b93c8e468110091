package app.notch.base;

/**
 * 当前设备刘海接口，抽象实现类
 *
 */
public abstract class BaseNotchProvider implements NotchProvider {}
