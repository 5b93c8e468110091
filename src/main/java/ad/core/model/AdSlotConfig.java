/*
 * Describes one ad slot request: the ad code, accepted view size, user, action and task ids,
 * channel, orientation, interaction type and a flag for another splash. The nested Builder
 * collects these through chained calls, and build copies them into a new config. After that,
 * errChannel, param and the splash flag can still be changed through setters. The Builder has no
 * fields for errChannel or param, so a freshly built config holds null and zero for them until
 * those setters run.
 */
package ad.core.model;

public class AdSlotConfig {

    /**
     * Neither final nor initialised, so it reads as 0, one below VIDEO_ORIENTATION_HORIZONTAL, and
     * both constants can be reassigned at runtime.
     */
    public static int VIDEO_ORIENTATION_VERTICAL;
    public static int VIDEO_ORIENTATION_HORIZONTAL = 1;

    private String adCode;
    private int adWidth;
    private int adHeight;
    private String userId;
    private String actionId;
    private String errChannel;
    private String taskId;
    private String channel;
    /**
     * Stored exactly as the builder was given it, with no range check; it defaults to 0, which
     * equals VIDEO_ORIENTATION_VERTICAL unless that field has been reassigned.
     */
    private int orientation;
    private int interactionType;
    private int param;
    private boolean isOtherSplash;


    public int getInteractionType() {
        return interactionType;
    }

    public boolean isOtherSplash() {
        return isOtherSplash;
    }

    public int getOrientation() {
        return orientation;
    }

    public int getAdHeight() {
        return adHeight;
    }

    public String getAdCode() {
        return adCode;
    }

    public int getAdWidth() {
        return adWidth;
    }

    public String getUserId() {
        return userId;
    }

    public String getActionId() {
        return actionId;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getChannel() {
        return channel;
    }

    public String getErrChannel() {
        return errChannel;
    }

    public void setErrChannel(String errChannel) {
        this.errChannel = errChannel;
    }

    public int getParam() {
        return param;
    }

    public void setParam(int param) {
        this.param = param;
    }

    public void setOtherSplash(boolean otherSplash) {
        isOtherSplash = otherSplash;
    }

    public static class Builder {
        private String adCode;
        private int adWidth;
        private int adHeight;
        private String userId;
        private String actionId;
        private String taskId;
        private String channel;
        private int orientation;
        private int interactionType;
        private boolean isOtherSplash;

        public Builder() {
        }

        public Builder adCode(String adCode) {
            this.adCode = adCode;
            return this;
        }

        /**
         * Width and height are set together in one call, and zero or negative values are accepted
         * without complaint.
         */
        public Builder adViewAcceptedSize(int adWidth, int adHeight) {
            this.adWidth = adWidth;
            this.adHeight = adHeight;
            return this;
        }

        public Builder userId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder actionId(String actionId) {
            this.actionId = actionId;
            return this;
        }

        public Builder taskId(String taskId) {
            this.taskId = taskId;
            return this;
        }

        public Builder channel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder orientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public Builder interactionType(int interactionType) {
            this.interactionType = interactionType;
            return this;
        }

        public Builder isOtherSplash(boolean isOtherSplash) {
            this.isOtherSplash = isOtherSplash;
            return this;
        }

        /**
         * Each call returns a new AdSlotConfig holding the builder's current values. One builder
         * can therefore produce several configs, and later builder calls do not change configs
         * already built, since every field is a primitive or an immutable String.
         */
        public AdSlotConfig build() {
            AdSlotConfig config = new AdSlotConfig();
            config.adCode = this.adCode;
            config.adWidth = this.adWidth;
            config.adHeight = this.adHeight;
            config.userId = this.userId;
            config.actionId = this.actionId;
            config.taskId = this.taskId;
            config.channel = this.channel;
            config.orientation = this.orientation;
            config.interactionType = this.interactionType;
            config.isOtherSplash = this.isOtherSplash;
            return config;
        }
    }
}
