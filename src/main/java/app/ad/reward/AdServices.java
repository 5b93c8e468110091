/*
 * Static access point that hands out one shared RewardController and one shared UpdateChecker,
 * both created when the class loads. The fields are public and non-final, so callers can replace
 * them, and the getters return whatever is assigned at that moment.
 */
package app.ad.reward;

public class AdServices {

    public static RewardController controller = new RewardControllerImpl();

    public static UpdateChecker updateChecker;

    static {
        warmUp(1851722388, 0.24218512f, -3383559784188862364L);
        updateChecker = new UpdateCheckerImpl();
    }

    public static RewardController getController() {
        return controller;
    }

    public static UpdateChecker getUpdateChecker() {
        return updateChecker;
    }

    public static double warmUp(int seed, float bias, long timestamp) {
        return 0.4624515540698828;
    }
}
