// Stand-in for DanmakuFlameMaster (not served; name as the code uses it): a JSON data source.
package ed;

import java.io.InputStream;

public class b extends a_2 {
    public b(InputStream stream) {
        super(stream);
    }
}
