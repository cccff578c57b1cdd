// Stand-in for DanmakuFlameMaster (not served; name as the code uses it): one danmaku item.
package ad;

public class b {
    public long time;
    public CharSequence text;

    public b(long time, CharSequence text) {
        this.time = time;
        this.text = text;
    }
}
