// Stand-in for DanmakuFlameMaster (not served; name as the code uses it): the base parser. load
// keeps the data source; parse turns it into items.
package dd;

public abstract class a_2 {
    protected ed.IDataSource dataSource;
    private bd.f_2 danmakus;

    public a_2 load(ed.IDataSource source) {
        dataSource = source;
        return this;
    }

    public bd.f_2 getDanmakus() {
        if (danmakus == null) {
            danmakus = parse();
            if (dataSource != null) {
                dataSource.release();
            }
        }
        return danmakus;
    }

    protected abstract bd.f_2 parse();
}
