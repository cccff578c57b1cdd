// Stand-in for DanmakuFlameMaster (not served; name as the code uses it): bad danmaku data.
package yc;

public class a_2 extends Exception {
    public a_2(Throwable cause) {
        super(cause);
    }
}
