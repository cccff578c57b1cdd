// Stand-in for DanmakuFlameMaster (not served; name as the code uses it): the shared loader that
// wraps a stream in the data source of its kind (0 JSON, otherwise plain stream).
package zc;

public class a_2 {
    public static a_2 c;
    public final int a;
    public Object b;

    public a_2(int kind) {
        this.a = kind;
    }
}
