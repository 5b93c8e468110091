/*
 * Groups a list of coin states, an additional check-in status and binding flags.
 */
package app.checkin.model;

import java.util.List;

public class CheckinData {

    public List<CoinStatus> list;

    public int wechat;

    public CheckinStatus additional;

    public BindState bind;

    @Deprecated
    public int todayVideoTime;
}
