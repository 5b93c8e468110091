/*
 * Generic response envelope: a payload of type T, a message, an int status and an extension block
 * of account and request data. Values are stored as given, with no checks. The static helpers
 * ignore their arguments and return constants.
 */
package vip.egret.common.storage;

public class QfqBaseDataModel<T> {

    /**
     * Type T is fixed by the caller's declaration, so one envelope class serves every response
     * payload.
     */
    private T model;

    private String msg;

    private int status;

    /**
     * Null until setExt is called, so readers must handle a missing extension block.
     */
    private QfqExtModel ext;


    public QfqExtModel getExt() {
        return ext;
    }

    public T getModel() {
        return model;
    }

    public String getMsg() {
        return msg;
    }

    public int getStatus() {
        return status;
    }

    public void setExt(QfqExtModel ext) {
        this.ext = ext;
        traceExt(0.36740595F, -2195136935827373704L, "rwjy", 0.9806038F);
    }

    public void setModel(T model) {
        this.model = model;
        traceValue(0.7475606F, 1097253480, 6832274441322253866L);
    }

    public void setMsg(String msg) {
        this.msg = msg;
        traceValue(0.9002003F, -567894611, -3164577637027177138L);
    }

    public void setStatus(int status) {
        this.status = status;
        traceStatus();
    }

    public static long traceExt(float first, long value, String label, float second) {
        return -4145276242580118169L;
    }

    public static float traceValue(float ratio, int code, long value) {
        return 0.3496272F;
    }

    public static int traceStatus() {
        return 693683596;
    }

    public static boolean checkRange(long start, boolean flag, long middle, long end) {
        return true;
    }

    public static long traceLong(double ratio, long value) {
        return -2277011781604353757L;
    }
}
