// Stand-in for DanmakuFlameMaster (not served; name as the code uses it): a stream data source.
package ed;

import java.io.IOException;
import java.io.InputStream;

public class a_2 implements IDataSource {
    private InputStream stream;

    public a_2(InputStream stream) {
        this.stream = stream;
    }

    @Override
    public InputStream data() {
        return stream;
    }

    @Override
    public void release() {
        try {
            if (stream != null) stream.close();
        } catch (IOException ignored) {
        }
        stream = null;
    }
}
