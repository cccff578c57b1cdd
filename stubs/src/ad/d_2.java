// Stand-in for DanmakuFlameMaster (not served; name as the code uses it): the danmaku clock.
package ad;

public class d_2 {
    public long currMillisecond;
}
