/*
 * Gives access to the app's update checker, an UpdateCheckerImpl held in a reassignable static
 * field.
 */
package app.update;

import app.core.common.update.impl.UpdateCheckerImpl;

/**
 * 更新管理类
 */
public class UpdateManager {

    public static UpdateChecker checker = new UpdateCheckerImpl();

    public static UpdateChecker getChecker(){
        return checker;
    }
}
