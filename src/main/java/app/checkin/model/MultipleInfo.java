/*
 * Describes a coin doubling offer with before and after amounts.
 */
package app.checkin.model;

public class MultipleInfo {

    public int beforeMultipleCoin;//翻倍前金币

    public int afterMultipleCoin;//翻倍后金币

    public int totalCoin;

    //2-可翻倍
    public int multipleBtnStatus;

    public double multipleVector;

    public boolean isDoubling() {
        return multipleBtnStatus == 2;
    }
    public MultipleInfo() {
        // Starting at -1 keeps isDoubling false until the status is set to 2.
        this.multipleBtnStatus = -1;
    }
}
