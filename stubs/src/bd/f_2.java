// Stand-in for DanmakuFlameMaster (not served; name as the code uses it): a set of danmaku items.
package bd;

import java.util.ArrayList;
import java.util.List;

public class f_2 {
    public final List<ad.b> items = new ArrayList<>();
    public final int sortType;
    public final boolean duplicateMergingEnabled;

    public f_2(int sortType, boolean duplicateMergingEnabled) {
        this.sortType = sortType;
        this.duplicateMergingEnabled = duplicateMergingEnabled;
    }

    public int size() {
        return items.size();
    }
}
