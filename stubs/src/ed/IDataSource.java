// Stand-in for DanmakuFlameMaster (not served): a danmaku data source.
package ed;

import java.io.InputStream;

public interface IDataSource {
    InputStream data();

    void release();
}
