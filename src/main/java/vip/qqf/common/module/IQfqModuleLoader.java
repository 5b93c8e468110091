package vip.qqf.common.module;

import java.util.Map;

/**
 * Registers a library's modules by name.
 */
public interface IQfqModuleLoader {
    void loadInto(Map<String, Class<? extends IQfqModule>> map);
}
