package ad.core.model;

import java.io.Serializable;

/**
 * A serializable holder pairing a string id with an integer coin count, both exposed through plain
 * getters and setters without checks.
 */
public class UserCoin implements Serializable {
    private String id;
    private int coin;

    public int getCoin() {
        return coin;
    }

    public String getId() {
        return id;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public void setId(String id) {
        this.id = id;
    }
}
