/*
 * Pairs a coin amount with the doubling details that follow it.
 */
package app.checkin.model;

public class CoinInfo {

    public int coin;

    public MultipleInfo multipleAfterEntity;
}
